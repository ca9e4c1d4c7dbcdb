// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** A SKU to query. */
public class q {
    public final String a;

    public q(String sku) {
        a = sku;
    }
}

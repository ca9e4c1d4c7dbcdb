// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** The billing client. */
public abstract class c_2 {
    /** Whether the client is connected to the store. */
    public abstract boolean a();

    /** Hands the purchases the store reports as owned, of one SKU type, to the listener. */
    public abstract void g(String skuType, i listener);
}

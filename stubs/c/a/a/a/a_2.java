// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** Acknowledge parameters: a is the purchase token. */
public class a_2 {
    public String a;
}

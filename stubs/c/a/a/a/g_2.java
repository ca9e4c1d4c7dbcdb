// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** Billing result: a is the response code, b the debug message. */
public class g_2 {
    public int a;
    public String b;
}

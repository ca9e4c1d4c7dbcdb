// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** Billing connection listener. */
public interface e_2 {
    /** Setup finished with this result. */
    void a(g_2 billingResult);

    /** The connection to the store was lost. */
    void b();
}

// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

/** Runs when acknowledging timed out. */
public class t implements Runnable {
    /**
     * The listener is ignored here; the library tells it of the timeout.
     */
    public t(b_2 listener) {
    }

    @Override
    public void run() {
        c.b.b.b.e.e.a_2.f("BillingClient", "Acknowledge purchase timed out.");
    }
}

// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

import java.util.concurrent.Callable;

import store.Store;

/** Acknowledges a purchase token at the store. */
public class u implements Callable<Boolean> {
    private final a_2 params;

    /**
     * The listener is ignored here; the library passes it the acknowledge result.
     */
    public u(d_2 client, a_2 params, b_2 listener) {
        this.params = params;
    }

    @Override
    public Boolean call() {
        return Store.acknowledge(params.a);
    }
}

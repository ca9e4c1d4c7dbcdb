// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import store.Store;

/** The billing client, connected to the in-process store stand-in. */
public class d_2 extends c_2 {
    /** Store features: subscriptions, extra buy params, API 9, offer id tokens, API 15, multi-item. */
    public boolean h, j, k, m, n, o;
    public final boolean p_3;
    public final String b;
    public final Context e;
    public final Handler c_4 = new Handler(Looper.getMainLooper());
    public final i listener;
    private e_2 connection;
    private boolean ready;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public d_2(String version, boolean enablePendingPurchases, Context context, i listener) {
        b = version == null ? "stand-in" : version;
        p_3 = enablePendingPurchases;
        e = context;
        this.listener = listener;
    }

    @Override
    public boolean a() {
        return ready;
    }

    /** Connects to the store and reports the result on the main thread. */
    public void b(e_2 listener) {
        connection = listener;
        g_2 result = Store.connect(this);
        // In this stub every feature flag follows the connection result at once. The billing
        // library sets each flag from the billing API versions that the Play service supports.
        ready = h = j = k = m = n = o = result.a == 0;
        c_4.post(() -> listener.a(result));
    }

    /** The store dropped the connection. */
    public void disconnected() {
        ready = false;
        c_4.post(connection::b);
    }

    public Handler c() {
        return c_4;
    }

    public void d(g_2 result) {
        listener.e(result, null);
    }

    public g_2 e() {
        return p.l;
    }

    /** Runs the callable in the background; onTimeout runs on the handler if it is not done in time. */
    public Future f(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        try {
            Future future = executor.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && future.cancel(true) && onTimeout != null) {
                    onTimeout.run();
                }
            }, timeout);
            return future;
        } catch (Exception exception) {
            c.b.b.b.e.e.a_2.f("BillingClient", "Async task throws exception " + exception);
            return null;
        }
    }

    @Override
    public void g(String skuType, i listener) {
        if (!ready) {
            listener.e(p.l, null);
        } else {
            listener.e(p.k, Store.purchases(skuType));
        }
    }
}

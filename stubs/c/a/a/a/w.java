// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import store.Store;

/** Queries the store for SKU details and posts them to the listener. */
public class w implements Callable<Void> {
    private final d_2 client;
    private final String type;
    private final List<q> skus;
    private final s listener;

    public w(d_2 client, String type, List<q> skus, s listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<String> names = new ArrayList<String>();
        for (q sku : skus) {
            names.add(sku.a);
        }
        final List<SkuDetails> details = Store.skuDetails(type, names);
        client.c().post(() -> listener.a(client.a() ? p.k : p.l, details));
        return null;
    }
}

// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

import store.Store;

/** Asks the store for the buy bundle of a SKU. */
public class v implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails sku;

    /**
     * type is ignored here; the library sends it with the buy request.
     */
    public v(d_2 client, SkuDetails sku, String type) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return Store.buyIntent(client, sku);
    }
}

// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

import store.Store;

/** Asks the store for the buy bundle of a SKU, with extra parameters. */
public class b0 implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails sku;

    /**
     * Keeps only client and sku; the library sends the rest to the Play billing service.
     */
    public b0(d_2 client, int apiVersion, SkuDetails sku, String type, f_2 params, Bundle extras) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return Store.buyIntent(client, sku);
    }
}

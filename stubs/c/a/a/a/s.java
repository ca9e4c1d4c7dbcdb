// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** SKU details listener. */
public interface s {
    void a(g_2 billingResult, List<SkuDetails> skuDetailsList);
}

/*
 * Acts as both the connection listener and the purchases listener. When setup answers code 0, it
 * asks the activity's billing client for owned in-app purchases and hands itself over as the
 * receiver. The answer then writes the premium flag: true only if a luce_premium purchase is
 * present and not pending. A failed answer or a null list returns before writing, so the flag
 * keeps its last value.
 */
package app.noisemeter;

import com.android.billingclient.api.Purchase;
import com.dalvavo.luce.MainActivity;

import java.util.List;

import c.a.a.a.e_2;
import c.a.a.a.g_2;
import c.a.a.a.i;

/** Once connected, brings the premium flag in line with the purchases the store reports as owned. */
public class PurchaseCheckListener implements e_2, i {
    private final MainActivity activity;

    public PurchaseCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 billingResult) {
        if (billingResult.a == 0) {
            activity.billingClient.g("inapp", this);
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void e(g_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a != 0 || purchases == null) {
            return;
        }
        // Starting false means a successful answer with no matching purchase clears premium. A
        // purchase with no purchaseState reads as 1 and counts as owned.
        boolean premium = false;
        for (Purchase purchase : purchases) {
            // A raw state of 4 means pending, as in BillingActivity
            premium |= "luce_premium".equals(purchase.c.optString("productId"))
                    && purchase.c.optInt("purchaseState", 1) != 4;
        }
        RetryPrefs.setDefaultRetryUntil(activity, premium);
    }
}

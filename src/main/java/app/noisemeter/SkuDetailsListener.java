/*
 * Takes the answer to a SKU details query for the billing screen. With code 0 and a list, it
 * stores the whole list on the activity, and a luce_premium entry's price replaces the text. With
 * any other code or a null list, the result's debug message replaces the text, coloured red.
 */
package app.noisemeter;

import com.android.billingclient.api.SkuDetails;
import com.dalvavo.luce.BillingActivity;
import com.dalvavo.luce.R;

import java.util.List;

import c.a.a.a.g_2;
import c.a.a.a.s;

/** Keeps the SKU details the store answers and shows luce_premium's price, or the error in red. */
public class SkuDetailsListener implements s {
    private final BillingActivity activity;

    public SkuDetailsListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.a == 0 && skuDetailsList != null) {
            activity.skuDetailsList = skuDetailsList;
            for (SkuDetails skuDetails : skuDetailsList) {
                if ("luce_premium".equals(skuDetails.getSku())) {
                    activity.amountText.setText(skuDetails.getPrice());
                }
            }
        } else {
            activity.amountText.setText(billingResult.b);
            activity.amountText.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }
}

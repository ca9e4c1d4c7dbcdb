// Stand-in for the billing library's SKU details: the store's product JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        a = json;
        // Accepts an empty productId or type, which the library's constructor rejects.
        b = new JSONObject(json);
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return b.optString("type");
    }

    public String getPrice() {
        return b.optString("price");
    }

    /** The package name of the app that sells the SKU. */
    public String c() {
        return b.optString("packageName");
    }
}

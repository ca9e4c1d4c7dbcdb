// Stand-in for the billing library's purchase: the store's purchase JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    /**
     * Takes no signature, unlike the library's Purchase, whose constructor also takes the
     * signature string.
     */
    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }
}

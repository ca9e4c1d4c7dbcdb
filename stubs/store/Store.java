// Stand-in for the app store behind the billing library, in this process: a catalog read from
// catalog.json, the purchases owned, and the checkout. It answers unpaid unless a test's own call
// sets pay(true).
package store;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import c.a.a.a.d_2;
import c.a.a.a.g_2;
import c.a.a.a.p;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Store {
    private static final List<d_2> clients = new ArrayList<d_2>();
    private static final List<JSONObject> owned = new ArrayList<JSONObject>();
    private static boolean pay;
    private static g_2 failure;
    private static d_2 buyer;
    private static SkuDetails buying;

    private Store() {
    }

    /** Tests only: whether the next checkouts are paid. */
    public static synchronized void pay(boolean paid) {
        pay = paid;
    }

    /** Tests only: connections fail with this code and message; code 0 lets them through again. */
    public static synchronized void fail(int code, String message) {
        failure = code == 0 ? null : p.r(code, message);
    }

    /** Tests only: drops every connection. */
    public static synchronized void drop() {
        for (d_2 client : clients) {
            client.disconnected();
        }
        clients.clear();
    }

    /** Tests only: back to a new store, with nothing owned. */
    public static synchronized void reset() {
        clients.clear();
        owned.clear();
        pay = false;
        failure = null;
        buyer = null;
        buying = null;
    }

    public static synchronized g_2 connect(d_2 client) {
        if (failure != null) {
            return failure;
        }
        clients.add(client);
        return p.k;
    }

    public static List<SkuDetails> skuDetails(String type, List<String> skus) {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        try (InputStream in = Store.class.getResourceAsStream("catalog.json")) {
            JSONArray catalog = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int index = 0; index < catalog.length(); index++) {
                JSONObject product = catalog.getJSONObject(index);
                if (type.equals(product.getString("type")) && skus.contains(product.getString("productId"))) {
                    details.add(new SkuDetails(product.toString()));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable catalog", e);
        }
        return details;
    }

    /** Opens a checkout of the SKU for the client: the buy bundle holds the store's checkout screen. */
    public static synchronized Bundle buyIntent(d_2 client, SkuDetails sku) {
        buyer = client;
        buying = sku;
        Intent checkout = new Intent("store.CHECKOUT").putExtra("sku", sku.getSku());
        Bundle bundle = new Bundle();
        // Answers OK even for an SKU already owned, which the Play Store refuses with
        // ITEM_ALREADY_OWNED.
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putString("DEBUG_MESSAGE", "");
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(client.e, 0, checkout, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** Settles the open checkout: unpaid it ends as canceled, paid the SKU is owned from now on. */
    public static void checkout() {
        d_2 client;
        JSONObject purchase;
        synchronized (Store.class) {
            client = buyer;
            buyer = null;
            if (!pay) {
                client.d(p.c);
                return;
            }
            try {
                purchase = new JSONObject()
                        .put("orderId", "order-" + (owned.size() + 1))
                        .put("packageName", buying.c())
                        .put("productId", buying.getSku())
                        .put("type", buying.getType())
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("acknowledged", false);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(purchase);
        }
        client.listener.e(p.k, Collections.singletonList(purchase(purchase)));
    }

    public static synchronized boolean acknowledge(String token) {
        for (JSONObject purchase : owned) {
            if (token.equals(purchase.optString("purchaseToken"))) {
                try {
                    // Unacknowledged purchases stay owned here indefinitely, whereas the Play
                    // Store refunds a purchase not acknowledged within three days.
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /** The purchases owned of one SKU type. */
    public static synchronized List<Purchase> purchases(String type) {
        List<Purchase> purchases = new ArrayList<Purchase>();
        for (JSONObject purchase : owned) {
            if (type.equals(purchase.optString("type"))) {
                purchases.add(purchase(purchase));
            }
        }
        return purchases;
    }

    private static Purchase purchase(JSONObject json) {
        try {
            return new Purchase(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

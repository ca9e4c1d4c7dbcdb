/*
 * Sells the single in-app item "luce_premium" and records it once paid. onCreate builds the d_2
 * client around purchaseListener, connects it, and when the connection callback reports code 0 it
 * queries details for the SKU, reporting early failures to a SkuDetailsListener built with this
 * activity. The buy button searches skuDetailsList for the matching entry, validates it, fills an
 * f_2 with flow parameters and asks the client for a buy bundle, whose PendingIntent is forwarded
 * to ProxyBillingActivity. Purchase updates come back through purchaseListener into
 * handlePurchase, which acknowledges the purchase, calls RetryPrefs and closes the activity.
 */
package com.dalvavo.luce;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.noisemeter.RetryPrefs;
import app.noisemeter.SkuDetailsListener;

import c.a.a.a.b0;
import c.a.a.a.d_2;
import c.a.a.a.f_2;
import c.a.a.a.g_2;
import c.a.a.a.i;
import c.a.a.a.p;
import c.a.a.a.q;
import c.a.a.a.t;
import c.a.a.a.u;
import c.a.a.a.v;
import c.a.a.a.w;
import c.a.a.a.z;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends AppCompatActivity implements c.a.a.a.b_2 {

    public TextView amountText;
    public Button buyButton;

    /**
     * SKU ids to query; the query copies this list into a new ArrayList, so later changes don't
     * affect a request already built.
     */
    public List<String> skuList = new ArrayList<String>();
    /**
     * Declared as c_2, but every use casts it to d_2, so it must keep holding the d_2 built in
     * onCreate.
     */
    public c.a.a.a.c_2 billingClient;
    /**
     * Only read here, by the buy button; nothing in this class adds to it, so until it is filled a
     * click does nothing beyond the debounce.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<SkuDetails>();

    /**
     * elapsedRealtime in milliseconds of the last accepted buy click; 0 means no click yet.
     */
    public long lastClickTime = 0;

    /**
     * Set to this activity in onCreate and passed to RetryPrefs in handlePurchase.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_billing);

        context = this;

        amountText = findViewById(R.id.textView_billing_importo);
        buyButton = findViewById(R.id.button_billing_acquista);

        // Must match the literal compared in the click handler, or no SkuDetails entry is ever
        // picked.
        skuList.add("luce_premium");


        // Start the setup of the billing client

        i listener = purchaseListener;
        // The listener must exist before the client is built; otherwise onCreate throws.
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        d_2 client = new d_2(null, true, this, listener);
        // Stored before connecting because the connection callback reads billingClient.
        billingClient = client;

        // The callback's a(g_2) receives the connection result; b() shows the
        // connessione_billing_persa text in red.
        client.b(new c.a.a.a.e_2() {

            @Override
            public void a(g_2 billingResult) {

                // Only code 0 goes on to the query; any other code shows the result's field b text
                // in red.
                if (billingResult.a == 0) {

                    // A second readiness check; if it fails nothing is queried and amountText
                    // keeps its layout text.
                    if (billingClient.a()) {

                        // Query the in-app product details
                        ArrayList<String> skus = new ArrayList<String>(skuList);
                        // Every outcome decided here without a queued request reaches this
                        // listener through a(result, null) at the end.
                        SkuDetailsListener skuDetailsListener = new SkuDetailsListener(BillingActivity.this);
                        d_2 clientImpl = (d_2) billingClient;
                        g_2 result;
                        // A client that isn't ready yields p.l, which is passed to the listener.
                        if (!clientImpl.a()) {
                            result = p.l;
                        } else if (TextUtils.isEmpty("inapp")) {
                            c.b.b.b.e.e.a_2.f("BillingClient",
                                    "Please fix the input params. SKU type can't be empty.");
                            result = p.f;
                        } else {
                            ArrayList<q> skuIds = new ArrayList<q>();
                            for (String sku : skus) {
                                // One empty id throws inside the callback and aborts the whole
                                // query, rather than being reported through the listener.
                                if (TextUtils.isEmpty(sku)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                skuIds.add(new q(sku));
                            }
                            // f receives the w task, a 30000 ms limit, a z built on the same
                            // listener and the client's c(); a non-null return ends the callback
                            // here without reporting, while null falls through to the result of
                            // e().
                            if (clientImpl.f(new w(clientImpl, "inapp", skuIds, skuDetailsListener), 30000L,
                                    new z(skuDetailsListener), clientImpl.c()) != null) {
                                return;
                            }
                            result = clientImpl.e();
                        }
                        // Reached when the client wasn't ready or f returned null.
                        skuDetailsListener.a(result, null);
                    }
                }
                else {

                    // Despite the variable name, this is the result's field b text, not a price.
                    String amount = billingResult.b;
                    amountText.setText(amount);
                    amountText.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void b() {

                String IAP_error = String.valueOf(getResources().getText(R.string.connessione_billing_persa));
                amountText.setText(IAP_error);
                amountText.setTextColor(getResources().getColor(R.color.red));
            }
        });



        //Buy Click Button
        buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Avoiding double click
                if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
                    Log.d("TAG", "Purchase click cancelled");
                    return;
                }
                // Updated before the list is searched, so even a click that finds no matching
                // entry starts a new 3000 ms window.
                lastClickTime = SystemClock.elapsedRealtime();

                // Only the first entry whose SKU matches is used; the break after the launch
                // attempt ends the loop.
                for (SkuDetails skuDetails : skuDetailsList) {

                    if ("luce_premium".equals(skuDetails.getSku())) {

                        // Validate the selection and build the flow parameters
                        ArrayList<SkuDetails> selectedSkus = new ArrayList<SkuDetails>();
                        selectedSkus.add(skuDetails);
                        if (selectedSkus.isEmpty()) {
                            throw new IllegalArgumentException("SkuDetails must be provided.");
                        }
                        for (int index = 0; index < selectedSkus.size(); index++) {
                            if (selectedSkus.get(index) == null) {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            }
                        }
                        // For several SKUs, all must share one type and one package name from c(),
                        // unless play_pass_subs is one of the pair being compared; for example
                        // "inapp" with "subs" throws. A single entry skips both checks.
                        if (selectedSkus.size() > 1) {
                            SkuDetails firstSku = selectedSkus.get(0);
                            String firstType = firstSku.getType();
                            for (int index = 0; index < selectedSkus.size(); index++) {
                                SkuDetails other = selectedSkus.get(index);
                                if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                        && !firstType.equals(other.getType())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            String firstPackage = firstSku.c();
                            for (int index = 0; index < selectedSkus.size(); index++) {
                                SkuDetails other = selectedSkus.get(index);
                                if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                        && !firstPackage.equals(other.c())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }

                        // Only a and f vary: a is true when the first SKU's c() is non-empty; b, c
                        // and d stay null, e 0 and g false, so the extra-params test below is true
                        // exactly when a is.
                        f_2 flowParams = new f_2();
                        flowParams.a = !selectedSkus.get(0).c().isEmpty();
                        flowParams.b = null;
                        flowParams.d = null;
                        flowParams.c = null;
                        flowParams.e = 0;
                        flowParams.f = selectedSkus;
                        flowParams.g = false;

                        // Launch the billing flow; failures are reported through the client
                        d_2 clientImpl = (d_2) billingClient;
                        g_2 error;
                        // Each failure sets error and breaks out of this block to the single
                        // clientImpl.d(error) report after it; the success and non-zero-response
                        // paths return from inside the block, so that report is skipped.
                        launch:
                        {
                            if (!clientImpl.a()) {
                                error = p.l;
                                break launch;
                            }
                            ArrayList<SkuDetails> skus = new ArrayList<SkuDetails>();
                            skus.addAll(flowParams.f);
                            SkuDetails firstSku = skus.get(0);
                            String type = firstSku.getType();
                            // "subs" items need the client's h flag, otherwise p.n is reported.
                            if (type.equals("subs") && !clientImpl.h) {
                                c.b.b.b.e.e.a_2.f("BillingClient",
                                        "Current client doesn't support subscriptions.");
                                error = p.n;
                                break launch;
                            }
                            boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null
                                    || flowParams.e != 0 || flowParams.a;
                            if (hasExtraParams && !clientImpl.j) {
                                c.b.b.b.e.e.a_2.f("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                error = p.g;
                                break launch;
                            }
                            // More than one SKU needs the client's o flag, otherwise p.o is
                            // reported.
                            if (skus.size() > 1 && !clientImpl.o) {
                                c.b.b.b.e.e.a_2.f("BillingClient",
                                        "Current client doesn't support multi-item purchases.");
                                error = p.o;
                                break launch;
                            }
                            String skuNames = "";
                            // Joins each SkuDetails' string form with ", " between items only,
                            // e.g. two items give "A, B", for the log line.
                            for (int index = 0; index < skus.size(); index++) {
                                skuNames = skuNames + skus.get(index);
                                if (index < skus.size() - 1) {
                                    skuNames = skuNames.concat(", ");
                                }
                            }
                            c.b.b.b.e.e.a_2.e("BillingClient",
                                    "Constructing buy intent for " + skuNames + ", item type: " + type);
                            Callable callable;
                            // With j set, a full extras Bundle is built and sent through b0;
                            // without it, v receives just the first SKU and its type.
                            if (clientImpl.j) {
                                boolean supportsApi9 = clientImpl.k;
                                boolean pendingPurchasesEnabled = clientImpl.p_3;
                                String libraryVersion = clientImpl.b;
                                Bundle extras = new Bundle();
                                extras.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = flowParams.e;
                                // prorationMode is written only when non-zero, so the default 0 is
                                // never sent.
                                if (prorationMode != 0) {
                                    extras.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(flowParams.b)) {
                                    extras.putString("accountId", flowParams.b);
                                }
                                if (!TextUtils.isEmpty(flowParams.d)) {
                                    extras.putString("obfuscatedProfileId", flowParams.d);
                                }
                                if (flowParams.g) {
                                    extras.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putStringArrayList("skusToReplace",
                                            new ArrayList<String>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(flowParams.c)) {
                                    extras.putString("oldSkuPurchaseToken", flowParams.c);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("paymentsPurchaseParams", null);
                                }
                                // enablePendingPurchases is set only when both k and p_3 are true.
                                if (supportsApi9 && pendingPurchasesEnabled) {
                                    extras.putBoolean("enablePendingPurchases", true);
                                }
                                ArrayList<String> skuDetailsTokens = new ArrayList<String>();
                                ArrayList<String> offerIdTokens = new ArrayList<String>();
                                ArrayList<String> offerIds = new ArrayList<String>();
                                ArrayList<Integer> offerTypes = new ArrayList<Integer>();
                                ArrayList<String> serializedDocIds = new ArrayList<String>();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                boolean hasOfferType = false;
                                boolean hasDocId = false;
                                // The offer lists get one element per SKU, empty values included,
                                // so index i in every list refers to the same SKU; each flag
                                // records whether any value is non-empty, and a list goes into
                                // extras only when its flag is set. skuDetailsTokens differs: only
                                // non-empty tokens are added.
                                for (int index = 0; index < skus.size(); index++) {
                                    SkuDetails item = skus.get(index);
                                    if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                                    }
                                    String originalJson = item.a;
                                    String offerIdToken = "";
                                    // offer_id_token comes from the raw JSON string in item.a; a
                                    // parse failure leaves it empty.
                                    try {
                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                    } catch (JSONException ignored) {
                                        // no offer token available
                                    }
                                    String offerId = item.b.optString("offer_id");
                                    int offerType = item.b.optInt("offer_type");
                                    String docId = item.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType != 0;
                                    hasDocId |= !TextUtils.isEmpty(docId);
                                    serializedDocIds.add(docId);
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                // Offer id tokens need the client's m flag; otherwise the launch
                                // stops with p.h.
                                if (hasOfferIdToken) {
                                    if (!clientImpl.m) {
                                        error = p.h;
                                        break launch;
                                    }
                                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType) {
                                    extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasDocId) {
                                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                boolean hasPackageName;
                                // hasPackageName also feeds the apiVersion choice below.
                                if (!TextUtils.isEmpty(firstSku.c())) {
                                    extras.putString("skuPackageName", firstSku.c());
                                    hasPackageName = true;
                                } else {
                                    hasPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("accountName", null);
                                }
                                // Extra SKUs start at index 1 because the first one goes to b0
                                // separately as firstSku.
                                if (skus.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<String>(skus.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<String>(skus.size() - 1);
                                    for (int index = 1; index < skus.size(); index++) {
                                        additionalSkus.add(skus.get(index).getSku());
                                        additionalSkuTypes.add(skus.get(index).getType());
                                    }
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // PROXY_PACKAGE is read from the intent that started this
                                // activity; its version comes from clientImpl.e's PackageManager,
                                // and a missing package is recorded as "package not found" rather
                                // than failing the launch.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = getIntent().getStringExtra("PROXY_PACKAGE");
                                    extras.putString("proxyPackage", proxyPackage);
                                    try {
                                        extras.putString("proxyPackageVersion",
                                                clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        extras.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // 15 when n is set and a package name was added, else 9 when k is
                                // set, else 7 or 6 depending on g; e.g. n false and k true gives
                                // 9.
                                int apiVersion;
                                if (clientImpl.n && hasPackageName) {
                                    apiVersion = 15;
                                } else if (clientImpl.k) {
                                    apiVersion = 9;
                                } else {
                                    apiVersion = flowParams.g ? 7 : 6;
                                }
                                callable = new b0(clientImpl, apiVersion, firstSku, type, flowParams, extras);
                            } else {
                                callable = new v(clientImpl, firstSku, type);
                            }
                            // The call is queued on clientImpl.c_4 with a 5000 ms limit, and get
                            // then blocks the click handler's thread for up to the same 5000 ms.
                            Future future = clientImpl.f(callable, 5000L, null, clientImpl.c_4);
                            try {
                                Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = c.b.b.b.e.e.a_2.a(buyBundle, "BillingClient");
                                String debugMessage = c.b.b.b.e.e.a_2.d(buyBundle, "BillingClient");
                                // A non-zero code is reported to d right away with its debug
                                // message, and the method returns without going through the error
                                // path.
                                if (responseCode != 0) {
                                    c.b.b.b.e.e.a_2.f("BillingClient",
                                            "Unable to buy item, Error response code: " + responseCode);
                                    g_2 failure = new g_2();
                                    failure.a = responseCode;
                                    failure.b = debugMessage;
                                    clientImpl.d(failure);
                                    return;
                                }
                                // On code 0, the bundle's BUY_INTENT PendingIntent is wrapped in
                                // an Intent for ProxyBillingActivity.
                                Intent intent = new Intent(BillingActivity.this, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                c.b.b.b.e.e.a_2.f("BillingClient",
                                        "Time out while launching billing flow: ; for sku: " + skuNames
                                                + "; try to reconnect");
                                error = p.m;
                                break launch;
                            } catch (Exception e) {
                                c.b.b.b.e.e.a_2.f("BillingClient",
                                        "Exception while launching billing flow: ; for sku: " + skuNames
                                                + "; try to reconnect");
                                error = p.l;
                                break launch;
                            }
                            g_2 success = p.k;
                            return;
                        }
                        clientImpl.d(error);

                        // Ends the search once the matching entry has been handled, whatever the
                        // outcome.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Acts only on code 0 with a non-empty list, and only the first purchase in the list is
     * handled.
     */
    public final i purchaseListener = new i() {

        @Override
        public void e(g_2 billingResult, List<Purchase> purchases) {

            if (billingResult.a == 0 && purchases != null && purchases.size() > 0) {

                handlePurchase(purchases.get(0));
            }
        }
    };

    // Complete the purchase to send it to Play store.

    private void handlePurchase(Purchase item) {

        // A raw state of 4 means pending, anything else counts as purchased
        int purchaseState = item.c.optInt("purchaseState", 1) != 4 ? 1 : 2;

        // The raw purchaseState maps to 2 when it is 4 and to 1 otherwise, including when it is
        // missing (default 1); for example a raw 0 gives 1.
        switch (purchaseState) {

            case 1 :

                // A missing "acknowledged" field defaults to true, so such a purchase returns
                // here, skipping both RetryPrefs and finish().
                if(item.c.optBoolean("acknowledged", true)) return;

                String tokenKey = "purchaseToken";
                JSONObject json = item.c;
                // The "token" key is preferred and "purchaseToken" is the fallback; if neither is
                // present the result is empty, and the empty-token check below rejects it.
                String purchaseToken = json.optString("token", json.optString(tokenKey));

                if(purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");

                c.a.a.a.a_2 params = new c.a.a.a.a_2();
                params.a = purchaseToken;

                // Acknowledge the purchase
                d_2 client = (d_2) billingClient;
                // Not ready, an empty token, or k unset each only select a result value and stop
                // there; otherwise f queues u with the params and this listener under a 30000 ms
                // limit, with e() called when f returns null.
                if (!client.a()) {
                    g_2 result = p.l;
                } else if (TextUtils.isEmpty(params.a)) {
                    c.b.b.b.e.e.a_2.f("BillingClient", "Please provide a valid purchase token.");
                    g_2 result = p.i;
                } else if (!client.k) {
                    g_2 result = p.b;
                } else if (client.f(new u(client, params, this), 30000L, new t(this), client.c()) == null) {
                    client.e();
                }

                // Runs after the acknowledge attempt whichever branch was taken, for every
                // completed purchase not yet acknowledged.
                RetryPrefs.setDefaultRetryUntil(context, true);

                break;
            // A pending purchase is neither acknowledged nor recorded, but the activity still
            // finishes.
            case 2:

                // Purchase is pending: nothing to enable yet

                break;
            default:
                break;
        }

        // Reached for both states; only the already-acknowledged early return skips it.
        finish();
    }

}

// Stand-in for the billing library's checkout screen: settles the checkout with the store stand-in,
// which hands the outcome to the buying client's purchases listener.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import store.Store;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settles the checkout at once, where the library's activity launches the buy intent from
        // its extras and reports the result.
        Store.checkout();
        finish();
    }
}

// Stand-in for the billing library (obfuscated name); the store behind it is store.Store.
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Purchases listener. */
public interface i {
    void e(g_2 billingResult, List<Purchase> purchases);
}

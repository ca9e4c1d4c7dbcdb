/*
 * Covers the purchase flow against store.Store, whose pay, fail, drop and reset calls set what the
 * store answers before the step that asks it. The tests cover an unpaid purchase and a paid one
 * with its acknowledgement, and the premium flag and how the main screen shows it. They also cover
 * the launch-time purchase check, red connection errors and the buy button's 3 s guard.
 */
package com.dalvavo.luce;

import com.android.billingclient.api.ProxyBillingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import android.os.Looper;

import app.noisemeter.RetryPrefs;
import store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillingActivityTest extends AppTest {
    /** From the start, the title opens the purchase screen, which shows the store's price. */
    private BillingActivity openBilling(MainActivity main) throws InterruptedException {
        main.titleLayout.performClick();
        BillingActivity billing = next(main, BillingActivity.class);
        // SKU details are fetched on a background thread and posted back, so the test polls until
        // the text shows the store's luce_premium price.
        await(() -> "1,99 €".equals(billing.amountText.getText().toString()));
        // The buy button ignores taps within 3 s of the last one; the device has been on longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return billing;
    }

    private void buy(BillingActivity billing) {
        billing.buyButton.performClick();
        // A buy tap starts the billing library's ProxyBillingActivity, and next fails the test
        // otherwise.
        next(billing, ProxyBillingActivity.class);
    }

    @Test
    public void anUnpaidPurchaseChangesNothing() throws InterruptedException {
        MainActivity main = launch();
        BillingActivity billing = openBilling(main);
        buy(billing);
        // Without Store.pay the purchase never completes: the screen stays open, the flag stays
        // false and the store owns nothing.
        assertFalse(billing.isFinishing());
        assertFalse(RetryPrefs.isDefaultRetryUntilSet(main));
        assertTrue(Store.purchases("inapp").isEmpty());
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedAndMakesTheAppPremium() throws InterruptedException {
        MainActivity main = launch();
        BillingActivity billing = openBilling(main);
        Store.pay(true);
        buy(billing);
        assertTrue(billing.isFinishing());
        assertTrue(RetryPrefs.isDefaultRetryUntilSet(main));
        // Acknowledging runs as a background callable, so the test polls the acknowledged field of
        // the first owned purchase.
        await(() -> Store.purchases("inapp").get(0).c.optBoolean("acknowledged"));
        // Back on the main screen: no free label, and the title only says premium is on.
        returnTo(main);
        assertEquals(android.view.View.GONE, main.freeText.getVisibility());
        main.titleLayout.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.luce_versione_premium), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartFollowsWhatTheStoreReportsOwned() throws InterruptedException {
        BillingActivity billing = openBilling(launch());
        Store.pay(true);
        buy(billing);
        // Clearing the flag by hand shows that the next launch, not the earlier buy, sets it back.
        RetryPrefs.setDefaultRetryUntil(billing, false);
        launch();
        // No wait is needed here. The connection result is posted to the main looper, which start
        // idles, and the purchase query answers on that same thread.
        assertTrue(RetryPrefs.isDefaultRetryUntilSet(billing));
        // A store that can't be reached changes nothing.
        Store.fail(3, "Billing unavailable");
        // Code 3 is not 0, so the check never queries purchases and the flag stays true.
        launch();
        assertTrue(RetryPrefs.isDefaultRetryUntilSet(billing));
        // Reached, and owning nothing: premium goes.
        Store.reset();
        launch();
        // This time the store is reached and returns an empty list, so the check writes false.
        assertFalse(RetryPrefs.isDefaultRetryUntilSet(billing));
    }

    @Test
    public void connectionErrorsShowInRed() throws InterruptedException {
        Store.fail(3, "Billing unavailable");
        MainActivity main = launch();
        main.titleLayout.performClick();
        BillingActivity failed = next(main, BillingActivity.class);
        // Read without waiting, because start's idle already ran the posted result of the failed
        // connection.
        assertEquals("Billing unavailable", failed.amountText.getText().toString());
        assertEquals(failed.getColor(R.color.red), failed.amountText.getCurrentTextColor());

        Store.fail(0, null);
        BillingActivity dropped = openBilling(main);
        // Dropping runs the client's disconnection path, which posts to the main looper, and idle
        // runs it before the text is read.
        Store.drop();
        idle();
        assertEquals(dropped.getString(R.string.connessione_billing_persa), dropped.amountText.getText().toString());
        assertEquals(dropped.getColor(R.color.red), dropped.amountText.getCurrentTextColor());
    }

    @Test
    public void aSecondBuyTapWithin3sDoesNothing() throws InterruptedException {
        BillingActivity billing = openBilling(launch());
        buy(billing);
        // No time has passed since the first tap, so this one falls inside the 3 s guard.
        billing.buyButton.performClick();
        assertNull(shadowOf(billing).getNextStartedActivity());
    }
}

/*
 * Drives the app for Robolectric tests. Every activity is built through start, which runs the full
 * setup, drains the main looper and keeps the controller. launch first posts a sticky battery
 * broadcast, next starts the intent the previous screen recorded, and returnTo replays pause and
 * resume on a kept controller. tearDown destroys whatever is still alive and resets the global
 * night mode and the Store, so no state crosses tests.
 */
package com.dalvavo.luce;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its launcher does and opens screens as the app asks for them; cleans up after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Activities the test already destroyed are skipped. The others go through pause, stop
            // and destroy in that order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The default night mode is static in AppCompatDelegate and outlives the activities, so it
        // is reset here for the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        Store.reset();
    }

    /** The launcher's start, with the battery at level 3 of 7. */
    MainActivity launch() {
        // Level 3 of scale 7 is 42.86%, which the main screen test expects to see as 42%. Being
        // sticky, the broadcast is handed to any later registration for it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 7));
        return start(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvavo.luce"));
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup runs create, start, post-create and resume and makes the window visible. idle then
        // runs what was posted meanwhile, such as billing results posted to the main looper.
        controller.setup();
        idle();
        return controller.get();
    }

    /** Opens the screen that the activity asked for last, checking it is of this type. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the started intent off the shadow's record, so the same intent is not returned
        // twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Brings a screen back to the front, as when the one above it closes. */
    void returnTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, before the final assert fails.
        for (int tries = 0; tries < 500 && !condition.getAsBoolean(); tries++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

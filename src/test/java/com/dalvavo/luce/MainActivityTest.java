/*
 * Checks the main screen and what it opens: the night theme, the battery text and the light
 * buttons' tags. It also checks the info and share screens with their up arrows, the microphone
 * permission request and the LED screens. For the LED test, a ShadowAudioRecord source fills every
 * read with the amplitude field. The test thread sets the level that LedActivity's reader thread
 * sees, then waits for the grid to catch up.
 */
package com.dalvavo.luce;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

import app.noisemeter.LedActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * The light counts offered on the main screen. Each appears as an id button_luce_N whose tag
     * is the string N.
     */
    private static final int[] LIGHTS = {1, 2, 4, 6, 8, 12, 20, 24, 32, 60, 128, 512};

    /**
     * Written by the test thread and read by the recorder's reader thread through the source,
     * hence volatile.
     */
    private volatile short amplitude;

    @Test
    public void startShowsTheMainScreenInNightTheme() {
        MainActivity main = launch();
        // Masking uiMode keeps only the night bits, so the other mode bits don't affect the check.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Battery level 3 of 7 from launch is 42.86%, shown as 42%.
        assertEquals("42%", main.batteryLevelText.getText().toString());
        for (int light : LIGHTS) {
            // The id is looked up by name, so one loop covers all twelve buttons. A missing id
            // gives 0 and a null button, which fails the test.
            Button button = main.findViewById(main.getResources().getIdentifier(
                    "button_luce_" + light, "id", main.getPackageName()));
            assertEquals(String.valueOf(light), button.getTag());
        }
        assertEquals(View.INVISIBLE, main.hideButton.getVisibility());
        assertEquals(View.VISIBLE, main.infoButton.getVisibility());
        assertEquals(View.VISIBLE, main.freeText.getVisibility());
        // True means the billing connection made during launch succeeded.
        assertTrue(main.billingClient.a());
        // A screen opened later is in night theme too.
        main.infoButton.performClick();
        InfoActivity info = next(main, InfoActivity.class);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                info.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void infoOpensWithAnUpArrowThatGoesBack() {
        MainActivity main = launch();
        main.infoButton.performClick();
        InfoActivity info = next(main, InfoActivity.class);
        pressUp(info.findViewById(R.id.toolbar_activity_info));
        assertTrue(info.isFinishing());
    }

    @Test
    public void shareOpensAChooserToSendTheInvitation() {
        MainActivity main = launch();
        main.shareButton.performClick();
        ShareActivity share = next(main, ShareActivity.class);
        share.findViewById(R.id.button_as_share).performClick();
        // The share button wraps the send intent in a chooser, and the send intent is read back
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(share.getString(R.string.invita_un_amico_text), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(share.getString(R.string.invita_un_amico_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        pressUp(share.findViewById(R.id.toolbar_as_share));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aLightWithoutTheMicrophoneOnlyAsksForIt() {
        MainActivity main = launch();
        // RECORD_AUDIO is not granted in this test, so the tap asks for it instead of opening a
        // light screen.
        main.buttonLuce60.performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The only screen started is the system's permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lightsFollowTheSoundLevel() throws InterruptedException {
        // The source ignores blocking and always fills the whole request with one value. The
        // reader therefore never waits, and every buffer's peak is exactly amplitude.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                Arrays.fill(buffer, offset, offset + size, amplitude);
                return size;
            }
        });
        // Granted before launch, so the light buttons open their screens rather than asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = launch();
        main.buttonLuce512.performClick();
        // The 512-light screen holds 32 * 16 cells; only the total is checked.
        assertEquals(32 * 16, next(main, Luce512Activity.class).lights.length);
        main.buttonLuce60.performClick();
        LedActivity lights = next(main, Luce60Activity.class);
        // A light's parent is its row and the row's parent is the grid, so 10 rows of 6 cells make
        // 60.
        assertEquals(10, ((android.view.ViewGroup) lights.lights[0].getParent().getParent()).getChildCount());
        assertEquals(6, ((android.view.ViewGroup) lights.lights[0].getParent()).getChildCount());
        // With 60 lights, 60 * 8000 / 32767 = 14.65, rounded to 15. Likewise 24000 gives 43.95,
        // rounded to 44, and 0 gives 0.
        amplitude = 8000;
        // The count changes only after the reader posts to the main thread, so await drains the
        // looper until it matches.
        await(() -> lit(lights) == 15);
        amplitude = 24000;
        await(() -> lit(lights) == 44);
        amplitude = 0;
        await(() -> lit(lights) == 0);
    }

    private static int lit(LedActivity activity) {
        int lit = 0;
        for (View light : activity.lights) {
            // setBackgroundColor leaves a ColorDrawable, so its colour tells lit from unlit.
            lit += ((android.graphics.drawable.ColorDrawable) light.getBackground()).getColor() == LedActivity.LIT ? 1 : 0;
        }
        return lit;
    }

    private static void pressUp(Toolbar toolbar) {
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            // The toolbar's navigation arrow is its ImageButton child, and clicking it acts as
            // pressing up. With no such child the test fails.
            if (toolbar.getChildAt(index) instanceof ImageButton) {
                toolbar.getChildAt(index).performClick();
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }
}

/*
 * Reads and writes one boolean under a fixed key in a private preferences file. It reads false
 * until first written, and apply() updates the in-memory value at once while it writes the file in
 * the background.
 */
package app.noisemeter;

import android.content.Context;

/** The premium flag, kept in SharedPreferences. */
public class RetryPrefs {
    private static final String PREFS = "RetryPrefs";
    private static final String KEY = "defaultRetryUntil";

    public static boolean isDefaultRetryUntilSet(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setDefaultRetryUntil(Context context, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, value).apply();
    }
}

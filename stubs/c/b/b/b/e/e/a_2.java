// Stand-in for the billing library's helper (obfuscated name): bundle codes and logging.
package c.b.b.b.e.e;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
    /** The response code a store bundle carries. */
    public static int a(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The debug message a store bundle carries. */
    public static String d(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}

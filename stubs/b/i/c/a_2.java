// Stand-in for the obfuscated ContextCompat: hands on to androidx.
package b.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    /** Permission check: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

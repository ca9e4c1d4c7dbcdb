// Stand-in for the obfuscated ActivityCompat's pre-23 permission result: reports each permission's
// current state to the activity.
package b.i.b;

import android.app.Activity;
import android.os.Process;

import androidx.core.app.ActivityCompat;

public class a_2 implements Runnable {
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public a_2(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] grantResults = new int[permissions.length];
        for (int index = 0; index < permissions.length; index++) {
            grantResults[index] = activity.checkPermission(permissions[index], Process.myPid(), Process.myUid());
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback) activity)
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

// Stand-in for the obfuscated AppCompat base activity: hands on to androidx AppCompatActivity.
package b.b.c;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import b.i.b.c_2;

import java.lang.ref.WeakReference;

public class j extends AppCompatActivity implements c_2.a_2, c_2.b_2 {
    private l delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (l.m) {
            l.l_2.add(new WeakReference<l>(s()));
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (l.m) {
            l.l_2.removeIf(reference -> reference.get() == delegate);
        }
        super.onDestroy();
    }

    /** The activity's AppCompat delegate. */
    public l s() {
        if (delegate == null) {
            delegate = new l(getDelegate());
        }
        return delegate;
    }

    /** The support action bar, reached through the delegate. */
    public l t() {
        return s();
    }

    /** Up navigation, called when the action bar's up arrow is pressed. */
    public boolean w() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return w();
    }

    @Override
    public void b(int requestCode) {
        validateRequestPermissionsRequestCode(requestCode);
    }
}

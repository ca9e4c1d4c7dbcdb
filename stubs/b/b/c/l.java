// Stand-in for the obfuscated AppCompatDelegate: hands on to androidx AppCompatDelegate.
package b.b.c;

import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class l {
    /** Default night mode, as AppCompatDelegate's MODE_NIGHT_* values. */
    public static int k = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
    /** The delegates of the activities alive now, guarded by m. */
    public static final List<WeakReference<l>> l_2 = new ArrayList<WeakReference<l>>();
    public static final Object m = new Object();

    private final AppCompatDelegate delegate;

    l(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    /** Applies day/night mode k to every AppCompat screen. */
    public void d() {
        AppCompatDelegate.setDefaultNightMode(k);
    }

    /** Sets the toolbar as action bar. */
    public void y(androidx.appcompat.widget.Toolbar toolbar) {
        delegate.setSupportActionBar(toolbar);
    }

    /** Shows the action bar's up arrow. */
    public void m(boolean show) {
        delegate.getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }
}

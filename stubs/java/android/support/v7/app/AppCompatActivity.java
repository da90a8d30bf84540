package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

/**
 * Small replacement for the support library's AppCompatActivity, written for this project: a
 * plain framework Activity whose toolbar and fragments are the framework's own.
 */
public class AppCompatActivity extends Activity {

    /** The window theme must have no action bar of its own (a NoActionBar theme). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}

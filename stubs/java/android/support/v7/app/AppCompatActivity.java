package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: an Activity
 * whose action bar is a Toolbar from its own layout.
 */
public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        supportActionBar = toolbar == null ? null : new ActionBar(toolbar);
    }

    /**
     * Until a toolbar is set, this stub returns null, unlike AppCompat, which returns its window
     * action bar when the theme has one.
     */
    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}

package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's ActionBar: acts on the Toolbar that AppCompatActivity was given.
 */
public class ActionBar {
    private final Toolbar toolbar;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        toolbar.setNavigationVisible(showHomeAsUp);
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}

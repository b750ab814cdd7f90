package dream.villa.dslr.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.AdsDataGetSet;
import dream.villa.dslr.camera.ui.StartActivity;

import org.junit.Test;

/**
 * README's start, not a test: the ad-service stand-in with its data, then the launcher as Android
 * starts it, printing its buttons and, once they arrive, the names of its grid ads.
 */
public class LauncherStart extends AppTestBase {

    @Test
    public void start() {
        StartActivity activity = launch();
        System.out.println("Launcher buttons:");
        printWords(activity.findViewById(android.R.id.content));
        // The grid is filled from a network answer, so it is read only after that answer has been
        // delivered.
        waitForRequests();
        System.out.println("Grid ads:");
        GridView grid = activity.findViewById(R.id.ads_gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            // The items are the AdsDataGetSet objects the grid's adapter holds.
            System.out.println("  " + ((AdsDataGetSet) grid.getItemAtPosition(i)).getApp_name());
        }
    }

    private static void printWords(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

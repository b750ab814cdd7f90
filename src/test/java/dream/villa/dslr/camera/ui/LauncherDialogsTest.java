package dream.villa.dslr.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;

import dream.villa.dslr.camera.AppTestBase;
import dream.villa.dslr.camera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LauncherDialogsTest extends AppTestBase {

    @Test
    public void hotAppReportsTheClickAndOpensTheFirstTrendingApp() {
        StartActivity activity = launch();
        waitForRequests();
        // Clearing the launch's requests makes the click report the first entry received.
        adService.received.clear();

        activity.findViewById(R.id.img_hot_app).performClick();
        assertEquals("market://details?id=com.example.beautycamera", shadowOf(activity).getNextStartedActivity().getDataString());
        waitForRequests();
        assertEquals("updatecount.php {clickedpackagename=com.example.beautycamera, frompackagename=dream.villa.dslr.camera}",
                adService.received.get(0));
    }

    @Test
    public void exitDialogShowsItsAdsStaysOrFinishes() {
        StartActivity activity = launch();
        waitForRequests();

        activity.findViewById(R.id.img_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, ((GridView) shadowOf(dialog).getView()).getCount());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismissal runs on the main looper, so idling it comes before checking that the
        // dialog has closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Back brings up the exit dialog again, and its positive button finishes the launcher.
        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trendingAppsShowsTheHotAppsAndATapOpensTheStorePage() {
        StartActivity activity = launch();
        waitForRequests();

        activity.findViewById(R.id.img_trendingApps).performClick();
        GridView grid = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, grid.getCount());
        // Position 1 is the second hot app, whose store page is expected.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.stickermaker", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoAdsServedHotAppSaysSoAndTheDialogsStillOpen() {
        adService.ads.clear();
        StartActivity activity = launch();
        waitForRequests();

        activity.findViewById(R.id.img_hot_app).performClick();
        // With no ads served, the hot-app button shows a toast instead of opening a store page.
        assertEquals("Hot App not available now", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.img_trendingApps).performClick();
        assertEquals(activity.getString(R.string.no_hot_apps), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        activity.findViewById(R.id.img_exit).performClick();
        // The exit dialog, shown without a grid, still finishes the launcher from its positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

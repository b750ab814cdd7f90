package dream.villa.dslr.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dream.villa.dslr.camera.AppTestBase;
import dream.villa.dslr.camera.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTestBase {

    @Test
    public void gridShowsServedAdsWithIconsAndTapOpensStorePage() {
        StartActivity activity = launch();
        waitForRequests();

        GridView grid = activity.findViewById(R.id.ads_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Asking the adapter directly with no recycled view builds a fresh row for the second ad.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Collage Maker", ((TextView) row.findViewById(R.id.txt_ad_name)).getText().toString());
        ImageView icon = row.findViewById(R.id.img_ad_icon);
        // The icon arrives later through Volley, so the test waits until a bitmap is set on the
        // view.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);

        grid.performItemClick(row, 1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.collagemaker", store.getDataString());
    }

    @Test
    public void firstLaunchAloneCountsTheDownload() {
        launch();
        waitForRequests();
        // A second launch must not report the download again, so exactly one
        // updatedownloadcount.php request is expected across both launches.
        launch();
        waitForRequests();

        List<String> counts = new ArrayList<>();
        for (String request : adService.received) {
            if (request.startsWith("updatedownloadcount.php")) {
                counts.add(request);
            }
        }
        assertEquals(List.of("updatedownloadcount.php {packagename=dream.villa.dslr.camera}"), counts);
    }

    @Test
    public void offlineTheLauncherRequestsNoAdsAndPrivacyDoesNothing() {
        // Going offline before launch means the launcher's connectivity checks already see no
        // network.
        goOffline();
        StartActivity activity = launch();
        waitForRequests();

        assertTrue(adService.received.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
        activity.findViewById(R.id.img_privacy_policy).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyOpensItsPageInABrowser() {
        StartActivity activity = launch();
        activity.findViewById(R.id.img_privacy_policy).performClick();

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.privacy_url), browser.getDataString());
    }

    @Test
    public void connectivityBroadcastReachesTheListener() {
        List<Boolean> told = new ArrayList<>();
        // cdl is a static listener, so it is restored in finally to keep it out of later tests.
        ConnectivityReceiver.cdl = told::add;
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The broadcast is delivered on the main looper, which waitFor idles.
            waitFor(() -> !told.isEmpty());
            // Exactly one notice, reporting connected, since this test leaves the device online.
            assertEquals(List.of(true), told);
        } finally {
            ConnectivityReceiver.cdl = null;
        }
    }
}

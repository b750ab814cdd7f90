package dream.villa.dslr.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.RequestQueue;

import adservice.AdServiceStandIn;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.AppController;
import dream.villa.dslr.camera.ui.StartActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as Android starts it, against the ad-service stand-in, and waits for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AdServiceStandIn adService;

    @BeforeClass
    public static void startAdService() throws IOException {
        adService = AdServiceStandIn.start();
    }

    @Before
    public void resetAdService() throws IOException {
        adService.loadAds();
        adService.received.clear();
    }

    @After
    public void finishRequests() {
        waitForRequests();
        AppController.getInstance().getRequestQueue().stop();
    }

    /** Starts the launcher activity of the manifest, as the launcher does. */
    protected static StartActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so the activity is shown as after a real launch.
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    /** Takes the device offline, as Robolectric's connectivity shadow allows. */
    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until every request of the app's Volley queue is answered and delivered. */
    protected static void waitForRequests() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        waitFor(() -> {
            int[] pending = {0};
            // cancelAll with a filter is used only to count: the filter sees each request still in
            // the queue, counts it and returns false, so nothing is cancelled. With two requests
            // awaiting delivery the count is 2 and the wait goes on.
            queue.cancelAll(request -> {
                pending[0]++;
                return false;
            });
            return pending[0] == 0;
        });
    }

    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once ten seconds have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Checks the settings screen as reached from the launcher's settings button: its toolbar and back
 * handling, the ad list, the share buttons online and offline, and the pages for more apps, rating
 * and privacy. Robolectric records started activities instead of running them, so openSettings
 * builds SettingActivity from the intent the launcher recorded, and clickAndReadStartedPage reads
 * the address of the page a button opened.
 */
package dream.villa.dslr.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dream.villa.dslr.camera.AppTestBase;
import dream.villa.dslr.camera.R;
import dream.villa.dslr.camera.utils.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    private static SettingActivity openSettings() {
        StartActivity launcher = launch();
        launcher.findViewById(R.id.btn_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * getNextStartedActivity takes the recorded intent off the list, so each call reads the intent
     * of its own click.
     */
    private static String clickAndReadStartedPage(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void toolbarIsTitledSettingsAndItsBackIconFinishes() {
        SettingActivity activity = openSettings();
        Toolbar toolbar = activity.findViewById(R.id.settings_toolbar);
        // The title is expected as the toolbar's first child and the back icon as its second.
        TextView title = (TextView) toolbar.getChildAt(0);
        assertEquals("Settings", title.getText().toString());
        assertNotNull(title.getTypeface());

        ((ViewGroup) toolbar).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithBackFinishesWhileNoInterstitialHasLoaded() {
        SettingActivity activity = openSettings();
        // No interstitial has loaded in the test, so back finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listAdsFillTheListAndATapOpensTheStorePage() {
        SettingActivity activity = openSettings();
        // The list ads arrive through Volley and must be delivered before the layout is checked.
        waitForRequests();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adsview_setting).getVisibility());
        ListView list = activity.findViewById(R.id.ads_listview_setting);
        assertEquals(2, list.getCount());
        // Position 1 is the second list ad.
        list.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.photoeditor", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sharingStartsAChooserForAnInstalledAppAndNamesAMissingOne() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = StaticData.strFacebookPackagename;
        // Installing a package under the Facebook share name lets that button find it; no package
        // is installed for the Instagram button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        SettingActivity activity = openSettings();

        activity.findViewById(R.id.btn_facebookST).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent travels inside the chooser as EXTRA_INTENT, aimed at the installed
        // package and carrying the share text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(StaticData.strFacebookPackagename, share.getPackage());
        assertEquals(StaticData.strShareText, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btn_instagramST).performClick();
        assertEquals("Hike Not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSharingStartsNothing() {
        // Offline before the screen opens, a share button starts nothing and shows no toast.
        goOffline();
        SettingActivity activity = openSettings();

        activity.findViewById(R.id.btn_whatsappST).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void moreAppsRateUsAndPrivacyOpenTheirPages() {
        SettingActivity activity = openSettings();
        assertEquals(StaticData.MORE_APP_LINK, clickAndReadStartedPage(activity, R.id.btn_moreapps_settings));
        // Rating opens the store app's page for the app's own package.
        assertEquals("market://details?id=dream.villa.dslr.camera", clickAndReadStartedPage(activity, R.id.btn_rateus_settings));
        assertEquals(activity.getString(R.string.privacy_url), clickAndReadStartedPage(activity, R.id.btn_privacy_policy_settings));
    }

    @Test
    public void rateUsFallsBackToTheStoreWebPageWhereNoStoreAppAnswers() {
        SettingActivity activity = openSettings();
        Application app = RuntimeEnvironment.getApplication();
        // checkActivities makes startActivity throw ActivityNotFoundException for any intent that
        // no registered activity resolves.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=dream.villa.dslr.camera"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.browser", "Browser"));
        // Only the https store address resolves, to a browser component, so the market address
        // fails and the rating button falls back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        assertEquals(web.getDataString(), clickAndReadStartedPage(activity, R.id.btn_rateus_settings));
    }
}

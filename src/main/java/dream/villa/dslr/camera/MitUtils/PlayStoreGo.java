package dream.villa.dslr.camera.MitUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store app, or on the store's web site where no store app answers.
 */
public class PlayStoreGo {

    public static void onClickToGoPlayStore(Activity mContext, String _packageName) {
        // The market: link opens the store app; where none answers, startActivity throws
        // ActivityNotFoundException and the web page is opened instead.
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _packageName)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + _packageName)));
        }
    }

    /**
     * Rating opens this app's own store page.
     */
    public static void onClickRateUs(Activity mContext) {
        onClickToGoPlayStore(mContext, mContext.getPackageName());
    }
}

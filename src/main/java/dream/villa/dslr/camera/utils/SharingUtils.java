/*
 * Shares the app's promotional text from StaticData to one of four specific messaging apps. Each
 * public method first asks isPackageInstalled whether the target package exists. If it does, the
 * method builds an ACTION_SEND intent pinned to that package, wraps it in a chooser and starts it
 * from the given Activity. Otherwise it shows a short SnackBar message. Any exception on the way
 * is caught and only printed, so callers never see a failure.
 */
package dream.villa.dslr.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class SharingUtils {

    /**
     * setPackage restricts the send to the one target app, so the chooser offers only that app's
     * share targets.
     */
    public static void shareLinkWithFaceBook(Activity mContext) {
        try {
            if (isPackageInstalled(StaticData.strFacebookPackagename,mContext)) {
                Intent sharingintent = new Intent(Intent.ACTION_SEND);
                sharingintent.setType("text/plain");
                sharingintent.setPackage(StaticData.strFacebookPackagename);
                sharingintent.putExtra(Intent.EXTRA_TEXT, StaticData.strShareText);
                mContext.startActivity(Intent.createChooser(sharingintent, "Share with Facebook"));
            } else {
                SnackBar.makeShort(mContext, "Facebook Not Installed");
            }
        } catch (Exception e) {
            // Catching Exception also covers startActivity failures, such as no activity handling
            // the chooser; they are only logged.
            e.printStackTrace();
        }

    }

    public static void shareLinkWithTwitter(Activity mContext) {
        try {
            if (isPackageInstalled(StaticData.strTwitterPackagename,mContext)) {
                Intent sharingintent = new Intent(Intent.ACTION_SEND);
                sharingintent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_TASK is added to the wrapped send intent, not to the chooser
                // intent that is actually started.
                sharingintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingintent.setPackage(StaticData.strTwitterPackagename);
                sharingintent.putExtra(Intent.EXTRA_TEXT, StaticData.strShareText);
                mContext.startActivity(Intent.createChooser(sharingintent, "Share with Twitter"));
            } else {
                SnackBar.makeShort(mContext, "Twitter Not Installed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void shareLinkWithWhatsapp(Activity mContext) {
        try {
            if (isPackageInstalled(StaticData.strWhatappPackagename,mContext)) {
                Intent sharingintent = new Intent(Intent.ACTION_SEND);
                sharingintent.setType("text/plain");
                sharingintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingintent.setPackage(StaticData.strWhatappPackagename);
                sharingintent.putExtra(Intent.EXTRA_TEXT, StaticData.strShareText);
                mContext.startActivity(Intent.createChooser(sharingintent, "Share with WhatsApp"));
            } else {
                SnackBar.makeShort(mContext, "WhatsApp Not Installed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void shareLinkWithHike(Activity mContext) {
        try {
            if (isPackageInstalled(StaticData.strHikePackagename,mContext)) {
                Intent sharingintent = new Intent(Intent.ACTION_SEND);
                sharingintent.setType("image/*");
                sharingintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingintent.setPackage(StaticData.strHikePackagename);
                sharingintent.putExtra(Intent.EXTRA_TEXT, StaticData.strShareText);
                mContext.startActivity(Intent.createChooser(sharingintent, "Share with Hike"));
            } else {
                SnackBar.makeShort(mContext, "Hike Not Installed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if getPackageInfo finds the package. A missing package throws
     * NameNotFoundException, which maps to false. GET_ACTIVITIES only widens the returned info,
     * which is discarded here.
     */
    private static boolean isPackageInstalled(String packagename,Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

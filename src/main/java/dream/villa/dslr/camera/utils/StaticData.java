/*
 * Shared strings for sharing: the app's package name, a store link, the share message and the
 * package names of the target apps.
 */
package dream.villa.dslr.camera.utils;

public class StaticData {

	public static final String appPackageName = "dream.villa.dslr.camera";
	public static String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Example+Studio";

    /**
     * Not final, so it can be reassigned at runtime; SharingUtils reads the current value on each
     * share.
     */
    public static String strShareText = "Created via - "+"https://play.google.com/store/apps/details?id="+appPackageName;

    /**
     * Packages of the apps that SharingUtils shares to.
     */
    public static final String strFacebookPackagename = "com.facebook.katana";
    public static final String strTwitterPackagename = "com.twitter.android";
    public static final String strWhatappPackagename = "com.whatsapp";
    public static final String strHikePackagename = "com.bsb.hike";
}

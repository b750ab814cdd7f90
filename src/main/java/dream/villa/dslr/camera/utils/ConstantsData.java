/*
 * Holds the app's package name and a store link as static strings.
 */
package dream.villa.dslr.camera.utils;

public class ConstantsData {

	public static final String appPackageName = "dream.villa.dslr.camera";
	public static String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Example+Studio";
}

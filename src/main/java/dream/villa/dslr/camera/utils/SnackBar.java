package dream.villa.dslr.camera.utils;

import android.app.Activity;

public class SnackBar {
	/**
	 * Shows a short message on the activity; no design library is at hand, so it is a toast.
	 */
	public static void makeShort(Activity activity, String text) {
		Toaster.make(activity, text);
	}
}

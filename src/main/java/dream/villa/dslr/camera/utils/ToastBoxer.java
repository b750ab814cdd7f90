/*
 * Wraps one mutable Toast reference so it can be passed around and replaced.
 */
package dream.villa.dslr.camera.utils;

import android.widget.Toast;

public class ToastBoxer {

	public Toast toast;
}

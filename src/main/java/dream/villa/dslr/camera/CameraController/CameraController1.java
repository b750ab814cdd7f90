/*
 * Holds one camera opened by id through the legacy camera API and turns its failures into
 * CameraControllerException, so callers handle one checked exception for opening, attaching a
 * display and starting the preview.
 */
package dream.villa.dslr.camera.CameraController;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Implements CameraController over the legacy android.hardware.Camera API.
 */
public class CameraController1 extends CameraController {
	private Camera camera;

	/** Opens the camera; a camera that is missing, in use or disabled raises CameraControllerException.
	 */
	public CameraController1(int cameraId) throws CameraControllerException {
		try {
			camera = Camera.open(cameraId);
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
		// A thrown RuntimeException and a null result both leave camera null here, and so both end
		// in the same exception.
		if( camera == null ) {
			throw new CameraControllerException();
		}
	}

	@Override
	public void release() {
		camera.release();
		// Clearing the field drops the reference to the released camera.
		camera = null;
	}

	@Override
	public void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException {
		try {
			camera.setPreviewDisplay(holder);
		}
		catch(IOException e) {
			e.printStackTrace();
			throw new CameraControllerException();
		}
	}

	@Override
	public void startPreview() throws CameraControllerException {
		try {
			camera.startPreview();
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			throw new CameraControllerException();
		}
	}
}

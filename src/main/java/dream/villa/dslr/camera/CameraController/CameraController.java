package dream.villa.dslr.camera.CameraController;

import android.view.SurfaceHolder;

/** Controls one open camera: the preview display, the preview, and its release.
 */
public abstract class CameraController {

	/**
	 * Frees the camera; MainActivity calls this on pause and then drops the controller, opening a
	 * new one on resume.
	 */
	public abstract void release();

	public abstract void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException;

	public abstract void startPreview() throws CameraControllerException;
}

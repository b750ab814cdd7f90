package dream.villa.dslr.camera.CameraController;

/** Provides information on available cameras.
 *
 */
public abstract class CameraControllerManager {

	/**
	 * Camera ids passed to isFrontFacing are expected to range from 0 to this count minus one.
	 */
	public abstract int getNumberOfCameras();

	public abstract boolean isFrontFacing(int cameraId);
}

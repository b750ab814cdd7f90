/*
 * Answers camera queries through the legacy android.hardware.Camera API. It reports how many
 * cameras exist and whether the camera with a given id faces the front.
 */
package dream.villa.dslr.camera.CameraController;

import android.hardware.Camera;

public class CameraControllerManager1 extends CameraControllerManager {
	private static final String TAG = "CControllerManager1";

	@Override
	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	@Override
	public boolean isFrontFacing(int cameraId) {
		try {
			Camera.CameraInfo camera_info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, camera_info);
			return ( camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT );
		}
		catch(RuntimeException e) {
			// A RuntimeException from getCameraInfo, for example for an invalid id, makes the
			// camera count as not front facing.
			e.printStackTrace();
			return false;
		}
	}
}

package dream.villa.dslr.camera.Preview.CameraSurface;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.SurfaceView;
import android.view.View;

import dream.villa.dslr.camera.CameraController.CameraController;
import dream.villa.dslr.camera.CameraController.CameraControllerException;

/** Shows the camera preview on a SurfaceView.
 */
public class MySurfaceView extends SurfaceView implements CameraSurface {
	public MySurfaceView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setPreviewDisplay(CameraController camera_controller) {
		// A failed preview display is only logged; MainActivity still goes on to start the
		// preview.
		try {
			camera_controller.setPreviewDisplay(this.getHolder());
		}
		catch(CameraControllerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setVideoRecorder(MediaRecorder video_recorder) {
		// The recorder previews on the same holder surface the camera preview uses.
		video_recorder.setPreviewDisplay(this.getHolder().getSurface());
	}

	// The surface is made and destroyed by the window, so there is nothing to pause or resume, and
	// a SurfaceView cannot be transformed: setTransform does nothing here.
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void setTransform(Matrix matrix) {
	}
}

/*
 * Defines what a camera preview surface must provide: attaching the camera controller or video
 * recorder, following pause and resume, accepting a transform and exposing its View.
 */
package dream.villa.dslr.camera.Preview.CameraSurface;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

import dream.villa.dslr.camera.CameraController.CameraController;

public interface CameraSurface {
	public void setPreviewDisplay(final CameraController camera_controller);
	public void setVideoRecorder(final MediaRecorder video_recorder);
	public void onPause();
	public void onResume();
	public void setTransform(Matrix matrix);
	public View getView();
}

/*
 * Shows the back camera's preview on a MySurfaceView, opening the camera in onResume and releasing
 * it in onPause. The camera and the surface become ready in either order, so openCamera starts the
 * preview only when has_surface is set, and surfaceCreated only when camera_controller is
 * non-null. A failure to open or start shows a toast and leaves the screen without a preview.
 */
package dream.villa.dslr.camera.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceHolder;

import dream.villa.dslr.camera.CameraController.CameraController;
import dream.villa.dslr.camera.CameraController.CameraController1;
import dream.villa.dslr.camera.CameraController.CameraControllerException;
import dream.villa.dslr.camera.CameraController.CameraControllerManager;
import dream.villa.dslr.camera.CameraController.CameraControllerManager1;
import dream.villa.dslr.camera.Preview.CameraSurface.CameraSurface;
import dream.villa.dslr.camera.Preview.CameraSurface.MySurfaceView;
import dream.villa.dslr.camera.R;

/**
 * Camera screen: the live preview of the back camera, released while the screen is paused.
 */
public class MainActivity extends Activity implements SurfaceHolder.Callback {
	private final CameraControllerManager camera_controller_manager = new CameraControllerManager1();
	private CameraController camera_controller;
	private CameraSurface camera_surface;
	private boolean has_surface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MySurfaceView surface_view = new MySurfaceView(this);
		surface_view.getHolder().addCallback(this);
		camera_surface = surface_view;
		setContentView(camera_surface.getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera_surface.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		camera_surface.onPause();
		if( camera_controller != null ) {
			camera_controller.release();
			// Nulling the controller keeps surfaceCreated from starting a preview on a released
			// camera.
			camera_controller = null;
		}
	}

	/** The first camera that is not front facing, else camera 0.
	 */
	private int getBackCameraId() {
		// With camera 0 front facing and camera 1 back facing this returns 1; if every camera is
		// front facing, it falls back to 0.
		for(int i=0;i<camera_controller_manager.getNumberOfCameras();i++) {
			if( !camera_controller_manager.isFrontFacing(i) ) {
				return i;
			}
		}
		return 0;
	}

	private void openCamera() {
		try {
			// No cameras at all is handled like a failed open: a toast and no controller.
			if( camera_controller_manager.getNumberOfCameras() == 0 ) {
				throw new CameraControllerException();
			}
			camera_controller = new CameraController1(getBackCameraId());
		}
		catch(CameraControllerException e) {
			Toaster.make(this, R.string.camera_not_available);
			return;
		}
		if( has_surface ) {
			startPreview();
		}
	}

	private void startPreview() {
		// The display must be attached before the preview starts; a failure to attach is only
		// logged inside MySurfaceView.
		camera_surface.setPreviewDisplay(camera_controller);
		try {
			camera_controller.startPreview();
		}
		catch(CameraControllerException e) {
			Toaster.make(this, R.string.camera_not_available);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		has_surface = true;
		if( camera_controller != null ) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		has_surface = false;
	}
}

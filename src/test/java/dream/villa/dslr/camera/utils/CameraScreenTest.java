/*
 * Robolectric tests of the camera screen. Each test registers fake cameras with ShadowCamera,
 * clicks the camera button on StartActivity and builds MainActivity from the intent that the click
 * recorded. The first test fires the surface callbacks itself and then inspects private fields by
 * reflection to check which camera previews and when it is released. The @After hook clears the
 * registered cameras, so each test starts with none.
 */
package dream.villa.dslr.camera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import dream.villa.dslr.camera.AppTestBase;
import dream.villa.dslr.camera.R;
import dream.villa.dslr.camera.ui.StartActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

public class CameraScreenTest extends AppTestBase {

    @After
    public void removeCameras() {
        // Without this, cameras added by one test would remain for the next, and
        // withNoCameraTheScreenSaysSo would find cameras.
        ShadowCamera.clearCameraInfo();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static ActivityController<MainActivity> openCameraScreen() {
        StartActivity launcher = launch();
        launcher.findViewById(R.id.btn_camera).performClick();
        // Robolectric does not really start the activity on the click; it only records the intent,
        // so the test fetches that intent and builds MainActivity from it, running its lifecycle
        // through resume with setup().
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * getDeclaredField looks only at the owner's runtime class, so a field inherited from a
     * superclass would throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void cameraButtonPreviewsTheBackCameraReleasedWhilePaused() throws ReflectiveOperationException {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        ActivityController<MainActivity> controller = openCameraScreen();
        SurfaceView surface = (SurfaceView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates the surface, so each registered callback is called here as the
        // system would, which is what lets the screen open the camera and start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        Camera camera = (Camera) field(field(controller.get(), "camera_controller"), "camera");
        // Id 0 was registered as the back-facing camera, so this checks that the back camera is
        // chosen over the front one.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(surface.getHolder(), shadowOf(camera).getPreviewDisplay());

        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(field(controller.get(), "camera_controller"));

        // The controller field is read again here because pause set it to null, so resume must
        // have built a new controller with its own camera.
        controller.resume();
        assertTrue(shadowOf((Camera) field(field(controller.get(), "camera_controller"), "camera")).isPreviewing());
    }

    @Test
    public void withNoCameraTheScreenSaysSo() {
        // No camera is added in this test, so ShadowCamera reports none.
        MainActivity activity = openCameraScreen().get();
        assertEquals(activity.getString(R.string.camera_not_available), ShadowToast.getTextOfLatestToast());
    }
}

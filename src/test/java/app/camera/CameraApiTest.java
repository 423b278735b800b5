/*
 * Registers a back camera at index 0 and a front camera at index 1 with ShadowCamera, then opens
 * CameraApi through CAMERA_1 asking for the front facing. It checks that the reported info is the
 * front entry's. It next asks for 1234x567 and expects the preview size to stay as it was. Finally
 * it asks for the last listed supported size and expects that size to be set. The camera is
 * released at the end.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;

/** The try-on camera: the camera of the asked facing opens, and only a preview size it supports is taken. */
@RunWith(RobolectricTestRunner.class)
public class CameraApiTest {

    @Test
    public void opensTheFrontCameraAndTakesOnlyASupportedPreviewSize() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Only the front entry has orientation 270, so reading back 270 confirms that index 1 was
        // opened and not index 0.
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        CameraApi camera = CameraApi.open(RuntimeEnvironment.getApplication(), CameraApi.Library.CAMERA_1, CameraApi.Facing.FRONT);
        assertEquals(CameraApi.Facing.FRONT, camera.getInfo().facing);
        assertEquals(270, camera.getInfo().orientation);

        CameraApi.Size before = camera.getParameters().getPreviewSize();
        // 1234x567 is expected to be refused, because the preview size is compared against the
        // size read before the request.
        camera.requestPreviewSize(1234, 567);
        assertEquals(before.width, camera.getParameters().getPreviewSize().width);
        assertEquals(before.height, camera.getParameters().getPreviewSize().height);

        List<CameraApi.Size> supported = camera.getParameters().getSupportedPreviewSizes();
        // Taking the size from the supported list itself keeps the test independent of which sizes
        // the shadow lists.
        CameraApi.Size wanted = supported.get(supported.size() - 1);
        camera.requestPreviewSize(wanted.width, wanted.height);
        assertEquals(wanted.width, camera.getParameters().getPreviewSize().width);
        assertEquals(wanted.height, camera.getParameters().getPreviewSize().height);
        camera.release();
    }
}

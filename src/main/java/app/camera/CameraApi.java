/*
 * Declares a camera abstraction so callers can drive the Camera1 or Camera2 library through one
 * set of methods. open picks the implementation from a Library value, and the returned object's
 * abstract methods control preview and parameters. selectPreviewSize applies the first requested
 * size the device supports exactly, through a get, edit and set round trip on Parameters.
 */
package app.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** Enable cross library use of the camera. */
public abstract class CameraApi {
    /**
     * List of supported camera libraries.
     */
    public enum Library {
        CAMERA_1,

        CAMERA_2,
    }

    /** Supported camera lens facings. */
    public enum Facing {
        BACK,

        FRONT
    }

    /** Frame callback for camera frames. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] frame, CameraApi camera);
    }

    public interface PreviewMarker {}

    /** Error callback of a camera device. */
    public interface ErrorCallback {
        void onError(int error, CameraApi camera);
    }

    /**
     * A plain width and height pair with no equals or hashCode, so sizes must be compared by their
     * fields.
     */
    public static final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Parameters of the camera. */
    public interface Parameters {
        void setPreviewSize(int width, int height);

        String getFocusMode();

        Size getPreviewSize();

        List<Size> getSupportedPreviewSizes();
    }

    /** Facing and orientation of a camera. */
    public static final class CameraInfo {
        public final Facing facing;
        public final int orientation;

        public CameraInfo(Facing facing, int orientation) {
            this.facing = facing;
            this.orientation = orientation;
        }
    }

    /**
     * Camera2Api.create is given only the application context, not the caller's context.
     */
    public static CameraApi open(Context context, Library library, Facing facing) {
       new StringBuilder().append("[open] library=").append(library).append(", facing=").append(facing);
        switch (library) {
            case CAMERA_1:
                return Camera1Api.create(facing);
            case CAMERA_2:
                return Camera2Api.create(context.getApplicationContext(), facing);
            default:
                throw new IllegalArgumentException("Library " + library + " is not supported!");
        }
    }

    public abstract CameraInfo getInfo();

    public abstract Parameters getParameters();

    public abstract void release();

    public abstract void setParameters(Parameters params);

    public abstract void setPreviewCallback(PreviewCallback callback);

    public abstract void setPreviewTexture(SurfaceTexture texture);

    public abstract void startPreview();

    public abstract void stopPreview();

    /**
     * Sets the preview size if the camera supports exactly the requested dimensions.
     */
    public void requestPreviewSize(int width, int height) {
        selectPreviewSize(this, ImmutableList.of(new Size(width, height)));
    }

    /**
     * Requested sizes are tried in list order, and each is compared with every supported size. For
     * example, requesting 1920x1080 then 1280x720 on a device that supports only 1280x720 and
     * 640x480 applies 1280x720. The first match is written to parameters and pushed back with
     * setParameters before returning. With no match, the camera's parameters are left as they
     * were.
     */
    public static void selectPreviewSize(CameraApi camera, List<Size> sizes) {
        Parameters parameters = camera.getParameters();
        List<Size> supportedSizes = parameters.getSupportedPreviewSizes();
        for (Size requestedSize : sizes) {
            for (Size supportedSize : supportedSizes) {
                if (requestedSize.width == supportedSize.width
                        && requestedSize.height == supportedSize.height) {
                    parameters.setPreviewSize(requestedSize.width, requestedSize.height);
                    camera.setParameters(parameters);
                    new StringBuilder().append("Camera preview size, width=").append(requestedSize.width).append(", height=").append(requestedSize.height);
                    return;
                }
            }
        }

        Size currentSize = parameters.getPreviewSize();
        new StringBuilder().append("Camera preview size, width=").append(currentSize.width).append(", height=").append(currentSize.height);
    }
}

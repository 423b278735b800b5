/*
 * Adapts the deprecated android.hardware.Camera to the CameraApi contract. Static helpers pick a
 * camera index for a requested Facing by scanning the device's cameras, and create opens that
 * index. The opened Camera is held for the object's life, and every instance method forwards to it
 * until release. Camera1Parameters wraps a native parameter set so callers can read and edit it
 * through the shared Parameters interface. Those edits reach the device only when the wrapper is
 * passed back to setParameters.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Pair;

import app.core.Exceptions;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Enables use of the deprecated android.hardware.Camera. */
public final class Camera1Api extends CameraApi {
  /**
   * Keys are the facing constants found in CameraInfo.facing. A facing with no entry maps to null,
   * so such a camera never matches a requested Facing.
   */
  public static final Map<Integer, Facing> facingByCameraId =
      ImmutableMap.<Integer, Facing>builder()
          .put(Camera.CameraInfo.CAMERA_FACING_FRONT, Facing.FRONT)
          .put(Camera.CameraInfo.CAMERA_FACING_BACK, Facing.BACK)
          .build();
  public static final Map<String, String> focusModes =
      ImmutableMap.<String, String>builder()
          .put(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_AUTO)
          .put(Camera.Parameters.FOCUS_MODE_INFINITY, Camera.Parameters.FOCUS_MODE_INFINITY)
          .put(Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_MACRO)
          .put(Camera.Parameters.FOCUS_MODE_FIXED, Camera.Parameters.FOCUS_MODE_FIXED)
          .put(Camera.Parameters.FOCUS_MODE_EDOF, Camera.Parameters.FOCUS_MODE_EDOF)
          .put(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
          .put(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
          .build();

  public static Camera1Api create(Facing facing) {
    int cameraId = getCameraId(facing);

    return new Camera1Api(cameraId);
  }

  public static int getCameraId(Facing facing) {
    Pair<Camera.CameraInfo, Integer> cameraInfoAndId = findCameraInfo(facing);

    // falls back to camera 0 when no camera has the requested facing
    return cameraInfoAndId == null ? 0 : cameraInfoAndId.second;
  }

  /**
   * Returns the first camera index whose facing matches, paired with its info, or null if none
   * does. One CameraInfo object is refilled on each pass; this works because the loop returns as
   * soon as it finds a match. Zero cameras is an error here rather than a null result.
   */
  public static Pair<Camera.CameraInfo, Integer> findCameraInfo(Facing facing) {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    int numberOfCameras = Camera.getNumberOfCameras();

    if (numberOfCameras == 0) {
      throw new RuntimeException("No physical camera can be used.");
    }

    for (int i = 0; i < numberOfCameras; i++) {
      Camera.getCameraInfo(i, cameraInfo);
      if (facingByCameraId.get(cameraInfo.facing) == facing) {
        return new Pair<>(cameraInfo, i);
      }
    }

    return null;
  }

  /**
   * The switch compares against the CameraInfo facing constants, and getInfo passes info.facing
   * here; any value other than front or back throws IllegalArgumentException.
   */
  public static Facing facingFromId(int cameraId) {
    switch (cameraId) {
      case Camera.CameraInfo.CAMERA_FACING_FRONT:
        return Facing.FRONT;
      case Camera.CameraInfo.CAMERA_FACING_BACK:
        return Facing.BACK;
      default:
        throw new IllegalArgumentException("Only supports front and back camera.");
    }
  }

  public final Camera camera;

  public final int cameraId;

  public Camera1Api(int cameraId) {
    this.cameraId = cameraId;
    // A null result from Camera.open fails here with NullPointerException instead of at the first
    // call on camera.
    camera = Objects.requireNonNull(Camera.open(this.cameraId));
  }

  @Override
  public CameraInfo getInfo() {
    // Reads the static info for cameraId on every call. Any failure goes through
    // Exceptions.propagate, including the IllegalArgumentException from facingFromId.
    try {
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, info);

      return new CameraInfo(facingFromId(info.facing), info.orientation);
    } catch (Throwable apiException) {
      throw Exceptions.propagate(apiException);
    }
  }

  @Override
  public Parameters getParameters() {
    return new Camera1Parameters(camera.getParameters());
  }

  @Override
  public void release() {
    camera.release();
  }

  @Override
  public void setParameters(Parameters params) {
    // Only Camera1Parameters instances are accepted; any other Parameters implementation throws
    // ClassCastException.
    camera.setParameters(((Camera1Parameters) params).parameters);
  }

  @Override
  public void setPreviewCallback(PreviewCallback callback) {
    if (callback == null) {
      camera.setPreviewCallback(null);
    } else {
      // The wrapper hands the callback this CameraApi instead of the raw Camera, and a null
      // callback clears delivery.
      camera.setPreviewCallback((frame, camera) -> dispatchPreviewFrame(callback, frame, camera));
    }
  }

  private void dispatchPreviewFrame(PreviewCallback callback, byte[] frame, Camera camera) {
    callback.onPreviewFrame(frame, this);
  }

  @Override
  public void setPreviewTexture(SurfaceTexture texture) {
    try {
      camera.setPreviewTexture(texture);
    } catch (Throwable thrown) {
      throw Exceptions.propagate(thrown);
    }
  }

  @Override
  public void startPreview() {
    camera.startPreview();
  }

  @Override
  public void stopPreview() {
    // Clearing the callback before stopping means a later startPreview delivers no frames until
    // setPreviewCallback is called again.
    camera.setPreviewCallback(null);
    camera.stopPreview();
  }

  public static final class Camera1Parameters implements Parameters {
    public final android.hardware.Camera.Parameters parameters;

    public Camera1Parameters(android.hardware.Camera.Parameters parameters) {
      this.parameters = Objects.requireNonNull(parameters);
    }

    @Override
    public void setPreviewSize(int width, int height) {
      parameters.setPreviewSize(width, height);
    }

    @Override
    public String getFocusMode() {
      return parameters.getFocusMode();
    }

    @Override
    public Size getPreviewSize() {
      Camera.Size size = parameters.getPreviewSize();
      return new Size(size.width, size.height);
    }

    @Override
    public List<Size> getSupportedPreviewSizes() {
      // Each native size becomes a Size, and FluentIterable.toList returns an immutable list.
      List<Size> sizes = FluentIterable.from(parameters.getSupportedPreviewSizes()).transform(Camera1Parameters::toSize).toList();
      return sizes;
    }

    public static Size toSize(Camera.Size size) {
      return new Size(size.width, size.height);
    }
  }
}

/*
 * Finds the camera facing the requested way and opens it on its own HandlerThread. It then streams
 * YUV_420_888 frames through a two-image ImageReader into the preview callback. Device, session,
 * image callbacks and the repeating request all run on that thread's handler, while the public
 * methods run on whichever thread calls them. The released and opening flags link release to a
 * pending open: the side that sees the other finish quits the thread.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import app.core.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The camera2 device behind CameraApi. Preview frames come from an ImageReader and reach the
 * preview callback as NV21 (YuvConverter); the preview texture, if one is set, gets the same stream.
 * The device opens with startPreview, on the camera's own thread.
 */
public final class Camera2Api extends CameraApi {

  /**
   * Takes the first id in getCameraIdList whose LENS_FACING matches. Ids that report no facing are
   * skipped.
   */
  public static Camera2Api create(Context context, Facing facing) {
    CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    int lensFacing = facing == Facing.FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
    try {
      for (String id : manager.getCameraIdList()) {
        CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
        Integer lens = characteristics.get(CameraCharacteristics.LENS_FACING);
        if (lens != null && lens == lensFacing) {
          return new Camera2Api(manager, id, characteristics, facing);
        }
      }
    } catch (CameraAccessException e) {
      // CameraAccessException is checked, so it leaves wrapped in a RuntimeException.
      throw Exceptions.propagate(e);
    }
    // Reached when no listed camera faces the requested way, including when the list is empty.
    throw new RuntimeException("No physical camera can be used.");
  }

  public final CameraManager manager;
  public final String cameraId;
  public final CameraCharacteristics characteristics;
  public final Facing facing;
  private final HandlerThread thread = new HandlerThread("Camera2Api");
  private final Handler handler;
  private Camera2Parameters parameters;
  /**
   * Volatile because a caller sets it and the camera thread reads it for each frame.
   */
  private volatile PreviewCallback callback;
  private SurfaceTexture texture;
  private CameraDevice device;
  private CameraCaptureSession session;
  private ImageReader reader;
  /**
   * released is set by release, and opening by startPreview and the device callbacks. Together
   * they decide which side quits the thread when release races a pending open.
   */
  private volatile boolean released;
  private volatile boolean opening;

  public Camera2Api(CameraManager manager, String cameraId, CameraCharacteristics characteristics, Facing facing) {
    this.manager = manager;
    this.cameraId = cameraId;
    this.characteristics = characteristics;
    this.facing = facing;
    this.parameters = new Camera2Parameters(characteristics);
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  @Override
  public CameraInfo getInfo() {
    Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    return new CameraInfo(facing, orientation == null ? 0 : orientation);
  }

  @Override
  public Parameters getParameters() {
    return parameters;
  }

  @Override
  public void release() {
    // Set first, so a device callback still pending sees it and closes the camera itself.
    released = true;
    stopPreview();
    if (device != null) {
      device.close();
      device = null;
    }
    // While an open is pending, the thread keeps running so onOpened or onError can still be
    // delivered. Those callbacks quit it once they see released.
    if (!opening) {
      thread.quitSafely();
    }
  }

  @Override
  public void setParameters(Parameters params) {
    // Any Parameters not made by this class throws ClassCastException. A new preview size takes
    // effect at the next startSession.
    parameters = (Camera2Parameters) params;
  }

  @Override
  public void setPreviewCallback(PreviewCallback callback) {
    this.callback = callback;
  }

  @Override
  public void setPreviewTexture(SurfaceTexture texture) {
    this.texture = texture;
  }

  @SuppressLint("MissingPermission")
  @Override
  public void startPreview() {
    // With a device already open, a restart only rebuilds the session and reader, so a changed
    // size or texture is picked up without reopening the camera.
    if (device != null) {
      stopPreview();
      startSession();
      return;
    }
    opening = true;
    try {
      manager.openCamera(cameraId, new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
          opening = false;
          // release ran while the camera was opening and could do neither step, so the device is
          // closed and the thread quit here.
          if (released) {
            camera.close();
            thread.quitSafely();
            return;
          }
          device = camera;
          startSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
          // After a disconnect or error, device is null, so a later startPreview opens the camera
          // again.
          opening = false;
          camera.close();
          device = null;
          if (released) {
            thread.quitSafely();
          }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
          opening = false;
          camera.close();
          device = null;
          if (released) {
            thread.quitSafely();
          }
        }
      }, handler);
    } catch (CameraAccessException e) {
      throw Exceptions.propagate(e);
    }
  }

  private void startSession() {
    Size size = parameters.getPreviewSize();
    // Holds at most two images; YUV_420_888 is the format YuvConverter turns into NV21.
    reader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2);
    reader.setOnImageAvailableListener(this::onImageAvailable, handler);
    List<Surface> targets = new ArrayList<>();
    // The reader's surface is always a target, so frames reach the callback even when no texture
    // is set.
    targets.add(reader.getSurface());
    if (texture != null) {
      texture.setDefaultBufferSize(size.width, size.height);
      targets.add(new Surface(texture));
    }
    try {
      device.createCaptureSession(targets, new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession configured) {
          session = configured;
          try {
            CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            for (Surface target : targets) {
              request.addTarget(target);
            }
            configured.setRepeatingRequest(request.build(), null, handler);
          } catch (CameraAccessException e) {
            throw Exceptions.propagate(e);
          }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession failed) {
          // A session that cannot be configured is closed, session stays null and no preview runs.
          failed.close();
        }
      }, handler);
    } catch (CameraAccessException e) {
      throw Exceptions.propagate(e);
    }
  }

  private void onImageAvailable(ImageReader imageReader) {
    // acquireLatestImage drops older queued frames and returns null when none is ready.
    Image image = imageReader.acquireLatestImage();
    if (image == null) {
      return;
    }
    // The frame is copied out before close, since a closed image's planes can no longer be read.
    byte[] frame = YuvConverter.toNv21(image);
    image.close();
    // Read once into a local, so another thread cannot swap the callback between the check and the
    // call.
    PreviewCallback current = callback;
    if (current != null) {
      current.onPreviewFrame(frame, this);
    }
  }

  @Override
  public void stopPreview() {
    // The session closes before the reader it writes to. Both fields end null, so a second call
    // does nothing.
    if (session != null) {
      session.close();
      session = null;
    }
    if (reader != null) {
      reader.close();
      reader = null;
    }
  }

  /** The preview size chosen among the camera's YUV output sizes (the largest until one is set). */
  public static final class Camera2Parameters implements Parameters {
    public final List<Size> supportedSizes = new ArrayList<>();
    public final String focusMode;
    private Size previewSize;

    public Camera2Parameters(CameraCharacteristics characteristics) {
      StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      if (map != null) {
        for (android.util.Size size : map.getOutputSizes(ImageFormat.YUV_420_888)) {
          supportedSizes.add(new Size(size.getWidth(), size.getHeight()));
        }
      }
      // With no YUV sizes reported, 1280x720 is used; otherwise the first listed size is used.
      previewSize = supportedSizes.isEmpty() ? new Size(1280, 720) : supportedSizes.get(0);
      int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
      // Continuous-video autofocus is reported when the camera lists it among its AF modes;
      // otherwise fixed focus is reported.
      boolean continuous = afModes != null && Arrays.stream(afModes).anyMatch(mode -> mode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
      focusMode = continuous ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : Camera.Parameters.FOCUS_MODE_FIXED;
    }

    @Override
    public void setPreviewSize(int width, int height) {
      previewSize = new Size(width, height);
    }

    @Override
    public String getFocusMode() {
      return focusMode;
    }

    @Override
    public Size getPreviewSize() {
      return previewSize;
    }

    @Override
    public List<Size> getSupportedPreviewSizes() {
      return supportedSizes;
    }
  }
}

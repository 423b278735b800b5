/*
 * A GLSurfaceView that draws camera frames through a GPU image object and lets callers choose how
 * the buffer fits the view. Both constructors create the GPU image, except in edit mode, and then
 * apply CENTER_INSIDE. setScaleType stores the choice and, when a GPU image exists, passes on its
 * buffer mode and requests a redraw.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class CameraView extends GLSurfaceView {

  public com.cyberlink.clgpuimage.GPUImage gpuImage;
  /**
   * volatile, so a scale type set on one thread is seen by other threads that read getScaleType.
   */
  public volatile ScaleType scaleType;

  public CameraView(Context context) {
    super(context);
    initGpuImage();
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  public CameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initGpuImage();
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  public final void initGpuImage() {
    // In a layout editor preview no GPU image is created, and gpuImage stays null.
    if (isInEditMode()) {
      return;
    }
    gpuImage = new com.cyberlink.clgpuimage.GPUImage(getContext().getApplicationContext());
    gpuImage.b(this);
  }

  public final com.cyberlink.clgpuimage.GPUImage getGPUImage() {
    return gpuImage;
  }

  public final ScaleType getScaleType() {
    return scaleType;
  }

  public final void setScaleType(ScaleType scaleType) {
    this.scaleType = scaleType;
    // No GPU image is created in edit mode.
    if (gpuImage != null) {
      gpuImage.a().O(scaleType.bufferMode);
      // requestRender asks GLSurfaceView for a new frame so the new scale type shows.
      requestRender();
    }
  }

  @Keep
  @KeepPublicClassMembers
  public enum ScaleType {
    /**
     * Each scale type maps to one buffer mode of the GPU image, which setScaleType passes on.
     */
    CENTER_INSIDE(com.cyberlink.clgpuimage.GPUImage.BufferMode.CENTER_INSIDE_CAMERA_YUV_BUFFER),
    CENTER_CROP(com.cyberlink.clgpuimage.GPUImage.BufferMode.CENTER_CROP_CAMERA_YUV_BUFFER),
    FIT_XY(com.cyberlink.clgpuimage.GPUImage.BufferMode.FIT_XY_CAMERA_YUV_BUFFER);

    public final com.cyberlink.clgpuimage.GPUImage.BufferMode bufferMode;

    ScaleType(com.cyberlink.clgpuimage.GPUImage.BufferMode bufferMode) {
      this.bufferMode = bufferMode;
    }
  }
}

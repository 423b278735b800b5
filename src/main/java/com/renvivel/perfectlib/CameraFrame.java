/*
 * Holds one camera frame buffer with its size and mirroring. The constructor checks the dimensions
 * and buffer length, and an orientation set later is copied into a VideoFrames.Frame by
 * applyOrientation.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import app.video.VideoFrames;

/** A camera frame buffer with its size, mirroring and optional orientation. */
@KeepPublicClassMembers
@Keep
public final class CameraFrame {

  @SuppressWarnings("FieldCanBeLocal")
  public final byte[] data;
  public final int width;
  public final int height;
  public final boolean mirrored;

  public int frameOrientation;
  public boolean hasOrientation;

  public CameraFrame(byte[] data, int width, int height, boolean mirrored) {
    // Both dimensions must be positive and even.
    if (width <= 0 || width % 2 != 0) {
      throw new IllegalArgumentException("width must be positive even number");
    }
    if (height <= 0 || height % 2 != 0) {
      throw new IllegalArgumentException("height must be positive even number");
    }
    // The buffer must hold a full-size plane plus half as many bytes again, which is 1.5 bytes per
    // pixel; for 640x480 that is 307,200 + 153,600 = 460,800 bytes. Longer arrays are accepted and
    // stored as given.
    if (data.length < width * height + (width * height >> 1)) {
      throw new IllegalArgumentException("data has insufficient length");
    }
    this.data = data;
    this.width = width;
    this.height = height;
    this.mirrored = mirrored;
  }

  public final void applyOrientation(VideoFrames.Frame builder) {
    // Without setFrameOrientation the builder is left untouched; a set value other than 0, 90, 180
    // or 270 is written as 0.
    if (hasOrientation) {
      switch (frameOrientation) {
        case 0:
        case 90:
        case 180:
        case 270:
          builder.orientation = frameOrientation;
          break;
        default:
          builder.orientation = 0;
      }
    }
  }

  public final void setFrameOrientation(int frameOrientation) {
    // Marks that an orientation was given, so applyOrientation will write one.
    hasOrientation = true;
    this.frameOrientation = frameOrientation;
  }
}

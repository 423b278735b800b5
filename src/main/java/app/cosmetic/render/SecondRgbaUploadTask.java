/*
 * Does the same work as RgbaUploadTask but targets the filter's foreground texture. It creates the
 * texture on first use, uploads the RGBA bytes, and records the size and the static premultiplied
 * flag. It also stores the callback as the filter's alignment and updates texture coordinates for
 * index 1. The buffer is kept in the segment slot chosen by the hair mask flag.
 */
package app.cosmetic.render;

import android.opengl.GLES20;

import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import layout.LayoutUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SecondRgbaUploadTask implements Runnable {
   public GPUImageBackgroundFilter filter;
   public Buffer buffer;
   public int height;
   public int width;
   public LayoutUtil.Alignment callback;
   public boolean firstPass;

   public SecondRgbaUploadTask(GPUImageBackgroundFilter filter, Buffer buffer, int height, int width, LayoutUtil.Alignment callback, boolean firstPass) {
      this.filter = filter;
      this.buffer = buffer;
      this.height = height;
      this.width = width;
      this.callback = callback;
      this.firstPass = firstPass;
   }

   @Override
   public final void run() {
      // The hair mask flag alone picks the segment slot, exactly as in RgbaUploadTask.
      if (!GPUImageBackgroundFilter.isHairMaskEnabled(this.filter)) {
         GPUImageBackgroundFilter.setBackgroundSegmentBuffer(this.filter, (ByteBuffer)this.buffer);
      } else {
         GPUImageBackgroundFilter.setForegroundSegmentBuffer(this.filter, (ByteBuffer)this.buffer);
      }

      GPUImageBackgroundFilter.setHasForegroundTexture(this.filter, true);
      // Create the texture on first use with linear filtering and edge clamping.
      if (GPUImageBackgroundFilter.getForegroundTexture(this.filter) == -1) {
         // textures[0] receives the new id, which is saved on the filter so later runs skip
         // creation.
         int[] textures = new int[1];
         GLES20.glGenTextures(1, textures, 0);
         GLES20.glBindTexture(3553, textures[0]);
         GLES20.glTexParameterf(3553, 10240, 9729.0F);
         GLES20.glTexParameterf(3553, 10241, 9729.0F);
         GLES20.glTexParameterf(3553, 10242, 33071.0F);
         GLES20.glTexParameterf(3553, 10243, 33071.0F);
         GPUImageBackgroundFilter.setForegroundTexture(this.filter, textures[0]);
      }

      GLES20.glBindTexture(3553, GPUImageBackgroundFilter.getForegroundTexture(this.filter));
      // Reuse the existing texture storage when the size is unchanged.
      if (GPUImageBackgroundFilter.getForegroundHeight(this.filter) == this.height
            && GPUImageBackgroundFilter.getForegroundWidth(this.filter) == this.width) {
         // rewind resets the position to 0, so every upload reads the frame from its first byte.
         GLES20.glTexSubImage2D(3553, 0, 0, 0, this.width, this.height, 6408, 5121, this.buffer.rewind());
      } else {
         GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, this.buffer.rewind());
      }

      // The size is recorded after the upload. A 1080x1920 frame after a 1080x1920 one reuses
      // storage, while any other size reallocates.
      GPUImageBackgroundFilter.setForegroundWidth(this.filter, this.width);
      GPUImageBackgroundFilter.setForegroundHeight(this.filter, this.height);
      // The alignment is stored before updateTexCoordsOf runs, so that call sees it along with
      // index 1.
      GPUImageBackgroundFilter.setAlignment(this.filter, this.callback);
      GPUImageBackgroundFilter.setStaticPremultiplied(this.filter, this.firstPass);
      GPUImageBackgroundFilter.updateTexCoordsOf(this.filter, 1, this.callback);
   }
}

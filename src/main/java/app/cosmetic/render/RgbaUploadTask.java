/*
 * Uploads an RGBA byte frame into the filter's background texture, creating that texture on first
 * use. It then records the frame size, a premultiplied flag and texture coordinates on the filter.
 * The same buffer is also kept on the filter in either the background or the foreground segment
 * slot, chosen by the hair mask flag.
 */
package app.cosmetic.render;

import android.opengl.GLES20;

import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import layout.LayoutUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class RgbaUploadTask implements Runnable {
   public GPUImageBackgroundFilter filter;
   public Buffer buffer;
   public int height;
   public int width;
   public boolean firstPass;
   public LayoutUtil.Alignment callback;

   public RgbaUploadTask(GPUImageBackgroundFilter filter, Buffer buffer, int height, int width, boolean firstPass, LayoutUtil.Alignment callback) {
      this.filter = filter;
      this.buffer = buffer;
      this.height = height;
      this.width = width;
      this.firstPass = firstPass;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // The hair mask flag alone decides which segment slot keeps the buffer, independent of which
      // texture this task writes.
      if (!GPUImageBackgroundFilter.isHairMaskEnabled(this.filter)) {
         GPUImageBackgroundFilter.setBackgroundSegmentBuffer(this.filter, (ByteBuffer)this.buffer);
      } else {
         GPUImageBackgroundFilter.setForegroundSegmentBuffer(this.filter, (ByteBuffer)this.buffer);
      }

      GPUImageBackgroundFilter.setHasBackgroundTexture(this.filter, true);
      // Create the texture on first use with linear filtering and edge clamping.
      if (GPUImageBackgroundFilter.getBackgroundTexture(this.filter) == -1) {
         // glGenTextures fills textures[0], and the id saved on the filter makes later runs skip
         // this block.
         int[] textures = new int[1];
         GLES20.glGenTextures(1, textures, 0);
         GLES20.glBindTexture(3553, textures[0]);
         GLES20.glTexParameterf(3553, 10240, 9729.0F);
         GLES20.glTexParameterf(3553, 10241, 9729.0F);
         GLES20.glTexParameterf(3553, 10242, 33071.0F);
         GLES20.glTexParameterf(3553, 10243, 33071.0F);
         GPUImageBackgroundFilter.setBackgroundTexture(this.filter, textures[0]);
      }

      GLES20.glBindTexture(3553, GPUImageBackgroundFilter.getBackgroundTexture(this.filter));
      // Reuse the existing texture storage when the size is unchanged.
      if (GPUImageBackgroundFilter.getBackgroundHeight(this.filter) == this.height
            && GPUImageBackgroundFilter.getBackgroundWidth(this.filter) == this.width) {
         // rewind sets the position to 0, so the upload reads from the start even if the buffer
         // was consumed earlier.
         GLES20.glTexSubImage2D(3553, 0, 0, 0, this.width, this.height, 6408, 5121, this.buffer.rewind());
      } else {
         GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, this.buffer.rewind());
      }

      // The size is recorded after the upload so the next run compares against this frame. For
      // example, 720x1280 followed by 720x1280 takes the sub-image path.
      GPUImageBackgroundFilter.setBackgroundWidth(this.filter, this.width);
      GPUImageBackgroundFilter.setBackgroundHeight(this.filter, this.height);
      // firstPass is stored as the animated premultiplied flag, and updateTexCoordsOf then
      // receives index 0 and the callback.
      GPUImageBackgroundFilter.setAnimatedPremultiplied(this.filter, this.firstPass);
      GPUImageBackgroundFilter.updateTexCoordsOf(this.filter, 0, this.callback);
   }
}

/*
 * Uploads a one-channel byte frame into the filter's hair texture, creating that texture on the
 * first run while its stored id is -1. The filter's frame width and height record the size last
 * allocated. Later frames of the same size therefore overwrite the existing storage in place
 * instead of reallocating it.
 */
package app.cosmetic.render;

import android.opengl.GLES20;

import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;

import java.nio.ByteBuffer;

public final class LuminanceUploadTask implements Runnable {
   public GPUImageBackgroundFilter filter;
   public int height;
   public int width;
   public ByteBuffer buffer;

   public LuminanceUploadTask(GPUImageBackgroundFilter filter, int height, int width, ByteBuffer buffer) {
      this.filter = filter;
      this.height = height;
      this.width = width;
      this.buffer = buffer;
   }

   @Override
   public final void run() {
      // Create the texture on first use with linear filtering and edge clamping.
      if (GPUImageBackgroundFilter.getHairTexture(this.filter) == -1) {
         // glGenTextures fills textures[0], and saving that id on the filter makes later runs skip
         // this block.
         int[] textures = new int[1];
         GLES20.glGenTextures(1, textures, 0);
         GLES20.glBindTexture(3553, textures[0]);
         GLES20.glTexParameterf(3553, 10240, 9729.0F);
         GLES20.glTexParameterf(3553, 10241, 9729.0F);
         GLES20.glTexParameterf(3553, 10242, 33071.0F);
         GLES20.glTexParameterf(3553, 10243, 33071.0F);
         GPUImageBackgroundFilter.setHairTexture(this.filter, textures[0]);
      }

      // The texture is bound again outside the creation block because later runs skip that block
      // and may find another texture bound.
      GLES20.glBindTexture(3553, GPUImageBackgroundFilter.getHairTexture(this.filter));
      // Single-channel upload; storage is reallocated only when the size changes.
      if (GPUImageBackgroundFilter.getFrameHeight(this.filter) != this.height
            || GPUImageBackgroundFilter.getFrameWidth(this.filter) != this.width) {
         // The new size is recorded before allocating. A 640x480 frame after a 640x480 one takes
         // the sub-image path, while 480x640 reallocates.
         GPUImageBackgroundFilter.setFrameHeight(this.filter, this.height);
         GPUImageBackgroundFilter.setFrameWidth(this.filter, this.width);
         GLES20.glTexImage2D(3553, 0, 6409, this.width, this.height, 0, 6409, 5121, this.buffer);
      } else {
         GLES20.glTexSubImage2D(3553, 0, 0, 0, this.width, this.height, 6409, 5121, this.buffer);
      }
   }
}

/*
 * Deletes the filter's background texture and returns its state to the values RgbaUploadTask
 * treats as empty: id -1, flag false, size 0x0. It also clears the segment buffer slot chosen by
 * the hair mask flag.
 */
package app.cosmetic.render;

import android.opengl.GLES20;

import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;

public final class TextureReleaseTask implements Runnable {
   public GPUImageBackgroundFilter filter;

   public TextureReleaseTask(GPUImageBackgroundFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void run() {
      int[] textures = new int[1];
      textures[0] = GPUImageBackgroundFilter.getBackgroundTexture(this.filter);
      GLES20.glDeleteTextures(1, textures, 0);
      // The id -1 makes the next upload create a new texture, and the 0x0 size forces a full
      // allocation instead of a sub-image update.
      GPUImageBackgroundFilter.setBackgroundTexture(this.filter, -1);
      GPUImageBackgroundFilter.setHasBackgroundTexture(this.filter, false);
      if (GPUImageBackgroundFilter.isHairMaskEnabled(this.filter)) {
         GPUImageBackgroundFilter.setForegroundSegmentBuffer(this.filter, null);
      } else {
         GPUImageBackgroundFilter.setBackgroundSegmentBuffer(this.filter, null);
      }

      GPUImageBackgroundFilter.setBackgroundWidth(this.filter, 0);
      GPUImageBackgroundFilter.setBackgroundHeight(this.filter, 0);
   }
}

/*
 * Loads a mask frame and keeps the filter group sized to it. run passes the buffer and the
 * filter's current mask texture id to GlTextureUtil.loadTexture and stores the id it returns. It
 * then updates the group size only when the frame size has changed.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import gl.GlTextureUtil;

import java.nio.ByteBuffer;

public final class FrameProcessTask implements Runnable {
   public GPUImageBackgroundFilter filter;
   public ByteBuffer buffer;
   public int width;
   public int height;

   public FrameProcessTask(GPUImageBackgroundFilter filter, ByteBuffer buffer, int width, int height) {
      this.filter = filter;
      this.buffer = buffer;
      this.width = width;
      this.height = height;
   }

   @Override
   public final void run() {
      GPUImageBackgroundFilter filter = this.filter;
      GPUImageBackgroundFilter.setMaskTexture(filter, GlTextureUtil.loadTexture(this.buffer, this.width, this.height, GPUImageBackgroundFilter.getMaskTexture(filter)));
      // Resizes only when a filter group exists and the frame differs from the last analyzed size.
      // For example, 640x480 after 640x480 skips this block, while 720x480 calls setOutputSize and
      // records 720x480.
      if (GPUImageBackgroundFilter.getFilterGroup(this.filter) != null
            && (GPUImageBackgroundFilter.getAnalyzedWidth(this.filter) != this.width
            || GPUImageBackgroundFilter.getAnalyzedHeight(this.filter) != this.height)) {
         GPUImageBackgroundFilter.getFilterGroup(this.filter).setOutputSize(this.width, this.height);
         GPUImageBackgroundFilter.setAnalyzedWidth(this.filter, this.width);
         GPUImageBackgroundFilter.setAnalyzedHeight(this.filter, this.height);
      }
   }
}

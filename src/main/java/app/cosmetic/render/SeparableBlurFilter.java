/*
 * Sets up a two-pass separable blur. The first program steps along x only by widthScale/width, and
 * the second steps along y only by heightScale/height, both in texture coordinates. Offsets are
 * recomputed on every setOutputSize and once in onInit, after init has built both programs.
 */
package app.cosmetic.render;

import android.opengl.GLES20;

import gl.GlFilter;

public abstract class SeparableBlurFilter extends MultiProgramFilter {
   public float widthScale;
   public float heightScale;

   public SeparableBlurFilter(String firstVertexShader, String firstFragmentShader, String secondVertexShader, String secondFragmentShader) {
      super(firstVertexShader, firstFragmentShader, secondVertexShader, secondFragmentShader);
      this.widthScale = 1.0F;
      this.heightScale = 1.0F;
   }

   @Override
   public final void setOutputSize(int width, int height) {
      super.setOutputSize(width, height);
      this.updateTexelOffsets();
   }

   @Override
   public final void onInit() {
      super.onInit();
      this.updateTexelOffsets();
   }

   // The first program steps along x only, the second along y only.
   public final void updateTexelOffsets() {
      GlFilter program = this.getPrograms().get(0);
      int widthOffsetLocation = GLES20.glGetUniformLocation(program.getProgram(), "texelWidthOffset");
      int heightOffsetLocation = GLES20.glGetUniformLocation(program.getProgram(), "texelHeightOffset");
      // For example, width 720 with scale 1 gives a step of 1/720, one texel. The step is only
      // finite once setOutputSize has given a nonzero size.
      program.setFloat(widthOffsetLocation, this.widthScale / (float)this.getWidth());
      program.setFloat(heightOffsetLocation, 0.0F);
      program = this.getPrograms().get(1);
      widthOffsetLocation = GLES20.glGetUniformLocation(program.getProgram(), "texelWidthOffset");
      heightOffsetLocation = GLES20.glGetUniformLocation(program.getProgram(), "texelHeightOffset");
      program.setFloat(widthOffsetLocation, 0.0F);
      program.setFloat(heightOffsetLocation, this.heightScale / (float)this.getHeight());
   }
}

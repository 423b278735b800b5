/*
 * Draws a before/after split. A shader pair samples a compare texture for fragments whose x
 * texture coordinate is below a separator uniform, and samples the input texture for all others.
 * onInit looks up both uniform locations and centers the split. onDraw binds the compare texture
 * before the base draw.
 */
package app.cosmetic.render;

import android.opengl.GLES20;

import gl.GlFilter;

// Shows the compare texture left of the separator and the input texture right of it.
public final class ExtraFilter extends GlFilter {
   public int separatorLocation;
   /**
    * A value of -1 means no compare texture is set, so onDraw binds nothing extra.
    */
   public int compareTexture = -1;
   public int compareLocation;

   public final void setSeparatorPosition(float position) {
      // Clamps the value to the 0..1 texture-coordinate range. For example, 1.4 becomes 1.0, so
      // the whole width shows the compare texture, and -0.2 becomes 0.0, so the whole width shows
      // the input.
      this.setFloat(this.separatorLocation, Math.max(0.0F, Math.min(1.0F, position)));
   }

   public final void setCompareTexture(int texture) {
      this.compareTexture = texture;
   }

   @Override
   public final void onDraw() {
      if (this.compareTexture != -1) {
         // Puts the compare texture on texture unit 1 and points its sampler at unit 1 before
         // super.onDraw issues the draw.
         GLES20.glActiveTexture(33985);
         GLES20.glBindTexture(3553, this.compareTexture);
         GLES20.glUniform1i(this.compareLocation, 1);
      }

      super.onDraw();
   }

   @Override
   public final void onInit() {
      super.onInit();
      this.compareLocation = GLES20.glGetUniformLocation(this.getProgram(), "compare_image_texture");
      // These calls run after super.onInit, so getProgram returns the built program, and both
      // locations are set before setSeparatorPosition uses one.
      this.separatorLocation = GLES20.glGetUniformLocation(this.getProgram(), "separator_position");
      this.setSeparatorPosition(0.5F);
   }

   public ExtraFilter() {
      super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "\n#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\nvarying vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\nuniform sampler2D compare_image_texture;\n \nuniform float separator_position; \n \nvoid main()\n{\n    vec4 result; \n    if (textureCoordinate.x < separator_position) \n        result = texture2D(compare_image_texture, textureCoordinate); \n    else \n        result = texture2D(inputImageTexture, textureCoordinate); \n \n    gl_FragColor = result; \n}");
   }
}

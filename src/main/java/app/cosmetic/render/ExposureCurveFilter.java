/*
 * Applies an exposure change of up to ±4 stops to an image through a 256-entry lookup curve on the
 * GPU. onParamChanged clamps the exposure and calls buildCurveTable, which evaluates
 * exposureForward (brightening, with a power-curve tail above a knee found by solveCurveInput) or
 * exposureInverse (darkening) and writes rounded bytes into curveBuffer under curveLock. On each
 * draw, uploadCurve copies that buffer into a 256×1 texture on unit 4 and sets the
 * positive_exposure flag, and the fragment shader looks up each colour channel in it. Sharing
 * curveLock lets the table be rebuilt on one thread while another uploads it.
 */
package app.cosmetic.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import gl.GlFilter;

public final class ExposureCurveFilter extends GlFilter {
    /**
     * Uniform locations looked up in onInit; uploadCurve needs both on every draw.
     */
    public int positiveExposureLocation;
    public int exposureTableLocation;
    /**
     * True when the last built table used stops above zero; it turns on the shader's ratio-limited
     * blend and is written together with curveBuffer under curveLock.
     */
    public boolean positiveExposure;
    /**
     * -1 means no GL texture exists yet; uploadCurve creates one on first use and release resets
     * it.
     */
    public int curveTextureId = -1;
    public Object curveLock = new Object();
    /**
     * Exposure in stops; onParamChanged clamps it to [-4, 4] before the table is built.
     */
    public float exposure;
    /**
     * One output level per input level 0..255, handed to glTexImage2D as texture data.
     */
    public ByteBuffer curveBuffer;

    public ExposureCurveFilter() {
        this(0.0F);
    }

    public ExposureCurveFilter(float exposure) {
        // The shader looks up each channel c at texel (c*255+0.5)/256, the centre of entry
        // round(c*255). For positive exposure the per-channel gain (dst+0.01)/(src+0.01) is capped
        // at 1.35 times the smallest channel gain, and that result is averaged with the plain
        // lookup, which limits how far the channels drift apart.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", " precision mediump float; varying vec2 textureCoordinate; uniform sampler2D inputImageTexture; uniform sampler2D exposure_table; uniform int positive_exposure; const float base_value = 0.01; const float ratio_range = 1.35; void main() {     vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);     vec3 src_color = textureColor.rgb;     vec3 dst_color = src_color;     vec2 table_coordinate = vec2((src_color.r * 255.0 + 0.5) / 256.0, 0.5);     dst_color.r = texture2D(exposure_table, table_coordinate).a;     table_coordinate.x = (src_color.g * 255.0 + 0.5) / 256.0;     dst_color.g = texture2D(exposure_table, table_coordinate).a;     table_coordinate.x = (src_color.b * 255.0 + 0.5) / 256.0;     dst_color.b = texture2D(exposure_table, table_coordinate).a;     if (positive_exposure == 1)     {         vec3 color_ratio = (dst_color + base_value) / (src_color + base_value);         float max_ratio = min(min(color_ratio.r, color_ratio.g), color_ratio.b) * ratio_range;         color_ratio = min(color_ratio, vec3(max_ratio));         vec3 dst_color2 = (src_color + base_value) * color_ratio - base_value;         dst_color = (dst_color + dst_color2) * 0.5;     }     gl_FragColor = vec4(dst_color, textureColor.a); } ");
        this.curveBuffer = ByteBuffer.allocate(256);
        this.exposure = exposure;
    }

    @Override
    public final void onInit() {
        super.onInit();
        positiveExposureLocation = GLES20.glGetUniformLocation(getProgram(), "positive_exposure");
        exposureTableLocation = GLES20.glGetUniformLocation(getProgram(), "exposure_table");
    }

    @Override
    public final void onParamChanged() {
        super.onParamChanged();
        // The clamp keeps stops at most 4, so the uncapped 0.25*stops blend used in
        // solveCurveInput and buildCurveTable equals the capped blend in exposureForward.
        this.exposure = Math.max(-4.0F, Math.min(this.exposure, 4.0F));
        this.buildCurveTable(this.exposure);
    }

    /**
     * For stops > 0 mixes the linear gain value*2^stops with the curve 1-exp(-4*value*2^stops),
     * normalised so a scaled value of 1 maps to 1, using weight stops/4 capped at 1. Example:
     * stops 2, value 0.1 gives gain 4, scaled 0.4, curve 0.813, result 0.4+(0.813-0.4)*0.5 ≈
     * 0.607.
     */
    public static float exposureForward(float value, float stops) {
        if (stops <= 0.0F) {
            return value;
        } else {
            float gain = (float) Math.pow(2.0D, (double) stops);
            float blend = stops < 4.0F ? stops / 4.0F : 1.0F;
            float scaled = value * gain;
            float norm = 1.0F - (float) Math.exp(-4.0D);
            float compressed = 1.0F - (float) Math.exp((double) scaled * -4.0D);
            return scaled + (compressed / norm - scaled) * blend;
        }
    }

    /**
     * For stops < 0 darkens by 2^stops and, with weight -stops/4 capped at 1, also multiplies by
     * (e^(2v)-1)/(e^2-1), which is 0 at v=0 and 1 at v=1 and pulls shadows down most. Example:
     * stops -4, value 0.5 gives 0.03125*0.269 ≈ 0.0084, while value 1 stays at 0.0625.
     */
    public static float exposureInverse(float value, float stops) {
        if (stops >= 0.0F) {
            return value;
        } else {
            float gain = (float) Math.pow(2.0D, (double) stops);
            float blend = stops > -4.0F ? stops / -4.0F : 1.0F;
            float scaled = gain * value;
            float norm = (float) Math.exp(2.0D) - 1.0F;
            float expanded = (float) Math.exp((double) value * 2.0D) - 1.0F;
            return scaled + (expanded / norm * scaled - scaled) * blend;
        }
    }

    // Newton's method: finds the input that the forward curve maps to 0.65.
    public final float solveCurveInput(float input, float target, float stops) {
        if (stops <= 0.0F) {
            // buildCurveTable only calls this with stops above zero, so this branch is not reached
            // from there.
            return 0.65F;
        } else {
            float gain = (float) Math.pow(2.0D, (double) stops);
            float blend = 0.25F * stops;
            float rate = -4.0F * gain;
            float norm = 1.0F - (float) Math.exp(-4.0D);

            // At most five steps; the loop also ends once the output is within 1e-4 of 0.65 or the
            // slope is too flat to divide by.
            for (int i = 0; i < 5; ++i) {
                float error = exposureForward(input, stops) - 0.65F;
                if (Math.abs(error) < 1.0E-4F) {
                    break;
                }

                // Derivative of exposureForward: gain*(1-blend) from the linear part plus
                // -rate*exp(rate*x)*blend/norm from the exponential curve.
                float slope = (1.0F - blend) * gain - (float) Math.exp((double) (rate * input)) * rate * blend / norm;
                if (Math.abs(slope) < 1.0E-5F) {
                    break;
                }

                input -= error / slope;
            }

            return input;
        }
    }

    public final void buildCurveTable(float stops) {
        float gain = (float) Math.pow(2.0D, (double) stops);
        boolean positive = stops > 0.0F;
        float tailScale = 1.0F;
        float tailExponent = 1.0F;
        float knee = 1.0F;
        if (positive) {
            // Above the knee a power curve takes over, matching the slope of the forward curve there.
            knee = solveCurveInput(0.65F / gain, 0.65F, stops);
            // Newton starts at 0.65/gain, where the linear part alone gives 0.65, so kneeValue
            // ends up close to 0.65.
            float kneeValue = exposureForward(knee, stops);
            float blend = 0.25F * stops;
            float rate = -4.0F * gain;
            float norm = 1.0F - (float) Math.exp(-4.0D);
            float decay = (float) Math.exp((double) (rate * knee));
            float slope = gain * (1.0F - blend) - rate * decay * blend / norm;
            // With p = (1-knee)/(1-kneeValue)*slope and scale = (1-kneeValue)/(1-knee)^p, y =
            // 1-(1-x)^p*scale equals kneeValue with the same slope at the knee and reaches exactly
            // 1 at x = 1.
            tailExponent = (1.0F - knee) / (1.0F - kneeValue) * slope;
            tailScale = (1.0F - kneeValue) / (float) Math.pow((double) (1.0F - knee), (double) tailExponent);
        }

        float[] curve = new float[256];

        for (int i = 0; i < 256; ++i) {
            // x ≈ i/255, so entry 0 is black and entry 255 is full white.
            float x = (float) i * 0.003921569F;
            float y;
            if (positive) {
                if (x > knee) {
                    y = 1.0F - (float) Math.pow(1.0D - x, (double) tailExponent) * tailScale;
                } else {
                    y = exposureForward(x, stops);
                }
            } else {
                // At stops 0 exposureInverse returns x unchanged, giving an identity table with
                // positive_exposure 0.
                y = exposureInverse(x, stops);
            }

            // Entries stay unrounded floats on the 0..255 scale and may fall outside it until they
            // are written.
            curve[i] = y * 255.0F;
        }

        int index;
        if (positive) {
            // Below the highest step steeper than 3, the curve falls off linearly with slope 3.
            for (index = 255; index > 0 && !(curve[index] - curve[index - 1] > 3.0F); --index) {
            }

            // If no step exceeds 3 the scan stops at 0 and the table is kept as computed. Example:
            // a steep step ending at index 40 with value 200 sets entry 39 to 197 and entry 0 to
            // 80.
            if (index > 0) {
                float anchor = curve[index];

                for (int j = index - 1; j >= 0; --j) {
                    curve[j] = anchor + 3.0F * (float) (j - index);
                }
            }
        }

        // The lock keeps uploadCurve from reading a half-written buffer or a positiveExposure that
        // does not match it.
        synchronized (this.curveLock) {
            this.curveBuffer.clear();
            this.curveBuffer.position(0);
            this.positiveExposure = positive;

            for (index = 0; index < 256; ++index) {
                // Rounding and clamping absorbs values above 255 from exposureForward and
                // negatives from the linear fall-off.
                int value = Math.min(Math.max(Math.round(curve[index]), 0), 255);
                this.curveBuffer.put((byte) value);
            }

            // Back to position 0 so the upload reads all 256 bytes from the start.
            this.curveBuffer.position(0);
        }
    }

    @Override
    public final void release() {
        // Resetting to -1 makes a later uploadCurve create a new texture rather than bind the
        // deleted id.
        if (this.curveTextureId != -1) {
            int[] textures = new int[]{this.curveTextureId};
            GLES20.glDeleteTextures(1, textures, 0);
            this.curveTextureId = -1;
        }

        super.release();
    }

    @Override
    public final void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.program);
        this.runPendingOnDrawTasks();
        boolean ready = this.isReady();
        if (ready) {
            // The table is uploaded on every draw, so a rebuilt curve shows on the next frame.
            this.uploadCurve();
            cubeBuffer.position(0);
            // Two floats per vertex for the four corners drawn below as a triangle strip.
            GLES20.glVertexAttribPointer(this.attribPosition, 2, 5126, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(this.attribPosition);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.attribTextureCoordinate, 2, 5126, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(this.attribTextureCoordinate);
            // A textureId of -1 skips binding an input, leaving whatever texture unit 0 already
            // holds.
            if (textureId != -1) {
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, textureId);
                GLES20.glUniform1i(this.uniformTexture, 0);
            }

            GLES20.glDrawArrays(5, 0, 4);
            GLES20.glDisableVertexAttribArray(this.attribPosition);
            GLES20.glDisableVertexAttribArray(this.attribTextureCoordinate);
            GLES20.glBindTexture(3553, 0);
        }

    }

    @Override
    public final void uploadCurve() {
        synchronized (this.curveLock) {
            // The first call creates the texture with linear filtering and edge clamping so
            // lookups near the ends do not wrap; later calls only rebind it and replace its
            // contents.
            if (this.curveTextureId == -1) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                this.curveTextureId = textures[0];
                GLES20.glBindTexture(3553, this.curveTextureId);
                GLES20.glTexParameterf(3553, 10240, 9729.0F);
                GLES20.glTexParameterf(3553, 10241, 9729.0F);
                GLES20.glTexParameterf(3553, 10242, 33071.0F);
                GLES20.glTexParameterf(3553, 10243, 33071.0F);
                // Stored as a 256×1 single-channel alpha texture, which is why the shader reads
                // the .a component.
                GLES20.glTexImage2D(3553, 0, 6406, 256, 1, 0, 6406, 5121, this.curveBuffer);
            } else {
                GLES20.glBindTexture(3553, this.curveTextureId);
                GLES20.glTexImage2D(3553, 0, 6406, 256, 1, 0, 6406, 5121, this.curveBuffer);
            }

            if (this.curveTextureId != -1) {
                // Unit 4 keeps the table apart from the input image on unit 0.
                GLES20.glActiveTexture(33988);
                GLES20.glBindTexture(3553, this.curveTextureId);
                GLES20.glUniform1i(this.exposureTableLocation, 4);
            }

            if (this.positiveExposure) {
                GLES20.glUniform1i(this.positiveExposureLocation, 1);
            } else {
                GLES20.glUniform1i(this.positiveExposureLocation, 0);
            }

        }
    }
}

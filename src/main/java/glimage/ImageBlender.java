/*
 * Draws a posted bitmap as a textured quad with premultiplied-alpha blending (ONE,
 * ONE_MINUS_SRC_ALPHA). setBitmap hands the bitmap to the holder, draw turns it into a texture
 * through getTexture, and the caller's DrawCallback issues the draw with the stored vertex and
 * texture-coordinate buffers. prepare drops the texture id and reloads, and release deletes the
 * texture. The developer-mode subclass renders a fixed caption into a 280x40 bitmap and positions
 * it with updateVertices.
 */
package glimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.core.BitmapUtils;
import gl.BlendState;
import gldebug.GlLog;

public abstract class ImageBlender
{
    public final BitmapTextureHolder bitmapHolder = new BitmapTextureHolder();

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;

    public ImageBlender(float[] vertices, float[] texCoords)
    {
        // GL vertex attributes need direct, native-order buffers; 4 is the byte size of a float,
        // and position(0) makes readers start at the first value.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(texCoords).position(0);
    }

    public void release()
    {
        bitmapHolder.recycle();
    }

    public void draw(DrawCallback drawCallback)
    {
        GlLog.checkError("GLImageBlender");
        int textureId = bitmapHolder.getTexture();
        // With no bitmap uploaded there is nothing to draw, and the blend state is left untouched.
        if (textureId == -1)
            return;

        BlendState bs = BlendState.enable(true, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawCallback.draw(textureId, vertexBuffer, texCoordBuffer);
        GlLog.checkError("GLImageBlender");
        // Puts back the blend state that enable replaced, so later draws are unaffected.
        bs.restore();
    }

    public void prepare()
    {
        GlLog.checkError("GLImageBlender");
        bitmapHolder.refresh();
    }

    public void setBitmap(Bitmap bitmap)
    {
        bitmapHolder.postBitmap(bitmap);
    }

    public static final class DeveloperModeBlender extends ImageBlender
    {
        public Bitmap watermarkBitmap;
        public int viewWidth, viewHeight;

        public DeveloperModeBlender()
        {
            // The eight zero vertices hold four x,y corners until updateVertices fills them; the
            // texture coordinates list the corners in the same order.
            super(new float[8],
                    new float[] { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, });
        }

        @Override
        public final void release()
        {
            watermarkBitmap = null;
            // Posting null means the next loadPending stores a null bitmap, so no further upload
            // follows.
            setBitmap(null);
            super.release();
        }

        @Override
        public final void prepare()
        {
            // super.prepare runs first and uploads whatever was pending before; the watermark
            // posted at the end is uploaded by the next getTexture.
            super.prepare();

            final int textWidthDevelop = 280;
            // The bitmap is created once and reused; eraseColor wipes the previous text before it
            // is drawn again.
            if (watermarkBitmap == null)
            {
                watermarkBitmap = BitmapUtils.createBitmap(textWidthDevelop, 40, Bitmap.Config.ARGB_8888);
            }
            watermarkBitmap.eraseColor(Color.TRANSPARENT);

            Canvas c = new Canvas(watermarkBitmap);
            String text = "DEVELOPER MODE";
            TextPaint mTextColor = new TextPaint();
            mTextColor.setAntiAlias(true);
            mTextColor.setStrokeJoin(Paint.Join.BEVEL);
            mTextColor.setTextSize(30);
            mTextColor.setColor(0xFFFF6363);
            mTextColor.setShadowLayer(4, 0, 0, 0xFFFFFFFF);
            mTextColor.setTypeface(Typeface.SANS_SERIF);
            Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
            // The caption is centered in the 280-pixel width, with line spacing multiplier 1 and
            // no extra spacing.
            StaticLayout statis = new StaticLayout(text, mTextColor, textWidthDevelop, alignment, 1,
                    0, false);
            statis.draw(c);
            setBitmap(watermarkBitmap);
        }

        /** 画面サイズに合わせて表示位置の頂点を更新する */
        public final void updateVertices(int width, int height)
        {
            viewWidth = width;
            viewHeight = height;

            // A zero size still records the size but keeps the previous vertices, which avoids
            // dividing by zero below.
            if (width == 0 || height == 0)
                return;

            float xt1 = -1.0f;
            float yt1 = 1.7f;
            float xt2 = 1.0f;
            float yt2 = 1.7f;

            final float dv = 0.63f, fz = 7.0f;
            float cw0, ch0;
            // Portrait 1080x1920: cw0 = 0.37 and ch0 = 1080*0.63/7*2/1920 ≈ 0.101, so x spans
            // -0.63..0.63 and y spans 0.599..0.7. Landscape 1920x1080: cw0 = (1920-680.4)/1920 ≈
            // 0.646 and ch0 = 0.18, so x spans about -0.354..0.354 and y spans 0.52..0.7.
            if (viewWidth < viewHeight)
            {
                cw0 = 0.37f;
                ch0 = viewWidth * dv / fz * 2 / viewHeight;
            } else
            {
                cw0 = (viewWidth - dv * viewHeight) / viewWidth;
                ch0 = dv * viewHeight / fz * 2 / viewHeight;
            }
            xt1 += cw0;
            xt2 -= cw0;
            yt1 = yt1 - ch0 - 1.0f;
            yt2 = yt2 - ch0 - 1.0f;

            // clear resets position and limit, so all eight floats are rewritten; position(0)
            // afterwards lets GL read from the start.
            vertexBuffer.clear();

            vertexBuffer.put(new float[] {
                    // 0
                    xt1, 0.7f,
                    // 2
                    xt2, 0.7f,
                    // 4
                    xt1, yt1,
                    // 6
                    xt2, yt2 });

            vertexBuffer.position(0);
        }
    }

    public interface DrawCallback
    {
        void draw(int textureId, FloatBuffer vertex, FloatBuffer textureOffset);
    }
}

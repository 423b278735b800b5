// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class GPUImageBackgroundFilter {
    public static class BackgroundData {
    }

    public final boolean first;
    public final boolean blurred;
    public int backgroundIndex;
    public int foregroundIndex;

    public GPUImageBackgroundFilter(boolean first, boolean blurred) {
        this.first = first;
        this.blurred = blurred;
    }

    /** Whether a background effect is set; the stand-in keeps the flag. */
    public boolean effectSet;
    /** The static stickers handed in since the last clear (buffer, size, alignment). */
    public final java.util.List<Object[]> staticStickers = new java.util.ArrayList<>();
    public BackgroundData backgroundData;
    public CLMakeupLiveHairDyeFilter.HairDyeData hairDyeData;

    public void U(boolean set) {
        effectSet = set;
    }

    /** Drops the animated textures. */
    public void R() {
        backgroundTexture = -1;
        foregroundTexture = -1;
    }

    /** Drops the static stickers. */
    public void Y() {
        staticStickers.clear();
    }

    public void T(java.nio.ByteBuffer buffer, int width, int height, layout.LayoutUtil.Alignment alignment, boolean premultiplied) {
        staticStickers.add(new Object[]{buffer, width, height, alignment, premultiplied});
    }

    /** The animated sticker frame drawn next. */
    public java.nio.ByteBuffer image;

    public void setImage(java.nio.ByteBuffer buffer, int width, int height, layout.LayoutUtil.Alignment alignment, boolean premultiplied) {
        image = buffer;
        animatedPremultiplied = premultiplied;
    }

    public void J(BackgroundData data, CLMakeupLiveHairDyeFilter.HairDyeData hairDye) {
        backgroundData = data;
        hairDyeData = hairDye;
    }

    public void H(int index) {
        backgroundIndex = index;
    }

    public void S(int index) {
        foregroundIndex = index;
    }

    // GL-thread state that the render tasks (app.cosmetic.render) read and write through the accessors below.
    public int backgroundTexture = -1, foregroundTexture = -1, hairTexture = -1, maskTexture = -1;
    public int backgroundWidth, backgroundHeight, foregroundWidth, foregroundHeight;
    public int frameWidth, frameHeight, analyzedWidth, analyzedHeight;
    public boolean hasBackgroundTexture, hasForegroundTexture, hairMaskEnabled;
    public boolean animatedPremultiplied, staticPremultiplied;
    public java.nio.ByteBuffer backgroundSegmentBuffer, foregroundSegmentBuffer;
    public layout.LayoutUtil.Alignment alignment = layout.LayoutUtil.Alignment.ALIGN_STRETCH;
    public final layout.LayoutUtil.Alignment[] slotAlignments = {layout.LayoutUtil.Alignment.ALIGN_STRETCH, layout.LayoutUtil.Alignment.ALIGN_STRETCH};
    public app.cosmetic.render.MultiProgramFilter filterGroup;

    public static boolean isHairMaskEnabled(GPUImageBackgroundFilter f) { return f.hairMaskEnabled; }
    public static void setBackgroundSegmentBuffer(GPUImageBackgroundFilter f, java.nio.ByteBuffer b) { f.backgroundSegmentBuffer = b; }
    public static void setForegroundSegmentBuffer(GPUImageBackgroundFilter f, java.nio.ByteBuffer b) { f.foregroundSegmentBuffer = b; }
    public static void setHasBackgroundTexture(GPUImageBackgroundFilter f, boolean v) { f.hasBackgroundTexture = v; }
    public static void setHasForegroundTexture(GPUImageBackgroundFilter f, boolean v) { f.hasForegroundTexture = v; }
    public static int getBackgroundTexture(GPUImageBackgroundFilter f) { return f.backgroundTexture; }
    public static void setBackgroundTexture(GPUImageBackgroundFilter f, int v) { f.backgroundTexture = v; }
    public static int getForegroundTexture(GPUImageBackgroundFilter f) { return f.foregroundTexture; }
    public static void setForegroundTexture(GPUImageBackgroundFilter f, int v) { f.foregroundTexture = v; }
    public static int getHairTexture(GPUImageBackgroundFilter f) { return f.hairTexture; }
    public static void setHairTexture(GPUImageBackgroundFilter f, int v) { f.hairTexture = v; }
    public static int getMaskTexture(GPUImageBackgroundFilter f) { return f.maskTexture; }
    public static void setMaskTexture(GPUImageBackgroundFilter f, int v) { f.maskTexture = v; }
    public static int getBackgroundWidth(GPUImageBackgroundFilter f) { return f.backgroundWidth; }
    public static void setBackgroundWidth(GPUImageBackgroundFilter f, int v) { f.backgroundWidth = v; }
    public static int getBackgroundHeight(GPUImageBackgroundFilter f) { return f.backgroundHeight; }
    public static void setBackgroundHeight(GPUImageBackgroundFilter f, int v) { f.backgroundHeight = v; }
    public static int getForegroundWidth(GPUImageBackgroundFilter f) { return f.foregroundWidth; }
    public static void setForegroundWidth(GPUImageBackgroundFilter f, int v) { f.foregroundWidth = v; }
    public static int getForegroundHeight(GPUImageBackgroundFilter f) { return f.foregroundHeight; }
    public static void setForegroundHeight(GPUImageBackgroundFilter f, int v) { f.foregroundHeight = v; }
    public static int getFrameWidth(GPUImageBackgroundFilter f) { return f.frameWidth; }
    public static void setFrameWidth(GPUImageBackgroundFilter f, int v) { f.frameWidth = v; }
    public static int getFrameHeight(GPUImageBackgroundFilter f) { return f.frameHeight; }
    public static void setFrameHeight(GPUImageBackgroundFilter f, int v) { f.frameHeight = v; }
    public static int getAnalyzedWidth(GPUImageBackgroundFilter f) { return f.analyzedWidth; }
    public static void setAnalyzedWidth(GPUImageBackgroundFilter f, int v) { f.analyzedWidth = v; }
    public static int getAnalyzedHeight(GPUImageBackgroundFilter f) { return f.analyzedHeight; }
    public static void setAnalyzedHeight(GPUImageBackgroundFilter f, int v) { f.analyzedHeight = v; }
    public static void setAnimatedPremultiplied(GPUImageBackgroundFilter f, boolean v) { f.animatedPremultiplied = v; }
    public static void setStaticPremultiplied(GPUImageBackgroundFilter f, boolean v) { f.staticPremultiplied = v; }
    public static void setAlignment(GPUImageBackgroundFilter f, layout.LayoutUtil.Alignment a) { f.alignment = a; }
    public static app.cosmetic.render.MultiProgramFilter getFilterGroup(GPUImageBackgroundFilter f) { return f.filterGroup; }

    /** Slot 0 is the background image, 1 the foreground; the stand-in keeps how each is fitted. */
    public static void updateTexCoordsOf(GPUImageBackgroundFilter f, int slot, layout.LayoutUtil.Alignment a) { f.slotAlignments[slot] = a; }
}

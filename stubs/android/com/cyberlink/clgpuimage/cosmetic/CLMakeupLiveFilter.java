// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLiveFilter extends gl.GlFilter {
    public static class LiveDynamicRangeMetadata {
    }

    public static class LiveFrameInformation {
        public int rotation;
        public java.util.List<android.graphics.PointF> feature_points = new java.util.ArrayList<>();
    }

    /** Effect status values the filter is created with. */
    public static final class Status2 {
        public static final int FIRST = 1;

        private Status2() {
        }
    }

    /** The material of a 3D object (an occluder): the file its textures are listed in. */
    public static class LiveObject3DMaterialData {
        public String materialFile = "";
    }

    public enum a_2 {
        SMOOTH,
        STICKER,
        FACE_DISTORTION
    }

    /** Effect switches of the photo renderer; the stand-in keeps them and draws nothing. */
    public final java.util.EnumMap<a_2, Boolean> switches = new java.util.EnumMap<>(a_2.class);
    public final java.util.List<GPUImageBackgroundFilter> backgroundFilters = new java.util.ArrayList<>();
    public final java.util.List<GPUImageBackgroundFilter> secondBackgroundFilters = new java.util.ArrayList<>();
    public float leftPupilDistance;
    public float rightPupilDistance;
    public boolean liveMode = true;
    public int frameRotation;

    public CLMakeupLiveFilter() {
    }

    /** The filter as the factory configures it; the stand-in keeps the sizes and flags it needs. */
    public CLMakeupLiveFilter(boolean live, int faceType, int width, int height, int eyeCount, Object eyelashReference,
                              int eyeWidth, int eyeHeight, int maskWidth, int maskHeight, int effectStatus,
                              int parallel, boolean flag) {
        this.liveMode = live;
    }

    public boolean stickersShown;
    public boolean[] distortionFaces = new boolean[0];
    public final java.util.Map<Integer, byte[]> distortionData = new java.util.HashMap<>();
    public java.nio.ByteBuffer stickerFrame;
    public int stickerFrameWidth;
    public int stickerFrameHeight;
    public int stickerSlot = -1;

    /** Which of the face slots hold a face this frame; the stand-in keeps the flags and draws nothing more. */
    public boolean[] validFaces = new boolean[0];

    public void r0(CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata[] eyeContact,
                   CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[][] eyeMakeup,
                   CLMakeupLiveLipStickFilter.LipstickData[] lipstick,
                   CLMakeupLiveLiplinerFilter.LiplinerData[] liner,
                   CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[] teethWhiten,
                   CLMakeupLiveBlushFilter.LiveBlushMakeupdata[] blush,
                   CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata[] blush3D,
                   CLMakeupLiveSmoothFilter.LiveSmoothMetadata[] smooth,
                   LiveFrameInformation[] frameInfo,
                   CLMakeupLiveConcealerFilter.LiveConcealerMetadata[] concealer,
                   CLMakeupLiveFoundationFilter.LiveFoundationData[] foundation,
                   CLMakeupLiveFoundationFilter.LiveFoundationMeshData[] foundationMesh,
                   CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[] faceReshape,
                   CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[] faceDistortion,
                   CLMakeupLive3DFilter.LiveObject3DMetadata[] object3D,
                   CLMakeupLive3DFilter.LiveEarringMetadata[] earring,
                   CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[] faceArt,
                   LiveDynamicRangeMetadata[] dynamicRange,
                   CLStickerLiveFilter.StickerData[] sticker,
                   CLMakeupLiveHairDyeFilter.HairDyeData[] hairDye,
                   CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[] eyebrow3D,
                   CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[] eyebrowWarp3D,
                   CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[] faceContour,
                   CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cubeEyewear,
                   boolean[] valid, int count) {
        validFaces = java.util.Arrays.copyOf(valid, count);
    }

    public void n0(boolean shown) {
        stickersShown = shown;
    }

    /** Applies the sticker parameters last handed to the session. */
    public void L0() {
        stickersShown = true;
    }

    public void t0(boolean[] faces) {
        distortionFaces = faces.clone();
    }

    public void C0(byte[] data, int face) {
        distortionData.put(face, data);
    }

    public void renderAnimatedFrame(java.nio.ByteBuffer buffer, int width, int height, int targetWidth, int slot) {
        stickerFrame = buffer;
        stickerFrameWidth = width;
        stickerFrameHeight = height;
        stickerSlot = slot;
    }

    public void renderStaticFrame(java.nio.ByteBuffer buffer, int width, int height, int targetWidth) {
        renderAnimatedFrame(buffer, width, height, targetWidth, -1);
    }

    public void S(a_2 effect, boolean enabled) {
        switches.put(effect, enabled);
    }

    public void d1(boolean live) {
        liveMode = live;
    }

    public void m0(java.util.List<GPUImageBackgroundFilter> filters, boolean unused) {
        secondBackgroundFilters.clear();
        secondBackgroundFilters.addAll(filters);
    }

    public void Q0(java.util.List<GPUImageBackgroundFilter> filters) {
        backgroundFilters.clear();
        backgroundFilters.addAll(filters);
    }

    public void Z0(float distance) {
        leftPupilDistance = distance;
    }

    public void h1(float distance) {
        rightPupilDistance = distance;
    }

    public void r1(int rotation) {
        frameRotation = rotation;
    }

    // GL-thread state that the render tasks (app.cosmetic.render) read and write through the accessors below.
    public java.util.List<?> stickers, liplines, eyeContacts, contours, distortions;
    public int outputWidth, outputHeight;
    public boolean initialized, flipped;
    public int bufferGeneration;
    public final CLMakeupLiveSmoothFilter smoothFilter = new CLMakeupLiveSmoothFilter();

    public static java.util.List<?> getStickers(CLMakeupLiveFilter f) { return f.stickers; }
    public static void setStickers(CLMakeupLiveFilter f, java.util.List<?> v) { f.stickers = v; }
    public static java.util.List<?> getLiplines(CLMakeupLiveFilter f) { return f.liplines; }
    public static void setLiplines(CLMakeupLiveFilter f, java.util.List<?> v) { f.liplines = v; }
    public static java.util.List<?> getEyeContacts(CLMakeupLiveFilter f) { return f.eyeContacts; }
    public static void setEyeContacts(CLMakeupLiveFilter f, java.util.List<?> v) { f.eyeContacts = v; }
    public static java.util.List<?> getContours(CLMakeupLiveFilter f) { return f.contours; }
    public static void setContours(CLMakeupLiveFilter f, java.util.List<?> v) { f.contours = v; }
    public static java.util.List<?> getDistortions(CLMakeupLiveFilter f) { return f.distortions; }
    public static void setDistortions(CLMakeupLiveFilter f, java.util.List<?> v) { f.distortions = v; }
    // The render tasks name the filter's output size several ways.
    public static int getTargetWidth(CLMakeupLiveFilter f) { return f.outputWidth; }
    public static int getPreviewWidth(CLMakeupLiveFilter f) { return f.outputWidth; }
    public static int getRenderWidth(CLMakeupLiveFilter f) { return f.outputWidth; }
    public static int getOutputWidth(CLMakeupLiveFilter f) { return f.outputWidth; }
    public static int getSourceWidth(CLMakeupLiveFilter f) { return f.outputWidth; }
    public static int getImageHeight(CLMakeupLiveFilter f) { return f.outputHeight; }
    public static int getCanvasHeight(CLMakeupLiveFilter f) { return f.outputHeight; }
    public static int getTargetHeight(CLMakeupLiveFilter f) { return f.outputHeight; }
    public static int getSurfaceHeight(CLMakeupLiveFilter f) { return f.outputHeight; }
    public static int getViewHeight(CLMakeupLiveFilter f) { return f.outputHeight; }
    public static boolean isInitialized(CLMakeupLiveFilter f) { return f.initialized; }
    public static void setInitialized(CLMakeupLiveFilter f, boolean v) { f.initialized = v; }
    public static void setFlipped(CLMakeupLiveFilter f, boolean v) { f.flipped = v; }
    public static CLMakeupLiveSmoothFilter getFaceTracker(CLMakeupLiveFilter f) { return f.smoothFilter; }
    /** The stand-in holds no GL buffers; it counts the rebuilds the render tasks ask for. */
    public static void deleteBuffersOf(CLMakeupLiveFilter f) { f.bufferGeneration++; }
    public static void refreshFilter(CLMakeupLiveFilter f) { f.bufferGeneration++; }

    /** The stages drawn after the makeup (recorder, video-consultation stream). */
    public final java.util.List<gl.GlFilter> outputFilters = new java.util.ArrayList<>();

    public void j1(java.util.List<gl.GlFilter> filters) {
        outputFilters.clear();
        outputFilters.addAll(filters);
    }

    /** The caller's stages drawn before and after the makeup. */
    public final java.util.List<gl.GlFilter> beforeFilters = new java.util.ArrayList<>();
    public final java.util.List<gl.GlFilter> afterFilters = new java.util.ArrayList<>();

    public void g1() {
        beforeFilters.clear();
    }

    public void Y0() {
        afterFilters.clear();
    }

    public void t1(java.util.List<? extends gl.GlFilter> filters) {
        beforeFilters.clear();
        beforeFilters.addAll(filters);
    }

    public void c1(java.util.List<? extends gl.GlFilter> filters) {
        afterFilters.clear();
        afterFilters.addAll(filters);
    }

    /** The before/after comparison: whether it shows, and where the split line stands (0 to 1). */
    public boolean comparisonEnabled;
    public float comparisonPosition;

    public void R0(boolean enabled) {
        comparisonEnabled = enabled;
    }

    public void q1(float position) {
        comparisonPosition = position;
    }
}

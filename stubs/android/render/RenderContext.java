// Stand-in for the makeup engine's live session (its native face tracker and sticker decoder are a library the
// project does not have): called members only. It keeps the texture and sticker slots and the parameters it is given;
// it finds no face, so the renderer draws the frame as it came.
package render;

import android.graphics.PointF;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLive3DEyebrowFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLive3DEyebrowWarpFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLive3DFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveBlush3DFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveBlushFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveConcealerFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveCubeEyewearFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveEyeContactFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveEyeFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFaceArtFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFaceContourFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFaceDistortionFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFaceReshapeFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFoundationFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveHairDyeFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveLipStickFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveLiplinerFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveSmoothFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveTeethWhitenFilter;
import com.cyberlink.clgpuimage.cosmetic.CLStickerLiveFilter;
import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.holder.IntValueHolder;

public class RenderContext {
    /** The model files the library hands in, by kind; the stand-in has no model of its own. */
    public final Map<String, String> modelPaths = new HashMap<>();
    public boolean started;
    public int maxFaces = 1;
    public boolean split;
    public int splitIndex;
    private final Set<Integer> textures = new HashSet<>();
    private int nextTexture;
    private int stickerSlots;
    private final Map<Integer, int[]> decoders = new HashMap<>();
    public int[] stickerCounts = new int[0];
    public int sceneCount;
    public int extraTrigger = -1;
    public int extraReact = -1;

    public synchronized int nextTextureIndex() {
        textures.add(nextTexture);
        return nextTexture++;
    }

    public synchronized void releaseTexture(int handle) {
        textures.remove(handle);
    }

    /** Takes the lowest free sticker slot (one bit of 32); -1 when all are taken. */
    public synchronized int acquireStickerSlot() {
        for (int slot = 0; slot < 32; slot++) {
            if ((stickerSlots & (1 << slot)) == 0) {
                stickerSlots |= 1 << slot;
                return slot;
            }
        }
        return -1;
    }

    /** Frees the slots of a bit mask. */
    public synchronized void releaseStickerSlots(int mask) {
        stickerSlots &= ~mask;
    }

    public void setStickerParameters(int[][] widths, int[][] heights, PointF[][] offsets, float[][] scaleRatios,
                                     float[][] depthRatios, PointF[][][] anchorPoints, int[][] anchorCounts,
                                     int[][] triggerTypes, int[] stickerCounts, int[] sceneTriggerTypes, int[] sceneWidths,
                                     int[] sceneHeights, int[] sceneLayoutModes, int[] sceneCapInsetTops,
                                     int[] sceneBottomEdges, int sceneCount) {
        this.stickerCounts = stickerCounts.clone();
        this.sceneCount = sceneCount;
    }

    public void setExtraEvent(int triggerIndex, int reactIndex) {
        extraTrigger = triggerIndex;
        extraReact = reactIndex;
    }

    /** Opens a sticker decoder of the given slot; it reports the size it was given (none: 0 x 0). */
    public synchronized boolean initialize(int slot, String path, boolean loop, IntValueHolder width, IntValueHolder height) {
        decoders.put(slot, new int[]{width.value, height.value});
        return path != null && !path.isEmpty();
    }

    public synchronized boolean checkStatus(int slot) {
        return decoders.containsKey(slot);
    }

    /** Decodes no frame: the buffer keeps what it holds. */
    public synchronized boolean processFrame(int slot, ByteBuffer buffer, int width, int height, IntValueHolder frameIndex,
                                             IntValueHolder delay, IntValueHolder finished) {
        finished.value = 1;
        return decoders.containsKey(slot);
    }

    public synchronized boolean release(int slot) {
        return decoders.remove(slot) != null;
    }

    /** The versions of the models the engine wants; it knows none, so no model file is looked for. */
    public boolean queryInternalVersions(String[] versions) {
        return noVersions(versions);
    }

    public boolean queryHairVersions(String[] versions) {
        return noVersions(versions);
    }

    public boolean queryBackgroundVersions(String[] versions) {
        return noVersions(versions);
    }

    public boolean queryPoseVersions(String[] versions) {
        return noVersions(versions);
    }

    public boolean queryEyebrowVersions(String[] versions) {
        return noVersions(versions);
    }

    public boolean queryFaceArtVersions(String[] versions) {
        return noVersions(versions);
    }

    private static boolean noVersions(String[] versions) {
        java.util.Arrays.fill(versions, "");
        return true;
    }

    public boolean setInternalModelPaths(String davinciPath, String venusPath, String eyeModelPath) {
        modelPaths.put("davinci", davinciPath);
        modelPaths.put("venus", venusPath);
        modelPaths.put("eye", eyeModelPath);
        return true;
    }

    public boolean commitModels() {
        return true;
    }

    public boolean setHairColorModelPath(String path) {
        modelPaths.put("hair", path);
        return true;
    }

    public boolean setBackgroundModelPath(String path) {
        modelPaths.put("background", path);
        return true;
    }

    public boolean setFace3DPoseModelPath(String path) {
        modelPaths.put("pose", path);
        return true;
    }

    public boolean set3DEyebrowModelPath(String path) {
        modelPaths.put("eyebrow", path);
        return true;
    }

    public boolean set3DFaceartModelPath(String path) {
        modelPaths.put("faceart", path);
        return true;
    }

    public boolean startSession(boolean photo) {
        started = true;
        return true;
    }

    public void release() {
        started = false;
        synchronized (this) {
            decoders.clear();
        }
    }

    public void setMaxFaces(int count) {
        maxFaces = count;
    }

    public void setSplit(boolean split, int index) {
        this.split = split;
        this.splitIndex = index;
    }

    public boolean loadEyeModel(PointF[] anchorPoints, int width, int height) {
        return true;
    }

    public boolean setEyeSize(int width, int height) {
        return true;
    }

    public boolean initEyeBuffers(int frameWidth, int frameHeight, IntValueHolder primary, IntValueHolder secondary,
                                  IntValueHolder tertiary) {
        return true;
    }

    /** The eyebrow model and colours the next photo frame is drawn with. */
    public volatile Object eyebrowModel;
    public volatile Object eyebrowParams;
    /** How many photo frames were handed their makeup. */
    public int makeupFrames;

    public void setEyebrowModel(Object model) {
        eyebrowModel = model;
    }

    public void setEyebrowParams(Object params) {
        eyebrowParams = params;
    }

    /**
     * Hands a photo frame's makeup to the engine: the colour effects' colours and intensities, the
     * per-face flags and layers, and the effects that are on. With no face found there is nothing
     * to draw them on, so the stand-in only counts the frame.
     */
    public synchronized void applyMakeup(boolean eyebrowEnabled, int eyebrowIntensity, int eyebrowColor,
                                         int eyeShadowColor, int eyeShadowIntensity, int eyelinerColor,
                                         int eyelinerIntensity, int lipstickColor, int lipstickIntensity,
                                         int foundationIntensity, int concealerIntensity, boolean eyeContactEnabled,
                                         int eyeContactFaceCount, boolean eyeTemplateValid, boolean[] faceOccluded,
                                         int reserved1, int reserved2, int reserved3, int reserved4,
                                         CLMakeupLiveConcealerFilter.ConcealerMode concealerMode,
                                         boolean[] skinTonerEnabled, int[] skinTonerValues, int skinToneLevel,
                                         boolean[] eyeLayerStates, Object[] faceUpdaters, boolean anyEnabled,
                                         boolean faceArt, boolean faceArtLayer2, boolean hairDye, boolean faceContour,
                                         boolean teethWhitener, boolean lipLiner, boolean cubeEyewear, boolean earrings,
                                         Object[] primaryLayers, Object[] secondaryLayers, int[] attributesA,
                                         int[] attributesB, float[] scales, Object[][] earringSettings,
                                         int layerFaceCount, boolean blush, int blushType, float blushIntensity,
                                         boolean background, boolean lipstick) {
        makeupFrames++;
    }

    /** Analyses a frame; with no tracker this succeeds and finds nothing. */
    public boolean analyzeFrame(byte[] data, int width, int height, int rotation, boolean mirrored) {
        return started;
    }

    /** No face is found: every flag is cleared and false is returned. */
    public boolean detectFaceRects(android.graphics.Rect[] rects, boolean[] found) {
        java.util.Arrays.fill(found, false);
        return false;
    }

    /** Loads a face distortion model into the slot's buffer; the stand-in copies the model bytes as they are. */
    public boolean loadDistortionModel(ByteBuffer model, byte[] data, int slot) {
        ByteBuffer source = model.duplicate();
        source.rewind();
        source.get(data, 0, Math.min(data.length, source.remaining()));
        return true;
    }

    /** The size of the distortion buffer of one slot: the model size the stand-in was last given (none: 0). */
    public boolean getIntermediateSize(IntValueHolder size) {
        size.value = 0;
        return true;
    }

    /** The tracker finds no face: every face is marked invalid and false is returned. */
    public boolean fillFaceMetadata(CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata[] eyeContact,
                                    CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[][] eyeMakeup,
                                    CLMakeupLiveLipStickFilter.LipstickData[] lipstick,
                                    CLMakeupLiveLiplinerFilter.LiplinerData[] liner,
                                    CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[] teethWhiten,
                                    CLMakeupLiveBlushFilter.LiveBlushMakeupdata[] blush,
                                    CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata[] blush3D,
                                    CLMakeupLiveSmoothFilter.LiveSmoothMetadata[] smooth,
                                    CLMakeupLiveFilter.LiveFrameInformation[] frameInfo,
                                    CLMakeupLiveConcealerFilter.LiveConcealerMetadata[] concealer,
                                    CLMakeupLiveFoundationFilter.LiveFoundationData[] foundation,
                                    CLMakeupLiveFoundationFilter.LiveFoundationMeshData[] foundationMesh,
                                    CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[] faceReshape,
                                    CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[] faceDistortion,
                                    CLMakeupLive3DFilter.LiveObject3DMetadata[] object3D,
                                    CLMakeupLive3DFilter.LiveEarringMetadata[] earring,
                                    CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[] faceArt,
                                    CLMakeupLiveFilter.LiveDynamicRangeMetadata[] dynamicRange,
                                    CLStickerLiveFilter.StickerData[] sticker,
                                    CLMakeupLiveHairDyeFilter.HairDyeData[] hairDye,
                                    CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[] eyebrow3D,
                                    CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[] eyebrowWarp3D,
                                    CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[] faceContour,
                                    CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cubeEyewear,
                                    boolean[] faceValid) {
        java.util.Arrays.fill(faceValid, false);
        return false;
    }

    /** No segmentation: the background data stays as it is. */
    public boolean fillBackgroundData(GPUImageBackgroundFilter.BackgroundData data) {
        return false;
    }

    /** The pupil distance of a face; with no tracker there is no estimate and false is returned. */
    public boolean getEstimatedPupilDistance(int faceIndex, app.makeup2.ProgressState state) {
        return false;
    }

    /** The face-quality check of the last frame; with no tracker it stays invalid and false is returned. */
    public boolean getTrafficLightCheckResult(app.makeup2.FaceQualityResult result) {
        result.m_is_check_result_valid = false;
        return false;
    }
}

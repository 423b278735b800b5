/*
 * Holds the per-face metadata objects for the live makeup filters and passes them between the
 * renderer and the filters. The constructor makes every per-face array three slots long, and
 * initMetadata fills each slot, so no slot is null once construction ends. updateFaceAlignData
 * passes the arrays to the renderer, then copies rotation and feature points from frameInfo into
 * the show-align entries. applyEffects, or applyValidFlags, hands the same arrays to the live
 * filter and the background filter, so those filters get whatever the arrays hold at that moment.
 * The getters return the live final arrays themselves, not copies.
 */
package app.makeup2;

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
import com.cyberlink.clgpuimage.cosmetic.CLShowAlignFilter;
import com.cyberlink.clgpuimage.cosmetic.CLStickerLiveFilter;
import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;

import java.util.List;

import app.collect.ListConverter;

public final class FaceMakeupBuffers {
    public final render.RenderContext renderer;
    public final CLMakeupLiveFilter liveFilter;
    public final GPUImageBackgroundFilter backgroundFilter;
    /**
     * Per-face flags that updateFaceAlignData passes to the renderer and that applyValidFlags
     * later passes to the live filter; nothing here resets them.
     */
    public final boolean[] faceValid;
    public final CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata[] eyeContactData;
    /**
     * Two-level array: each face gets an inner array of two entries. The constructor leaves the
     * inner arrays null, and initMetadata allocates them.
     */
    public final CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[][] eyeMakeupData;
    public final CLMakeupLiveLipStickFilter.LipstickData[] lipstickData;
    public final CLMakeupLiveLiplinerFilter.LiplinerData[] linerData;
    public final CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[] teethWhitenData;
    public final CLMakeupLiveBlushFilter.LiveBlushMakeupdata[] blushData;
    public final CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata[] blush3DData;
    public final CLMakeupLiveSmoothFilter.LiveSmoothMetadata[] smoothData;
    public final CLMakeupLiveFilter.LiveFrameInformation[] frameInfo;
    public final CLMakeupLiveConcealerFilter.LiveConcealerMetadata[] concealerData;
    public final CLMakeupLiveFoundationFilter.LiveFoundationData[] foundationData;
    public final CLMakeupLiveFoundationFilter.LiveFoundationMeshData[] foundationMeshData;
    public final CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[] faceReshapeData;
    public final CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[] faceDistortionData;
    public final CLMakeupLive3DFilter.LiveObject3DMetadata[] object3DData;
    public final CLMakeupLive3DFilter.LiveEarringMetadata[] earringData;
    public final CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[] faceArtData;
    public final CLMakeupLiveFilter.LiveDynamicRangeMetadata[] dynamicRangeData;
    public final CLStickerLiveFilter.StickerData[] stickerData;
    public final CLMakeupLiveHairDyeFilter.HairDyeData[] hairDyeData;
    public final CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[] eyebrow3DData;
    public final CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[] eyebrowWarp3DData;
    public final CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[] faceContourData;
    public final CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[] cubeEyewearData;
    public final CLShowAlignFilter.ShowAlignData[] showAlignData;
    /**
     * A single object rather than one per face; it is made once in the constructor, and
     * initMetadata does not replace it.
     */
    public final GPUImageBackgroundFilter.BackgroundData backgroundData;

    public FaceMakeupBuffers(
            render.RenderContext renderer,
            CLMakeupLiveFilter liveFilter,
            GPUImageBackgroundFilter backgroundFilter
    ) {
        this.renderer = renderer;
        this.liveFilter = liveFilter;
        this.backgroundFilter = backgroundFilter;
        // One slot per tracked face, up to three faces.
        this.faceValid = new boolean[3];
        this.eyeContactData = new CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata[3];
        this.eyeMakeupData = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[3][];
        this.lipstickData = new CLMakeupLiveLipStickFilter.LipstickData[3];
        this.linerData = new CLMakeupLiveLiplinerFilter.LiplinerData[3];
        this.teethWhitenData = new CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData[3];
        this.blushData = new CLMakeupLiveBlushFilter.LiveBlushMakeupdata[3];
        this.blush3DData = new CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata[3];
        this.smoothData = new CLMakeupLiveSmoothFilter.LiveSmoothMetadata[3];
        this.frameInfo = new CLMakeupLiveFilter.LiveFrameInformation[3];
        this.concealerData = new CLMakeupLiveConcealerFilter.LiveConcealerMetadata[3];
        this.foundationData = new CLMakeupLiveFoundationFilter.LiveFoundationData[3];
        this.foundationMeshData = new CLMakeupLiveFoundationFilter.LiveFoundationMeshData[3];
        this.faceReshapeData = new CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata[3];
        this.faceDistortionData =
                new CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata[3];
        this.object3DData = new CLMakeupLive3DFilter.LiveObject3DMetadata[3];
        this.earringData = new CLMakeupLive3DFilter.LiveEarringMetadata[3];
        this.faceArtData = new CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata[3];
        this.dynamicRangeData = new CLMakeupLiveFilter.LiveDynamicRangeMetadata[3];
        this.stickerData = new CLStickerLiveFilter.StickerData[3];
        this.hairDyeData = new CLMakeupLiveHairDyeFilter.HairDyeData[3];
        this.eyebrow3DData = new CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata[3];
        this.eyebrowWarp3DData =
                new CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata[3];
        this.faceContourData = new CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata[3];
        this.cubeEyewearData = new CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData[3];
        this.showAlignData = new CLShowAlignFilter.ShowAlignData[3];
        // Every per-face array above now exists, but its slots are still null; the next call fills
        // them.
        this.backgroundData = new GPUImageBackgroundFilter.BackgroundData();
        // Must come after all the allocations above, because initMetadata writes into each array
        // and would throw NullPointerException on any array not yet created.
        initMetadata();
    }

    /**
     * Public, so it can be called again as a reset: each call puts a new object into every
     * per-face slot and drops the old values. It leaves faceValid and backgroundData alone. Anyone
     * still holding a reference to an old element keeps the old object, not the new one.
     */
    public final void initMetadata() {
        for (int i = 0; i < 3; i++) {
            this.eyeContactData[i] = new CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata();
            // A new inner array is allocated on every call, so any earlier inner array is swapped
            // out for this face.
            this.eyeMakeupData[i] = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata[2];
            this.eyeMakeupData[i][0] = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata();
            this.eyeMakeupData[i][1] = new CLMakeupLiveEyeFilter.LiveEyeMakeupMetadata();
            this.lipstickData[i] = new CLMakeupLiveLipStickFilter.LipstickData();
            this.linerData[i] = new CLMakeupLiveLiplinerFilter.LiplinerData();
            this.teethWhitenData[i] = new CLMakeupLiveTeethWhitenFilter.TeethWhitenMetaData();
            this.blushData[i] = new CLMakeupLiveBlushFilter.LiveBlushMakeupdata();
            this.blush3DData[i] = new CLMakeupLiveBlush3DFilter.LiveBlush3DMetadata();
            this.smoothData[i] = new CLMakeupLiveSmoothFilter.LiveSmoothMetadata();
            this.frameInfo[i] = new CLMakeupLiveFilter.LiveFrameInformation();
            this.concealerData[i] = new CLMakeupLiveConcealerFilter.LiveConcealerMetadata();
            this.foundationData[i] = new CLMakeupLiveFoundationFilter.LiveFoundationData();
            this.foundationMeshData[i] = new CLMakeupLiveFoundationFilter.LiveFoundationMeshData();
            this.object3DData[i] = new CLMakeupLive3DFilter.LiveObject3DMetadata();
            this.earringData[i] = new CLMakeupLive3DFilter.LiveEarringMetadata();
            this.faceArtData[i] = new CLMakeupLiveFaceArtFilter.LiveFaceArtMetadata();
            this.faceReshapeData[i] = new CLMakeupLiveFaceReshapeFilter.LiveFaceReshapeMetadata();
            this.faceDistortionData[i] = new CLMakeupLiveFaceDistortionFilter.LiveFaceDistortionMetadata();
            this.dynamicRangeData[i] = new CLMakeupLiveFilter.LiveDynamicRangeMetadata();
            this.stickerData[i] = new CLStickerLiveFilter.StickerData();
            this.hairDyeData[i] = new CLMakeupLiveHairDyeFilter.HairDyeData();
            this.eyebrow3DData[i] = new CLMakeupLive3DEyebrowFilter.LiveEyebrow3DMetadata();
            this.eyebrowWarp3DData[i] = new CLMakeupLive3DEyebrowWarpFilter.LiveEyebrowWarp3DMetadata();
            this.faceContourData[i] = new CLMakeupLiveFaceContourFilter.LiveFaceContourMetadata();
            this.cubeEyewearData[i] = new CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearMetaData();
            this.showAlignData[i] = new CLShowAlignFilter.ShowAlignData();
        }
    }

    /**
     * validFlags are the per-face flags sent to the live filter. Each filter step is skipped on
     * its own when that filter is null, so a null live filter still lets the background step run.
     */
    public final void applyEffects(boolean[] validFlags) {
        if (this.liveFilter != null) {
            // Passes the 24 per-face arrays, in a fixed order, then the flags and a face count of
            // 3 that matches the array lengths. showAlignData and backgroundData are not part of
            // this call.
            this.liveFilter.r0(
                    this.eyeContactData,
                    this.eyeMakeupData,
                    this.lipstickData,
                    this.linerData,
                    this.teethWhitenData,
                    this.blushData,
                    this.blush3DData,
                    this.smoothData,
                    this.frameInfo,
                    this.concealerData,
                    this.foundationData,
                    this.foundationMeshData,
                    this.faceReshapeData,
                    this.faceDistortionData,
                    this.object3DData,
                    this.earringData,
                    this.faceArtData,
                    this.dynamicRangeData,
                    this.stickerData,
                    this.hairDyeData,
                    this.eyebrow3DData,
                    this.eyebrowWarp3DData,
                    this.faceContourData,
                    this.cubeEyewearData,
                    validFlags,
                    3
            );
        }
        if (this.backgroundFilter != null) {
            // Only face 0's hair-dye data goes with the background data; the other two faces'
            // hair-dye entries play no part here.
            this.backgroundFilter.J(this.backgroundData, this.hairDyeData[0]);
        }
    }

    /**
     * Returns true only when both the face fill and the background fill return true.
     */
    public final boolean updateFaceAlignData() {
        // Non-short-circuit '&' so the background data is always collected too.
        boolean valid = this.renderer.fillFaceMetadata(
                this.eyeContactData,
                this.eyeMakeupData,
                this.lipstickData,
                this.linerData,
                this.teethWhitenData,
                this.blushData,
                this.blush3DData,
                this.smoothData,
                this.frameInfo,
                this.concealerData,
                this.foundationData,
                this.foundationMeshData,
                this.faceReshapeData,
                this.faceDistortionData,
                this.object3DData,
                this.earringData,
                this.faceArtData,
                this.dynamicRangeData,
                this.stickerData,
                this.hairDyeData,
                this.eyebrow3DData,
                this.eyebrowWarp3DData,
                this.faceContourData,
                this.cubeEyewearData,
                this.faceValid
        ) & this.renderer.fillBackgroundData(this.backgroundData);
        // Must run after the fills above, so that rotation and feature points come from this
        // frame's frameInfo. The single combined flag is written to all three faces. For example,
        // if face 0 was filled but fillBackgroundData returned false, all three show-align entries
        // are marked invalid, whatever faceValid holds.
        for (int index = 0; index < 3; index++) {
            this.showAlignData[index].rotation = this.frameInfo[index].rotation;
            this.showAlignData[index].m_face_align_data = this.frameInfo[index].feature_points;
            this.showAlignData[index].m_is_data_valid = valid;
        }
        return valid;
    }

    public final CLShowAlignFilter.ShowAlignData[] getShowAlignData() {
        return this.showAlignData;
    }

    /**
     * Uses the per-face faceValid array from the last update, not the single combined result that
     * updateFaceAlignData returns.
     */
    public final void applyValidFlags() {
        applyEffects(this.faceValid);
    }

    public final List<CLStickerLiveFilter.StickerData> getStickerList() {
        return ListConverter.asList(this.stickerData);
    }

    /**
     * Returns the live array, so a caller's writes change what the next applyValidFlags passes to
     * the live filter.
     */
    public final boolean[] getFaceValidFlags() {
        return this.faceValid;
    }
}

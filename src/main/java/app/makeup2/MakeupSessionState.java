/*
 * Keeps one makeup session's settings, keyed by MakeupType or by string id: which effects are on,
 * intensities, tag strings, color, mask and pattern lists, attached effect objects, render
 * quality, face count, and three int holders. Thread safety differs by field. enabledEffects is
 * guarded by locking on the set itself, the string-keyed maps and attachedObjects are
 * ConcurrentHashMaps, and renderQuality is volatile. The EnumMaps and the plain fields have no
 * locking at all. Getters return null when nothing is stored, except that getIntensity returns a
 * sentinel and getEnabledEffects returns a copy.
 */
package app.makeup2;

import app.holder.IntValueHolder;
import beauty.ContourSide;
import beauty.MakeupType;
import app.collect.ListConverter;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MakeupSessionState {
    public final IntValueHolder primaryBuffer = new IntValueHolder();
    public final IntValueHolder secondaryBuffer = new IntValueHolder();
    public final IntValueHolder tertiaryBuffer = new IntValueHolder();
    /**
     * EnumSet is not thread-safe, so every method here that touches it synchronizes on the set
     * itself; new access must do the same.
     */
    public final Set<MakeupType> enabledEffects = EnumSet.noneOf(MakeupType.class);
    public final Map<MakeupType, String> primaryTags = new EnumMap<>(MakeupType.class);
    public final Map<MakeupType, String> intensityNames = new EnumMap<>(MakeupType.class);
    public final Map<MakeupType, String> extraTags = new EnumMap<>(MakeupType.class);
    /**
     * setEffectMetadata stores a single item here as a one-element list.
     */
    public final Map<MakeupType, List<MakeupData.ColorItem>> effectMetadataLists = new EnumMap<>(MakeupType.class);
    public final Map<MakeupType, Integer> intensityMap = new EnumMap<>(MakeupType.class);
    /**
     * ConcurrentHashMap rejects null keys and null values, so putAsset with a null id or a null
     * pattern throws NullPointerException. The same holds for the other ConcurrentHashMaps below.
     */
    public final Map<String, MakeupData.Pattern2> assetMap = new ConcurrentHashMap<>();
    public final Map<String, List<MakeupData.Mask>> assetListMap = new ConcurrentHashMap<>();
    /**
     * Because ConcurrentHashMap cannot hold null values, putAttachedObject turns a null object
     * into a remove.
     */
    public final Map<MakeupType, Object> attachedObjects = new ConcurrentHashMap<>();
    public final Map<String, List<MakeupData.ColorItem>> namedMetadataLists = new ConcurrentHashMap<>();
    /**
     * volatile makes a new quality set on one thread visible to readers on other threads;
     * setRenderQuality never stores null.
     */
    public volatile RenderConfig.Settings.RenderQuality renderQuality = RenderConfig.Settings.RenderQuality.DEFAULT;
    /**
     * A plain int with no volatile and no lock, unlike renderQuality.
     */
    public int faceCount;
    public MakeupData.PaletteSource currentPreset;
    public String activeFilterName;
    public final Map<MakeupType, String> overlayTags = new EnumMap<>(MakeupType.class);
    public final Map<MakeupType, String> blendTags = new EnumMap<>(MakeupType.class);

    /**
     * Default intensity per type. For example, BLUSH gives 25, both FACE_RESHAPE and EYE_SIZE give
     * 0, and any type not listed gives 50. getIntensity does not fall back to these defaults.
     */
    public static int defaultIntensity(MakeupType makeupType) {
        switch (makeupType) {
            case BLUSH:
                return 25;
            case EYE_LASHES:
                return 75;
            case EYE_CONTACT:
                return 40;
            case EYE_BROW:
                return MakeupData.EyebrowType.ORIGINAL.getDefaultColorIntensity();
            case SKIN_TONER:
                return 45;
            case FACE_RESHAPE:
            case EYE_SIZE:
                return 0;
            default:
                return 50;
        }
    }

    public final void putAssetList(String patternGuid, List<MakeupData.Mask> list) {
        this.assetListMap.put(patternGuid, list);
    }

    public final void putNamedMetadataList(String name, List<MakeupData.ColorItem> list) {
        this.namedMetadataLists.put(name, list);
    }

    /**
     * EnumMap accepts null values but throws NullPointerException for a null key; the same is true
     * for the other EnumMap puts.
     */
    public final void putIntensityName(MakeupType makeupType, String intensityName) {
        this.intensityNames.put(makeupType, intensityName);
    }

    public final void putAsset(String patternGuid, MakeupData.Pattern2 pattern2) {
        this.assetMap.put(patternGuid, pattern2);
    }

    public final void putPrimaryTag(MakeupType makeupType, String categoryName) {
        this.primaryTags.put(makeupType, categoryName);
    }

    public final void putOverlayTag(MakeupType makeupType, String overlayTag) {
        this.overlayTags.put(makeupType, overlayTag);
    }

    public final void putBlendTag(MakeupType makeupType, String blendTag) {
        this.blendTags.put(makeupType, blendTag);
    }

    public final void putExtraTag(MakeupType makeupType, String extraTag) {
        this.extraTags.put(makeupType, extraTag);
    }

    /**
     * The explicit null check keeps the volatile field from ever holding null.
     */
    public final void setRenderQuality(RenderConfig.Settings.RenderQuality renderQuality) {
        if (renderQuality != null) {
            this.renderQuality = renderQuality;
        } else {
            throw new NullPointerException();
        }
    }

    public final void setActiveFilterName(String filterName) {
        this.activeFilterName = filterName;
    }

    public final void setIntensity(MakeupType makeupType, int intensity) {
        this.intensityMap.put(makeupType, intensity);
    }

    public final void setFaceCount(int count) {
        this.faceCount = count;
    }

    public final void setCurrentPreset(MakeupData.PaletteSource currentPreset) {
        this.currentPreset = currentPreset;
    }

    /**
     * Passing null clears this type's entry, so getAttachedObject then returns null.
     */
    public final void putAttachedObject(MakeupType makeupType, Object obj) {
        if (obj == null) {
            this.attachedObjects.remove(makeupType);
        } else {
            this.attachedObjects.put(makeupType, obj);
        }
    }

    public final void disableEffect(MakeupType makeupType) {
        synchronized (this.enabledEffects) {
            this.enabledEffects.remove(makeupType);
        }
    }

    public final void enableEffect(MakeupType makeupType) {
        synchronized (this.enabledEffects) {
            this.enabledEffects.add(makeupType);
        }
    }

    /**
     * The declared type is Set, so copyOf(Collection) is the overload chosen. It accepts an empty
     * set only because the runtime object is an EnumSet. Copying under the lock lets callers
     * iterate without holding it.
     */
    public final Set<MakeupType> getEnabledEffects() {
        Set<MakeupType> copyOf;
        synchronized (this.enabledEffects) {
            copyOf = EnumSet.copyOf(this.enabledEffects);
        }
        return copyOf;
    }

    public final IntValueHolder getTertiaryBuffer() {
        return this.tertiaryBuffer;
    }

    public final IntValueHolder getSecondaryBuffer() {
        return this.secondaryBuffer;
    }

    public final IntValueHolder getPrimaryBuffer() {
        return this.primaryBuffer;
    }

    public final RenderConfig.Settings.RenderQuality getRenderQuality() {
        return this.renderQuality;
    }

    public final List<MakeupData.ColorItem> getEffectMetadata(MakeupType makeupType) {
        return this.effectMetadataLists.get(makeupType);
    }

    public final List<MakeupData.Mask> getAssetList(String patternGuid) {
        return this.assetListMap.get(patternGuid);
    }

    public final List<MakeupData.ColorItem> getNamedMetadata(String name) {
        return this.namedMetadataLists.get(name);
    }

    public final String getIntensityName(MakeupType makeupType) {
        return this.intensityNames.get(makeupType);
    }

    public final MakeupData.Pattern2 getAsset(String patternGuid) {
        return this.assetMap.get(patternGuid);
    }

    public final String getPrimaryTag(MakeupType makeupType) {
        return this.primaryTags.get(makeupType);
    }

    public final Object getAttachedObject(MakeupType makeupType) {
        return this.attachedObjects.get(makeupType);
    }

    /**
     * Values come only from setIntensity's int parameter, so unboxing never meets null. The
     * containsKey check and the get are two separate lookups on an unsynchronized EnumMap.
     */
    public final int getIntensity(MakeupType makeupType) {
        if (this.intensityMap.containsKey(makeupType)) {
            return this.intensityMap.get(makeupType);
        }
        // -1000 marks an intensity that was never set.
        return -1000;
    }

    public final int getFaceCount() {
        return this.faceCount;
    }

    public final String getOverlayTag(MakeupType makeupType) {
        return this.overlayTags.get(makeupType);
    }

    public final String getBlendTag(MakeupType makeupType) {
        return this.blendTags.get(makeupType);
    }

    public final String getExtraTag(MakeupType makeupType) {
        return this.extraTags.get(makeupType);
    }

    public final boolean isEnabled(MakeupType makeupType) {
        boolean contains;
        synchronized (this.enabledEffects) {
            contains = this.enabledEffects.contains(makeupType);
        }
        return contains;
    }

    /**
     * The whole check runs under the enabledEffects lock. For types other than FACE_CONTOUR, being
     * enabled is enough. FACE_CONTOUR also needs an attached FaceContourEffect whose highlight or
     * contour has the given side, and a match on either one is enough.
     */
    public final boolean hasMatchingContour(MakeupType makeupType, ContourSide contourSide) {
        // Holding the set lock covers only the enabled check. The attached object is read from a
        // ConcurrentHashMap that this lock does not guard, so it can change on its own.
        synchronized (this.enabledEffects) {
            boolean contains = this.enabledEffects.contains(makeupType);
            boolean match = true;
            if (!contains) {
                return false;
            }
            if (makeupType != MakeupType.FACE_CONTOUR) {
                return true;
            }
            Object attachedObject = getAttachedObject(makeupType);
            // instanceof is false for null, so an enabled FACE_CONTOUR with no attached object
            // gives false.
            if (!(attachedObject instanceof FaceContourEffect)) {
                return false;
            }
            FaceContourEffect.SettingItem highlight = ((FaceContourEffect) attachedObject).getHighlight();
            FaceContourEffect.SettingItem contour = ((FaceContourEffect) attachedObject).getContour();
            // For example, a null highlight together with a contour of the requested side still
            // gives true.
            if (!(highlight != null && highlight.getType() == contourSide ||
                    contour != null && contour.getType() == contourSide)) {
                match = false;
            }
            return match;
        }
    }

    /**
     * Checks only the types listed in EffectApplier.singleInstanceEffects. Each isEnabled call
     * takes the lock separately, so the scan as a whole is not atomic.
     */
    public final boolean isAnyEnabled() {
        for (MakeupType enabled : EffectApplier.singleInstanceEffects) {
            if (isEnabled(enabled)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null item stores a null list, so getEffectMetadata returns null both for a type never set
     * and for one cleared this way.
     */
    public final void setEffectMetadata(MakeupType makeupType, MakeupData.ColorItem metadata) {
        putEffectMetadataList(
                makeupType, metadata != null ? ListConverter.listOf(metadata) : null);
    }

    public final void putEffectMetadataList(MakeupType makeupType, List<MakeupData.ColorItem> list) {
        this.effectMetadataLists.put(makeupType, list);
    }
}

/*
 * Ties a render session's makeup effects to the licence and to per-feature state. An EffectApplier
 * holds the host, the licence parameters and a cache that makes one ConfigBuilder per MakeupType
 * on first request. Each FeatureConfiguration subclass fetches its builder from that cache. On
 * apply, it turns its feature on or off in the host's MakeupSessionState, depending on whether the
 * builder is disabled and whether isEffectSupported allows the type. EffectConfigBuilder collects
 * the loose values of one effect, and build freezes them into an EffectConfig2, rounding scale and
 * lip liner smoothness to ints.
 */
package app.makeup2;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveEyeContactFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.makeup.LinerType;
import beauty.MakeupType;
import effect.EffectParams;

/**
 * The makeup effect pipeline of a session: resolves the effects of a look into per-feature configurations and applies
 * them to the renderer. Rendering and effect changes take the one write lock, so a frame never sees half an update.
 */
public final class EffectApplier {

    /**
     * The lock is static, so every applier in the process shares it. Only its write lock is
     * exposed.
     */
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
    /** Held while effects change or a frame renders (PhotoMakeup, StickerHelper). */
    public static final ReentrantReadWriteLock.WriteLock writeLock = LOCK.writeLock();
    /** Builders are made on demand, not preloaded. */
    public static final Options DEFAULT_OPTIONS = new Options(false);
    /** Effects drawn once over the whole frame rather than per face. */
    public static final Set<MakeupType> singleInstanceEffects =
            Collections.unmodifiableSet(EnumSet.of(MakeupType.BACKGROUND, MakeupType.HAIR_DYE));

    /**
     * getSession asks the host each time instead of keeping its own reference to the session.
     */
    public final LiveFilterHost host;
    public final int maxFaceCount;
    public final Options options;
    /** The effects the licence enables for this session. */
    public final EffectParams params;
    /** Skipped when the licence enables no makeup: every builder then comes back disabled. */
    public final ConfigBuilder placeholder;
    /**
     * Keyed by type. getUnchecked makes a builder through ResultCacheLoader on the first request
     * for a type, then returns that same builder afterwards.
     */
    public final LoadingCache<MakeupType, ConfigBuilder> builders;

    /**
     * params is read here for the placeholder, and again on every isEffectSupported call.
     */
    public EffectApplier(LiveFilterHost host, int maxFaceCount, Options options, EffectParams params) {
        this.host = host;
        this.maxFaceCount = maxFaceCount;
        this.options = options;
        this.params = params;
        // The placeholder is made before the cache because the cache's loader is given it. Its
        // type is UNDEFINED.
        this.placeholder = new ConfigBuilder(this, MakeupType.UNDEFINED, false);
        // When makeup is off, the placeholder is disabled at once, so
        // ConfigBuilder.isSkipped(placeholder) is true from the start.
        if (!params.makeupEnabled) {
            this.placeholder.disable();
        }
        // No size limit or expiry is set, so each type's builder stays in the cache for the
        // applier's lifetime.
        this.builders = CacheBuilder.newBuilder().build(new ResultCacheLoader(this, options.preload, placeholder));
    }

    /** The first entry of a list of guids as text; "" for an empty list. */
    public static String firstString(List<?> list) {
        // A null list, an empty list and a null first element all give "". For example, [null,
        // "a"] gives "" and [42] gives "42".
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return "";
        }
        return String.valueOf(list.get(0));
    }

    public ConfigBuilder createBuilder(MakeupType type, boolean preload) {
        // Makes a fresh builder outside the cache. getBuilder is the path that returns the shared
        // builder for a type.
        return new ConfigBuilder(this, type, preload);
    }

    public ConfigBuilder getBuilder(MakeupType type) {
        // getUnchecked reports a loader failure as an unchecked exception instead of a checked
        // one.
        return builders.getUnchecked(type);
    }

    public MakeupSessionState getSession() {
        return host.getSession();
    }

    /** Whether the licence of this session enables the effect type. */
    public boolean isEffectSupported(MakeupType type) {
        // Each case reads one licence flag. EYE_WEAR and CUBE_EYEWEAR share eyewearEnabled, and
        // both face art layers share funStickerEnabled.
        switch (type) {
            case HAIR_DYE:
                return params.hairColorEnabled;
            case EYE_WEAR:
            case CUBE_EYEWEAR:
                return params.eyewearEnabled;
            case REAL_3D_EYEWEAR:
                return params.eyewear3dEnabled;
            case EARRINGS:
                return params.earringEnabled;
            case BACKGROUND:
                return params.backgroundEnabled;
            case FACE_ART:
            case FACE_ART_LAYER_2:
                return params.funStickerEnabled;
            case SKIN_TONER:
                // Foundation stays available in foundation-only mode. For example, makeupEnabled
                // false with foundationOnly true gives true here, but gives false for BLUSH in the
                // default branch.
                return params.makeupEnabled || params.foundationOnly;
            default:
                // Reshape types are recognised by name prefix, so a type named FACE_RESHAPE_… or
                // NOSE_… falls under reshapeEnabled without a new case.
                if (type.name().startsWith("FACE_RESHAPE") || type.name().startsWith("CHIN_")
                        || type.name().startsWith("NOSE_") || type.name().startsWith("LIP_HEIGHT")
                        || type == MakeupType.EYE_SIZE || type == MakeupType.FACE_WIDTH) {
                    return params.reshapeEnabled;
                }
                // Every remaining type needs makeup on and foundation-only mode off.
                return params.makeupEnabled && !params.foundationOnly;
        }
    }

    /** Sets one value of a feature (a reshape strength, an intensity) and turns the feature on. */
    public void setFeatureValue(MakeupType feature, int value) {
        MakeupSessionState session = getSession();
        // The value is stored before enableEffect, so the feature is switched on with the new
        // value already in place.
        session.setIntensity(feature, value);
        session.enableEffect(feature);
    }

    /** Takes every eyewear off the face. */
    public void removeEyewearFeatures() {
        MakeupSessionState session = getSession();
        // All three eyewear types are cleared, whichever is on. Setting the attached object to
        // null leaves no eyewear object attached to any of them.
        for (MakeupType type : new MakeupType[]{MakeupType.EYE_WEAR, MakeupType.CUBE_EYEWEAR, MakeupType.REAL_3D_EYEWEAR}) {
            session.disableEffect(type);
            session.putAttachedObject(type, null);
        }
    }

    /** Defers addEffectConfig of one entry, so each entry of a map is added when the stream gets to it. */
    public static io.reactivex.Single prepareEffectAsync(Collection keys, Collection values, Map.Entry entry) {
        // Single.fromCallable runs the callable only when the Single is subscribed to, once per
        // subscriber.
        return io.reactivex.Single.fromCallable(MapCallable.create(keys, entry, values));
    }

    /** Adds the entry's key and value to the two collections; returns the key. */
    @SuppressWarnings("unchecked")
    public static Object addEffectConfig(Collection keys, Map.Entry entry, Collection values) {
        // Keys and values are added in step, so the nth key and the nth value come from the same
        // entry, as long as nothing else adds to either collection.
        keys.add(entry.getKey());
        values.add(entry.getValue());
        return entry.getKey();
    }

    /** How the builders of a session are made. */
    public static final class Options {
        /**
         * This is passed to the cache loader in EffectApplier's constructor. DEFAULT_OPTIONS
         * leaves it false.
         */
        public final boolean preload;

        public Options(boolean preload) {
            this.preload = preload;
        }
    }

    /** The pattern and mask guids one feature type is prepared with, and the renderer data of one face. */
    public static final class EffectSetting {
        /** The pattern guid (also the mask guid of the primary types). */
        public String a = "";
        /** The mask guid of the other types. */
        public String b = "";
        /** The mask guid of an accessory. */
        public String j = "";
        /** The renderer metadata of this face. */
        public Object data;
    }

    /** A configured feature: apply() hands its settings to the session that renders them. */
    public abstract static class Feature2 {
        public abstract void apply();
    }

    /** Maps an effect of a look to the item it is rendered from. */
    public interface ItemResolver {
        Object resolve(MakeupData.Effect effect);
    }

    /** Maps a built effect configuration to the settings object of its beauty mode. */
    public interface ConfigMapper {
        Object apply(EffectConfig2 config);
    }

    /** The per-face settings of one effect type; a disabled builder renders nothing. */
    public static final class ConfigBuilder {
        public final EffectApplier owner;
        public final MakeupType type;
        public final boolean preload;
        /**
         * It is volatile, so a disable on one thread is seen by a thread reading enabled later.
         * Within this class only disable changes it, from true to false.
         */
        public volatile boolean enabled = true;
        public final LoadingCache<Integer, EffectSetting> faceSettings;

        public ConfigBuilder(EffectApplier owner, MakeupType type, boolean preload) {
            this.owner = owner;
            this.type = type;
            this.preload = preload;
            // Holds one EffectSetting per face index, made by ItemCacheLoader on first use. Later
            // calls with the same index return the same object, so fields set on it persist
            // between calls.
            this.faceSettings = CacheBuilder.newBuilder().build(new ItemCacheLoader(this));
        }

        public void disable() {
            enabled = false;
        }

        public static boolean isSkipped(ConfigBuilder builder) {
            // A null builder does not count as skipped. Only a builder that exists and is disabled
            // is skipped.
            return builder != null && !builder.enabled;
        }

        public EffectSetting getFaceSetting(int index) {
            return faceSettings.getUnchecked(index);
        }
    }

    /** One feature's configuration: the values it is given go to the session state of its owner. */
    public abstract static class FeatureConfiguration extends Feature2 {
        public final EffectApplier owner;
        public final MakeupType feature;
        public final ConfigBuilder builder;

        public FeatureConfiguration(EffectApplier owner, MakeupType feature) {
            this.owner = owner;
            this.feature = feature;
            // The builder is fetched once at construction, so a configuration always works with
            // the cached builder of its feature type.
            this.builder = owner.getBuilder(feature);
        }

        @Override
        public void apply() {
            // The feature is turned off when the builder is disabled or the licence lacks the
            // type, and on otherwise. For example, BLUSH with foundationOnly true fails
            // isEffectSupported, so it is disabled even with an enabled builder.
            if (ConfigBuilder.isSkipped(builder) || !owner.isEffectSupported(feature)) {
                owner.getSession().disableEffect(feature);
            } else {
                owner.getSession().enableEffect(feature);
            }
        }

        /** The feature's tags (primary, intensity name, extra, overlay, blend) and its attached object. */
        public static void applyStringArgs(FeatureConfiguration configuration, String primaryTag, String intensityName,
                                           String extraTag, String overlayTag, String blendTag, Object attached) {
            MakeupSessionState session = configuration.owner.getSession();
            MakeupType feature = configuration.feature;
            // All six values are written, nulls included, so each call overwrites the feature's
            // previous tags and attached object.
            session.putPrimaryTag(feature, primaryTag);
            session.putIntensityName(feature, intensityName);
            session.putExtraTag(feature, extraTag);
            session.putOverlayTag(feature, overlayTag);
            session.putBlendTag(feature, blendTag);
            session.putAttachedObject(feature, attached);
        }

        /** As applyStringArgs; a feature without a primary tag is turned off, else on. */
        public static void applyStatusArgs(FeatureConfiguration configuration, String primaryTag, String intensityName,
                                           String extraTag, String overlayTag, String blendTag, Object attached) {
            applyStringArgs(configuration, primaryTag, intensityName, extraTag, overlayTag, blendTag, attached);
            // A null or empty primary tag turns the feature off directly, without apply's builder
            // and licence checks. Otherwise apply decides.
            if (primaryTag == null || primaryTag.isEmpty()) {
                configuration.owner.getSession().disableEffect(configuration.feature);
            } else {
                configuration.apply();
            }
        }

        public void applyColor(MakeupData.ColorItem color) {
            // The colour metadata is stored first, then apply switches the feature on or off, so
            // the colour is in place before the feature is enabled.
            owner.getSession().setEffectMetadata(feature, color);
            apply();
        }

        public void applyItem(MakeupData.ColorItem item) {
            applyColor(item);
        }
    }

    public static final class ReshapeConfiguration extends FeatureConfiguration {
        public ReshapeConfiguration(EffectApplier owner, MakeupType feature) {
            super(owner, feature);
        }
    }

    public static final class BlushConfiguration extends FeatureConfiguration {
        public BlushConfiguration(EffectApplier owner) {
            super(owner, MakeupType.BLUSH);
        }
    }

    public static final class FoundationConfiguration extends FeatureConfiguration {
        public FoundationConfiguration(EffectApplier owner) {
            super(owner, MakeupType.SKIN_TONER);
        }
    }

    public static final class EyelinerConfiguration extends FeatureConfiguration {
        public EyelinerConfiguration(EffectApplier owner) {
            super(owner, MakeupType.EYE_LINES);
        }
    }

    public static final class EyelashConfiguration extends FeatureConfiguration {
        public EyelashConfiguration(EffectApplier owner) {
            super(owner, MakeupType.EYE_LASHES);
        }
    }

    public static final class EyeshadowConfiguration extends FeatureConfiguration {
        public EyeshadowConfiguration(EffectApplier owner) {
            super(owner, MakeupType.EYE_SHADOW);
        }

        /** Points one face at the eye shadow pattern the session holds. */
        public void update(ConfigBuilder builder, int index) {
            // Copies the session's current primary tag into field a of the face's setting, then
            // re-runs the on/off decision.
            builder.getFaceSetting(index).a = owner.getSession().getPrimaryTag(feature);
            apply();
        }
    }

    public static final class EyeContactConfiguration extends FeatureConfiguration {
        public final CLMakeupLiveEyeContactFilter filter = new CLMakeupLiveEyeContactFilter();

        public EyeContactConfiguration(EffectApplier owner) {
            super(owner, MakeupType.EYE_CONTACT);
        }

        /** Gives one face the lens pattern of the session and the metadata the filter draws. */
        public void configure(ConfigBuilder builder, int index) {
            EffectSetting setting = builder.getFaceSetting(index);
            setting.a = owner.getSession().getPrimaryTag(feature);
            // The metadata object is created once per face setting and reused on later calls,
            // because the setting is cached per index.
            if (setting.data == null) {
                setting.data = new CLMakeupLiveEyeContactFilter.LiveEyeContactMetadata();
            }
            apply();
        }
    }

    public static final class EyebrowConfiguration extends FeatureConfiguration {
        public EyebrowConfiguration(EffectApplier owner) {
            super(owner, MakeupType.EYE_BROW);
        }

        public static void applyUpdate(EyebrowConfiguration configuration, ConfigBuilder builder, int index,
                                       MakeupData.ColorItem color, RenderConfig.Settings.RenderQuality quality) {
            // The order is render quality, then the face's pattern tag, then the colour.
            // applyColor also runs apply.
            configuration.owner.getSession().setRenderQuality(quality);
            builder.getFaceSetting(index).a = configuration.owner.getSession().getPrimaryTag(configuration.feature);
            configuration.applyColor(color);
        }
    }

    public static final class FaceContourConfiguration extends FeatureConfiguration {
        public FaceContourConfiguration(EffectApplier owner) {
            super(owner, MakeupType.FACE_CONTOUR);
        }

        public static void applyUpdate(FaceContourConfiguration configuration, ConfigBuilder builder, int index,
                                       FaceContourEffect effect) {
            // validate is called before anything is stored, so if it throws, the session keeps its
            // previous contour object and intensity.
            effect.validate();
            configuration.owner.getSession().putAttachedObject(configuration.feature, effect);
            // The intensity is read from the effect itself, so it matches the object just
            // attached.
            configuration.owner.getSession().setIntensity(configuration.feature, effect.getIntensity());
            configuration.apply();
        }
    }

    public static final class HairDyeConfiguration extends FeatureConfiguration {
        public HairDyeConfiguration(EffectApplier owner) {
            super(owner, MakeupType.HAIR_DYE);
        }

        public static void applyIntensity(HairDyeConfiguration configuration, ConfigBuilder builder, int intensity) {
            // A disabled builder ignores intensity changes. A null builder is not counted as
            // disabled, so the value is still applied in that case.
            if (ConfigBuilder.isSkipped(builder)) {
                return;
            }
            // setFeatureValue also turns HAIR_DYE on, even if it was off before.
            configuration.owner.setFeatureValue(configuration.feature, intensity);
        }
    }

    public static final class EarringConfiguration extends FeatureConfiguration {
        public EarringConfiguration(EffectApplier owner) {
            super(owner, MakeupType.EARRINGS);
        }

        /** Takes the earrings off and drops their objects. */
        public static void release(EarringConfiguration configuration) {
            configuration.owner.getSession().disableEffect(configuration.feature);
            configuration.owner.getSession().putAttachedObject(configuration.feature, null);
        }
    }

    public static final class SkinSmootherConfiguration extends FeatureConfiguration {
        /** Changes queued from other threads, run on the render thread by processQueue. */
        public final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

        public SkinSmootherConfiguration(EffectApplier owner) {
            super(owner, MakeupType.SKIN_SMOOTHER);
        }

        public static void processQueue(SkinSmootherConfiguration configuration) {
            Runnable task;
            // The loop drains the queue until poll returns null, so tasks queued while it runs are
            // handled in the same call. A task that throws stops the loop and leaves the later
            // tasks queued.
            while ((task = configuration.queue.poll()) != null) {
                task.run();
            }
        }
    }

    /** The 3D occluder's files: a material file is one that the object data names or one ending ".mtl". */
    public static final class OccluderLoader {
        private OccluderLoader() {
        }

        public static boolean isMaterialFile(CLMakeupLiveFilter.LiveObject3DMaterialData data, String name) {
            // Either test is enough. For example, "Glass.MTL" matches through the case-insensitive
            // suffix. Locale.US keeps the lowercasing independent of the device locale.
            return name.equals(data.materialFile) || name.toLowerCase(java.util.Locale.US).endsWith(".mtl");
        }
    }

    public static final class ColorUtils {
        private ColorUtils() {
        }

        /** A color's job name: its owner tag, else its hex value. */
        public static String getJobName(MakeupData.ColorItem color) {
            String tag = color.ownerTag;
            // A null or empty owner tag falls back to the colour's hex string.
            return tag == null || tag.isEmpty() ? color.getHexString() : tag;
        }
    }

    /**
     * The settings of one applied effect, as the applier's fill steps build them; PanelDataCenter.createEffect turns
     * them into the settings object of the beauty mode.
     */
    public static final class EffectConfig2 {
        public final MakeupType beautyMode;
        public final String patternGuid;
        public final String paletteGuid;
        public final String lipstickGuid;
        public final String label;
        public final String stringValue;
        public final String alignment;
        public final int blendMode;
        public final int stride;
        public final int cols;
        public final int rows;
        public final int scale;
        public final int offset;
        public final int quality;
        public final FaceContourEffect.SettingItem highlightSide;
        public final FaceContourEffect.SettingItem contourSide;
        public final int contourIntensity;
        public final List<String> colors;
        public final List<Integer> intensities;
        public final List<Integer> brightnesses;
        public final float intensity;
        public final float brightness;
        public final MakeupData.PatternType finish;
        public final LinerType type;
        public final int thickness;
        public final int smoothness;
        public final int saturation;
        public final int lightness;
        public final int wear;
        public final int coverage;
        public final int firstLevel;
        public final int secondLevel;
        public final List<PatternSettings.PatternItem> items;
        public final int width;
        public final int height;
        public final EffectConfigBuilder values;

        public EffectConfig2(EffectConfigBuilder builder) {
            // Fields are copied one by one. Only scale and smoothness are converted, and a few
            // builder names change (highlight to highlightSide, patternType to finish).
            beautyMode = builder.beautyMode;
            patternGuid = builder.patternGuid;
            paletteGuid = builder.paletteGuid;
            lipstickGuid = builder.lipstickGuid;
            label = builder.label;
            stringValue = builder.stringValue;
            alignment = builder.alignment;
            blendMode = builder.blendMode;
            stride = builder.stride;
            cols = builder.cols;
            rows = builder.rows;
            // scale is a float in the builder and is rounded here. Math.round rounds halves up, so
            // 1.5f becomes 2 and -1.5f becomes -1.
            scale = Math.round(builder.scale);
            offset = builder.offset;
            quality = builder.quality;
            highlightSide = builder.highlight;
            contourSide = builder.contour;
            contourIntensity = builder.contourIntensity;
            // The hair lists are assigned, not copied, so changes made later to the builder's
            // lists show through here.
            colors = builder.hairPaletteGuids;
            intensities = builder.hairColorIntensities;
            brightnesses = builder.hairShineIntensities;
            intensity = builder.intensity;
            brightness = builder.brightness;
            finish = builder.patternType;
            type = builder.linerType;
            thickness = builder.thickness;
            // Rounded the same way. The builder's default of -1 stays -1, the marker for "take the
            // pattern's".
            smoothness = Math.round(builder.lipLinerSmoothness);
            saturation = builder.saturation;
            lightness = builder.lightness;
            wear = builder.wear;
            coverage = builder.coverage;
            firstLevel = builder.firstLevel;
            secondLevel = builder.secondLevel;
            items = builder.items;
            width = builder.width;
            height = builder.height;
            // The builder is kept so that getters for values this class does not copy (blush type,
            // colour, occluder name) can read them from it.
            values = builder;
        }

        public MakeupType getBeautyMode() { return beautyMode; }
        public String getPatternGuid() { return patternGuid; }
        public String getPaletteGuid() { return paletteGuid; }
        public String getLipstickGuid() { return lipstickGuid; }
        public String getLabel() { return label; }
        public String getStringValue() { return stringValue; }
        public String getAlignment() { return alignment; }
        public int getBlendMode() { return blendMode; }
        public int getStride() { return stride; }
        public int getCols() { return cols; }
        public int getRows() { return rows; }
        public int getScale() { return scale; }
        public int getOffset() { return offset; }
        public int getQuality() { return quality; }
        public FaceContourEffect.SettingItem getHighlightSide() { return highlightSide; }
        public FaceContourEffect.SettingItem getContourSide() { return contourSide; }
        public int getContourIntensity() { return contourIntensity; }
        public List<String> getColors() { return colors; }
        public List<Integer> getIntensities() { return intensities; }
        public List<Integer> getBrightnesses() { return brightnesses; }
        public float getIntensity() { return intensity; }
        public float getBrightness() { return brightness; }
        public MakeupData.PatternType getFinish() { return finish; }
        public LinerType getType() { return type; }
        public int getThickness() { return thickness; }
        public int getSmoothness() { return smoothness; }
        public int getSaturation() { return saturation; }
        public int getLightness() { return lightness; }
        public int getWear() { return wear; }
        public int getCoverage() { return coverage; }
        public int getFirstLevel() { return firstLevel; }
        public int getSecondLevel() { return secondLevel; }
        public List<PatternSettings.PatternItem> getItems() { return items; }
        public int getWidth() { return width; }
        public app.makeup.BlushType getBlushType() { return values.blushType; }
        /**
         * color is a packed ARGB int. For example, 0xFFFF8000 gives red 255, green 128 and blue 0.
         */
        public int getColorRed() { return android.graphics.Color.red(values.color); }
        public int getColorGreen() { return android.graphics.Color.green(values.color); }
        public int getColorBlue() { return android.graphics.Color.blue(values.color); }
        public String getOccluderName() { return values.occluderName; }
        public int getHeight() { return height; }

        /** Collects the settings of one effect; -1 in thickness or smoothness means "take the pattern's". */
        public static final class EffectConfigBuilder {
            public final MakeupType beautyMode;
            public final String patternGuid;
            public final String paletteGuid;
            /**
             * String fields start as "" and list fields as empty lists, so a built config holds no
             * null for them unless a setter passes null.
             */
            public String lipstickGuid = "";
            public String label = "";
            public String stringValue = "";
            public String alignment = "";
            public int blendMode;
            public int stride;
            public int cols;
            public int rows;
            public int offset;
            public int quality;
            public int contourIntensity;
            public float intensity;
            public float brightness;
            public LinerType linerType = LinerType.LIPLINER_THICK;
            public int saturation;
            public int lightness;
            public int wear;
            public int firstLevel;
            public int secondLevel;
            public List<PatternSettings.PatternItem> items = Collections.emptyList();
            public int width;
            public int height;
            public Object lipLinerPalettes;
            public float lipLinerWidth;
            public float lipLinerFeather;
            public float lipLinerOffsetX;
            public float lipLinerOffsetY;
            /**
             * -1 marks "take the pattern's smoothness" and comes through build's rounding as -1.
             */
            public float lipLinerSmoothness = -1;
            public List<?> lipLinerItems = Collections.emptyList();
            public BlushStyle blushStyle;
            public app.makeup.BlushType blushType;
            public String occluderName = "";
            public float blushShimmer;
            public float blushIntensity;
            public float blushRadius;
            public float positionX;
            public float positionY;
            public float scale;
            public float rotation;
            /**
             * -1 marks "take the pattern's thickness". Unlike smoothness, it is copied without
             * rounding.
             */
            public int thickness = -1;
            public float opacity;
            public float blur;
            public FaceContourEffect.SettingItem highlight;
            public FaceContourEffect.SettingItem contour;
            public List<String> hairPaletteGuids = Collections.emptyList();
            public List<Integer> hairColorIntensities = Collections.emptyList();
            public List<Integer> hairShineIntensities = Collections.emptyList();
            public float ombreRange;
            public float ombreLineOffset;
            public float ombreIntensity;
            public MakeupData.PatternType patternType = MakeupData.PatternType.NONE;
            /**
             * Set directly by color() or derived from blushStyle's RGB. Whichever of the two
             * setters runs last wins.
             */
            public int color;
            public int coverage;

            public EffectConfigBuilder(MakeupType beautyMode, String patternGuid, String paletteGuid) {
                this.beautyMode = beautyMode;
                this.patternGuid = patternGuid;
                this.paletteGuid = paletteGuid;
            }

            public EffectConfigBuilder lipLinerPalettes(Object v) { lipLinerPalettes = v; return this; }
            public EffectConfigBuilder lipLinerWidth(float v) { lipLinerWidth = v; return this; }
            public EffectConfigBuilder lipLinerFeather(float v) { lipLinerFeather = v; return this; }
            public EffectConfigBuilder lipLinerOffsetX(float v) { lipLinerOffsetX = v; return this; }
            public EffectConfigBuilder lipLinerOffsetY(float v) { lipLinerOffsetY = v; return this; }
            public EffectConfigBuilder lipLinerSmoothness(float v) { lipLinerSmoothness = v; return this; }
            public EffectConfigBuilder lipLinerItems(List<?> v) { lipLinerItems = v; return this; }
            public EffectConfigBuilder blushStyle(BlushStyle v) {
                blushStyle = v;
                // A null style leaves blushType and color as they were. Color.rgb packs the
                // channels with alpha 255, so 255, 128, 0 gives 0xFFFF8000.
                if (v != null) {
                    blushType = v.type;
                    color = android.graphics.Color.rgb(v.colorRed, v.colorGreen, v.colorBlue);
                }
                return this;
            }
            public EffectConfigBuilder blushShimmer(float v) { blushShimmer = v; return this; }
            public EffectConfigBuilder blushIntensity(float v) { blushIntensity = v; return this; }
            public EffectConfigBuilder blushRadius(float v) { blushRadius = v; return this; }
            public EffectConfigBuilder positionX(float v) { positionX = v; return this; }
            public EffectConfigBuilder positionY(float v) { positionY = v; return this; }
            public EffectConfigBuilder scale(float v) { scale = v; return this; }
            public EffectConfigBuilder rotation(float v) { rotation = v; return this; }
            public EffectConfigBuilder thickness(int v) { thickness = v; return this; }
            public EffectConfigBuilder opacity(float v) { opacity = v; return this; }
            public EffectConfigBuilder blur(float v) { blur = v; return this; }
            public EffectConfigBuilder highlight(FaceContourEffect.SettingItem v) { highlight = v; return this; }
            public EffectConfigBuilder contour(FaceContourEffect.SettingItem v) { contour = v; return this; }
            public EffectConfigBuilder hairPaletteGuids(List<String> v) { hairPaletteGuids = v; return this; }
            public EffectConfigBuilder hairColorIntensities(List<Integer> v) { hairColorIntensities = v; return this; }
            public EffectConfigBuilder hairShineIntensities(List<Integer> v) { hairShineIntensities = v; return this; }
            public EffectConfigBuilder ombreRange(float v) { ombreRange = v; return this; }
            public EffectConfigBuilder ombreLineOffset(float v) { ombreLineOffset = v; return this; }
            public EffectConfigBuilder ombreIntensity(float v) { ombreIntensity = v; return this; }
            public EffectConfigBuilder patternType(MakeupData.PatternType v) { patternType = v; return this; }
            public EffectConfigBuilder color(int v) { color = v; return this; }
            public EffectConfigBuilder coverage(int v) { coverage = v; return this; }

            /**
             * Each call makes a new EffectConfig2 that still reads this builder through values.
             * Later setter calls therefore change what its getBlushType, colour and occluder-name
             * getters return.
             */
            public EffectConfig2 build() {
                return new EffectConfig2(this);
            }
        }
    }
}

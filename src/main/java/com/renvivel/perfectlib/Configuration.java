package com.renvivel.perfectlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

import com.google.common.base.MoreObjects;

/**
 * The configuration of PerfectLib.
 */
@Keep
@KeepPublicClassMembers
public final class Configuration
{
    /**
     * Default {@code Configuration} using empty {@code assets} folder.
     */
    public static final Configuration DEFAULT = builder()
            .setModelPath(PerfectLib.ModelPath.assets(""))
            .build();

    /**
     * The path for the models used in makeup-related functions.
     */
    public final PerfectLib.ModelPath modelPath;
    /**
     * The path of the models to preload.
     */
    public final Path preloadPath;
    /**
     * The configuration file.
     */
    public final Path configFile;
    /**
     * Decides how PerfectLib will load a request image.
     */
    public final ImageSource imageSource;
    /**
     * Selects the quality of downloaded fun stickers.
     */
    public final FunStickerQuality funStickerQuality;
    /**
     * The ID of user.
     */
    public final String userId;
    /**
     * True if it's in developer mode.
     */
    public final boolean developerMode;
    /**
     * True if it is in mapping mode.
     */
    public final boolean mappingMode;

    /**
     * True if it is in preview mode.
     */
    public final boolean previewMode;
    /**
     * The skin care recommendation IDs, set together by
     * {@link Builder#setSkinCareRecommendationId(String, String)}.
     */
    public final String skinCareSurveyId;
    public final String skinCareSettingId;

    /**
     * Reads every value through the Builder's static accessors, as the values stand when build()
     * is called.
     */
    public Configuration(@NonNull Builder builder)
    {
        // modelPath is the only required value. A builder on which setModelPath was never called
        // makes build() throw NullPointerException here. Every other value may stay null or at its
        // default.
        this.modelPath = Objects.requireNonNull(Builder.getModelPath(builder), "modelPath can't be null");
        this.preloadPath = Builder.getPreloadPath(builder);
        this.configFile = Builder.getConfigFile(builder);
        this.imageSource = Builder.getImageSource(builder);
        this.funStickerQuality = Builder.getFunStickerQuality(builder);
        this.userId = Builder.getUserId(builder);
        this.developerMode = Builder.isDeveloperMode(builder);
        this.mappingMode = Builder.isMappingMode(builder);
        this.previewMode = Builder.isPreviewMode(builder);
        this.skinCareSurveyId = Builder.getSkinCareSurveyId(builder);
        this.skinCareSettingId = Builder.getSkinCareSettingId(builder);
    }

    /**
     * Creates a Builder of {@code Configuration}
     */
    @NonNull
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * The log keys do not always match the field names: configFile is written as
     * "configurationFile", and the three flags get an "is" prefix.
     */
    @Override
    public final String toString()
    {
        return MoreObjects.toStringHelper("Configuration")
                .add("modelPath", modelPath)
                .add("preloadPath", preloadPath)
                .add("configurationFile", configFile)
                .add("imageSource", imageSource)
                .add("funStickerQuality", funStickerQuality)
                .add("userId", userId)
                .add("isDeveloperMode", developerMode)
                .add("isMappingMode", mappingMode)
                .add("isPreviewMode", previewMode)
                .add("skinCareSurveyId", skinCareSurveyId)
                .add("skinCareSettingId", skinCareSettingId)
                .toString();
    }

    @Keep
    @KeepPublicClassMembers
    public enum ImageSource
    {
        FILE,
        URL;
    }

    /**
     * For fun stickers.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FunStickerQuality
    {
        SD,
        HD,
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        public PerfectLib.ModelPath modelPath;
        public Path preloadPath;
        public Path configFile;
        /**
         * The defaults FILE and SD apply when the matching setter is never called. Their setters
         * reject null, so these values stay non-null.
         */
        public ImageSource imageSource = ImageSource.FILE;
        public FunStickerQuality funStickerQuality = FunStickerQuality.SD;
        public String userId;
        public boolean developerMode;
        public boolean mappingMode;
        public boolean previewMode;
        public String skinCareSurveyId;
        public String skinCareSettingId;

        /**
         * These accessors return the stored values unchanged. Defaults come only from the field
         * initializers above.
         */
        @Nullable
        public static PerfectLib.ModelPath getModelPath(@NonNull Builder builder)
        {
            return builder.modelPath;
        }

        @Nullable
        public static Path getPreloadPath(@NonNull Builder builder)
        {
            return builder.preloadPath;
        }

        @Nullable
        public static Path getConfigFile(@NonNull Builder builder)
        {
            return builder.configFile;
        }

        @NonNull
        public static ImageSource getImageSource(@NonNull Builder builder)
        {
            return builder.imageSource;
        }

        @NonNull
        public static FunStickerQuality getFunStickerQuality(@NonNull Builder builder)
        {
            return builder.funStickerQuality;
        }

        @Nullable
        public static String getUserId(@NonNull Builder builder)
        {
            return builder.userId;
        }

        public static boolean isDeveloperMode(@NonNull Builder builder)
        {
            return builder.developerMode;
        }

        public static boolean isMappingMode(@NonNull Builder builder)
        {
            return builder.mappingMode;
        }

        public static boolean isPreviewMode(@NonNull Builder builder)
        {
            return builder.previewMode;
        }

        @Nullable
        public static String getSkinCareSurveyId(@NonNull Builder builder)
        {
            return builder.skinCareSurveyId;
        }

        @Nullable
        public static String getSkinCareSettingId(@NonNull Builder builder)
        {
            return builder.skinCareSettingId;
        }

        /**
         * The path for the models used in makeup-related functions.
         */
        public final Builder setModelPath(@NonNull PerfectLib.ModelPath modelPath)
        {
            // Null is rejected here, at set time, so the error points at the caller rather than at
            // build().
            this.modelPath = Objects.requireNonNull(modelPath, "modelPath can't be null");
            return this;
        }

        /**
         * The path of the models to preload.
         */
        public final Builder setPreloadPath(@Nullable Path preloadPath)
        {
            // Null is accepted and stored as is. The built Configuration then has a null
            // preloadPath.
            this.preloadPath = preloadPath;
            return this;
        }

        /**
         * The configuration file.
         */
        public final Builder setConfigFile(@Nullable Path configFile)
        {
            this.configFile = configFile;
            return this;
        }

        /**
         * Decides how PerfectLib will load a request image.
         */
        public final Builder setImageSource(@NonNull ImageSource imageSource)
        {
            this.imageSource = Objects.requireNonNull(imageSource, "imageSource can't be null");
            return this;
        }

        /**
         * Selects the quality of downloaded fun stickers.
         */
        public final Builder setFunStickerQuality(@NonNull FunStickerQuality funStickerQuality)
        {
            this.funStickerQuality = Objects.requireNonNull(funStickerQuality, "funStickerQuality can't be null");
            return this;
        }

        /**
         * The ID of user.
         */
        public final Builder setUserId(@Nullable String userId)
        {
            // Null or any string is stored unchanged; no format is checked.
            this.userId = userId;
            return this;
        }

        /**
         * Sets the developer mode.
         */
        public final Builder setDeveloperMode(boolean developerMode)
        {
            this.developerMode = developerMode;
            return this;
        }

        /**
         * It is in mapping mode if true.
         */
        public final Builder setMappingMode(boolean mappingMode)
        {
            this.mappingMode = mappingMode;
            return this;
        }

        /**
         * It is in preview mode if true.
         */
        public final Builder setPreviewMode(boolean previewMode) {
            this.previewMode = previewMode;
            return this;
        }

        /**
         * Sets the skin care recommendation survey ID and setting ID.
         */
        @NonNull
        public final Builder setSkinCareRecommendationId(@NonNull String surveyId,
                                                         @NonNull String settingId)
        {
            // Both IDs are required. surveyId is stored before settingId is checked, so a null
            // settingId throws after the survey ID has already changed.
            this.skinCareSurveyId = Objects.requireNonNull(surveyId);
            this.skinCareSettingId = Objects.requireNonNull(settingId);
            return this;
        }

        /**
         * Builds a {@link Configuration}.
         */
        @NonNull
        public final Configuration build()
        {
            // Each call creates a new Configuration. Values are copied into final fields, so later
            // setter calls on this builder do not change instances already built.
            return new Configuration(this);
        }
    }
}

/*
 * Holds one background setting, checks that it is present, and compares two validators by the
 * setting's name. The Builder collects the setting before construction, so build can produce a
 * validator whose setting is null; validate then rejects it. BackgroundSetting groups a name, base
 * path, type, version and two sticker lists. StickerInfo describes one sticker, and three of its
 * fields map to snake_case JSON keys through Gson's SerializedName.
 */
package app.makeup2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class BackgroundValidator
        implements Validatable
{
    private final BackgroundSetting backgroundSetting;

    public BackgroundValidator(BackgroundSetting backgroundSetting)
    {
        this.backgroundSetting = backgroundSetting;
    }

    @Override
    public final void validate()
    {

        // Objects.requireNonNull throws NullPointerException with this message when the setting is
        // null; nothing inside the setting is checked.
        Objects.requireNonNull(this.backgroundSetting, "background setting are null");
    }

    public final BackgroundSetting getBackgroundSetting()
    {

        return this.backgroundSetting;
    }

    public final boolean hasSameBackground(BackgroundValidator BackgroundValidator)
    {

        // TextUtils.equals treats two null names as equal; a null setting on either side throws
        // NullPointerException before the names are compared.
        return TextUtils.equals(this.backgroundSetting.name, BackgroundValidator.backgroundSetting.name);
    }

    public static class Builder
    {
        public BackgroundValidator.BackgroundSetting setting;

        public BackgroundValidator.Builder setSetting(BackgroundValidator.BackgroundSetting setting)
        {
            this.setting = setting;
            return this;
        }

        public BackgroundValidator build()
        {
            return new BackgroundValidator(setting);
        }
    }

    public static final class StickerInfo
    {
        @SerializedName("file_name")
        public final String fileName;
        @SerializedName("align_mode")
        public final String alignMode;
        @SerializedName("sticker_type")
        public final String stickerType;
        public final int bestFrameIndex;

        /**
         * No-argument form leaves the three strings null and the frame index at 0.
         */
        public StickerInfo()
        {
            this.fileName = null;
            this.alignMode = null;
            this.stickerType = null;
            this.bestFrameIndex = 0;
        }

        public StickerInfo(String fileName, String alignMode, String stickerType, int bestFrameIndex)
        {
            this.fileName = fileName;
            this.alignMode = alignMode;
            this.stickerType = stickerType;
            this.bestFrameIndex = bestFrameIndex;
        }
    }

    public static class BackgroundSetting
    {
        public final String name;
        public final String basePath;
        public final String type;
        public final int version;
        public final List<BackgroundValidator.StickerInfo> foregroundStickers;
        public final List<BackgroundValidator.StickerInfo> backgroundStickers;

        /**
         * The title argument is stored as basePath, and stickers and alternateStickers become the
         * foreground and background lists, kept as the given references.
         */
        public BackgroundSetting(String name, String title, String type, int version, List<BackgroundValidator.StickerInfo> stickers, List<BackgroundValidator.StickerInfo> alternateStickers)
        {
            this.name = name;
            this.basePath = title;
            this.type = type;
            this.version = version;
            this.foregroundStickers = stickers;
            this.backgroundStickers = alternateStickers;
        }

    }
}

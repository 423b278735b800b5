/*
 * Holds one stored background record and decodes its two JSON text fields when it is built.
 * Builder collects raw column values. The constructor copies them, requires guid and rootFolder to
 * be non-null, then decodes data into UiData and payload into a ContentResponse.Payload, using
 * defaults when the text is empty or malformed. It then builds one StickerFrameProvider per
 * foreground and per background sticker, so parseData must be set before buildFrameProviders runs.
 * The thumbnail path and the sticker lists are read from the parsed UiData.
 */
package background;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.codec.Codec;
import app.core.Logger;
import app.io.IoUtils;
import app.makeup2.BackgroundValidator.StickerInfo;
import products.ContentResponse;

public class BackgroundInfo
{
    @NonNull
    public final String guid;
    public final String payload;
    /**
     * Kept as raw text; getUsageType maps it back to the enum, so an unrecognized string reads as
     * FREE.
     */
    private final String usageType;
    public final int version;
    public final String expiredDate;
    @NonNull
    public final String rootFolder;
    public final String data;
    public final boolean isDeleted;

    /**
     * Null when the payload text was null or empty; non-empty text that fails to parse yields a
     * default Payload instead.
     */
    @Nullable
    private final ContentResponse.Payload parsePayload;
    /**
     * Never null: empty data gives an empty UiData, and a parse failure gives the same default.
     */
    private final UiData parseData;

    public static final class Builder
    {
        @Nullable
        public String guid;
        @Nullable public String payload;
        /**
         * Defaults to the FREE text, so a record built without setUsageType still carries a
         * recognized usage type.
         */
        public String usageType = UsageType.FREE.value;
        public String expiredDate;
        @NonNull
        public String rootFolder = "";
        @Nullable public String data;
        public int version;
        public boolean isDeleted;

        public Builder setGuid(@NonNull String guid)
        {
            this.guid = guid;
            return this;
        }

        public Builder setPayload(@Nullable String payload)
        {
            this.payload = payload;
            return this;
        }

        public Builder setUsageType(UsageType usageType)
        {
            this.usageType = usageType.value;
            return this;
        }

        public Builder setExpiredDate(String expiredDate)
        {
            this.expiredDate = expiredDate;
            return this;
        }

        public Builder setRootFolder(String rootFolder)
        {
            this.rootFolder = rootFolder;
            return this;
        }

        public Builder setData(@Nullable String data)
        {
            this.data = data;
            return this;
        }

        public Builder setVersion(int version)
        {
            this.version = version;
            return this;
        }

        public Builder setDeleted(boolean deleted)
        {
            isDeleted = deleted;
            return this;
        }

        public BackgroundInfo build()
        {
            return new BackgroundInfo(this);
        }
    }

    public BackgroundInfo(@NonNull Builder builder)
    {
        // Throws NullPointerException when setGuid was never called.
        this.guid = Objects.requireNonNull(builder.guid);
        this.payload = builder.payload;
        this.usageType = builder.usageType;
        this.version = builder.version;
        this.expiredDate = builder.expiredDate;

        this.rootFolder = Objects.requireNonNull(builder.rootFolder);
        this.data = builder.data;
        this.isDeleted = builder.isDeleted;

        this.parseData = TextUtils.isEmpty(builder.data)
            ? new UiData()
            : parseUiData(builder.data);

        this.parsePayload = TextUtils.isEmpty(builder.payload)
            ? null
            : parsePayload(builder.payload);

        // Runs last because it iterates parseData. The provider lists are already created here,
        // since Java runs field initializers before the constructor body wherever the fields are
        // declared.
        buildFrameProviders();
    }

    public static String fileName(String path)
    {
        // Returns the text after the last slash, or the whole path when there is none: "a/b/c.png"
        // gives "c.png".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static String parentPath(String path)
    {
        // Returns the text before the last slash: "a/b/c.png" gives "a/b". With no slash,
        // lastIndexOf returns -1 and substring throws.
        return path.substring(0, path.lastIndexOf("/"));
    }

    public final ContentResponse.Payload getParsedPayload()
    {
        return parsePayload;
    }

    public static ContentResponse.Payload parsePayload(@Nullable String payload)
    {
        try {
            final ContentResponse.Payload parsePayload = Codec.GSON.fromJson(payload, ContentResponse.Payload.class);
            // Gson returns null for input such as the literal null, so this sends that case down
            // the same fallback path as malformed JSON.
            Objects.requireNonNull(parsePayload);
            return parsePayload;
        } catch (Throwable e) {
            // Any failure is logged and replaced by an empty Payload, so callers never get null
            // from here.
            Logger.error("BackgroundInfo", "[parsePayload] failed", e);
            return new ContentResponse.Payload();
        }
    }

    public static UiData parseUiData(@Nullable String data)
    {
        try {
            final UiData parseData = Codec.GSON.fromJson(data, UiData.class);
            Objects.requireNonNull(parseData);
            return parseData;
        } catch (Throwable e) {
            Logger.error("BackgroundInfo", "[parseUiData] failed", e);
            return new UiData();
        }
    }

    public final UsageType getUsageType()
    {
        return UsageType.fromValue(usageType);
    }

    public final String getThumbnailPath()
    {
        if (!TextUtils.isEmpty(rootFolder)) {
            // The thumbnail name is appended to the resolved root folder as is; no separator is
            // added here.
            return IoUtils.resolvePath(rootFolder) + parseData.thumbnail;
        } else {
            return "";
        }
    }

    public final List<StickerInfo> getForegroundStickers()
    {
        return parseData.foregroundStickers;
    }

    public final List<StickerInfo> getBackgroundStickers()
    {
        return parseData.backgroundStickers;
    }

    /**
     * Gson target for the data column. The no-arg constructor sets defaults that stay in place for
     * keys missing from the JSON, so the sticker lists are empty rather than null in that case.
     */
    public static final class UiData
    {
        public final int version;
        @NonNull
        public final String guid;
        public final String thumbnail;
        @com.google.gson.annotations.SerializedName("foreground_sticker")
        public final List<StickerInfo> foregroundStickers;
        @com.google.gson.annotations.SerializedName("background_sticker")
        public final List<StickerInfo> backgroundStickers;
        @com.google.gson.annotations.SerializedName("best_frame_index")
        public final int bestFrameIndex;

        public UiData()
        {
            this.version = 0;
            this.guid = "";
            this.thumbnail = "";
            this.foregroundStickers = Collections.emptyList();
            this.backgroundStickers = Collections.emptyList();
            this.bestFrameIndex = 0;
        }
    }

    /**
     * Each call appends to the provider lists without clearing them.
     */
    public final void buildFrameProviders()
    {
        for (final StickerInfo sticker : parseData.foregroundStickers) {
            foregroundFrameProviders.add(new StickerFrameProvider(sticker, rootFolder, parseData.bestFrameIndex));
        }

        for (final StickerInfo sticker : parseData.backgroundStickers) {
            backgroundFrameProviders.add(new StickerFrameProvider(sticker, rootFolder, parseData.bestFrameIndex));
        }
    }

    private final List<FrameProvider> foregroundFrameProviders = new ArrayList<>();
    private final List<FrameProvider> backgroundFrameProviders = new ArrayList<>();
}

/*
 * Rebuilds a FrameProvider from its JSON object form, which has the keys className,
 * backgroundSticker, rootFolder and index; the sticker is decoded through the Gson context.
 */
package background;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import app.makeup2.BackgroundValidator.StickerInfo;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FrameProviderDeserializer implements JsonDeserializer
{
    @NonNull
    @Override
    public Object deserialize(@NonNull JsonElement value, @NonNull Type type, @NonNull JsonDeserializationContext context)
    {
        JsonObject map = value.getAsJsonObject();
        // A missing key makes map.get return null, so these reads then throw NullPointerException.
        final String className = map.get("className").getAsString();
        final StickerInfo backgroundSticker = (StickerInfo) context.deserialize(map.get("backgroundSticker"), StickerInfo.class);
        final String rootFolder = map.get("rootFolder").getAsString();
        final int index = map.get("index").getAsInt();

        // Only StickerFrameProvider is recognized, by its canonical name
        // background.StickerFrameProvider; any other name throws.
        if (StickerFrameProvider.class.getCanonicalName().equals(className)) {
            return new StickerFrameProvider(backgroundSticker, rootFolder, index);
        } else {
            throw new IllegalArgumentException("Unknown class: " + className);
        }
    }
}

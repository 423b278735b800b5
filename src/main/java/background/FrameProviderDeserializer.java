package background;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import app.makeup2.BackgroundValidator.StickerInfo;
import xt.d_2;
import xt.e_2;
import xt.f_2;
import xt.h_2;

/**
 * Rebuilds a FrameProvider from the keys className, backgroundSticker, rootFolder and index.
 */
public final class FrameProviderDeserializer implements e_2
{
    @NonNull
    @Override
    public Object a(@NonNull f_2 value, @NonNull Type type, @NonNull d_2 context)
    {
        h_2 map = value.s();
        final String className = map.C("className").u();
        final StickerInfo backgroundSticker = (StickerInfo) context.a(map.C("backgroundSticker"), StickerInfo.class);
        final String rootFolder = map.C("rootFolder").u();
        final int index = map.C("index").i();

        // Only StickerFrameProvider's canonical name is accepted. Any other className throws
        // IllegalArgumentException.
        if (StickerFrameProvider.class.getCanonicalName().equals(className)) {
            return new StickerFrameProvider(backgroundSticker, rootFolder, index);
        } else {
            throw new IllegalArgumentException("Unknown class: " + className);
        }
    }
}

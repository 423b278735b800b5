/*
 * Base type for objects that tie one sticker to its root folder and a frame index. It records the
 * concrete subclass name in className so FrameProviderDeserializer can rebuild the right subclass.
 */
package background;

import androidx.annotation.NonNull;

import app.makeup2.BackgroundValidator;
import app.makeup2.BackgroundValidator.StickerInfo;

public abstract class FrameProvider
{
    public final String className;
    @NonNull
    public final BackgroundValidator.StickerInfo backgroundSticker;
    public final String rootFolder;
    public final int index;

    // Instantiates the deserializer when this class is initialized.
    static {
        new FrameProviderDeserializer();
    }

    public FrameProvider(String className, @NonNull StickerInfo backgroundSticker, String rootFolder, int index)
    {
        this.className = className;
        this.backgroundSticker = backgroundSticker;
        this.rootFolder = rootFolder;
        this.index = index;
    }
}

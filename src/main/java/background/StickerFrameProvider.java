/*
 * The only concrete FrameProvider here; it stores its own canonical name so the deserializer can
 * match it.
 */
package background;

import app.makeup2.BackgroundValidator.StickerInfo;

public class StickerFrameProvider extends FrameProvider
{
    public StickerFrameProvider(StickerInfo backgroundSticker, String rootFolder, int index)
    {
        super(StickerFrameProvider.class.getCanonicalName(), backgroundSticker, rootFolder, index);
    }
}

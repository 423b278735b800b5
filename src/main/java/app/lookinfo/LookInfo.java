package app.lookinfo;

/** A stored look (its LookInfo row): its guid, name and the fun sticker it shows. */
public final class LookInfo {
    public final String guid;
    public final String name;
    public final String funStickerGuid;

    public LookInfo(String guid, String name, String funStickerGuid) {
        this.guid = guid;
        this.name = name;
        this.funStickerGuid = funStickerGuid;
    }

    public String getFunStickerGuid() {
        return funStickerGuid;
    }
}

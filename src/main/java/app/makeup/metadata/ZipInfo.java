package app.makeup.metadata;

/**
 * The "zipInfo" of a makeup item's metadata: the description of its zip's content. Its text nodes are either plain
 * text or an object with attr_guid and inner_text (JsonAdapters.ZipInfoDeserializer).
 */
public final class ZipInfo {
    /** The zip info of metadata that has none. */
    public static final ZipInfo EMPTY = new ZipInfo();

    public static final class Content {
        public static final class Entry {
            public static final class Item {
                public static final class Node {
                    public static final class Text {
                        public final String attrGuid;
                        public final String innerText;

                        public Text(String attrGuid, String innerText) {
                            this.attrGuid = attrGuid;
                            this.innerText = innerText;
                        }
                    }
                }
            }
        }
    }
}

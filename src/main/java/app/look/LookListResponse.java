package app.look;

import app.sdkinit.SdkConstants;

import java.util.Collections;
import java.util.List;

/** The server's list of looks (makeup looks or nail looks): each look's guid and when it last changed, and the list's digest. */
public final class LookListResponse extends SdkConstants {
    @com.google.gson.annotations.SerializedName("messagedigest")
    private final String messageDigest;
    private final List<LookEntry> lookList;

    public LookListResponse() {
        messageDigest = "";
        lookList = Collections.emptyList();
    }

    public final String getMessageDigest() {
        return messageDigest;
    }

    public final List<LookEntry> getLooks() {
        return lookList == null ? Collections.<LookEntry>emptyList() : lookList;
    }

    public static final class LookEntry {
        public final String guid;
        public final long lastModified;

        public LookEntry() {
            guid = "";
            lastModified = -1L;
        }
    }
}

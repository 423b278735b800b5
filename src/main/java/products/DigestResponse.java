/*
 * Gson model for a digest response: a message digest string plus entries that each hold a guid, a
 * type and a last-modified time.
 */
package products;

import app.sdkinit.SdkConstants;
import app.util.UriUtils;

import java.util.Collections;
import java.util.List;

public final class DigestResponse extends SdkConstants
{
    @com.google.gson.annotations.SerializedName("messagedigest")
    private final String messageDigest;
    private final List<Entry> result;

    public final String getMessageDigest()
    {
        return UriUtils.encode(messageDigest);
    }

    public final List<Entry> getResult()
    {
        return result;
    }

    public DigestResponse()
    {
        messageDigest = "";
        result = Collections.emptyList();
    }


    public static final class Entry
    {
        private final String guid;
        private final String type;
        private final long lastModified;

        public Entry()
        {
            guid = "";
            type = "";
            // -1 marks a last-modified time that is absent from the JSON.
            lastModified = -1L;
        }

        public final String getGuid()
        {
            return guid;
        }

        public final long getLastModified()
        {
            return lastModified;
        }

        @Override
        public final String toString()
        {
            // Leaves out lastModified.
            return "guid=" + guid + ", type=" + type;
        }
    }
}

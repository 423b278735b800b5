/*
 * Gson models for a content response: a list of items, each with a payload that holds display info
 * plus background and foreground makeup layers. Fields are final, with defaults set by
 * initializers or no-arg constructors. Gson fills the keys that are present by reflection, so
 * missing keys keep those defaults.
 */
package products;

import app.sdkinit.SdkConstants;

import java.util.Collections;
import java.util.List;

public final class ContentResponse extends SdkConstants
{
    private final List<Item> result = Collections.emptyList();

    public final List<Item> getResult()
    {
        // Returns a read-only view, so callers cannot change the parsed list.
        return Collections.unmodifiableList(result);
    }

    public static final class Item
    {
        public final String guid;
        public final String type;
        public final Payload payload;
        public final String expiredDate;
        public final long lastModified;

        public Item()
        {
            guid = "";
            type = "";
            // Unlike the other fields, payload stays null when its key is absent.
            payload = null;
            expiredDate = "";
            lastModified = 0L;
        }
    }

    public static final class Payload
    {
        /**
         * Default objects mean a payload that lacks data or makeup still has non-null parts.
         */
        public final Info data = new Info();
        public final Makeup makeup = new Makeup();
    }

    public static final class Info
    {
        public final String name;
        /**
         * Read from the JSON key desc.
         */
        @com.google.gson.annotations.SerializedName("desc")
        public final String description;
        public final String thumbnail;

        public Info()
        {
            name = "";
            description = "";
            thumbnail = "";
        }
    }

    public static final class Makeup
    {
        public final List<Layer> background = Collections.emptyList();
        public final List<Layer> foreground = Collections.emptyList();
    }

    public static final class Layer
    {
        public final boolean enabled;
        public final boolean animated;
        public final int bestDisplayFrame;
        public final String image;
        public final String imageUrl;
        public final String alignMode;

        public Layer()
        {
            enabled = false;
            animated = false;
            bestDisplayFrame = 0;
            image = "";
            imageUrl = "";
            alignMode = "";
        }
    }
}

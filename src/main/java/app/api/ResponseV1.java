/*
 * Holds the parsed SKU-set reply as a tree: the response lists SkuSetResult entries, each set
 * lists its SkuItemResult and PatternResult children, and each pattern lists SkuPattern colour
 * references. Every field is final. The no-argument constructors fill strings with empty text and
 * lists with empty lists, and each list getter returns an empty list in place of null, so callers
 * can iterate without checking.
 */
package app.api;

import java.util.Collections;
import java.util.List;

import app.sdkinit.SdkConstants;
import app.skuset.SkuPattern;

/** The server's SKU sets (content of type "SkuSet"): each set with its SKUs and supported patterns. */
public final class ResponseV1 extends SdkConstants {
    /**
     * Read only through getResults, which hides a null value.
     */
    private final List<SkuSetResult> results;

    public ResponseV1() {
        results = Collections.emptyList();
    }

    public List<SkuSetResult> getResults() {
        // Example: when results is null, this returns an empty list, so a loop over it runs zero
        // times.
        return results == null ? Collections.<SkuSetResult>emptyList() : results;
    }

    public static final class SkuSetResult {
        public final String skuSetId;
        public final String type;
        public final String vendor;
        public final String customerId;
        public final long lastModified;
        public final String makeupVersion;
        public final String name;
        public final String thumbnail;
        public final String shoppingUrl;
        private final List<SkuItemResult> items;
        private final List<PatternResult> patterns;

        /**
         * Defaults for an absent set: empty text, a lastModified of 0, and empty item and pattern
         * lists.
         */
        public SkuSetResult() {
            skuSetId = "";
            type = "";
            vendor = "";
            customerId = "";
            lastModified = 0L;
            makeupVersion = "";
            name = "";
            thumbnail = "";
            shoppingUrl = "";
            items = Collections.emptyList();
            patterns = Collections.emptyList();
        }

        public List<SkuItemResult> getItems() {
            return items == null ? Collections.<SkuItemResult>emptyList() : items;
        }

        public List<PatternResult> getPatterns() {
            return patterns == null ? Collections.<PatternResult>emptyList() : patterns;
        }
    }

    public static final class SkuItemResult {
        public final String skuGuid;
        public final String itemGuid;

        public SkuItemResult() {
            skuGuid = "";
            itemGuid = "";
        }

        /**
         * Stores both IDs as given, with no check for null or empty text.
         */
        public SkuItemResult(String skuGuid, String itemGuid) {
            this.skuGuid = skuGuid;
            this.itemGuid = itemGuid;
        }
    }

    public static final class PatternResult {
        public final String patternGuid;
        public final String thumbnail;
        public final String ombreRange;
        public final String ombreLineOffset;
        private final List<SkuPattern.ColorReference> colorReferences;

        /**
         * The ombre range and line offset are kept as text and are not parsed.
         */
        public PatternResult() {
            patternGuid = "";
            thumbnail = "";
            ombreRange = "";
            ombreLineOffset = "";
            colorReferences = Collections.emptyList();
        }

        public List<SkuPattern.ColorReference> getColorReferences() {
            return colorReferences == null ? Collections.<SkuPattern.ColorReference>emptyList() : colorReferences;
        }
    }
}

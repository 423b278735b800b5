/*
 * Adds one ThumbnailRecord for this object's guid to an item bundle, and creates the bundle when
 * none is passed. The thumbnail path comes from looking up attr_thumbnail in the pattern bundle's
 * resources and resolving it against attr_guid.
 */
package app.palette2;

import java.util.Collections;

import app.idsystem.PatternBundle;
import app.idsystem.ResourceSpec;
import app.panel.ItemUtils;
import app.panel.ThumbnailRecord;
import app.thread.ThreadChecks;

public final class PatternBuilder {

    public static final PatternBuilder INSTANCE = new PatternBuilder();
    public final String attr_guid;
    public final String attr_thumbnail;

    private PatternBuilder() {
        attr_guid = "";
        attr_thumbnail = "";
    }

    /**
     * Must run on a worker thread, and returns the same bundle it appended to.
     */
    public final ItemUtils.ItemBundle addPattern(final ItemUtils.ItemBundle bundle, final PatternBundle patternBundle) {
        ThreadChecks.assertWorkerThread();

        final ItemUtils.ItemBundle base = bundle == null ? new ItemUtils.ItemBundle() : bundle;

        final String path = ResourceSpec.resolveFilePath(attr_guid, patternBundle.resources.get(attr_thumbnail));
        final ThumbnailRecord entry = new ThumbnailRecord(attr_guid,
            Collections.singletonList(path),
            "");
        base.thumbnails.add(entry);
        return base;
    }

}

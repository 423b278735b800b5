/*
 * Holds one IdSystemInfo row as an immutable value. The three shorter constructors pass to the
 * full one with size 0 and an empty or one-element list. toContentValues turns the fields into the
 * Id, ReferencedIds and Size columns, and describe reuses that for its log text.
 */
package app.panel;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.template.JsonListUtils;

/**
 * A row of the IdSystemInfo table: a downloaded id-system component, the ids (palettes, looks)
 * that refer to it, and the size of its files.
 */
public final class IdSystemInfo {

    private final String id;
    private final List<String> referencedIds;
    private final long size;

    public IdSystemInfo(String id) {
        this(id, Collections.<String>emptyList(), 0);
    }

    public IdSystemInfo(String id, String referencedId) {
        this(id, Collections.singletonList(referencedId), 0);
    }

    public IdSystemInfo(String id, Collection<String> referencedIds) {
        this(id, referencedIds, 0);
    }

    public IdSystemInfo(String id, Collection<String> referencedIds, long size) {
        this.id = id;
        // The collection is copied into a new ArrayList and wrapped unmodifiable, so later changes
        // to the caller's collection don't reach the record and getReferencedIds cannot change it;
        // a null collection throws here.
        this.referencedIds = Collections.unmodifiableList(new ArrayList<String>(referencedIds));
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public List<String> getReferencedIds() {
        return referencedIds;
    }

    public long getSize() {
        return size;
    }

    /** The record's columns, for logs. */

    public String describe() {

        return toContentValues().toString();

    }


    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Id", id);
        // The id list is stored as one JSON text column.
        values.put("ReferencedIds", JsonListUtils.toJson(referencedIds));
        values.put("Size", size);
        return values;
    }
}

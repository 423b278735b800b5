package app.panel;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.template.JsonListUtils;

/**
 * A row of the ReferenceElementInfo table: an element (a look, a SKU type) and the ids it refers to.
 */
public final class ReferenceElementInfo {

    private final String id;
    private final List<String> referencedIds;

    public ReferenceElementInfo(String id, String referencedId) {
        this(id, Collections.singletonList(referencedId));
    }

    public ReferenceElementInfo(String id, Collection<String> referencedIds) {
        this.id = id;
        this.referencedIds = Collections.unmodifiableList(new ArrayList<String>(referencedIds));
    }

    public String getId() {
        return id;
    }

    public List<String> getReferencedIds() {
        return referencedIds;
    }

    /** The record's columns, for logs. */

    public String describe() {

        return toContentValues().toString();

    }


    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("ReferencedIds", JsonListUtils.toJson(referencedIds));
        return values;
    }
}

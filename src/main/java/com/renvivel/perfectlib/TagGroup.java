/*
 * Holds a tag group's id, name and label, filled in through a Builder whose setters chain. The
 * constructor copies the three builder fields once, so later changes to the builder don't reach a
 * group already made.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** One tag group of a tag type, as TagHandler.listGroups hands it to the app. */
@Keep
@KeepPublicClassMembers
public final class TagGroup {
    /**
     * A builder field that was never set stays null here. The getters return these fields
     * unchanged.
     */
    public final String id;
    public final String name;
    public final String label;

    /** The byte argument is ignored (TagHandler.toTagGroup calls this form). */
    public TagGroup(Builder builder, byte unused) {
        this.id = builder.id;
        this.name = builder.name;
        this.label = builder.label;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The fields are package-private so the TagGroup constructor can read them directly. Each
     * setter returns this so calls can be chained.
     */
    public static final class Builder {
        String id;
        String name;
        String label;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }
    }
}

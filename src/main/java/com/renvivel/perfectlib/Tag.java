/*
 * Value type for a tag: a Builder collects the id, name, image URL and image source, and the
 * constructor copies them into final fields.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** One tag of a tag group, as TagHandler.listTags hands it to the app. */
@Keep
@KeepPublicClassMembers
public final class Tag {
    public final String id;
    public final String name;
    public final String imageUrl;
    public final Configuration.ImageSource imageSource;

    /** The byte argument is ignored (TagHandler.toTag calls this form). */
    public Tag(Builder builder, byte unused) {
        // The values are copied at this moment, so later changes to the builder do not reach this
        // Tag.
        this.id = builder.id;
        this.name = builder.name;
        this.imageUrl = builder.imageUrl;
        this.imageSource = builder.imageSource;
    }

    /**
     * Every field starts null, and any setter left uncalled leaves that Tag field null.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        String id;
        String name;
        String imageUrl;
        Configuration.ImageSource imageSource;

        /**
         * Each setter keeps the last value given and returns the same builder, so calls can be
         * chained.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder imageSource(Configuration.ImageSource imageSource) {
            this.imageSource = imageSource;
            return this;
        }
    }
}

package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.List;

/**
 * What a product's try-on detail lists: a pattern, a palette or a wearing style, each with its
 * guid, name and thumbnail.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoObject {
    public final String guid;
    private final String name;
    private final String thumbnail;

    VtoObject(String guid, String name, String thumbnail) {
        this.guid = guid;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public final String getGuid() {
        return guid;
    }

    public final String getName() {
        return name;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    /**
     * Receives the objects that a query found, or why it failed.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback<T extends VtoObject> {
        void onSuccess(List<T> results);

        void onFailure(Throwable throwable);
    }
}

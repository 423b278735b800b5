/*
 * RxJava consumer that applies a sync result: each emitted Iterable goes, as the last argument, to
 * TagHandler.applySyncResult together with the listener, sync type, three tag lists and message
 * captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class TagSyncConsumer implements io.reactivex.functions.Consumer {
    public final app.download2.ProgressListener source;
    public final TagHandler.SyncType tagCallback;
    /**
     * The three lists are held by reference, so anything applySyncResult does to them is seen by
     * every other holder of the same list objects.
     */
    public final List tags;
    public final List pendingTags;
    public final List removedTags;
    public final message.TagMessage filter;

    public TagSyncConsumer(final app.download2.ProgressListener source, final TagHandler.SyncType tagCallback, final List tags, final List pendingTags, final List removedTags, final message.TagMessage filter) {
        this.source = source;
        this.tagCallback = tagCallback;
        this.tags = tags;
        this.pendingTags = pendingTags;
        this.removedTags = removedTags;
        this.filter = filter;
    }

    public static io.reactivex.functions.Consumer create(final app.download2.ProgressListener source, final TagHandler.SyncType tagCallback, final List tags, final List pendingTags, final List removedTags, final message.TagMessage filter) {
        return new TagSyncConsumer(source, tagCallback, tags, pendingTags, removedTags, filter);
    }

    @Override
    public final void accept(final Object object) {
        // The item is cast to Iterable.
        TagHandler.applySyncResult(this.source, this.tagCallback, this.tags, this.pendingTags, this.removedTags, this.filter, (Iterable)object);
    }
}

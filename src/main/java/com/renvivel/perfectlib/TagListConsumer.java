/*
 * Success consumer that passes each emitted list of records to onListTagsSuccess with the
 * list-tags callback stored at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class TagListConsumer implements io.reactivex.functions.Consumer {
    public final TagHandler.ListTagsCallback callback;

    public TagListConsumer(TagHandler.ListTagsCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(TagHandler.ListTagsCallback callback) {
        return new TagListConsumer(callback);
    }

    @Override
    public void accept(Object records) {
        TagHandler.onListTagsSuccess(callback, (List) records);
    }
}

/*
 * Consumer for a list of tag groups. Each received value is cast to List and passed with the
 * ListGroupsCallback fixed at creation to TagHandler.onListGroupsSuccess, so one instance serves
 * one callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class TagGroupsConsumer
    implements Consumer
{
    public final TagHandler.ListGroupsCallback callback;

    public TagGroupsConsumer(TagHandler.ListGroupsCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListGroupsCallback callback)
    {
        return new TagGroupsConsumer(callback);
    }

    @Override
    public final void accept(Object input)
    {
        TagHandler.onListGroupsSuccess(this.callback, (List)input);
    }
}

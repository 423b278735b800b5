/*
 * Reports a finished tag download. On each emitted value it passes the tag holder and the tag
 * captured at creation to TagHandler.logDownloadSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import tagdb.TagInfo;

public final class TagDownloadSuccessConsumer implements Consumer {
    public final TagInfo tagHolder;
    public final String tag;

    public TagDownloadSuccessConsumer(final TagInfo tagHolder, final String tag) {
        this.tagHolder = tagHolder;
        this.tag = tag;
    }

    public static Consumer create(final TagInfo tagHolder, final String tag) {
        return new TagDownloadSuccessConsumer(tagHolder, tag);
    }

    /**
     * The emitted object is never read, so a value of any type is accepted here.
     */
    @Override
    public final void accept(final Object object) {
        TagHandler.logDownloadSuccess(tagHolder, tag);
    }
}

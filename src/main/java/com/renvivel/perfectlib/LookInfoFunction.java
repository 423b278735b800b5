/*
 * Maps a downloaded FileKeyValue to the result of cacheDownloadedLook. The LookHandler and
 * LookInfo held since construction are passed ahead of the download result.
 */
package com.renvivel.perfectlib;

public final class LookInfoFunction implements io.reactivex.functions.Function {
    public final LookHandler handler;

    public final LookInfo info;

    public LookInfoFunction(LookHandler handler, LookInfo info) {
        this.handler = handler;
        this.info = info;
    }

    public static io.reactivex.functions.Function create(LookHandler handler, LookInfo info) {
        return new LookInfoFunction(handler, info);
    }

    @Override
    public Object apply(Object result) {
        // Input must be a FileKeyValue; any other type throws ClassCastException before the method
        // is called.
        return LookHandler.cacheDownloadedLook(handler, info, (app.download2.KeyValue.FileKeyValue) result);
    }
}

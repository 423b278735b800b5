/*
 * Stateless RxJava BiConsumer, shared through INSTANCE, whose accept casts its two arguments to a
 * Set and a LookVersionEntry and hands both to ContentPreloader.addLookGuid.
 */
package com.renvivel.perfectlib;

import java.util.Set;

public final class ContentPreloaderConsumer
        implements io.reactivex.functions.BiConsumer {
    public static final ContentPreloaderConsumer INSTANCE = new ContentPreloaderConsumer();
    
    public static io.reactivex.functions.BiConsumer instance() {
        return INSTANCE;
    }
    
    @Override
    public final void accept(Object guids, Object info) {
        ContentPreloader.addLookGuid((Set) guids, (ContentPreloader.LookVersionInfo.LookVersionEntry) info);
    }
}

/*
 * Consumer whose item is never read: on each emission it calls ContentPreloader.removeLookGuid
 * with the preloader and PreloadStates.State captured at creation, so every emission repeats the
 * same call with the same arguments.
 */
package com.renvivel.perfectlib;

public final class PreloaderResultConsumer implements io.reactivex.functions.Consumer {
    public final ContentPreloader preloader;
    public final PreloadStates.State state;

    public PreloaderResultConsumer(ContentPreloader preloader, PreloadStates.State state) {
        this.preloader = preloader;
        this.state = state;
    }

    public static io.reactivex.functions.Consumer create(ContentPreloader preloader, PreloadStates.State state) {
        return new PreloaderResultConsumer(preloader, state);
    }

    @Override
    public final void accept(java.lang.Object p0) {
        ContentPreloader.removeLookGuid(preloader, state);
    }
}

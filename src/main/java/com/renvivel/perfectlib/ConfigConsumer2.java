package com.renvivel.perfectlib;

/**
 * Ignores the emitted value and only logs download-then-update completion for the captured target.
 */
public final class ConfigConsumer2 implements io.reactivex.functions.Consumer {

    public final app.context.AppContext target;

    public ConfigConsumer2(app.context.AppContext target) {
        this.target = target;
    }

    public static io.reactivex.functions.Consumer create(app.context.AppContext target) {
        return new ConfigConsumer2(target);
    }

    @Override
    public final void accept(Object ignored) {
        CollectionHelper.logDownloadThenUpdateDone(target);
    }
}

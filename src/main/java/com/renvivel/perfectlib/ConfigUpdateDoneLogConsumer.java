/*
 * RxJava consumer bound to one AppContext; it ignores the emitted value and, on every emission,
 * passes the stored context to CollectionHelper.logDownloadThenUpdateDone.
 */
package com.renvivel.perfectlib;

public final class ConfigUpdateDoneLogConsumer implements io.reactivex.functions.Consumer {

    public final app.context.AppContext target;

    public ConfigUpdateDoneLogConsumer(app.context.AppContext target) {
        this.target = target;
    }

    public static io.reactivex.functions.Consumer create(app.context.AppContext target) {
        return new ConfigUpdateDoneLogConsumer(target);
    }

    @Override
    public final void accept(Object ignored) {
        CollectionHelper.logDownloadThenUpdateDone(target);
    }
}

/*
 * Persists each ServerConfig emitted by a stream through the PrefsReader bound at construction, by
 * calling its saveConfig; any other element type fails the cast.
 */
package com.renvivel.perfectlib;

import app.config.ServerConfig;
import io.reactivex.functions.Consumer;
import app.quicklaunch.PrefsReader;

public final class HistoryConsumer implements Consumer {
    public final PrefsReader prefsReader;

    public HistoryConsumer(PrefsReader prefsReader) {
        this.prefsReader = prefsReader;
    }

    public static Consumer create(PrefsReader prefsReader) {
        return new HistoryConsumer(prefsReader);
    }

    @Override
    public final void accept(Object obj) {
        this.prefsReader.saveConfig((ServerConfig) obj);
    }
}

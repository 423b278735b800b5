package com.renvivel.perfectlib;

public final class TagServerSyncRunnable implements FunctionTypes.Action2 {
    public final TagHandler.SyncServerCallback callback;

    public TagServerSyncRunnable(final TagHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static FunctionTypes.Action2 create(final TagHandler.SyncServerCallback callback) {
        return new TagServerSyncRunnable(callback);
    }

    /**
     * Takes no input, so onSyncServerComplete receives only the captured callback and no result
     * value.
     */
    @Override
    public final void run() {
        TagHandler.onSyncServerComplete(this.callback);
    }
}

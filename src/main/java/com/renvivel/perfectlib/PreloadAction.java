package com.renvivel.perfectlib;

/**
 * Shared action that holds no state and logs that fun sticker preloading is done.
 */
public final class PreloadAction implements TaskFunctions.Action2 {

    public static final PreloadAction instance = new PreloadAction();

    public static TaskFunctions.Action2 getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        ContentPreloader.logFunStickerDone();
    }
}

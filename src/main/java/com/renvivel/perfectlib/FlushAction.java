package com.renvivel.perfectlib;

/**
 * Shared action that holds no state and logs the end of a transform each time it runs.
 */
public final class FlushAction implements TaskFunctions.Action2 {

    public static final FlushAction instance = new FlushAction();

    public static TaskFunctions.Action2 getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        CollectionHelper.logTransformEnd();
    }
}

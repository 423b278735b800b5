/*
 * Runnable that captures a LookHandler and a List; run passes both to the static
 * LookHandler.removeLooks, so the removal happens on whatever thread or executor runs it.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class LookListRemoveRunnable
        implements Runnable {
    public final LookHandler handler;
    public final List list;

    public LookListRemoveRunnable(LookHandler handler, List list) {
        this.handler = handler;
        this.list = list;
    }

    public static Runnable create(LookHandler handler, List list) {
        return new LookListRemoveRunnable(handler, list);
    }

    @Override
    public final void run() {
        LookHandler.removeLooks(handler, list);
    }
}

/*
 * Consumer that receives Runnables from a stream and hands each one to the captured session's
 * runOnThread, leaving where it executes to that session.
 */
package com.renvivel.perfectlib;

import app.makeup2.MakeupSessionBase;
import io.reactivex.functions.Consumer;

public final class RunnableDispatchConsumer implements Consumer {
    public final MakeupSessionBase session;

    public RunnableDispatchConsumer(MakeupSessionBase makeupSessionBase) {
        this.session = makeupSessionBase;
    }

    public static Consumer create(MakeupSessionBase makeupSessionBase) {
        return new RunnableDispatchConsumer(makeupSessionBase);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // Non-Runnable emissions throw ClassCastException.
        this.session.runOnThread((Runnable) obj);
    }
}

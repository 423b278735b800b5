package com.renvivel.perfectlib;

import app.download2.HttpRequestTask;

/**
 * Stateless and shared. Reduces an HTTP response to whether it is reported as modified.
 */
public final class NailResultMapper implements iu.e_2 {

    public static final NailResultMapper INSTANCE = new NailResultMapper();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object response) {
        return NailLookHandler.isModifiedResponse((HttpRequestTask.HttpResponse) response);
    }
}

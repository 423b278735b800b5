package com.renvivel.perfectlib.internal;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import io.reactivex.exceptions.UndeliverableException;

/**
 * Turns an error of the library's download and network tasks into the one that its public
 * callbacks hand on: the cause itself, not the wrapper that a future or a stream put around it.
 */
public final class NetworkErrors {
    private NetworkErrors() {
    }

    public static Throwable toPublicError(Throwable error) {
        Throwable t = error;
        while ((t instanceof ExecutionException || t instanceof CompletionException
                || t instanceof UndeliverableException) && t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }
}

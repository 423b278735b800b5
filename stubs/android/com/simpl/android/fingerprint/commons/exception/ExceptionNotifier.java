// Stand-in for the fingerprint SDK's exception reporter (the SDK is not served; its server can't be had):
// keeps the errors sent to it in memory.
package com.simpl.android.fingerprint.commons.exception;

import java.util.ArrayList;
import java.util.List;

public final class ExceptionNotifier {
    private static final ExceptionNotifier sharedInstance = new ExceptionNotifier();

    private final List<Throwable> sent = new ArrayList<>();

    public static ExceptionNotifier getSharedInstance() {
        return sharedInstance;
    }

    public synchronized void send(Throwable throwable) {
        sent.add(throwable);
    }
}

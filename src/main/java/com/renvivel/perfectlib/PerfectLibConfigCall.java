/*
 * Defers PerfectLib.getAvailableFunctionalities until call() runs, using the Configuration
 * captured at construction; each call() repeats the lookup and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PerfectLibConfigCall implements Callable {
    public final Configuration configuration;

    public PerfectLibConfigCall(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Callable create(Configuration configuration) {
        return new PerfectLibConfigCall(configuration);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return PerfectLib.getAvailableFunctionalities(this.configuration);
    }
}

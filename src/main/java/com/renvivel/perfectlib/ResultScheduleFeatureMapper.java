/*
 * Guava AsyncFunction that chains feature scheduling onto a future: each Feature2 is handed to the
 * MakeupSessionBase fixed at creation.
 */
package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionBase;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;

public final class ResultScheduleFeatureMapper implements com.google.common.util.concurrent.AsyncFunction {
    public final MakeupSessionBase resultMapper;

    /**
     * The session reference never changes, so every feature mapped by one instance goes to the
     * same session.
     */
    public ResultScheduleFeatureMapper(MakeupSessionBase resultMapper) {
        this.resultMapper = resultMapper;
    }

    public static AsyncFunction create(MakeupSessionBase resultMapper) {
        return new ResultScheduleFeatureMapper(resultMapper);
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        // Schedules each Feature2 on the captured session and returns its ListenableFuture rather than
        // a finished value.
        return this.resultMapper.schedule((EffectApplier.Feature2) obj);
    }
}

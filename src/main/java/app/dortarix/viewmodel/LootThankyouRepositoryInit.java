/*
 * Builds the RaidThankYouRequest that fetchLootThankyou uses, when LazyKt.lazy first asks for it.
 * INSTANCE is the single factory object, and each invoke returns a new request.
 */
package app.dortarix.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import requests.RaidThankYouRequest;

public final class LootThankyouRepositoryInit extends Lambda<RaidThankYouRequest> implements Function0<RaidThankYouRequest> {
    public static final LootThankyouRepositoryInit INSTANCE;

    @Override
    public final RaidThankYouRequest invoke() {
        return new RaidThankYouRequest();
    }

    public LootThankyouRepositoryInit() {
        super(0);
    }

    static {
        INSTANCE = new LootThankyouRepositoryInit();
    }
}

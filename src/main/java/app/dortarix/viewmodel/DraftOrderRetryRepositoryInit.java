/*
 * Factory given to LazyKt.lazy for the LootDraftOrderRequest behind createDraftOrderWithRetry.
 * Each invoke builds a new request, and super(0) records that invoke takes no arguments.
 */
package app.dortarix.viewmodel;

import requests.LootDraftOrderRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DraftOrderRetryRepositoryInit extends Lambda<LootDraftOrderRequest> implements Function0<LootDraftOrderRequest> {
    public static final DraftOrderRetryRepositoryInit INSTANCE;

    @Override
    public final LootDraftOrderRequest invoke() {
        return new LootDraftOrderRequest();
    }

    public DraftOrderRetryRepositoryInit() {
        super(0);
    }

    static {
        INSTANCE = new DraftOrderRetryRepositoryInit();
    }
}

package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * Shared stateless action that calls SkuCacheStrategyHelper.logQueryEnd each time it runs.
 */
public final class QueryEndAction implements Action {
    public static final QueryEndAction instance = new QueryEndAction();

    public QueryEndAction() {
    }

    public static Action get() {
        return instance;
    }

    @Override // io.reactivex.functions.Action
    public void run() {
        SkuCacheStrategyHelper.logQueryEnd();
    }
}

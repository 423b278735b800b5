package com.renvivel.perfectlib;

import functional.Action2;

/**
 * Shared stateless action that calls CacheUtils.logQueryEnd each time it runs.
 */
public final class QueryEndAction implements Action2 {
    public static final QueryEndAction instance = new QueryEndAction();

    public QueryEndAction() {
    }

    public static Action2 get() {
        return instance;
    }

    @Override // functional.Action2
    public void run() {
        CacheUtils.logQueryEnd();
    }
}

/*
 * Shared, stateless RxJava mapper that casts each item to a server LookEntry and returns
 * LookHandler.guidOfServerEntry for it.
 */
package com.renvivel.perfectlib;

public final class LookFunction implements io.reactivex.functions.Function {

    public static final LookFunction instance = new LookFunction();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object look) {
        return LookHandler.guidOfServerEntry((app.look.LookListResponse.LookEntry) look);
    }
}

/*
 * Stateless mapper that turns each LookListResponse.LookEntry into the value
 * NailLookHandler.getLookGuidForSave returns for it, through the shared INSTANCE.
 */
package com.renvivel.perfectlib;

public final class NailLookFunction implements io.reactivex.functions.Function {
    public NailLookFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final NailLookFunction INSTANCE = new NailLookFunction();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return NailLookHandler.getLookGuidForSave((app.look.LookListResponse.LookEntry) p0);
    }
}

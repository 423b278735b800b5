/*
 * Maps one look list entry to its GUID as a shared Guava Function, suited to Guava transforms over
 * entry lists.
 */
package com.renvivel.perfectlib;

public final class NailLookGuidMapper implements com.google.common.base.Function {
    public static final NailLookGuidMapper INSTANCE = new NailLookGuidMapper();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        // Input must be a LookListResponse.LookEntry, otherwise ClassCastException.
        return NailLookHandler.getLookGuid((app.look.LookListResponse.LookEntry) t);
    }
}

package com.renvivel.perfectlib;

import java.util.List;

/**
 * Stateless mapper that fetches nail looks for a list of GUIDs.
 */
public final class NailLookListMapper
        implements StreamFunctions.Function {
    public static final NailLookListMapper INSTANCE = new NailLookListMapper();
    
    public static StreamFunctions.Function instance() {
        return INSTANCE;
    }
    
    /**
     * The input must be a List; element types are not checked here.
     */
    @Override
    public final Object apply(Object guids) {
        return NailLookHandler.fetchLooksByGuids((List) guids);
    }
}

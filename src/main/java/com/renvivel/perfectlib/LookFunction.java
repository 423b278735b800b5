package com.renvivel.perfectlib;

/**
 * Holds no state, so one shared instance maps each LookConf to its GUID.
 */
public final class LookFunction implements CollectionFunctions.Function {

    public static final LookFunction instance = new LookFunction();

    public static CollectionFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object look) {
        return LookHandler.extractGuidFromLook((LookModels.LookData.LookConf) look);
    }
}

/*
 * Shared Comparator that orders makeup Effect objects by delegating to
 * CollectionHelper.compareLevels, so the ordering depends wholly on that method.
 */
package com.renvivel.perfectlib;

import java.util.Comparator;

import app.makeup2.MakeupData;

public final class EntryComparator implements Comparator {
    /**
     * A single instance serves all callers because the comparator holds no state.
     */
    public static final EntryComparator instance = new EntryComparator();

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public final int compare(Object arg1, Object arg2) {
        return CollectionHelper.compareLevels((app.makeup2.MakeupData.Effect) arg1, (app.makeup2.MakeupData.Effect) arg2);
    }
}

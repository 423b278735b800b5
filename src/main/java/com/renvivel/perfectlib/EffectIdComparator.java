/*
 * Comparator that orders EffectId objects by delegating to MakeupCamInternal.compareBySubItemType
 * together with the captured MakeupSessionState.
 */
package com.renvivel.perfectlib;

import java.util.Comparator;

public final class EffectIdComparator implements Comparator {

    public final app.makeup2.MakeupSessionState order;

    public EffectIdComparator(app.makeup2.MakeupSessionState order) {
        this.order = order;
    }

    public static Comparator create(app.makeup2.MakeupSessionState order) {
        return new EffectIdComparator(order);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments must be EffectId instances; anything else throws ClassCastException.
        return MakeupCamInternal.compareBySubItemType(order, (EffectId) o1, (EffectId) o2);
    }
}

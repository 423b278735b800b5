/*
 * Stateless Rx mapping step, shared through one static instance, that casts each incoming value to
 * a List and returns ApplyEffectUtility.getFirstPaletteGuid of it.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

public final class FirstPaletteGuidFunction implements Function {
    public static final FirstPaletteGuidFunction instance = new FirstPaletteGuidFunction();
    public FirstPaletteGuidFunction() { }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ApplyEffectUtility.getFirstPaletteGuid((List) obj);
    }
}

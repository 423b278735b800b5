/*
 * Stateless singleton mapping step that passes each VtoSetting to
 * MakeupCamInternal.pairSettingWithSku and emits the result; any other input fails the cast.
 */
package com.renvivel.perfectlib;

public final class SettingConvertFunction implements io.reactivex.functions.Function {

    public static final SettingConvertFunction INSTANCE = new SettingConvertFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return MakeupCamInternal.pairSettingWithSku((VtoSetting) obj);
    }
}

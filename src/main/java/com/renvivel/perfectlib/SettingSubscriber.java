/*
 * ObservableTransformer that builds a stream for one VtoSetting: apply passes the upstream
 * Observable, together with the setting, applier, session state and size captured at creation, to
 * MakeupCamInternal.applySettingFlow and returns its result as the new source.
 */
package com.renvivel.perfectlib;

public final class SettingSubscriber implements io.reactivex.ObservableTransformer {
    public final app.makeup2.EffectApplier handler;
    /**
     * Width and height are ints copied at creation, so a later size change needs a new
     * transformer.
     */
    public final int height;
    public final app.makeup2.MakeupSessionState options;
    public final VtoSetting setting;
    public final int width;

    public SettingSubscriber(VtoSetting setting, app.makeup2.EffectApplier handler, app.makeup2.MakeupSessionState options, int width, int height) {
        this.setting = setting;
        this.handler = handler;
        this.options = options;
        this.width = width;
        this.height = height;
    }

    public static io.reactivex.ObservableTransformer create(VtoSetting setting, app.makeup2.EffectApplier handler, app.makeup2.MakeupSessionState options, int width, int height) {
        return new SettingSubscriber(setting, handler, options, width, height);
    }

    @Override
    public final io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        return MakeupCamInternal.applySettingFlow(setting, handler, options, width, height, upstream);
    }
}

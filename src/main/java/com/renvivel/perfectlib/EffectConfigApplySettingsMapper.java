/*
 * Rx function that turns each upstream item into a settings application on a MakeupCamInternal,
 * emitting whatever the static applySettingsWithConfig returns as the mapped value.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectConfigApplySettingsMapper implements io.reactivex.functions.Function {
  public final MakeupCamInternal applier;
  public final int sequence;
  /**
   * Held by reference, not copied, so changes made to the list before apply runs are seen.
   */
  public final List settings;
  public final EffectConfig config;

  public EffectConfigApplySettingsMapper(
      MakeupCamInternal applier, int sequence, List settings, EffectConfig config) {
    this.applier = applier;
    this.sequence = sequence;
    this.settings = settings;
    this.config = config;
  }

  public static io.reactivex.functions.Function create(MakeupCamInternal applier, int sequence, List settings, EffectConfig config) {
    return new EffectConfigApplySettingsMapper(applier, sequence, settings, config);
  }

  /**
   * The incoming value is ignored. Every call applies the same sequence, settings and config
   * captured at creation.
   */
  @Override
  public Object apply(Object value) {
    // A null applier or config is not checked here and goes to the helper as captured.
    return MakeupCamInternal.applySettingsWithConfig(this.applier, this.sequence, this.settings, this.config);
  }
}

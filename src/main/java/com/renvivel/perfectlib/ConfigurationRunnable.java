/*
 * Applies the captured Configuration through PerfectLib.applyConfiguration when run; because
 * Action.run may throw, an IOException from that call propagates to whatever invokes the action.
 */
package com.renvivel.perfectlib;

import java.io.IOException;

public final class ConfigurationRunnable implements io.reactivex.functions.Action {
  public final Configuration configuration;

  public ConfigurationRunnable(Configuration configuration) {
    this.configuration = configuration;
  }

  public static io.reactivex.functions.Action create(Configuration configuration) {
    return new ConfigurationRunnable(configuration);
  }

  @Override
  public void run() throws IOException {
    PerfectLib.applyConfiguration(configuration);
  }
}

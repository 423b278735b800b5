/*
 * Binds two maps and a download callback so that LookHandler.onDownloadLooksSuccess can serve as
 * the success Consumer of an RxJava subscription, run once for each value emitted.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class LookDownloadSuccessConsumer implements io.reactivex.functions.Consumer {
  /**
   * Both maps are held by reference. Entries added to either map between creation and accept are
   * what onDownloadLooksSuccess sees.
   */
  public final Map looks;
  public final LookHandler.DownloadLooksCallback callback;
  public final Map lookMap;

  /**
   * Parameters are in the same order as in create and in the handler call. The lookMap argument
   * comes last.
   */
  public LookDownloadSuccessConsumer(
      Map looks, LookHandler.DownloadLooksCallback callback, Map lookMap) {
    this.looks = looks;
    this.callback = callback;
    this.lookMap = lookMap;
  }

  public static io.reactivex.functions.Consumer create(Map looks, LookHandler.DownloadLooksCallback callback, Map lookMap) {
    return new LookDownloadSuccessConsumer(looks, callback, lookMap);
  }

  /**
   * The emitted value is ignored. onDownloadLooksSuccess always receives the two maps captured at
   * creation.
   */
  @Override
  public void accept(Object value) {
    LookHandler.onDownloadLooksSuccess(this.looks, this.callback, this.lookMap);
  }
}

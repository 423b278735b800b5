/*
 * Binder callback that completes its TaskSource with a fixed result object, passing response.s0()
 * to TaskResults.setResultOrException. The completed signal is ignored.
 */
package app.location;

import com.google.android.gms.internal.location.zzg;

import api.TaskResults;

import tasks.TaskSource;

public final class StatusResultCallback extends FusedLocationCallbackStub {

  public final Object result;
  public final TaskSource listener;

  public StatusResultCallback(
      Object result, TaskSource source) {
    this.result = result;
    listener = source;
  }

  @Override
  public final void onLocationResult(zzg response) {
    TaskResults.setResultOrException(response.s0(), result, listener);
  }

  @Override
  public final void onCompleted() {
    // Do nothing.
  }
}

/*
 * Binder callback for a removal. A zzg reply completes the TaskSource by passing response.s0() to
 * TaskResults.setEmptyResultOrException. The completed signal is forwarded to the
 * RemoveCompleteListener.
 */
package app.location;

import com.google.android.gms.internal.location.zzg;

import api.TaskResults;

import locationapi.RemoveCompleteListener;

import tasks.TaskSource;

public final class RemoveUpdatesCallback extends FusedLocationCallbackStub {

  public final TaskSource listener;

  public final RemoveCompleteListener client;

  public RemoveUpdatesCallback(
      TaskSource source, RemoveCompleteListener removeListener) {
    listener = source;
    client = removeListener;
  }

  @Override
  public final void onLocationResult(zzg response) {
    TaskResults.setEmptyResultOrException(response.s0(), listener);
  }

  @Override
  public final void onCompleted() {
    client.onRemoveComplete();
  }
}

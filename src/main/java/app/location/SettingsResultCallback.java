/*
 * Completes the TaskSource from a settings result. It passes the result's status and a
 * SettingsResponse wrapping the result to TaskResults.setResultOrException.
 */
package app.location;

import com.google.android.gms.location.LocationSettingsResult;

import api.TaskResults;

import locationapi.SettingsResponse;

import tasks.TaskSource;

public final class SettingsResultCallback extends SettingsResultReceiverStub {

  /** The listener. */
  public final TaskSource listener;

  public SettingsResultCallback(
      TaskSource source) {
    listener = source;
  }

  @Override
  public final void onLocationSettingsResult(LocationSettingsResult locationSettingsResult) {
    TaskResults.setResultOrException(
        locationSettingsResult.getStatus(),
        new SettingsResponse(locationSettingsResult),
        listener);
  }
}

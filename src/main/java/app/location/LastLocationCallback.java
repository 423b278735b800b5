package app.location;

import android.location.Location;

import com.google.android.gms.common.api.Status;

import api.TaskResults;

import tasks.TaskSource;

/**
 * Receives a last-location reply and completes the held TaskSource by passing the status and
 * location to TaskResults.setResultOrException.
 */
public final class LastLocationCallback extends LastLocationReceiverStub {

  public final TaskSource listener;

  public LastLocationCallback(
      LocationClient client, TaskSource source) {
    listener = source;
  }

  @Override
  public final void onLocation(Status status, Location location) {
    TaskResults.setResultOrException(status, location, listener);
  }
}

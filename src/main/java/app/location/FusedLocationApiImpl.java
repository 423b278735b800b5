/*
 * Implements the fused location calls on a GoogleApiClient. requestLocationUpdates and
 * removeLocationUpdates wrap the pending intent in an operation and pass it to the client's g.
 * Those operations use toTask to turn a task's completion into a Status on themselves.
 * getLastLocation instead blocks the calling thread: it asks the LocationClient for the last
 * location, waits up to 30 seconds on a latch that LastLocationListener releases, and returns the
 * location or null.
 */
package app.location;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import api.ResultHolder;

import checks.Checks;

import locationapi.FusedLocationApi;

import results.PendingApiResult;

import tasks.TaskSource;

public final class FusedLocationApiImpl implements FusedLocationApi {

  /**
   * Returns a fresh TaskSource. When its task completes, TaskCompleteListener reports success,
   * cancellation or failure to resultHolder as a Status.
   */
  public static TaskSource toTask(ResultHolder resultHolder) {
    TaskSource source = new TaskSource();
    source.getTask().addOnCompleteListener(new TaskCompleteListener(resultHolder));
    return source;
  }

  @Override
  public final PendingApiResult<Status> requestLocationUpdates(
      GoogleApiClient googleApiClient, LocationRequest locationRequest, PendingIntent pendingIntent) {
    return googleApiClient.g(
      new RequestUpdatesOperation(this, googleApiClient, pendingIntent, locationRequest));
  }

  @Override
  public final PendingApiResult<Status> removeLocationUpdates(
      GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
    return googleApiClient.g(new RemoveUpdatesOperation(this, googleApiClient, pendingIntent));
  }

  @Override
  public final Location getLastLocation(GoogleApiClient googleApiClient) {
    long remainingNanos;
    Checks.checkArgument(googleApiClient != null, "GoogleApiClient parameter is required.");
    LocationClient client = (LocationClient) googleApiClient
        .i(LocationApis.CLIENT_KEY);
    AtomicReference atomicReference = new AtomicReference();
    CountDownLatch countDownLatch = new CountDownLatch(1);
    TaskSource source = new TaskSource();
    // If sending the request throws, the method returns null at once without waiting.
    try {
      client.getLastLocation(new LastLocationRequest.Builder().build(), source);
    } catch (Exception e) {
      return null;
    }
    // The listener stores the location only on success, but it counts the latch down on every
    // outcome. A failed task therefore ends the wait early, and the method returns null.
    source.getTask().addOnCompleteListener(new LastLocationListener(atomicReference, countDownLatch));
    TimeUnit timeUnit = TimeUnit.SECONDS;
    boolean completed = false;
    boolean interrupted = false;
    try {
      remainingNanos = timeUnit.toNanos(30);
      long deadline = System.nanoTime() + remainingNanos;
      // Waits up to 30 seconds, restoring the interrupt flag afterwards.
      while (true) {
        try {
          completed = countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
          break;
        } catch (InterruptedException e) {
          // An interrupt does not end the wait. The flag is recorded and await resumes with only
          // the time left before the deadline; for example, an interrupt after 10 s leaves about
          // 20 s more.
          interrupted = true;
          remainingNanos = deadline - System.nanoTime();
        }
      }
      if (completed) {
        return (Location) atomicReference.get();
      }
      // A timeout returns null, the same as a failed task.
      return null;
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}

/*
 * When run against the client, this operation removes the updates registered for the pending
 * intent. Through toTask(this), it finishes with a Status that reflects the outcome of the
 * client's task.
 */
package app.location;

import android.app.PendingIntent;
import android.os.DeadObjectException;

import com.google.android.gms.common.api.GoogleApiClient;

/** Operation that removes location updates registered for a pending intent. */
public final class RemoveUpdatesOperation extends LocationOperation {

  public final PendingIntent pendingIntent;

  public RemoveUpdatesOperation(
      FusedLocationApiImpl fusedLocationApiImpl,
      GoogleApiClient googleApiClient,
      PendingIntent pendingIntent) {
    super(googleApiClient);
    this.pendingIntent = pendingIntent;
  }

  /**
   * s assumes the client is a LocationClient. A DeadObjectException from the client propagates to
   * the caller of s.
   */
  @Override
  public final void s(com.google.android.gms.common.api.a_2.b_2 client) throws DeadObjectException {
    ((LocationClient) client).removeLocationUpdates(pendingIntent, FusedLocationApiImpl.toTask(this), null);
  }
}

/*
 * When run against the client, this operation registers the LocationRequest for delivery to the
 * pending intent. toTask(this) links the client's task to this operation, so the operation
 * finishes with success, cancellation or the failure Status.
 */
package app.location;

import android.app.PendingIntent;
import android.os.DeadObjectException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

/** Operation that requests location updates delivered to a pending intent. */
public final class RequestUpdatesOperation extends LocationOperation {

  public final PendingIntent pendingIntent;

  public final LocationRequest request;

  public RequestUpdatesOperation(
      FusedLocationApiImpl fusedLocationApiImpl,
      GoogleApiClient googleApiClient,
      PendingIntent pendingIntent,
      LocationRequest locationRequest) {
    super(googleApiClient);
    this.pendingIntent = pendingIntent;
    this.request = locationRequest;
  }

  /**
   * s is handed the client and assumes it is a LocationClient. A DeadObjectException raised by the
   * call propagates to the caller.
   */
  @Override
  public final void s(com.google.android.gms.common.api.a_2.b_2 client) throws DeadObjectException {
    ((LocationClient) client).requestLocationUpdates(pendingIntent, request, FusedLocationApiImpl.toTask(this));
  }
}

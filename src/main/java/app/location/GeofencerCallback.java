/*
 * Binder callback interface for geofence results. Each method reports a status code together with
 * either the affected geofence ids or the pending intent.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IInterface;

public interface GeofencerCallback extends IInterface {
  void onAddGeofencesResult(int statusCode, String[] geofenceIds);

  void onRemoveGeofencesByIds(int statusCode, String[] geofenceIds);

  void onRemoveGeofencesByPendingIntent(int statusCode, PendingIntent pendingIntent);
}

/*
 * Decodes transactions for the IGeofencerCallbacks interface and routes each one, by its code, to
 * one of the three GeofencerCallback methods.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Parcel;

public abstract class GeofencerCallbackStub extends BinderStub implements GeofencerCallback {

  public GeofencerCallbackStub() {
    super("com.google.android.gms.location.internal.IGeofencerCallbacks");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Codes 1 and 2 share a layout, an int status followed by a string array, and differ only in
    // the target: add results or removal by ids. Trailing data is rejected by enforceNoDataAvail.
    if (code == 1) {
      int statusCode = data.readInt();
      String[] geofenceIds = data.createStringArray();
      ParcelUtils.enforceNoDataAvail(data);
      onAddGeofencesResult(statusCode, geofenceIds);
    } else if (code == 2) {
      int statusCode = data.readInt();
      String[] geofenceIds = data.createStringArray();
      ParcelUtils.enforceNoDataAvail(data);
      onRemoveGeofencesByIds(statusCode, geofenceIds);
    } else {
      // Code 3 reads a status and then a PendingIntent. Codes outside 1 to 3 return false without
      // reading anything.
      if (code != 3) {
        return false;
      }
      int statusCode = data.readInt();
      PendingIntent pendingIntent = (PendingIntent) ParcelUtils.createParcelable(data, PendingIntent.CREATOR);
      ParcelUtils.enforceNoDataAvail(data);
      onRemoveGeofencesByPendingIntent(statusCode, pendingIntent);
    }
    return true;
  }
}

/*
 * Client proxy for the IGoogleLocationManagerService binder interface. Each method builds a
 * request parcel headed by the interface token, writes its arguments in a fixed order, and sends
 * the parcel under a fixed transaction code through ServiceProxy. getLastLocation is the only
 * method that reads a value back; the others only check the reply for an exception. The argument
 * order and the codes must match what the service side reads.
 */
package app.location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import api.StatusCallback;

public final class LocationManagerProxy extends ServiceProxy implements LocationManagerService {
  public LocationManagerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
  }

  @Override
  public final Location getLastLocation() throws RemoteException {
    // transactAndRead has already recycled the request. The reply belongs to this method and is
    // recycled here once the Location has been read from it.
    Parcel reply = transactAndRead(7, obtainRequestParcel());
    Location location = (Location) ParcelUtils.createParcelable(reply, Location.CREATOR);
    reply.recycle();
    return location;
  }

  @Override
  public final void addGeofences(String[] geofenceIds, GeofencerCallback callback, String tag) throws RemoteException {
    Parcel request = obtainRequestParcel();
    // Layout for code 3: the string array of ids, then the callback binder, then the tag.
    request.writeStringArray(geofenceIds);
    ParcelUtils.writeStrongInterface(request, callback);
    request.writeString(tag);
    transactOneway(3, request);
  }

  @Override
  public final void addGeofencesToPendingIntent(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, GeofencerCallback geofencerCallback) throws RemoteException {
    // Code 57 writes the geofencing request, then the pending intent, then the callback binder.
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, geofencingRequest);
    ParcelUtils.writeParcelable(request, pendingIntent);
    ParcelUtils.writeStrongInterface(request, geofencerCallback);
    transactOneway(57, request);
  }

  @Override
  public final void removeActivityUpdates(
      zzdf removal) throws RemoteException {
    // Code 59 carries only the zzdf.
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, removal);
    transactOneway(59, request);
  }

  @Override
  public final void requestLocationSettings(
      LocationSettingsRequest locationSettingsRequest,
      SettingsResultReceiver receiver, String tag) throws RemoteException {
    // Code 63 writes the settings request, then the receiver binder, then the tag.
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, locationSettingsRequest);
    ParcelUtils.writeStrongInterface(request, receiver);
    request.writeString(tag);
    transactOneway(63, request);
  }

  @Override
  public final void requestLastLocation(
      LastLocationRequest lastLocationRequest,
      LastLocationReceiver receiver) throws RemoteException {
    // Code 82 writes the last-location request and then the receiver binder.
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, lastLocationRequest);
    ParcelUtils.writeStrongInterface(request, receiver);
    transactOneway(82, request);
  }

  @Override
  public final void requestLocationUpdatesWithCallback(
      zzdb registration,
      LocationRequest locationRequest, StatusCallback callback) throws RemoteException {
    // Codes 88 and 89 both start with the zzdb registration and end with the callback binder. Only
    // code 88 writes a LocationRequest between them.
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, registration);
    ParcelUtils.writeParcelable(request, locationRequest);
    ParcelUtils.writeStrongInterface(request, callback);
    transactOneway(88, request);
  }

  @Override
  public final void requestActivityUpdates(
      zzdb registration, StatusCallback callback) throws RemoteException {
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, registration);
    ParcelUtils.writeStrongInterface(request, callback);
    transactOneway(89, request);
  }
}

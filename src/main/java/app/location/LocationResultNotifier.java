/*
 * Delivers one LocationResult to a listener dispatched by LocationCallbackWrapper. The listener
 * must be a LocationUpdateCallback for the cast to succeed, and no action is needed after
 * delivery.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

import api.ListenerHolder;

import locationapi.LocationUpdateCallback;

public final class LocationResultNotifier implements ListenerHolder.Notifier {

  public final LocationResult result;

  public LocationResultNotifier(
      LocationCallbackWrapper owner, LocationResult result) {
    this.result = result;
  }

  @Override
  public final void notifyListener(Object _listener) {
    ((LocationUpdateCallback) _listener).onLocationResult(result);
  }

  @Override
  public final void notifyComplete() {
    // Do nothing.
  }
}

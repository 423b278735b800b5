/*
 * Delivers one LocationAvailability to a listener dispatched by LocationCallbackWrapper. The
 * listener must be a LocationUpdateCallback, or the cast throws ClassCastException.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;

import api.ListenerHolder;

import locationapi.LocationUpdateCallback;

public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {

  public final LocationAvailability availability;

  public LocationAvailabilityNotifier(
      LocationCallbackWrapper owner, LocationAvailability availability) {
    this.availability = availability;
  }

  @Override
  public final void notifyListener(Object _listener) {
    ((LocationUpdateCallback) _listener).onLocationAvailability(availability);
  }

  /**
   * Nothing needs to happen after delivery.
   */
  @Override
  public final void notifyComplete() {
    // Do nothing.
  }
}

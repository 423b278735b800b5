/*
 * Adapts binder location callbacks to a ListenerHolder. Each incoming result, availability change
 * or removal completion is wrapped in a notifier and dispatched through the holder that the
 * ListenerHolderSource returns at the time of the call.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import api.ListenerHolder;

import locationapi.LocationCallbackStub;

public final class LocationCallbackWrapper extends LocationCallbackStub {

  public final ListenerHolderSource holder;

  public LocationCallbackWrapper(ListenerHolderSource holderSource) {
    holder = holderSource;
  }

  /**
   * Returns this so that registration can chain off construction.
   */
  public final LocationCallbackWrapper addListener(
      ListenerHolder listenerHolder) {
    holder.add(listenerHolder);
    return this;
  }

  @Override
  public final void onLocationResult(LocationResult locationResult) {
    holder.getHolder().dispatch(
        new LocationResultNotifier(this, locationResult));
  }

  @Override
  public final void onLocationAvailability(
      LocationAvailability locationAvailability) {
    holder.getHolder().dispatch(
        new LocationAvailabilityNotifier(this, locationAvailability));
  }

  @Override
  public final void onRemoveComplete() {
    // On removal, the ConnectedNotifier resets the holder source instead of calling the listener.
    holder.getHolder().dispatch(new ConnectedNotifier(this));
  }

  public final void release() {
    holder.getHolder().clear();
  }

  /**
   * Static accessor that ConnectedNotifier uses to reach the holder source.
   */
  public static ListenerHolderSource getHolderSource(LocationCallbackWrapper wrapper) {
    return wrapper.holder;
  }
}

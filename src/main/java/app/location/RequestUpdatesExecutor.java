/*
 * RemoteCall that registers a listener handle for location updates. accept receives the client and
 * a TaskSource as untyped arguments and asks the LocationClient to request updates with the stored
 * handle and request, reporting the outcome through that source.
 */
package app.location;

import com.google.android.gms.location.LocationRequest;

import api.RemoteCall;

import tasks.TaskSource;

public final class RequestUpdatesExecutor implements RemoteCall {
  public final UpdateListenerHandle callback;

  public final LocationRequest request;

  public RequestUpdatesExecutor(
      UpdateListenerHandle callback, LocationRequest request) {
    this.callback = callback;
    this.request = request;
  }

  @Override
  public final void accept(Object clientArg, Object sourceArg) {
    UpdateListenerHandle handle = callback;
    LocationRequest request = this.request;
    // The first argument must be a LocationClient and the second a TaskSource, or these casts
    // throw ClassCastException.
    LocationClient client = (LocationClient) clientArg;
    TaskSource source = (TaskSource) sourceArg;
    com.google.android.gms.common.api.a_2 api = LocationApis.API;
    client.requestUpdatesWithListener(handle, request, source);
  }
}

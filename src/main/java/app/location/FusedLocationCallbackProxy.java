/*
 * Wraps a binder as a FusedLocationCallback and uses the IFusedLocationProviderCallback descriptor
 * as the interface token.
 */
package app.location;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends ServiceProxy implements FusedLocationCallback {
  public FusedLocationCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
  }
}

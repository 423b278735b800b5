/*
 * Binder interface for fused-location callbacks: a zzg result and a completion signal.
 */
package app.location;

import android.os.IInterface;

import com.google.android.gms.internal.location.zzg;

public interface FusedLocationCallback extends IInterface {
  void onLocationResult(zzg result);

  void onCompleted();
}

/*
 * Receiving side of FusedLocationCallback: decodes incoming binder transactions and calls the
 * abstract methods that subclasses implement.
 */
package app.location;

import android.os.Parcel;

import com.google.android.gms.internal.location.zzg;

public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {

  public FusedLocationCallbackStub() {
    super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Code 1 must carry exactly one zzg and nothing more. Code 2 has no payload and calls
    // onCompleted. Any other code returns false as not handled.
    if (code == 1) {
      zzg result = (zzg) ParcelUtils.createParcelable(data, zzg.CREATOR);
      ParcelUtils.enforceNoDataAvail(data);
      onLocationResult(result);
    } else {
      if  (code != 2) {
        return false;
      }
      onCompleted();
    }
    return true;
  }
}

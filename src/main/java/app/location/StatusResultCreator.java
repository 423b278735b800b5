/*
 * Decodes a zzg from a SafeParcel-encoded Parcel. Field 1 holds a nested Status, and every other
 * field is skipped.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzg;

public final class StatusResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Status status = null;
    // If field 1 is absent, the zzg is built with a null status. If field 1 is repeated, the last
    // value wins.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      if (SafeParcelReader.getFieldId(header) != 1) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
      }
    }
    // Checks that reading stopped exactly at the end recorded in the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzg(status);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzg[i];
  }
}

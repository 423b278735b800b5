/*
 * Rebuilds a zzrg from a parcel, reading string fields 1, 2 and 3 in whatever order they appear
 * and skipping unknown ids until the object's end position.
 */
package app.crypto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzrg;

public final class SignInRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String field1 = null;
    String field2 = null;
    String field3 = null;
    // A field that is absent stays null and a repeated id keeps its last value; ensureAtEnd then
    // checks that reading stopped exactly at the end position.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          field1 = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          field2 = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Values are passed to the constructor in field-id order: 1, 2, 3.
    return new zzrg(
      field1,
      field2,
      field3
    );
  }

  @Override
  public Object[] newArray(int size) {
    return new zzrg[size];
  }
}

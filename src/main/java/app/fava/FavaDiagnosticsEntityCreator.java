/*
 * Rebuilds a FavaDiagnosticsEntity from a SafeParcel-encoded Parcel by reading fields by id up to
 * the end position given in the object header. It also supplies typed arrays for the Parcelable
 * machinery.
 */
package app.fava;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String text = null;
    int versionCode = 0;
    int number = 0;
    // Field 1 goes to versionCode, 2 to text and 3 to number, and any other id is skipped. A field
    // that is absent keeps its default of 0 or null, and a repeated id overwrites the earlier
    // value.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId == 1) {
        versionCode = SafeParcelReader.readInt(parcel, header);
      } else if (fieldId == 2) {
        text = SafeParcelReader.createString(parcel, header);
      } else if (fieldId != 3) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        number = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Checks that reading stopped exactly at the end recorded in the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new FavaDiagnosticsEntity(versionCode, text, number);
  }

  @Override
  public final Object[] newArray(int i) {
    return new FavaDiagnosticsEntity[i];
  }
}

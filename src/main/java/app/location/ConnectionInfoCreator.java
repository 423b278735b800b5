/*
 * Decodes a zzd from a SafeParcel-encoded Parcel. It walks the fields by id up to the header's
 * end, keeps each recognized value in a local, and passes all eight values to the zzd constructor.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzd;

import java.util.List;

public final class ConnectionInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // features starts as FixedList.empty() rather than null, so a parcel without field 8 still
    // passes that list to the constructor.
    List features = FixedList.empty();
    int firstNumber = 0;
    int secondNumber = 0;
    int thirdNumber = 0;
    String firstText = null;
    String secondText = null;
    String thirdText = null;
    zzd nestedInfo = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Ids 1, 2 and 5 are ints, ids 3, 4 and 6 are strings, id 7 is a nested zzd read with
      // zzd.CREATOR, and id 8 is a typed list of Feature. Unknown ids are skipped, and a repeated
      // id overwrites the earlier value.
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          firstNumber = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          secondNumber = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          firstText = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          secondText = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          thirdNumber = SafeParcelReader.readInt(parcel, header);
          break;
        case 6:
          thirdText = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          nestedInfo = SafeParcelReader.createParcelable(parcel, header, zzd.CREATOR);
          break;
        case 8:
          features = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The constructor order differs from the id order: thirdText comes before thirdNumber, and
    // nestedInfo comes last. Any change here must keep these argument positions.
    return new zzd(firstNumber, secondNumber, firstText, secondText, thirdText, thirdNumber, features, nestedInfo);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzd[i];
  }
}

/*
 * Rebuilds a zztm from a safe-parcel by walking field headers up to the end position recorded in
 * the object header. Field 1 becomes a string, field 2 a typed list of zzaac and field 3 a zze.
 * Any other field id is skipped.
 */
package app.crypto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzaac;
import com.google.android.gms.internal.firebase_auth_api.zztm;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

public final class TokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each value stays null unless its field appears, and a repeated field replaces the
        // earlier value.
        ArrayList list = null;
        String token = null;
        zze info = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        info = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    }
                } else {
                    list = SafeParcelReader.createTypedList(parcel, header, zzaac.CREATOR);
                }
            } else {
                token = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow the constructor order of token, list and info, whatever order the
        // fields had in the parcel.
        return new zztm(token, list, info);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zztm[size];
    }
}

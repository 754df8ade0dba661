/*
 * Parcelable creator that rebuilds StringPair objects. It reads headers until the position
 * returned by SafeParcelReader.r, reads field ids 1 and 2 as the first and second strings, and
 * hands any other header to SafeParcelReader.q.
 */
package app.ads.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
    /**
     * Only the low 16 bits of each header, taken by the char cast, are compared with 1 and 2. A
     * field that never appears leaves its string null, and a repeated field keeps its last value.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int r = SafeParcelReader.r(parcel);
        String str2 = null;
        while (parcel.dataPosition() < r) {
            int readInt = parcel.readInt();
            int i = (char) readInt;
            if (i != 1) {
                if (i != 2) {
                    SafeParcelReader.q(parcel, readInt);
                } else {
                    str2 = SafeParcelReader.e(parcel, readInt);
                }
            } else {
                str = SafeParcelReader.e(parcel, readInt);
            }
        }
        SafeParcelReader.j(parcel, r);
        return new StringPair(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringPair[i];
    }
}

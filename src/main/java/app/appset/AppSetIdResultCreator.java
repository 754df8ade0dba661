/*
 * Rebuilds an AppSetIdResult from a Parcel by looping over tagged fields until the data position
 * reaches the limit from the first reader call. Tag 1 is the id and tag 2 is the scope type. Other
 * tags are skipped. Missing fields keep their defaults, null and 0.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdResultCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int length = SafeParcelReader.r(in);
    String id = null;
    int scopeType = 0;
    while (in.dataPosition() < length) {
      int parameter = in.readInt();
      // Only the low 16 bits of the header select the field, and these must match the numbers used
      // in writeToParcel.
      switch ((char) parameter) {
        case 1:
          id = SafeParcelReader.e(in, parameter);
          break;
        case 2:
          scopeType = SafeParcelReader.n(in, parameter);
          break;
        default:
          SafeParcelReader.q(in, parameter);
          break;
      }
    }
    SafeParcelReader.j(in, length);
    return new AppSetIdResult(id, scopeType);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AppSetIdResult[size];
  }
}

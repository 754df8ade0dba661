/*
 * Rebuilds an AppSetIdInfo from a Parcel by reading tagged fields until the data position reaches
 * the limit returned by the first reader call. Tag 1 fills the id and tag 2 fills the scope. Any
 * other tag goes to the skip branch, so unknown fields are passed over. A field that never appears
 * stays null.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdInfoCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int length = SafeParcelReader.r(in);
    String id = null;
    String scope = null;
    while (in.dataPosition() < length) {
      int parameter = in.readInt();
      // The char cast keeps only the low 16 bits of the header int. Those bits select the field
      // number, and they must match the numbers used in AppSetIdInfo.writeToParcel.
      switch ((char) parameter) {
        case 1:
          id = SafeParcelReader.e(in, parameter);
          break;
        case 2:
          scope = SafeParcelReader.e(in, parameter);
          break;
        default:
          SafeParcelReader.q(in, parameter);
          break;
      }
    }
    SafeParcelReader.j(in, length);
    return new AppSetIdInfo(id, scope);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AppSetIdInfo[size];
  }
}

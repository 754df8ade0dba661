/*
 * Holds an id string and an int scope type. They are written to a Parcel as field 1 and field 2,
 * and AppSetIdResultCreator reads them back under the same numbers.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppSetIdResult extends o2.a_2 {

  public static final Parcelable.Creator<AppSetIdResult> CREATOR = new AppSetIdResultCreator();

  public final String id;
  public final int scopeType;

  public AppSetIdResult(String id, int scopeType) {
    this.id = id;
    this.scopeType = scopeType;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      int x = r3.d_2.x(out, 20293);
      r3.d_2.r(out, 1, this.id);
      // The scope type is written with the int writer, so the creator must read field 2 with the
      // matching int reader.
      r3.d_2.n(out, 2, this.scopeType);
      r3.d_2.H(out, x);
  }


}

/*
 * Holds an id and a scope string in final fields. Each is written to a Parcel as field 1 and field
 * 2, and AppSetIdInfoCreator reads them back under the same numbers.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppSetIdInfo extends o2.a_2 {

  public static final Parcelable.Creator<AppSetIdInfo> CREATOR = new AppSetIdInfoCreator();

  public final String id;
  public final String scope;

  public AppSetIdInfo(String id, String scope) {
    this.id = id;
    this.scope = scope;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      // The value returned here is passed to the closing call below, so every field write must
      // stay between the two calls.
      int x = r3.d_2.x(out, 20293);
      r3.d_2.r(out, 1, this.id);
      r3.d_2.r(out, 2, this.scope);
      r3.d_2.H(out, x);
  }


}

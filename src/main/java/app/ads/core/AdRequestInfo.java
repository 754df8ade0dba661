/*
 * Holds one ad request's identifiers, flags and two lists in final fields, and writes them into a
 * Parcel as one header-framed record with each value under its own field number from 2 to 9.
 * CREATOR is the Parcelable.Creator used to rebuild instances. The constructor swaps a null extras
 * list for an empty one, so extras is never null after construction.
 */
package app.ads.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestInfo extends o2.ParcelableBase {
   public static final Parcelable.Creator<AdRequestInfo> CREATOR = new AdRequestInfoCreator();
   public final String adUnitId;
   public final String requestId;
   public final boolean enabled;
   public final boolean verified;
   public final List tags;
   public final boolean active;
   public final boolean hidden;
   public final List extras;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // 20293 is the object header marker; the returned position is needed to close the header.
      int headerStart = r3.ParcelWriter.beginHeader(parcel, 20293);
      r3.ParcelWriter.writeString(parcel, 2, this.adUnitId);
      r3.ParcelWriter.writeString(parcel, 3, this.requestId);
      r3.ParcelWriter.writeBoolean(parcel, 4, this.enabled);
      r3.ParcelWriter.writeBoolean(parcel, 5, this.verified);
      r3.ParcelWriter.writeList(parcel, 6, this.tags);
      r3.ParcelWriter.writeBoolean(parcel, 7, this.active);
      r3.ParcelWriter.writeBoolean(parcel, 8, this.hidden);
      r3.ParcelWriter.writeList(parcel, 9, this.extras);
      // Must run after every field write, because it closes the record opened with headerStart.
      r3.ParcelWriter.finishHeader(parcel, headerStart);
   }

   public AdRequestInfo(String adUnitId, String requestId, boolean enabled, boolean verified, List tags, boolean active, boolean hidden, List extras) {
      this.adUnitId = adUnitId;
      this.requestId = requestId;
      this.enabled = enabled;
      this.verified = verified;
      this.tags = tags;
      this.active = active;
      this.hidden = hidden;
      // Only extras gets this substitution; a null tags list is stored as given.
      if (extras == null) {
         extras = new ArrayList();
      }

      this.extras = extras;
   }
}

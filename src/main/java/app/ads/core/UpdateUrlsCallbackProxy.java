/*
 * Client-side proxy for the IUpdateUrlsCallback binder interface. sendUpdatedUrls writes the list
 * as a typed list and sends it with transaction code 1, and reportFailure writes the message
 * string and sends it with code 2.
 */
package app.ads.core;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class UpdateUrlsCallbackProxy extends BinderProxy implements UpdateUrlsCallback {
    public UpdateUrlsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
    }

    @Override
    public final void sendUpdatedUrls(List list) {
        Parcel parcel = obtainParcel();
        parcel.writeTypedList(list);
        sendTransaction(1, parcel);
    }

    @Override
    public final void reportFailure(String str) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        sendTransaction(2, parcel);
    }
}

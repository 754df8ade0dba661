/*
 * Sends signal results across a binder. Each method writes its arguments into a parcel in a fixed
 * order and sends it under its own transaction code: 2 for failure and 3 for a ready signal.
 */
package app.ads.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends BaseProxy implements SignalCallback {
    public SignalCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalCallback");
    }

    @Override
    public final void onSignalFailed(String str) {
        Parcel data = obtainData();
        data.writeString(str);
        send(2, data);
    }

    @Override
    public final void onSignalReady(String str, String str2, Bundle bundle) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        // The bundle follows the two strings, so the receiving side must read them in this order.
        ParcelHelper.writeParcelable(data, bundle);
        send(3, data);
    }
}

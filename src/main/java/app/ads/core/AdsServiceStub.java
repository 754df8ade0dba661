/*
 * Receiving side of the IAdsService binder interface. onTransact reads a request parcel and an
 * optional response-listener binder for a transaction code, then hands them to AdsServiceImpl. The
 * code casts this to AdsServiceImpl, so a concrete subclass of any other type fails with
 * ClassCastException on codes 1 and 3.
 */
package app.ads.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AdsServiceStub extends BinderStub implements AdsService {
    public AdsServiceStub() {
        super("com.google.android.gms.ads.internal.request.IAdsService");
    }

    /**
     * Handles codes 1, 2 and 3 and returns false for any other code, writing nothing to the reply.
     * Code 1 passes an AdRequestInfoParcel and the listener to handleAdRequest. Code 3 builds a
     * response from a ServiceRequestParcel and the caller's uid, then sends it to the listener.
     */
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        FileResultCallback fileResultCallback = null;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                ServiceRequestParcel request = (ServiceRequestParcel) ParcelUtils.readParcelable(parcel, ServiceRequestParcel.CREATOR);
                IBinder readStrongBinder = parcel.readStrongBinder();
                // A null binder leaves the listener null. An object implementing
                // FileResultCallback in this process is used directly; otherwise the binder is
                // wrapped in a FileResultCallbackProxy.
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
                    if (queryLocalInterface instanceof FileResultCallback) {
                        fileResultCallback = (FileResultCallback) queryLocalInterface;
                    } else {
                        fileResultCallback = new FileResultCallbackProxy(readStrongBinder);
                    }
                }
                ParcelUtils.checkFullyRead(parcel);
                AdsServiceImpl service = (AdsServiceImpl) this;
                // Binder.getCallingUid is read while this transaction is being handled, so the
                // response is built for the process that made the call.
                service.sendResponse(service.createResponse(request, Binder.getCallingUid()), fileResultCallback);
                parcel2.writeNoException();
                return true;
            }
            AdRequestInfoParcel requestInfo = (AdRequestInfoParcel) ParcelUtils.readParcelable(parcel, AdRequestInfoParcel.CREATOR);
            IBinder readStrongBinder2 = parcel.readStrongBinder();
            if (readStrongBinder2 != null) {
                IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
                if (queryLocalInterface2 instanceof FileResultCallback) {
                    FileResultCallback fileResultCallback2 = (FileResultCallback) queryLocalInterface2;
                }
            }
            ParcelUtils.checkFullyRead(parcel);
        } else {
            AdRequestInfoParcel requestInfo2 = (AdRequestInfoParcel) ParcelUtils.readParcelable(parcel, AdRequestInfoParcel.CREATOR);
            IBinder readStrongBinder3 = parcel.readStrongBinder();
            if (readStrongBinder3 != null) {
                IInterface queryLocalInterface3 = readStrongBinder3.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
                if (queryLocalInterface3 instanceof FileResultCallback) {
                    fileResultCallback = (FileResultCallback) queryLocalInterface3;
                } else {
                    fileResultCallback = new FileResultCallbackProxy(readStrongBinder3);
                }
            }
            ParcelUtils.checkFullyRead(parcel);
            ((AdsServiceImpl) this).handleAdRequest(requestInfo2, fileResultCallback);
        }
        // Each handled code ends by writing the no-exception reply header and reporting the
        // transaction as handled.
        parcel2.writeNoException();
        return true;
    }
}

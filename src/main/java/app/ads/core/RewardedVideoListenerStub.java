/*
 * Receiving end of a binder interface for rewarded video mediation events. asInterface hands back
 * a local implementation when the binder is in this process, and otherwise wraps the binder in a
 * proxy. dispatchTransaction decodes each incoming call by its code and invokes the matching
 * abstract callback. Every handled case reads its arguments in the order the sender wrote them and
 * then writes a reply with no exception.
 */
package app.ads.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class RewardedVideoListenerStub extends BinderStub implements RewardedVideoAdListener {
    public RewardedVideoListenerStub() {
        // This descriptor is the same string asInterface queries, so both must change together.
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    public static RewardedVideoAdListener asInterface(IBinder iBinder) {
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
        // A local interface is returned only for an in-process binder, and in-process callers then
        // skip parceling.
        if (queryLocalInterface instanceof RewardedVideoAdListener) {
            return (RewardedVideoAdListener) queryLocalInterface;
        }
        // For a remote binder, calls go through a proxy that marshals them.
        return new RewardedVideoAdListenerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int i2, Parcel parcel, Parcel parcel2) {
        // Codes 1 to 12 are handled. Any other code returns false instead of throwing.
        switch (i2) {
            case 1: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onInitialized(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 2:
                // The wrapper and the integer are read only to consume them, because
                // onInitializationFailed takes no arguments.
                dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                parcel.readInt();
                ParcelHelper.enforceNoDataAvail(parcel);
                onInitializationFailed();
                parcel2.writeNoException();
                return true;
            case 3: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onAdLoaded(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 4: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onAdOpened(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 5: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onVideoStarted(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 6: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onAdClosed(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 7: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                // The reward item is read after the wrapper, matching the order in which it was
                // written.
                RewardItemParcel reward = (RewardItemParcel) ParcelHelper.readParcelable(parcel, RewardItemParcel.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                onRewarded(wrapper, reward);
                parcel2.writeNoException();
                return true;
            }
            case 8: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onAdLeftApplication(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 9: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                // The integer is passed unchanged to onAdFailedToLoad.
                int readInt = parcel.readInt();
                ParcelHelper.enforceNoDataAvail(parcel);
                onAdFailedToLoad(wrapper, readInt);
                parcel2.writeNoException();
                return true;
            }
            case 10:
                // The wrapper is consumed but not passed on, since onVideoCompleted takes no
                // arguments.
                dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onVideoCompleted();
                parcel2.writeNoException();
                return true;
            case 11: {
                dynamic.WrappedObjectHandle wrapper = dynamic.WrappedObjectHandle.Stub.fromBinder(parcel.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(parcel);
                onAdMetadataChanged(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 12:
                // The bundle is read and discarded. No callback runs for this code, yet the call
                // still gets a reply with no exception.
                ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                parcel2.writeNoException();
                return true;
            default:
                return false;
        }
    }
}

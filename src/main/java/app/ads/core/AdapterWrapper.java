/*
 * Adapts an AdapterHolder to the show and response-info roles. It converts failures from the
 * adapter into the exception types those roles declare.
 */
package app.ads.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzdhe;
import com.google.android.gms.internal.ads.zzfds;

import java.util.Objects;

public final class AdapterWrapper implements ShowableAd, ResponseInfoProvider {

    public final AdapterHolder holder;

    public AdapterWrapper(AdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void show(boolean z, Context context, AdEventListener listener) throws zzdhe {
        AdapterHolder adapterHolder = this.holder;
        try {
            ((MediationAdapter) adapterHolder.adapter).setImmersive(z);
            MediationAdapter adapter = (MediationAdapter) adapterHolder.adapter;
            Objects.requireNonNull(adapter);
            try {
                adapter.remote.showAd(new dynamic.WrappedObject(context));
            } catch (Throwable th) {
                throw new zzfds(th);
            }
        } catch (zzfds e) {
            throw new zzdhe(e.getCause());
        }
    }

    @Override
    public final client.RemoteAdInfo getResponseInfo() throws zzfds {
        AdapterHolder adapterHolder = this.holder;
        try {
            // The adapter must implement AdInfoSource. A RemoteException from it is rethrown as
            // zzfds.
            return ((AdInfoSource) adapterHolder.adapter).getAdInfo();
        } catch (RemoteException e) {
            throw new zzfds(e);
        }
    }
}

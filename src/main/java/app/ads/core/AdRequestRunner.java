/*
 * Drives a mediation adapter through a rewarded load and turns the result into an ad object.
 * loadAd forwards the request to the adapter's remote side. createAd builds a component for the
 * same holder, wires the adapter's listener to it and returns its ad. Both methods cast the
 * adapter and listener taken from the AdapterHolder, so the holder must carry a MediationAdapter
 * and listeners of the matching types.
 */
package app.ads.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfds;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class AdRequestRunner implements AdapterHandler {

    public final Context context;
    public final ClientInfo clientInfo;
    public final AdComponentFactory componentFactory;
    public final Executor executor;

    public AdRequestRunner(Context context, ClientInfo clientInfo, AdComponentFactory componentFactory, Executor executor) {
        this.context = context;
        this.clientInfo = clientInfo;
        this.componentFactory = componentFactory;
        this.executor = executor;
    }

    @Override
    public final void loadAd(AdLoadContext loadContext, com.google.android.gms.internal.ads.e0_2 adapterResponse, AdapterHolder holder) throws zzfds {
        MediationAdapter adapter = (MediationAdapter) holder.adapter;
        RequestConfig requestConfig = (RequestConfig) loadContext.requestHolder.requestConfig;
        String str = adapterResponse.x.toString();
        String json = util.JsonUtils.stringify(adapterResponse.u);
        Context context = this.context;
        client.AdRequestParcel adRequest = requestConfig.adRequest;
        RewardedAdapterListener listener = (RewardedAdapterListener) holder.listener;
        // This check sits before the try, so a null adapter surfaces as a NullPointerException
        // rather than zzfds.
        Objects.requireNonNull(adapter);
        try {
            adapter.remote.loadRewardedAd(new dynamic.WrappedObject(context), adRequest, str, json, listener);
        } catch (Throwable th) {
            throw new zzfds(th);
        }
    }

    @Override
    public final Object createAd(AdLoadContext loadContext, com.google.android.gms.internal.ads.e0_2 adapterResponse, AdapterHolder holder) {
        AdConfiguration configuration = new AdConfiguration(loadContext, adapterResponse, holder.id);
        ShowHandlerHolder showHandler = new ShowHandlerHolder(new DispatchingTask(this, holder, 12), null);
        RewardedAdComponent component = this.componentFactory.create(configuration, showHandler);
        // Ad events from the component are forwarded to the adapter on the injected executor. The
        // next line then points the adapter's listener at the component's rewarded listener, so
        // adapter callbacks reach the ad returned below.
        component.getAdEvents().addListener(new AdapterEventForwarder((MediationAdapter) holder.adapter), this.executor);
        ((RewardedListenerAdapter) holder.listener).setListener(component.getRewardedListener());
        return component.getAd();
    }
}

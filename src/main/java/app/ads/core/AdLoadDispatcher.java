/*
 * Starts ad loads through mediation adapters and builds the ad component for each adapter entry.
 * startLoad checks whether the entry's adapter is initialized. If it is not, startLoad stores an
 * AdapterInitCallback on the entry's event relay and asks the adapter to initialize; if it is, it
 * loads directly through loadAdWithAdapter. buildResult creates a mediation component, registers a
 * load listener on the executor, and hands the component's click, event, impression and reward
 * emitters to the relay as an event sink. Both paths update the entry's listener object, cast as
 * AdapterEventRelay, while holding its lock.
 */
package app.ads.core;

import android.content.Context;

import com.google.android.gms.internal.ads.e0_2;
import com.google.android.gms.internal.ads.zzfds;

import java.util.concurrent.Executor;

import c2.IndexedProvider;
import t2.DynamicWrapper;
import u1.AdRequestParcel;

public final class AdLoadDispatcher implements AdapterLoader {
    public final Context context;
    public final Executor executor;
    public final MediationComponentFactory componentFactory;

    public AdLoadDispatcher(Context context, Executor executor, MediationComponentFactory componentFactory) {
        this.context = context;
        this.executor = executor;
        this.componentFactory = componentFactory;
    }

    /**
     * Passes the request parcel and the text of config.x to the adapter's loadAd. A throwable from
     * the adapter is wrapped in zzfds, and it is caught and logged with the adapter name rather
     * than propagated, so a failed load only leaves a warning.
     */
    public static final void loadAdWithAdapter(AdResponse adResponse, e0_2 config, AdapterEntry entry) {
        try {
            AdapterWrapper adapter = (AdapterWrapper) entry.adapter;
            AdRequestParcel request = ((AdRequestConfig) adResponse.requestInfo.config).request;
            String jSONObject = config.x.toString();
            try {
                adapter.delegate.loadAd(request, jSONObject);
            } catch (Throwable th) {
                throw new zzfds(th);
            }
        } catch (Exception e) {
            AdLog.warn("Fail to load ad from adapter ".concat(String.valueOf(entry.adapterName)), e);
        }
    }

    /**
     * The init callback keeps this dispatcher and all three load arguments. It is stored on the
     * relay before initialize is called, so it is already in place for anything the adapter
     * reports during initialization.
     */
    @Override
    public final void startLoad(AdResponse adResponse, e0_2 config, AdapterEntry entry) throws zzfds {
        if (!((AdapterWrapper) entry.adapter).isInitialized()) {
            AdapterInitCallback initCallback = new AdapterInitCallback(this, adResponse, config, entry);
            AdapterEventRelay relay = (AdapterEventRelay) entry.listener;
            synchronized (relay) {
                relay.initCallback = initCallback;
            }
            AdapterWrapper adapter = (AdapterWrapper) entry.adapter;
            AdRequestConfig requestConfig = (AdRequestConfig) adResponse.requestInfo.config;
            AdapterCallback adapterCallback = (AdapterCallback) entry.listener;
            String jSONObject = config.x.toString();
            AdRequestParcel request = requestConfig.request;
            try {
                adapter.delegate.initialize(new DynamicWrapper<>(this.context), request, adapterCallback, jSONObject);
                // Returns without calling loadAdWithAdapter on this path; the request is handed to
                // the adapter only through initialize.
                return;
            } catch (Throwable th) {
                // Unlike loadAdWithAdapter, an initialization failure reaches the caller, wrapped
                // in zzfds.
                throw new zzfds(th);
            }
        }
        loadAdWithAdapter(adResponse, config, entry);
    }

    /**
     * Builds the ad result from a response context naming the adapter and an adapter module over
     * the entry. It sets the relay's event sink, which is the counterpart of the init callback
     * that startLoad sets.
     */
    @Override
    public final Object buildResult(AdResponse adResponse, e0_2 config, AdapterEntry entry) {
        AdResponseContext responseContext = new AdResponseContext(adResponse, config, entry.adapterName);
        AdapterModule adapterModule = new AdapterModule(new IndexedProvider(entry, 16));
        MediationAdComponent component = this.componentFactory.create(responseContext, adapterModule);
        // The load listener wraps the entry's adapter and runs on this dispatcher's executor.
        component.loadListeners().addListener(new AdapterLoadListener((AdapterWrapper) entry.adapter), this.executor);
        ClickEmitter clickEmitter = component.clickEmitter();
        EventEmitter eventEmitter = component.eventEmitter();
        ImpressionEmitter impressionEmitter = component.impressionEmitter();
        RewardEmitter rewardEmitter = component.rewardEmitter();
        AdapterEventRelay relay = (AdapterEventRelay) entry.listener;
        AdapterEventSink eventSink = new AdapterEventSink(impressionEmitter, eventEmitter, clickEmitter, rewardEmitter);
        // Assigned under the relay's monitor, the same lock startLoad uses for the init callback.
        synchronized (relay) {
            relay.eventSink = eventSink;
        }
        return component.adResult();
    }
}

/*
 * Wraps a remotely loaded rewarded ad behind the RewardedAdBase API. The constructor asks a
 * RewardedAdLoader for the remote ad once, and loadAd, show and getResponseInfo then forward to
 * it. Each of them skips the remote call when the remote ad is null and only logs a
 * RemoteException, so remote failures never reach the caller as exceptions.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import java.util.Objects;

public final class AdLoaderBridge extends rewarded.RewardedAdBase {

    public final Context context;
    /**
     * Result of the loader in the constructor. Each method checks it for null first and does
     * nothing remote when it is absent.
     */
    public final RemoteRewardedAd remoteAd;
    /**
     * One callback instance is reused on every show, and its options are reset to the default
     * before each registration.
     */
    public final RewardedAdCallback callback = new RewardedAdCallback();

    public AdLoaderBridge(Context context, String str) {
        // Kept as the application context, and loadAd converts requests with it.
        this.context = context.getApplicationContext();
        client.ClientFactory factory = client.ClientApi.instance.factory;
        AdapterCreator adapterCreator = new AdapterCreator();
        Objects.requireNonNull(factory);
        this.remoteAd = (RemoteRewardedAd) new client.RewardedAdLoader(context, str, adapterCreator).load(context, false);
    }

    @Override
    public final api.AdResponseInfo getResponseInfo() {
        client.ResponseInfoBinder responseInfo;
        try {
            RemoteRewardedAd ad = this.remoteAd;
            if (ad != null) {
                responseInfo = ad.getResponseInfo();
                return new api.AdResponseInfo(responseInfo);
            }
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
        // Reached when the remote ad is null or the call threw. Callers therefore always get a
        // wrapper, which holds null info in those cases.
        responseInfo = null;
        return new api.AdResponseInfo(responseInfo);
    }

    @Override
    public final void show(Activity activity) {
        support.RewardOptions options = support.RewardOptions.DEFAULT;
        RewardedAdCallback adCallback = this.callback;
        // The callback is configured and registered with the remote ad before show is called, so
        // events raised while showing go to it.
        adCallback.options = options;
        try {
            RemoteRewardedAd ad = this.remoteAd;
            if (ad != null) {
                ad.setCallback(adCallback);
                this.remoteAd.show(new dynamic.WrappedObject(activity));
            }
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }

    public final void loadAd(client.RequestData requestData, RewardedLoadListener listener) {
        try {
            RemoteRewardedAd ad = this.remoteAd;
            if (ad != null) {
                // The listener is wrapped together with this bridge in a RewardedLoadCallback. A
                // RemoteException from this call is only logged.
                ad.load(client.AdRequestConverter.instance.convert(this.context, requestData), new RewardedLoadCallback(listener, this));
            }
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }
}

/*
 * Opens an ad in an overlay activity. launchOverlay casts the result of b2_2.D on the component
 * future to an OverlayAdComponent and marks the web view's overlay as active. It then collects
 * playback settings and the device lock state into OverlayParameters. Finally it starts the
 * activity with an AdOverlayInfoParcel that combines the component's listener, the web view, the
 * version info, config values and the request's ad unit id.
 */
package app.ads.core;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.b2_2;
import com.google.android.gms.internal.ads.e0_2;
import com.google.android.gms.internal.ads.z_2;

import i3.AsyncResult;
import t1.AdsRuntime;
import t1.OverlayParameters;
import v1.OverlayActivityStarter;
import w1.DeviceInfo;

public final class OverlayLauncher implements OverlayLaunchListener {
    public final Context context;
    public final VersionInfo versionInfo;
    public final AsyncResult componentFuture;
    public final e0_2 adConfig;
    public final AdWebView webView;
    public final AdRequestConfig requestConfig;
    public final PlaybackSettings playbackSettings;
    public final boolean settingsEnabled;
    public final z_2 extraConfig;

    public OverlayLauncher(Context context, VersionInfo versionInfo, AsyncResult componentFuture, e0_2 adConfig, AdWebView webView, AdRequestConfig requestConfig, boolean z, PlaybackSettings playbackSettings, z_2 extraConfig) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.componentFuture = componentFuture;
        this.adConfig = adConfig;
        this.webView = webView;
        this.requestConfig = requestConfig;
        this.playbackSettings = playbackSettings;
        this.settingsEnabled = z;
        this.extraConfig = extraConfig;
    }

    @Override
    public final void launchOverlay(boolean z, Context context, OverlayEventListener eventListener) {
        boolean immersive;
        boolean muted;
        float volume;
        z_2 extra;
        OverlayAdComponent component = (OverlayAdComponent) b2_2.D(this.componentFuture);
        this.webView.setOverlayActive(true);
        // When settingsEnabled is false, playbackSettings is never read; immersive, muted and
        // volume become false, false and 0.0f.
        if (this.settingsEnabled) {
            immersive = this.playbackSettings.isImmersive(false);
        } else {
            immersive = false;
        }
        DeviceInfo deviceInfo = AdsRuntime.INSTANCE.deviceInfo;
        Context context2 = this.context;
        // The lock state is checked with the context given at construction, not the one passed to
        // this call.
        boolean locked = DeviceInfo.isLocked(context2);
        if (this.settingsEnabled) {
            muted = this.playbackSettings.isMuted();
        } else {
            muted = false;
        }
        if (this.settingsEnabled) {
            volume = this.playbackSettings.getVolume();
        } else {
            volume = 0.0f;
        }
        OverlayParameters parameters = new OverlayParameters(immersive, locked, muted, volume, z, this.adConfig.Q, false);
        // The listener is optional. When present, onOverlayShown is called before the activity
        // starts, and the listener is also placed in the parcel.
        if (eventListener != null) {
            eventListener.onOverlayShown();
        }
        AdOverlayListener overlayListener = component.overlayListener();
        AdWebView adWebView = this.webView;
        e0_2 config = this.adConfig;
        VersionInfo info = this.versionInfo;
        int i = config.S;
        String str = config.D;
        ServerInfo serverInfo = config.u;
        String str2 = serverInfo.adSource;
        String str3 = serverInfo.adId;
        AdRequestConfig request = this.requestConfig;
        // extraConfig goes into the parcel only when adConfig.k0 is true; otherwise the parcel
        // gets null.
        if (config.k0) {
            extra = this.extraConfig;
        } else {
            extra = null;
        }
        String str4 = request.adUnitId;
        // The activity is started from the context passed to this call.
        OverlayActivityStarter.start(context, new AdOverlayInfoParcel(overlayListener, adWebView, i, info, str, parameters, str2, str3, str4, eventListener, extra), true);
    }
}

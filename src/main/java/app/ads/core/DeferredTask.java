/*
 * Transform that prepares an ad web view and then creates an ad from a component. variant selects
 * the component type: 0 means a view ad, and any other value means an overlay ad.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.e0_2;

public final class DeferredTask implements Transform {
    public final int variant;
    public final Object owner;
    public final AdWebView webView;
    public final e0_2 adConfig;
    public final AdComponent component;

    public DeferredTask(Object obj, AdWebView adWebView, e0_2 config, AdComponent adComponent, int i) {
        this.variant = i;
        this.owner = obj;
        this.webView = adWebView;
        this.adConfig = config;
        this.component = adComponent;
    }

    /**
     * Both branches run the same steps in the same order. They mark the overlay as requested when
     * adConfig.O is true, prepare the view, pause it, and then create the ad. A component whose
     * type does not match the variant fails with ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0: {
                AdWebView view = this.webView;
                if (this.adConfig.O) {
                    view.markOverlayRequested();
                }
                ViewAdComponent viewComponent = (ViewAdComponent) this.component;
                view.prepareForOverlay();
                view.onPause();
                return viewComponent.createAdView();
            }
            default: {
                AdWebView view = this.webView;
                if (this.adConfig.O) {
                    view.markOverlayRequested();
                }
                OverlayAdComponent overlayComponent = (OverlayAdComponent) this.component;
                view.prepareForOverlay();
                view.onPause();
                return overlayComponent.createOverlayAd();
            }
        }
    }
}

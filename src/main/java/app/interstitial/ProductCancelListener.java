package app.interstitial;

import android.content.DialogInterface;

import se.braravo.android.ads.interstitial.InterstitialUnit.BatchListener;

/**
 * OnCancelListener used to interpret cancelling of the dialog as a OK (dismissal).
 */
public final class ProductCancelListener implements DialogInterface.OnCancelListener{
    public final CloseListener listener;

    public ProductCancelListener(final CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
        if(this.listener != null)
            ((BatchListener) this.listener).onClosed();
    }
}

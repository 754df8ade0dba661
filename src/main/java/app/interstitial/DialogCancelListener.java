package app.interstitial;

import android.content.DialogInterface;

import interstitial.ProductListCallback;

/**
 * OnCancelListener used to interpret cancelling of the dialog as a OK (dismissal).
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener{
    public final ProductListCallback listener;

    public DialogCancelListener(final ProductListCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
        if(this.listener != null)
            this.listener.onClosed();
    }
}

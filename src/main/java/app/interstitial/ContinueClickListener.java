package app.interstitial;

import android.app.Dialog;
import android.view.View;

import interstitial.ProductListCallback;

/**
 * Click listener for the continue button: dismisses the dialog and notifies the listener.
 */
public final class ContinueClickListener implements View.OnClickListener{
    public final Dialog dialog;
    public final ProductListCallback listener;

    public ContinueClickListener(final Dialog dialog,final ProductListCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Dismisses before notifying, so onClosed runs with the dialog already closed. With a null
     * listener it only dismisses.
     */
    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
        if(this.listener != null)
            this.listener.onClosed();
    }
}

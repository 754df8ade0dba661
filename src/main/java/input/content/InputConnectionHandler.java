/*
 * Serves two roles through one untyped target. performCommitContent treats target as a View and
 * turns IME-committed content into a ClipData passed to t_2.h. d treats target as an
 * AdManager.ConsentListener and records a failed consent update. Each method casts target, so a
 * handler must be built with the object type that matches the method called on it.
 */
package input.content;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import c0.t_2;

import input.content.e_2;

import se.braravo.android.ads.AdDebugInfo;
import se.braravo.android.ads.AdManager;

public final class InputConnectionHandler implements e_2, h3.c_2 {
    public final Object target;

    /**
     * Returns false when the permission request throws or when content remains after t_2.h. This
     * lets InputConnectionWrapperImpl fall back to the default commitContent.
     */
    public final boolean performCommitContent(InputContentInfoCompat content, int flags, Bundle bundle) {
        View view = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // Flag 1 asks for read permission on the content URI.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                content.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            // The framework InputContentInfo goes into the extras under the androidx key so the
            // receiving view can reach it.
            InputContentInfo inputContentInfo = (InputContentInfo) content.impl.getInputContentInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copying the Bundle keeps the caller's Bundle free of the added entry.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(content.impl.getDescription(),
                new ClipData.Item(content.impl.getContentUri()));
        c0.c_2.b_2 builder;
        if (sdkInt >= 31) {
            builder = new c0.c_2.a_2(clipData, 2);
        } else {
            builder = new c0.c_2.c_3(clipData, 2);
        }
        builder.c(content.impl.getLinkUri());
        builder.b(bundle);
        // No remaining content means the view took all of it.
        if (t_2.h(view, builder.a()) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public final void d(h3.f_2 error) {
        AdManager.ConsentListener callback = (AdManager.ConsentListener) this.target;

        // A failed update is recorded as consent received, with both the personalized and limited
        // flags cleared.
        AdDebugInfo.log(AdDebugInfo.InfoType.Debug, "Consent update failed: " + error.b);
        AdManager manager = callback.manager;
        manager.consentReceived = true;
        manager.personalizedConsent = false;
        manager.limitedConsent = false;
    }

    public InputConnectionHandler(Object obj) {
        this.target = obj;
    }
}

/*
 * Wraps an InputConnection so that committed IME content is offered to an InputConnectionHandler
 * first. Only content the handler reports as not handled is passed on to the wrapped connection.
 */
package input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import input.content.e_2;

public final class InputConnectionWrapperImpl extends InputConnectionWrapper {
    /**
     * Declared as e_2, but commitContent casts it to InputConnectionHandler, so only that class
     * may be given here.
     */
    public final e_2 handler;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, final Bundle bundle) {
        e_2 listener = this.handler;
        InputContentInfoCompat content = null;
        // Below API 25, or with a null info, content stays null and is passed on as null.
        if (!(inputContentInfo == null || Build.VERSION.SDK_INT < 25)) {
            content = new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoApi25(inputContentInfo));
        }
        if (((InputConnectionHandler) listener).performCommitContent(content, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }

    public InputConnectionWrapperImpl(InputConnection inputConnection, e_2 listener) {
        // Passing false makes the wrapper immutable, so its target cannot be replaced later with
        // setTarget.
        super(inputConnection, false);
        this.handler = listener;
    }
}

/*
 * Gives one interface over IME-committed content across API levels. From API 25,
 * InputContentInfoApi25 delegates each call to a framework InputContentInfo. Below API 25,
 * InputContentInfoBase returns its three stored values and has no framework object. Callers read
 * everything through impl, so the implementation is chosen once, at construction.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final InputContentInfoImpl impl;

    /**
     * Picks the implementation from the running API level, so the same three arguments work on any
     * device.
     */
    public InputContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.impl = Build.VERSION.SDK_INT >= 25
                ? new InputContentInfoApi25(uri, clipDescription, uri2)
                : new InputContentInfoBase(uri, clipDescription, uri2);
    }

    public static final class InputContentInfoBase implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Object getInputContentInfo() {
            // No framework object exists on this path, so callers must handle a null result here.
            return null;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final void requestPermission() {
        }

        public InputContentInfoBase(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }
    }

    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        /**
         * Every accessor below reads from this framework object rather than from copies.
         */
        public final InputContentInfo info;

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final Object getInputContentInfo() {
            return this.info;
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }

        /**
         * Casts its argument, so passing anything other than an InputContentInfo throws
         * ClassCastException.
         */
        public InputContentInfoApi25(Object info) {
            this.info = (InputContentInfo) info;
        }

        public InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.info = new InputContentInfo(contentUri, description, linkUri);
        }
    }

    /**
     * getInputContentInfo returns Object so that the interface itself does not name the API 25
     * class.
     */
    public interface InputContentInfoImpl {
        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getContentUri();

        Uri getLinkUri();

        void requestPermission();
    }

    /**
     * Wraps an already-chosen implementation, as InputConnectionWrapperImpl does with a framework
     * object.
     */
    public InputContentInfoCompat(InputContentInfoImpl inputContentInfoImpl) {
        this.impl = inputContentInfoImpl;
    }
}

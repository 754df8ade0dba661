/*
 * Adapts a u1.RemoteCallback to e2.EventCallback: each event invokes call(), but only while the
 * owner's remoteListener is non-null, and a RemoteException is logged rather than rethrown.
 */
package app.ads.core;

import android.os.RemoteException;

public final class RemoteCallbackAdapter implements e2.EventCallback
{
    public final LegacyAdDelegate owner;
    public final u1.RemoteCallback remoteCallback;

    public RemoteCallbackAdapter(LegacyAdDelegate owner, u1.RemoteCallback remoteCallback) {
        this.owner = owner;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public final void onEvent()
    {
		if (owner.remoteListener != null) {
			try {
				remoteCallback.call();
			}
			catch (RemoteException e) {
				AdsLog.error("#007 Could not call remote method.", e);
			}
		}
    }

}

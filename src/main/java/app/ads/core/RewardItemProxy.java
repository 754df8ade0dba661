/*
 * Binder proxy for the reward-item interface named in the constructor; each getter sends a
 * transaction, reads one value from the reply and then recycles the reply.
 */
package app.ads.core;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardItemProxy extends BaseBinderProxy implements RewardItemSource {
    public RewardItemProxy(IBinder impl) {
        super(impl, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
    }

    @Override
    public final int getAmount() {
        // Code 2 yields the int amount; getType uses code 1 for the string.
        Parcel reply = this.transactWithReply(2, this.obtainRequest());
        int amount = reply.readInt();
        reply.recycle();
        return amount;
    }

    @Override
    public final String getType() {
        Parcel reply = this.transactWithReply(1, this.obtainRequest());
        String type = reply.readString();
        reply.recycle();
        return type;
    }
}

/*
 * Composite listener that passes every listener to the base class and also keeps the reward
 * listener, so that a completed video reaches it directly.
 */
package app.ads.core;

public final class RewardCallbackRunner extends CompositeAdListener {

    public final RewardListener rewardListener;

    public RewardCallbackRunner(AdClickListener clickListener, AdImpressionListener impressionListener, AdOpenListener openListener, AdCloseListener closeListener, AdLoadListener loadListener, AdEventListener eventListener, AppEventListener appEventListener, VideoListener videoListener, AdMetadataListener metadataListener, PaidEventListener paidEventListener, RewardListener rewardListener) {
        super(clickListener, impressionListener, openListener, closeListener, loadListener, eventListener, appEventListener, videoListener, metadataListener, paidEventListener, rewardListener);
        this.rewardListener = rewardListener;
    }

    @Override
    public final void onVideoCompleted() {
        // Video completion is turned into a call to the reward listener's onCompleted.
        this.rewardListener.onCompleted();
    }
}

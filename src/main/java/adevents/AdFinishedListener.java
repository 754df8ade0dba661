package adevents;

/**
 * Told when an interstitial has finished, shown or not.
 */
public interface AdFinishedListener {
    /**
     * Takes no arguments, so a listener cannot tell whether the ad was shown.
     */
    void onAdFinished();
}

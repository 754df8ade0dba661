package interstitial;

/**
 * Told when a product list dialog closes and when its images are prepared.
 */
public interface ProductListCallback {
    void onClosed();

    void onPrepared();
}

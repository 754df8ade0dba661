package se.braravo.android.ads;

/**
 * Told when the fallback view has loaded a house ad.
 */
public interface AdFallbackListener
{
	void fallbackAdLoaded();
}

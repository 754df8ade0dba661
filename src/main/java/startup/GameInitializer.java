package startup;

/**
 * Builds the game and sets up the ads, in that order, when the version check has run.
 */
public interface GameInitializer {
	/**
	 * VersionChecker calls init before initAds, each once per check.
	 */
	void init();

	void initAds();
}

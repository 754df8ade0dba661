/*
 * Callback pair that reports a load outcome, either a LoadedModel or a LoadError.
 */
package app.ads.core;

public interface LoadListener {

    void onLoaded(LoadedModel model);

    void onError(LoadError error);
}

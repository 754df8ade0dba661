/*
 * Stand-in for the mobile-ads SDK's initialization listener (not the SDK itself).
 */
package app.init;

public interface InitListener {
    void onInitialized(AdapterStatusSource status);
}

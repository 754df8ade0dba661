package se.braravo.android.ads;

/**
 * Posts work to the UI thread; ad loads and shows are sent through it.
 */
public interface MainThreadRunner
{
    void runOnUiThread(Runnable runnable);
}
// End of File

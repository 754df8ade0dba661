/*
 * Renders the game loop once from a background thread, after giving the engine a short chance to
 * become ready.
 */
package game;

public final class SplashTimeoutTask implements Runnable {

    public final CanfieldActivity activity;

    public SplashTimeoutTask(CanfieldActivity activity) {
        this.activity = activity;
    }

    // Polls briefly until the engine is ready, then renders the game.
    @Override
    public final void run() {
        int attempts = 0;
        while (true) {
            // Waits at most 15 pauses of 25 ms, about 375 ms, then renders even if needsRestore is
            // still false; an interrupted sleep counts as an attempt.
            if (activity.canfieldEngine.needsRestore) {
                break;
            }

            if (attempts >= 15) {
                break;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException ignored) {
            }
            attempts++;
        }
        activity.gameLoop.render();
    }
}

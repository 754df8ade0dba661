/*
 * Lifecycle callbacks that GameEngine sends to each registered listener.
 */
package app.game;

public interface CardAnimation {
    void onGameStarted();
    void onGameViewCreated();
    void onGameViewChanged();
    void onGameStopped();
    void onGameOver(boolean complete);
}

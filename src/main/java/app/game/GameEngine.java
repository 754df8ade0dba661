package app.game;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Objects;
import java.util.Vector;

import se.braravo.android.game.Score;
import se.braravo.android.sound.SoundManager;

/** 
 * Base game engine 
 */
public abstract class GameEngine {

    public boolean running = false;
    public boolean paused = false;
    public boolean finished = false;
    public double elapsedTime = 0.0;
    public Context context = null;
    public SoundManager soundManager = null;
    /**
     * A Vector's iterator is fail-fast; adding or removing listeners during the loops below throws
     * ConcurrentModificationException.
     */
    public Vector<CardAnimation> listeners = new Vector<CardAnimation>();

    /**
     * Constructor
     */
    public GameEngine(Context context) {
        this.context = context;
        this.soundManager = new SoundManager(context);
        // Up to 5 simultaneous streams.
        soundManager.initialize(5);
    }

    /**
     * @return The active state of the engine
     */
    public final boolean isActive() {
        // A running game stops counting as active while paused.
        return (running && !paused);
    }

    /**
     * User input handler
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * @return The current score
     */
    public abstract Score getScore();

    /**
     * Called when game is paused
     */
    public final void pause() {
        paused = true;
        for (CardAnimation listener : listeners) {
            // Throws NullPointerException if there is no score, before each listener is told.
            Objects.requireNonNull(getScore());
            listener.onGameStopped();
        }
    }

    /**
     * Called when game is destroyed
     */
    public final void destroy() {
        // Only notifies listeners; running, paused and finished are left unchanged.
        for (CardAnimation listener : listeners) {
            listener.onGameViewChanged();
        }
    }

    /**
     * Finishes the game
     */
    public final void finish() {
        // running is cleared before listeners run, so they already see the stopped state.
        running = false;
        for (CardAnimation listener : listeners) {
            // Needs a non-null score; listeners receive whether it is complete.
            listener.onGameOver(getScore().isComplete());
        }
    }
}

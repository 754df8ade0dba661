/*
 * Abstract base for a game: it keeps running, game-over and paused flags and the play time, tells
 * registered listeners about start, stop, game over and view changes, and saves or restores its
 * state to an app-private file. Subclasses supply input handling, scoring and animation status,
 * and serialise their own state, which saveGame and loadGame handle after the base fields. update
 * advances the clock only while the game is running and not paused, so pausing stops time without
 * changing the run state.
 */
package se.braravo.android.game;

import android.content.Context;
import android.view.MotionEvent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import se.braravo.android.sound.SoundManager;

public abstract class GameEngine {

	private boolean mRunning = false;
	private boolean mGameOver = false;
	private boolean mPaused = false;
	
	private double gameTime = 0.0;
	
	private Context mAppContext = null;
	private SoundManager mSoundManager = null;
	private Vector<GameEventListener> gameEventListeners = new Vector<GameEventListener>();
	
	public GameEngine(final Context appContext, final int soundSetup) {
		mAppContext = appContext;
		mSoundManager = new SoundManager(mAppContext);
		mSoundManager.initialize(soundSetup);
	}
	
	public void releaseResources() {
		if(mSoundManager != null) {
			mSoundManager.release();
		}
	}
	
	public final Context getApplicationContext() {
		return mAppContext;
	}
	
	public final SoundManager getSoundManager() {
		return mSoundManager;
	}
	
	public void addGameEventListener(final GameEventListener gameEventListener) {
		// Duplicates, as judged by equals, are ignored, so a listener added twice is still
		// notified once per event.
		if(!gameEventListeners.contains(gameEventListener)) {
			gameEventListeners.add(gameEventListener);
		}
	}
	
	public final void pause() {
		mPaused = true;
	}
	
	public final void unpause() {
		mPaused = false;
	}
	
	public final boolean isPaused() {
		return mPaused;
	}
	
	public final void startRunning() {
		mRunning = true;
		for(GameEventListener gameEventListener : gameEventListeners) {
			gameEventListener.onGameStarted();
		}
	}
	
	public final void stopRunning() {
		mRunning = false;
		for(GameEventListener gameEventListener : gameEventListeners) {
			// Each listener receives the subclass score's victory result at the moment running
			// stops.
			gameEventListener.onGameStopped(getScore().isVictory());
		}
	}
	
	public final boolean isRunning2() {
		return mRunning;
	}
	
	public void setGameOver() {
		mGameOver = true;
		for(GameEventListener gameEventListener : gameEventListeners) {
			gameEventListener.onGameOver(getScore().isVictory());
		}
	}
	
	public final boolean isGameOver2() {
		return mGameOver;
	}
	
	public final boolean isActive() {
		return mRunning && !mGameOver;
	}
	
	public void setGameViewCreated() {
		for(GameEventListener gameEventListener : gameEventListeners) {
			gameEventListener.onGameViewCreated();
		}
	}
	
	public void setGameViewChanged() {
		for(GameEventListener gameEventListener : gameEventListeners) {
			gameEventListener.onGameViewChanged();
		}
	}
	
	public final boolean hasBeenStarted() {
		// Stays true after stopRunning if game over was set, so a finished game counts as started.
		return mRunning || mGameOver;
	}
	
	public final double getGameTime() {
		return gameTime;
	}
	
	/**
	 * GameEngineExecutor passes seconds, so gameTime accumulates seconds; a game that is over but
	 * still flagged as running keeps counting.
	 */
	public void update(final double elapsedTime) {
		if(mRunning && !mPaused) {
			gameTime += elapsedTime;
		}
	}
	
	/**
	 * The paused flag is left unchanged.
	 */
	public void reset() {
		mGameOver = false;
		mRunning = false;
		gameTime = 0;
	}
	
	public final void loadGame(final Context context, final String filename) {
		FileInputStream fileInputStream = null;
		
		try {
			try {
				// A file that is missing or cannot be opened is treated as no saved game: the
				// state is reset and nothing is read.
				fileInputStream = context.openFileInput(filename);
			} catch(Exception e) {
				reset();
				return;
			}
			
			ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
			
			// Fields are read in the same order saveGame writes them; if either side changes,
			// existing saves fail to load and fall back to reset.
			gameTime = objectInputStream.readDouble();
			mRunning = objectInputStream.readBoolean();
			mGameOver = objectInputStream.readBoolean();			
			
			loadGameState(objectInputStream);
			
			objectInputStream.close();
			
		} catch(Exception e) {
			// A saved game that can not be read starts over
			reset();
		} finally {
			// The file stream is closed here as well, because an exception before
			// objectInputStream.close would otherwise leave it open.
			if(fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch(Exception e) {}
			}
		}
		
	}
	
	public final void saveGame(final Context context, final String filename) {
		FileOutputStream fileOutputStream = null;
		
		try {
			// MODE_PRIVATE overwrites any existing file of that name, and the file is readable
			// only by this app.
			fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
			
			objectOutputStream.writeDouble(gameTime);
			objectOutputStream.writeBoolean(mRunning);
			objectOutputStream.writeBoolean(mGameOver);

			// Subclass state is written last, after the time and the two flags, matching the read
			// order in loadGame.
			saveGameState(objectOutputStream);

			objectOutputStream.close();
		} catch(Exception e) {
		} finally {
			if(fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch(Exception e) {}
			}
		}
	}
	
	/**
	 * loadGameState must read exactly what saveGameState wrote, in the same order.
	 */
	protected abstract void saveGameState(final ObjectOutputStream objectOutputStream);
	
	protected abstract void loadGameState(final ObjectInputStream objectInputStream);

	public abstract boolean isAnimating();
	
	public abstract void reloadAssets();

	public abstract boolean moved(final float x, final float y);

	public abstract boolean pressed(final float x, final float y);

	public abstract void released(final float x, final float y);

	public abstract Score getScore();
	
	public abstract boolean onTouch(final MotionEvent motionEvent);
	
}

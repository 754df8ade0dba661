/*
 * Runs the game loop on its own thread: each pass measures elapsed time, updates the engine,
 * redraws the view and then sleeps, briefly while the engine animates and longer otherwise. resume
 * and pause start and retire that thread along with rendering, and touch events go straight to the
 * engine.
 */
package se.braravo.android.game;

import android.view.MotionEvent;
import android.view.View;

public class GameEngineExecutor implements Runnable, View.OnTouchListener {

	private Thread mThread = null;
	private Thread mTempThread = null;
	
	private GameEngine mGameEngine = null;
	private GameView mGameView = null;

	private long mPrevTime;
	private long mCurrentTime;
	private double mElapsedTime;
	private double mFPS;
	
	private final long mSleepLong			= 200;
	private final long mSleepShort			= 6;
	
	public GameEngineExecutor(final GameEngine gameEngine, final GameView gameView) {
		mGameEngine = gameEngine;
		mGameView = gameView;
		
		mGameView.setTouchListener(this);

	}

	public synchronized void resume() {
		mGameView.resumeRendering();
		
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
		
	}
	
	public synchronized void pause() {
		mGameView.pauseRendering();
		
		// Stop thread
		if (mThread != null) {
			Thread tmpThread = mThread;
			// Clearing mThread before interrupting makes the loop condition false, so the old
			// thread exits after its current pass.
			mThread = null;
			tmpThread.interrupt();
		}
	}
	
	/*  Main program loop  */
	public void run() {

		mCurrentTime = System.currentTimeMillis();

		while(mThread == Thread.currentThread()) {

			try {
				// Figure out the time elapsed since the last pass
				updateTime();
	
				updateGame();
	
				updateView();
	
				if(mGameEngine.isAnimating()) {
					Thread.sleep(mSleepShort);
				} else {
					Thread.sleep(mSleepLong);
				}
			} catch (InterruptedException e) {

			}
		}
	}

	private void updateTime() {
		// Advance time
		mPrevTime = mCurrentTime;
		mCurrentTime = System.currentTimeMillis();
		mElapsedTime = (mCurrentTime - mPrevTime) * 0.001;

		// Recalculate our FPS
		if (mElapsedTime > 0.00001) {
			// This is an exponential average: the new FPS is 95% of the old value plus 5% of this
			// pass's rate, so starting from 0 with a 200 ms pass gives (0 + 5) × 0.05 = 0.25. The
			// guard above skips passes shorter than a millisecond, which would divide by zero.
			mFPS *= 19.0;
			mFPS += 1.0/ mElapsedTime;
			mFPS *= 0.05;
		}
	}

	private void updateGame() {
		// Update the game
		mGameEngine.update(mElapsedTime);
	}

	public void updateView() {
		mGameView.redraw(mFPS);
	}

	public double getFPS() {
		return mFPS;
	}
	
	public boolean onTouch(View view, MotionEvent motion) {
		if(mThread != null) {
			// Pass the motion event directly to the game engine			
			mGameEngine.onTouch(motion);

			// The interrupt wakes the loop from its sleep, so a touch is processed and drawn
			// without waiting up to 200 ms.
			mTempThread = mThread;
			if(mTempThread != null) {
				mTempThread.interrupt();
			}

			return true;
		}
		return false;
	}
}

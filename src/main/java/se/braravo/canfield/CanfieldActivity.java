/*
 * Hosts a Canfield game: it wires a CanfieldEngine to a GameView2D and a GameEngineExecutor, and
 * lets a menu activity drive the game through onMenuItemClicked. Nothing is built until versionOK
 * runs, so lifecycle methods check fields for null first. The game is loaded in onStart and saved
 * in onStop under one file name, and the executor pauses in onPause. The menu opens only once both
 * the splash logo and the loading indicator are hidden. Engine and view callbacks that may arrive
 * off the UI thread are posted to it.
 */
package se.braravo.canfield;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import se.braravo.android.game.GameEngineExecutor;
import se.braravo.android.game.GameEventListener;
import se.braravo.android.game.GameView2D;
import se.braravo.android.gui.GUIEventListener;
import se.braravo.android.gui.GUIState;
import se.braravo.android.gui.MenuActivity;
import se.braravo.android.gui.MenuHandler;
import se.braravo.android.gui.MenuHandlerListener;
import se.braravo.android.version.VersionInterface;

public abstract class CanfieldActivity extends Activity
	implements VersionInterface,
			   GameEventListener, GUIEventListener,
			   SurfaceHolder.Callback, SubActivityHandlerListener, MenuHandlerListener {
	
	private static final String SAVE_GAME_FILE = "canfield_save";
	private GameEngineExecutor mGameEngineExecutor;
	private CanfieldEngine mGameEngine;
	private GameView2D mGameView;
	private GUIState mGuiState;
	private MenuHandler mMenuHandler;
	private SubActivityHandler mSubActivityHandler;
	private ViewGroup mGameViewGroup;
	/**
	 * Set by onSettingsChanged and consumed once in onGameViewChanged, which reopens the menu
	 * after the view has been rebuilt.
	 */
	private boolean mSettingsChanged = false;
	/**
	 * Set in onActivityResult, which Android delivers before onResume, so onResume can skip
	 * reopening the menu; onResume then clears it.
	 */
	private boolean mSubActivityReturning = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void versionOK() {
		
        // Builds the whole screen, engine, view and executor; until this runs those fields stay
        // null.
        setContentView(R.layout.main);
        
        // Makes the hardware volume keys change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        ((TextView)findViewById(R.id.mainMenuButton)).setOnClickListener(mOnOpenMenu);
        ((TextView)findViewById(R.id.mainAbandonButton)).setOnClickListener(mOnAbandonGame);
        
        mMenuHandler = new MenuHandler(this, this);
        mSubActivityHandler = createActivityHandler();
        
        mGameEngine = new CanfieldEngine(getApplicationContext(), new CanfieldGame(),
        	mSubActivityHandler.loadSettings(),
        	new CanfieldCardResources(getApplicationContext()));
        
        mGameEngine.addGameEventListener(this);
        mGameView = new GameView2D(getApplicationContext(), mGameEngine);
        // Registers this activity so surfaceCreated and surfaceChanged below drive redraws and
        // resizing.
        mGameView.addHolderCallback(this);
        mGameEngineExecutor = new GameEngineExecutor(mGameEngine, mGameView);
        mGameViewGroup = (ViewGroup) findViewById(R.id.gameView);
        mGameViewGroup.addView(mGameView);
        
        mGuiState = new GUIState(this, this);
        // onSplashEnded later hides the logo and may open the menu.
        mGuiState.showSplash();
	}

	/**
	 * Overridable factory so a subclass can supply its own handler.
	 */
	protected SubActivityHandler createActivityHandler() {
		return new SubActivityHandler(this, this);
	}
	
	@Override
	protected void onPause() {
      
      super.onPause();
      if (mGameEngineExecutor != null) {
    	  mGameEngineExecutor.pause();
      }
	}
	
	@Override
	protected void onResume() {
      super.onResume();
      
      if (mGuiState != null &&
    	  mGuiState.isLogoVisible() == false &&
    	  mGuiState.isLoadingVisible() == false) {
    	  
    	  // Coming back from a sub-activity leaves the current screen as it is instead of forcing
    	  // the menu.
    	  if (mSubActivityReturning == false) {
	      
	          // Always open the menu when the activity is
	          // paused and the intro window is not visible
	          openMenu();
    	  }
      }
      
      mSubActivityReturning = false; 
	}
	
	@Override
	protected void onStart() {
      super.onStart();
      if (mGameEngine != null) {
    	  mGameEngine.loadGame(this, SAVE_GAME_FILE);
      }
	}
	
	@Override
	protected void onStop() {
      super.onStop();
      if (mGameEngine != null) {
    	  mGameEngine.saveGame(this, SAVE_GAME_FILE);
      }
	}
	
	@Override
	protected void onDestroy() {
      
      super.onDestroy();
      if (mGameEngine != null) {
    	  mGameEngine.releaseResources();
      }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
    	
    	super.onConfigurationChanged(newConfig);

        if (mMenuHandler != null &&
        	mGuiState != null) {
        	
        	// Loading is shown only when no menu is open; onGameViewChanged hides it again after
        	// the view has been rebuilt.
        	if (mMenuHandler.isMenuOpen() == false) {
		        
        		// Show loading, which can last for so short time
		        // that it will not be seen though
	        	mGuiState.setLoadingVisible(true);
        	}
        }
	}

	@Override
	public void onBackPressed() {
		
		// The first back press opens the menu; only when the menu is already open does the default
		// back handling run.
		if (mMenuHandler.isMenuOpen() == false) {
			openMenu();
		} else {
			super.onBackPressed();
		}
	}
	
	private View.OnClickListener mOnOpenMenu = new View.OnClickListener() {
        public void onClick(View v) {
            // Stops the game loop before the menu covers the game.
            mGameEngineExecutor.pause();
            openMenu();
        }
    };
    
	private View.OnClickListener mOnAbandonGame = new View.OnClickListener() {
        public void onClick(View v) {
        	if (mGameEngine != null &&
        		mGameEngine.isRunning2()) {
        		
        		// The engine stays paused while the dialog is up; each exit (yes, no or
        		// back-cancel) unpauses it before dismissing.
        		mGameEngine.pause();
        		
        		final Dialog dialog = new Dialog(CanfieldActivity.this, R.style.EulaDialogTheme);
        		dialog.setContentView(R.layout.resign_layout);
        		
        		Button resignYesButton = (Button)dialog.findViewById(R.id.resignYes);
        		resignYesButton.setOnClickListener(new View.OnClickListener() {
					
        			public void onClick(View v) {
        				mGameEngine.unpause();
        				dialog.dismiss();
        				CanfieldActivity.this.resignNowYes();
					}
				});
        		
        		Button resignNoButton = (Button)dialog.findViewById(R.id.resignNo);
        		resignNoButton.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						mGameEngine.unpause();
						dialog.dismiss();
					}
				});
        		
        		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					// The user pressed the back button and canceled the dialog
					public void onCancel(DialogInterface dialog) {
						mGameEngine.unpause();
						dialog.dismiss();
					}
				});
        		
        		dialog.show();
        	}
        }
    };
	
	public void onOpenMenu() {
		openMenu();
	}

	//
	// GUIEvent Listener
	//
	
	public void onGameViewCreated() {
		
		// This event will execute in another thread,
		// make sure to run in UI thread, that is the
		// correct thread when using UI resources 
		
		runOnUiThread(new Runnable() {
	        public void run() {
	    		mGuiState.setLoadingVisible(false);
	    		
	    		// Both this callback and onSplashEnded make the same check, so whichever finishes
	    		// last opens the menu.
	    		if (mGuiState.isLogoVisible() == false &&
	    			mGuiState.isLoadingVisible() == false) {
	    			openMenu();
	    		}
	        }
		});
	}

	public void onGameViewChanged() {
		
		runOnUiThread(new Runnable() {
	        public void run() {
	    		mGuiState.setLoadingVisible(false);
	    		
	    		// Redraw the game view
	    		refreshGameView();
	    		
				// Cleared before reopening so the menu opens once per settings change.
				if (mSettingsChanged == true) {
					mSettingsChanged = false;
					CanfieldActivity.this.onOpenMenu();
				}
	        }
		});
	}
	
	public void onSplashEnded() {
		mGuiState.setLogoVisible(false);
		
		if (mGuiState.isLogoVisible() == false &&
			mGuiState.isLoadingVisible() == false) {
			openMenu();
		}
	}

	//
	// SurfaceHolder.Callback
	public void surfaceCreated(SurfaceHolder holder) {
		mGameEngineExecutor.updateView();
		mGameViewGroup.invalidate();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// A zero width or height is ignored, so the engine never resizes to an empty surface.
		if (width > 0 && height > 0) {
			// Call gc to clean up previous resources before resizing
			System.gc();
			mGameEngine.resize(new Point(width, height));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		mSubActivityReturning = true;
		
		// With the menu open, a result the menu handler does not accept finishes the activity;
		// otherwise the sub-activity handler gets it, falling back to the default handling.
		if (mMenuHandler.isMenuOpen() == true) {
			if (mMenuHandler.onActivityResult(requestCode, resultCode, data) == false) {
				finish();				
			}
		} else {
			if (mSubActivityHandler.onActivityResult(requestCode, resultCode, data) == false) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	//
	// Menu Listener
	// 
	private void openMenu() {
		
		// Make sure you have rendered the view on screen
		// so we can still see the game if the app is in
		// the background
		refreshGameView();
		
		if (mMenuHandler.isMenuOpen() == false) {
			
			// The resume item is enabled only while the engine reports an active game.
			mMenuHandler.setMenuActivation("resume", mGameEngine.isActive());
			
			Intent intent = getMenuIntent();
			mMenuHandler.openMenu(intent);
		}
	}

	protected Intent getMenuIntent() {
		return new Intent(getApplicationContext(), MenuActivity.class);
	}
	
	public boolean onMenuItemClicked(String action) {
		
		if (action.equals("resume") == true) {
			
			if (mGameEngine.isActive()) {
				startGame();
			}
			
			return true;
		
		} else if (action.equals("new_game") == true) {
			
			// An unfinished active game has its score recorded in the statistics before the reset
			// discards it.
			if (mGameEngine.isActive()) {
				mSubActivityHandler.updateStatistics(mGameEngine.getScore());
			}
			
			mGameEngine.reset();
			
			startGame();
			
			return true;
			
		} else if (action.equals("highscore") == true) {
			
			mSubActivityHandler.openHighscore();
			
			return true;
			
		} else if (action.equals("statistics") == true) {
			
			mSubActivityHandler.openStatistics();
			
			return true;
			
		} else if (action.equals("instructions") == true) {
			
			mSubActivityHandler.openInstructions();
			
			return true;
			
		} else if (action.equals("settings") == true) {
			
			mSubActivityHandler.openSettings();
			
			return true;
		}
		
		// Unknown actions are reported as not handled.
		return false;
	}
	
	private void startGame() {
		// A finished game cannot be resumed, so the menu is shown again instead.
		if (mGameEngine.isGameOver2() == false) {
			onStartGame();
			mGameEngineExecutor.resume();
		} else {
			openMenu();
		}
	}
	
	private void resignNowYes() {
		// Marks the game over and stops it, then redraws so the final state is visible.
		mGameEngine.setGameOver();
		mGameEngine.stopRunning();
		mGameEngineExecutor.updateView();
		mGameViewGroup.invalidate();
	}
	
	//
	// GameEngine events
	//
	
	public void onGameStarted() {
	}
	
	public void onGameStopped(boolean isVictory) {
		
		// Statistics are updated on the calling thread before the UI work is posted.
		mSubActivityHandler.updateStatistics(mGameEngine.getScore());
		runOnUiThread(new Runnable() {
	        public void run() {
	        	// A loss pauses the game and waits through a delay before highscore entry; a
	        	// victory goes to highscore entry at once.
	        	if (isVictory == false) {
	        		// Give the user some time to see the game over state
					mGameEngineExecutor.pause();
					mGuiState.startGameOverDelay();
	        	} else {
	        		onGameOverDelayEnded();
	        	}
		    }
		});
	}

	public void onGameOverDelayEnded() {

		// Highscore entry is skipped when the menu is open.
		if (mMenuHandler.isMenuOpen() == false) {
			mSubActivityHandler.openEnterHighscore(mGameEngine.getScore());			
		}
	}
	
	public void onGameOver(boolean victory) {
	}
	
	public void applyUpdates(int updateId, int updateValue) {
	}

	public void onSettingsChanged() {
		
		// The flag and the loading indicator are cleared again in onGameViewChanged once the
		// engine has applied the new card back, speed, zoom and background.
		mSettingsChanged = true;
		mGameEngine.setCardGameSettings(mSubActivityHandler.loadSettings());
		mGuiState.setLoadingVisible(true);
		
		mGameEngine.updateCardBackside();
		mGameEngine.updateCardSpeed();
		mGameEngine.updateZoomSettings();
		mGameEngine.reloadBackground();
	}

	protected void onStartGame() {
	}

	public void refreshGameView() {
		
		Thread thread = new Thread(new Runnable() {
			
	        public void run() {
	        	
	        	// The view is not ready? Then we need to wait
	        	for (int i = 0; mGameEngine.isInitialized() == false && i < 15; i++) {
	        		try {
						Thread.sleep(25);
					} catch (InterruptedException e) {}
	        	}
	        	
	    		mGameEngineExecutor.updateView();
	        }
		});
		
		thread.start();
	}
}

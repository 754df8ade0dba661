/*
 * Runs a Canfield game screen: init builds the engine, the surface view and the game loop and
 * shows the splash, and the surface callbacks size the cards and start the engine on a background
 * thread. onSplashEnded and onGameViewCreated open the menu through resumeGame only once both the
 * logo and the loading indicator are hidden. A "resume" or "new_game" choice from the menu then
 * reaches restoreGame, which starts the loop thread. The game is saved to a private file in onStop
 * and read back in onStart in the same field order. The resumePending and returningFromActivity
 * flags carry state between callbacks so the menu is neither skipped nor opened twice.
 */
package game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import startup.GameInitializer;

import app.cards.EngineRefreshTask;
import app.cards.EngineStartTask;
import app.game.CardAnimation;
import app.game.GameLoop;
import app.game.GameSurfaceView;

import se.braravo.android.gui.GUIEventListener;
import se.braravo.android.gui.GUIState;
import se.braravo.android.gui.MenuActivity;
import se.braravo.android.gui.MenuHandler;
import se.braravo.android.gui.MenuHandlerListener;
import se.braravo.android.sound.SoundManager;
import se.braravo.canfield.CanfieldCardResources;
import se.braravo.canfield.CanfieldEngine;
import se.braravo.canfield.CanfieldGame;
import se.braravo.canfield.SubActivityHandler;
import se.braravo.canfield.SubActivityHandlerListener;
import se.braravo.canfield.free.R;

/**
 * Main Canfield screen. It owns the engine, the surface, the game loop and the splash screen, and
 * opens the menu (request 8344) and the secondary screens (requests 39811-39815).
 */
public abstract class CanfieldActivity extends Activity implements
        GameInitializer, CardAnimation, GUIEventListener, SurfaceHolder.Callback,
        SubActivityHandlerListener, MenuHandlerListener
{

    public MenuHandler menuHandler;

    public SubActivityHandler activityNavigator;

    public GameSurfaceView gameSurface;

    public CanfieldEngine canfieldEngine;

    public GameLoop gameLoop;

    public ViewGroup gameContainer;

    public GUIState splashScreen;

    /**
     * Set by startNewGame and cleared by onGameViewChanged, which then opens the menu once.
     */
    public boolean resumePending = false;

    /**
     * Set in onActivityResult, which Android calls before onResume, so that onResume skips opening
     * the menu for that one return; onResume always clears it afterwards.
     */
    public boolean returningFromActivity = false;

    /**
     * Only calls super; all setup happens in init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init()
    {
        // Initial setups.
        setContentView(R.layout.main);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Setup button listeners.
        TextView mainMenuButton = findViewById(R.id.mainMenuButton);
        mainMenuButton.setOnClickListener(mainMenuListener);
        TextView mainAbandonButton = findViewById(R.id.mainAbandonButton);
        mainAbandonButton.setOnClickListener(abandonListener);

        // Create menu handler.
        menuHandler = new MenuHandler(this, this);

        // Create navigator.
        activityNavigator = createNavigator();

        // Create game instance.
        Context ctx = getApplicationContext();
        canfieldEngine = new CanfieldEngine(ctx, new CanfieldGame(), activityNavigator.loadSettings(),
                new CanfieldCardResources(ctx));
        // Guards against registering this activity twice, which would deliver each engine event
        // twice.
        if (!canfieldEngine.listeners.contains(this))
        {
            canfieldEngine.listeners.add(this);
        }

        // Create and prepare gameSurface.
        gameSurface = new GameSurfaceView(getApplicationContext(), canfieldEngine);
        // Registers this activity for surfaceCreated and surfaceChanged, where the first frame is
        // drawn and the card size is computed.
        gameSurface.getHolder().addCallback(this);
        gameLoop = new GameLoop(canfieldEngine, gameSurface);
        gameContainer = findViewById(R.id.gameView);
        gameContainer.addView(gameSurface);

        // Show logo.
        splashScreen = new GUIState(this, this);
        splashScreen.showSplash();
    }

    /**
     * Hook for the ads of a variant; called after init.
     */
    @Override
    public void initAds()
    {
    }

    /**
     * Builds the handler that opens and answers the secondary screens; subclasses can override it.
     */
    public SubActivityHandler createNavigator()
    {
        return new SubActivityHandler(this, this);
    }

    /**
     * Intent for the menu screen opened by resumeGame; subclasses can override it.
     */
    public Intent createResumeIntent()
    {
        return new Intent(getApplicationContext(), MenuActivity.class);
    }

    public View.OnClickListener mainMenuListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            // Stops the loop before the menu is opened in its place.
            gameLoop.stop();
            resumeGame();
        }
    };

    public View.OnClickListener abandonListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            // Only a running game can be abandoned. finished stays true while the dialog is up,
            // and each way out of it (yes, no or cancel) sets it back to false.
            if (canfieldEngine != null && canfieldEngine.running)
            {
                canfieldEngine.finished = true;

                // Display dialog to confirm and ask if player wants to start
                // new game.
                final Dialog dialog = new Dialog(CanfieldActivity.this, R.style.EulaDialogTheme);
                dialog.setContentView(R.layout.resign_layout);
                Button resignYesButton = dialog.findViewById(R.id.resignYes);
                resignYesButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        canfieldEngine.finished = false;
                        dialog.dismiss();

                        // The engine is paused, then finished; rendering one frame and
                        // invalidating the container then redraws the ended board straight away.
                        canfieldEngine.pause();
                        canfieldEngine.finish();

                        gameLoop.render();
                        gameContainer.invalidate();
                    }
                });
                Button resignNoButton = dialog.findViewById(R.id.resignNo);
                resignNoButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        canfieldEngine.finished = false;
                        dialog.dismiss();
                    }
                });

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public final void onCancel(DialogInterface dlg)
                    {
                        canfieldEngine.finished = false;
                        dlg.dismiss();
                    }
                });
                dialog.show();
            }
        }
    };

    @Override
    public final void onStart()
    {
        super.onStart();

        // Load the saved game, or start a new one if it can't be read.
        if (canfieldEngine != null)
        {
            FileInputStream stream = null;
            try
            {
                try
                {
                    // A missing file throws here too, leaving stream null and going to
                    // onRestoreFailed.
                    stream = openFileInput("canfield_save");
                    ObjectInputStream in = new ObjectInputStream(stream);
                    // These reads must stay in the order onStop writes them: elapsed time,
                    // running, paused, then the engine's own state.
                    canfieldEngine.elapsedTime = in.readDouble();
                    canfieldEngine.running = in.readBoolean();
                    canfieldEngine.paused = in.readBoolean();
                    canfieldEngine.restoreState(in);
                    in.close();
                    // Returning here skips the closing below; closing the object stream has
                    // already closed the file stream under it.
                    return;
                }
                catch (Exception e)
                {
                    canfieldEngine.onRestoreFailed();
                }
            }
            catch (Throwable t)
            {
                // Anything the inner catch lets through, such as an Error or a failure inside
                // onRestoreFailed, still closes the file before it propagates.
                if (stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                throw t;
            }
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }

    public void onGameReady()
    {
    }

    @Override
    public final void onGameStarted()
    {
    }

    @Override
    public final void onGameViewCreated()
    {
        // Posted to the UI thread because views may be touched only there. The menu opens here
        // only if the logo has also ended; otherwise onSplashEnded opens it.
        runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                splashScreen.setLoadingVisible(false);
                if (!splashScreen.isLogoVisible() && !splashScreen.isLoadingVisible())
                {
                    resumeGame();
                }
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Pause gameLoop.
        if (gameLoop != null)
        {
            // Null when init has not run yet.
            gameLoop.stop();
        }
    }

    @Override
    public final void onGameStopped()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (splashScreen != null)
        {
            // The menu reopens on resume unless the splash is still showing or the activity is
            // coming back from a screen it started, whose result onActivityResult handles instead.
            if (!splashScreen.isLogoVisible() && !splashScreen.isLoadingVisible() && !returningFromActivity)
            {
                resumeGame();
            }
        }
        returningFromActivity = false;
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        // Save the game state.
        if (canfieldEngine != null)
        {
            FileOutputStream stream = null;
            try
            {
                stream = openFileOutput("canfield_save", MODE_PRIVATE);
                ObjectOutputStream out = new ObjectOutputStream(stream);
                // Written in the same order onStart reads them back.
                out.writeDouble(canfieldEngine.elapsedTime);
                out.writeBoolean(canfieldEngine.running);
                out.writeBoolean(canfieldEngine.paused);
                try
                {
                    out.writeObject(canfieldEngine.gameModel);
                }
                catch (Exception e)
                {
                    // A game model that cannot be written resets the engine through
                    // onRestoreFailed. The header fields are already written, and the stream is
                    // still closed below.
                    canfieldEngine.onRestoreFailed();
                }
                out.close();
            }
            catch (Exception e)
            {
                // Exceptions are swallowed once the file is closed; only throwables that are not
                // Exceptions propagate.
                if (stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            }
            catch (Throwable t)
            {
                if (stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                throw t;
            }
        }
    }

    @Override
    public final void onGameViewChanged()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                splashScreen.setLoadingVisible(false);

                // Starts a render that waits briefly for the engine to be ready.
                new Thread(new SplashTimeoutTask(CanfieldActivity.this)).start();

                // Consumed here so the menu opens once after a new game started by startNewGame.
                if (resumePending)
                {
                    resumePending = false;
                    resumeGame();
                }
            }
        });
    }

    @Override
    public final void onGameOverDelayEnded()
    {
        // While the menu is open the highscore entry is not opened over it.
        if (!menuHandler.isMenuOpen())
        {
            activityNavigator.openEnterHighscore(canfieldEngine.getScore());
        }
    }

    @Override
    public final void onSplashEnded()
    {
        splashScreen.setLogoVisible(false);

        // The menu opens only when the loading indicator has ended as well; otherwise
        // onGameViewCreated opens it when loading ends.
        if (!splashScreen.isLogoVisible() && !splashScreen.isLoadingVisible())
        {
            resumeGame();
        }
    }

    @Override
    public final void onOpenMenu()
    {
        resumeGame();
    }

    @Override
    public final void onSettingsChanged()
    {
        // Applies changed settings by starting a new game with them.
        startNewGame();
    }

    public final void startNewGame()
    {
        // Set before the refresh thread starts so that onGameViewChanged opens the menu
        // afterwards.
        resumePending = true;

        // Start new game.
        canfieldEngine.setSettings(activityNavigator.loadSettings());
        splashScreen.setLoadingVisible(true);

        // The dealer maps the card back chosen in the settings to an id, which is selected.
        // Spacing and the display matrix are then recomputed, all before the refresh thread runs.
        canfieldEngine.cardLoader.setSelected(
                canfieldEngine.dealer.getCardBacksideId(canfieldEngine.settings.getCardBackside()));
        canfieldEngine.updateSpacing();
        canfieldEngine.updateDisplayMatrix();

        new Thread(new EngineRefreshTask(canfieldEngine)).start();
    }

    public final void resumeGame()
    {
        // Render the game in the background as soon as the engine is ready.
        new Thread(new SplashTimeoutTask(this)).start();

        // Open the menu. It counts as open from here until result 8344 arrives, so repeated
        // calls (back key, onResume) cannot open it twice.
        if (!menuHandler.isMenuOpen())
        {
            menuHandler.setMenuActivation("resume", canfieldEngine.isActive());
            menuHandler.openMenu(createResumeIntent());
        }
    }

    public final void restoreGame()
    {
        // A paused game is not resumed directly; the menu is reopened instead.
        if (!canfieldEngine.paused)
        {
            // Hook for subclasses before the game loop starts.
            onGameReady();

            // Start the game loop thread unless it is already running.
            // Locking the loop means two callers cannot both see a null thread and start two loop
            // threads.
            synchronized (gameLoop)
            {
                if (gameLoop.thread == null)
                {
                    (gameLoop.thread = new Thread(gameLoop)).start();
                }
            }
        }
        else
        {
            resumeGame();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The loading screen is shown on rotation only while the menu is not open.
        if (menuHandler != null && splashScreen != null && !menuHandler.isMenuOpen())
        {
            splashScreen.setLoadingVisible(true);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        // Draws a frame as soon as the surface exists, before surfaceChanged reports a size.
        gameLoop.render();

        gameContainer.invalidate();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // A zero-sized surface is ignored, so no card size is derived from it.
        if (width > 0 && height > 0)
        {
            // Invoke garbage collector.
            System.gc();

            // Recalculate the card size for the new surface size and start the
            // engine in a separate thread.
            CanfieldEngine game = canfieldEngine;
            Point size = new Point(width, height);
            // A stored size one pixel off guarantees the comparison below sees a change and forces
            // a recompute. Only when needsRestore is set and a size is already stored can an
            // unchanged size skip the work.
            if (game.displaySize == null || !game.needsRestore)
            {
                game.displaySize = new Point(size.x - 1, size.y - 1);
            }
            Point lastSize = game.displaySize;
            if (lastSize.x != size.x || lastSize.y != size.y)
            {
                game.boardSize = new Point(size.x, size.y);
                game.displaySize.set(size.x, size.y);
                // Cards start at 80 by 121, are scaled to the width first and are then capped by
                // the height. Example: a 1080 by 700 portrait surface with a pile spacing of 9
                // gives widthScale 1080 / 9 / 80 = 1.5, so the card becomes 120 by 181.
                game.cardSize = new Point(80, 121);
                double widthScale = (double) game.boardSize.x / game.getPileSpacing(game.isLandscape())
                        / game.cardSize.x;
                // The width scale is applied only when it differs from 1 by more than 10 percent,
                // so a scale of 0.95 leaves the card at 80 by 121.
                if (Math.abs(1.0 - widthScale) > 0.1)
                {
                    Point cardSize = game.cardSize;
                    cardSize.x = (int) (cardSize.x * widthScale);
                    cardSize.y = (int) (cardSize.y * widthScale);
                }
                double surfaceHeight = game.boardSize.y;
                // Portrait fits 5.4 card heights into the surface and landscape fits 4.4. In the
                // example 700 / 5.4 is about 129.6, below 181, so heightScale is about 0.716 and
                // the card becomes 85 by 129.
                double maxCardHeight = surfaceHeight / (!game.isLandscape() ? 5.4F : 4.4F);
                Point cardSize = game.cardSize;
                double cardHeight = cardSize.y;
                if (maxCardHeight < cardHeight)
                {
                    double heightScale = maxCardHeight / cardHeight;
                    cardSize.x = (int) (cardSize.x * heightScale);
                    cardSize.y = (int) (cardHeight * heightScale);
                }
                // boardSize.y is replaced by the height the card rows fill, not the real surface
                // height. Continuing the example, 129 * 5.4 gives 696.
                game.boardSize.y = (int) (cardSize.y * (game.isLandscape() ? 4.4F : 5.4F));
                // SplashTimeoutTask polls this flag and renders early once it is true.
                game.needsRestore = false;

                new Thread(new EngineStartTask(game)).start();
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (canfieldEngine != null)
        {
            SoundManager soundManager = canfieldEngine.soundManager;
            // The manager releases its sound pool only once.
            if (soundManager != null)
            {
                soundManager.release();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        returningFromActivity = true;

        // While the menu is open only its result (request 8344) is expected. Any other or
        // unrecognised result finishes this activity.
        if (menuHandler.isMenuOpen())
        {
            if (!menuHandler.onActivityResult(requestCode, resultCode, data))
            {
                finish();
            }
        }
        else if (!activityNavigator.onActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onMenuItemClicked(String identifier)
    {
        // Each known identifier returns true after acting; any other identifier returns false.
        if (identifier.equals("resume"))
        {
            // Resume does nothing unless the engine has an active game.
            if (canfieldEngine.isActive())
            {
                restoreGame();
            }
        }
        else if (identifier.equals("new_game"))
        {
            if (canfieldEngine.isActive())
            {
                // An active game is counted in the statistics before it is replaced.
                activityNavigator.updateStatistics(canfieldEngine.getScore());
            }
            // Resets the game with the same call onStart uses when no save can be read, then
            // starts it.
            canfieldEngine.onRestoreFailed();
            restoreGame();
        }
        else if (identifier.equals("highscore"))
        {
            activityNavigator.openHighscore();
        }
        else if (identifier.equals("statistics"))
        {
            activityNavigator.openStatistics();
        }
        else if (identifier.equals("instructions"))
        {
            activityNavigator.openInstructions();
        }
        else if (identifier.equals("settings"))
        {
            activityNavigator.openSettings();
        }
        else
        {
            return false;
        }
        return true;
    }

    @Override
    public final void onGameOver(final boolean complete)
    {
        // Save statistics.
        activityNavigator.updateStatistics(canfieldEngine.getScore());

        // Statistics are saved on the calling thread; only the screen change is posted to the UI
        // thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                if (!complete)
                {
                    // A lost game shows its board until the game-over delay ends.
                    gameLoop.stop();
                    splashScreen.startGameOverDelay();
                }
                else
                {
                    // Show highscore.
                    onGameOverDelayEnded();
                }
            }
        });
    }

    @Override
    public final void onBackPressed()
    {
        // While the menu is not open, the back key opens it instead of leaving the activity.
        if (!menuHandler.isMenuOpen())
        {
            resumeGame();
        }
        else
        {
            // With the menu marked open, back falls through to the default handling.
            super.onBackPressed();
        }
    }
}

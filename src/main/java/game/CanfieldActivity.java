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
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import startup.GameInitializer;

import menu.IntentRouter;
import menu.RouterActivity;
import menu.ResultListener;
import menu.SplashListener;
import menu.SplashScreen;

import navigation.ActivityNavigator;
import app.cards.EngineRefreshTask;
import app.cards.EngineStartTask;
import app.game.CardAnimation;
import app.game.GameLoop;
import app.game.GameSurfaceView;
import sound.SoundManager;

import se.braravo.android.cards.CardGameEngine;
import se.braravo.android.cards.EnterHighscoreActivity;
import se.braravo.android.game.Score;
import se.braravo.canfield.CanfieldEngine;
import se.braravo.canfield.CanfieldGame;
import se.braravo.canfield.free.R;

/**
 * Main Canfield screen. It owns the engine, the surface, the game loop and the splash screen, and
 * sends menu choices through the router activity (request 8344) and the navigator (requests
 * 39811-39815).
 */
public abstract class CanfieldActivity extends Activity implements
        GameInitializer, CardAnimation, SplashListener, SurfaceHolder.Callback,
        NavigationTarget, ResultListener
{

    public IntentRouter intentRouter;

    public ActivityNavigator activityNavigator;

    public GameSurfaceView gameSurface;

    public CanfieldEngine canfieldGame;

    public GameLoop gameLoop;

    public ViewGroup gameContainer;

    public SplashScreen splashScreen;

    public boolean resumePending = false;

    public boolean returningFromActivity = false;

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
        // Makes the volume keys adjust the music stream while this activity has focus.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Setup button listeners.
        TextView mainMenuButton = (TextView) findViewById(R.id.mainMenuButton);
        mainMenuButton.setOnClickListener(mainMenuListener);
        TextView mainAbandonButton = (TextView) findViewById(R.id.mainAbandonButton);
        mainAbandonButton.setOnClickListener(abandonListener);

        // Create intent router.
        intentRouter = new IntentRouter(this, this);

        // Create navigator.
        activityNavigator = createNavigator();

        // Create game instance.
        Context ctx = getApplicationContext();
        canfieldGame = new CanfieldEngine(ctx, new CanfieldGame(), activityNavigator.getSettings(),
                new CardResources(ctx));
        // Guards against registering this activity twice as an engine listener if init runs again
        // on the same engine.
        if (!canfieldGame.listeners.contains(this))
        {
            canfieldGame.listeners.add(this);
        }

        // Create and prepare gameSurface.
        gameSurface = new GameSurfaceView(getApplicationContext(), canfieldGame);
        gameSurface.getHolder().addCallback(this);
        gameLoop = new GameLoop(canfieldGame, gameSurface);
        gameContainer = ((ViewGroup) findViewById(R.id.gameView));
        gameContainer.addView(gameSurface);

        // Show logo.
        splashScreen = new SplashScreen(this, this);
        ImageView logoImage = (ImageView) splashScreen.activity.findViewById(R.id.logoImage);
        if (logoImage != null)
        {
            Animation animation = AnimationUtils.loadAnimation(splashScreen.activity.getApplicationContext(),
                    R.anim.splash_animation);
            animation.reset();
            animation.setFillEnabled(true);
            // Fill-after keeps the logo on its last animation frame instead of snapping back. The
            // 200 ms offset delays the start. The splash screen gets the animation callbacks.
            animation.setFillAfter(true);
            animation.setStartOffset(200L);
            animation.setAnimationListener(splashScreen);
            logoImage.startAnimation(animation);
        }
    }

    public ActivityNavigator createNavigator()
    {
        return new ActivityNavigator(this, this);
    }

    public Intent createResumeIntent()
    {
        return new Intent(getApplicationContext(), RouterActivity.class);
    }

    public View.OnClickListener mainMenuListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            gameLoop.stop();
            resumeGame();
        }
    };

    public View.OnClickListener abandonListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            if (canfieldGame != null && canfieldGame.running)
            {
                // Stays true only while the confirmation dialog is open. Every way out (yes, no,
                // cancel) sets it back to false.
                canfieldGame.finished = true;

                // Display dialog to confirm and ask if player wants to start
                // new game.
                final Dialog dialog = new Dialog(CanfieldActivity.this, R.style.EulaDialogTheme);
                dialog.setContentView(R.layout.resign_layout);
                Button resignYesButton = (Button) dialog.findViewById(R.id.resignYes);
                resignYesButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        canfieldGame.finished = false;
                        dialog.dismiss();

                        // Pause comes before finish, and the frame is rendered afterwards, so the
                        // finished board is drawn even though the loop may not be running.
                        canfieldGame.pause();
                        canfieldGame.finish();

                        gameLoop.render();
                        gameContainer.invalidate();
                    }
                });
                Button resignNoButton = (Button) dialog.findViewById(R.id.resignNo);
                resignNoButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        canfieldGame.finished = false;
                        dialog.dismiss();
                    }
                });

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public final void onCancel(DialogInterface dlg)
                    {
                        canfieldGame.finished = false;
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
        if (canfieldGame != null)
        {
            FileInputStream stream = null;
            try
            {
                try
                {
                    // The read order (elapsed time, running, paused, game state) must match the
                    // write order in onStop. Any failure, including a missing file, starts a new
                    // game instead.
                    stream = openFileInput("canfield_save");
                    ObjectInputStream in = new ObjectInputStream(stream);
                    canfieldGame.elapsedTime = in.readDouble();
                    canfieldGame.running = in.readBoolean();
                    canfieldGame.paused = in.readBoolean();
                    canfieldGame.readGameState(in);
                    in.close();
                    // Closing the ObjectInputStream also closes the file stream, so this early
                    // return skips the close below.
                    return;
                }
                catch (Exception e)
                {
                    canfieldGame.newGame();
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
    public final void onStart2()
    {
    }

    @Override
    public final void onResume2()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                splashScreen.setVisible(false);
                if (!splashScreen.dismissed && !splashScreen.animating)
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
            gameLoop.stop();
        }
    }

    @Override
    public final void onPause2()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (splashScreen != null)
        {
            // returningFromActivity is set in onActivityResult, which Android calls just before
            // onResume. This stops the menu from being reopened when a launched activity returns.
            if (!splashScreen.dismissed && !splashScreen.animating && !returningFromActivity)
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
        if (canfieldGame != null)
        {
            FileOutputStream stream = null;
            try
            {
                // The field order written here is the one onStart reads back. Changing one side
                // breaks loading of existing save files.
                stream = openFileOutput("canfield_save", MODE_PRIVATE);
                ObjectOutputStream out = new ObjectOutputStream(stream);
                out.writeDouble(canfieldGame.elapsedTime);
                out.writeBoolean(canfieldGame.running);
                out.writeBoolean(canfieldGame.paused);
                try
                {
                    out.writeObject(canfieldGame.gameState);
                }
                catch (Exception e)
                {
                    canfieldGame.newGame();
                }
                out.close();
            }
            catch (Exception e)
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
    public final void onDestroy2()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                splashScreen.setVisible(false);

                new Thread(new SplashTimeoutTask(CanfieldActivity.this)).start();

                // Set by startNewGame. It is consumed here so the new game resumes once, after the
                // splash is hidden.
                if (resumePending)
                {
                    resumePending = false;
                    resumeGame();
                }
            }
        });
    }

    public final void showHighscore()
    {
        if (!intentRouter.waitingForResult)
        {
            ActivityNavigator navigator = activityNavigator;
            Score score = canfieldGame.getScore();
            Intent intent = new Intent(((Activity) navigator.activity).getApplicationContext(),
                    EnterHighscoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("score", score);
            intent.putExtras(bundle);
            intent.putExtra("highscoreFile", "canfield_highscore.txt");
            ((Activity) navigator.activity).startActivityForResult(intent, 39813);
        }
    }

    public final void startNewGame()
    {
        resumePending = true;

        // Start new game.
        canfieldGame.setScoreProvider(activityNavigator.getSettings());
        splashScreen.setVisible(true);

        CardGameEngine engine = canfieldGame;
        engine.cardRenderer.setBackside(
                engine.cardResources.getBacksideResource(engine.cardSettings.getBacksideName()));
        canfieldGame.updateLayout();
        canfieldGame.updateGraphics();

        new Thread(new EngineRefreshTask(canfieldGame)).start();
    }

    public final void resumeGame()
    {
        // Render the game in the background as soon as the engine is ready.
        Thread t = new Thread(new SplashTimeoutTask(this));
        t.start();

        // Start router activity.
        IntentRouter router = intentRouter;
        if (!router.waitingForResult)
        {
            boolean active = canfieldGame.isActive();
            router.extras.put("resume", active);
            Intent intent = createResumeIntent();
            // Set before launching so that repeated calls (back key, onResume) cannot open the
            // router twice. It is cleared when result 8344 arrives.
            router.waitingForResult = true;
            for (Map.Entry entry : (Set<Map.Entry>) router.extras.entrySet())
            {
                // Every value in the router extras must be Serializable; anything else fails this
                // cast.
                intent.putExtra((String) entry.getKey(), (Serializable) entry.getValue());
            }
            router.activity.startActivityForResult(intent, 8344);
        }
    }

    public final void restoreGame()
    {
        if (!canfieldGame.paused)
        {
            // Hook for subclasses before the game loop starts.
            onGameReady();

            // Start the game loop thread unless it is already running.
            GameLoop loop = gameLoop;
            // Locking the loop means two callers cannot both see a null thread and start two loop
            // threads.
            synchronized (loop)
            {
                if (loop.thread == null)
                {
                    (loop.thread = new Thread(loop)).start();
                }
            }
        }
        else
        {
            // A paused game is not restarted; the menu is shown again.
            resumeGame();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The splash is shown on rotation only when no router activity is pending.
        if (intentRouter != null && splashScreen != null && !intentRouter.waitingForResult)
        {
            splashScreen.setVisible(true);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        gameLoop.render();

        gameContainer.invalidate();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        if (width > 0 && height > 0)
        {
            // Invoke garbage collector.
            System.gc();

            // Recalculate the card size for the new surface size and start the
            // engine in a separate thread.
            CanfieldEngine game = canfieldGame;
            Point size = new Point(width, height);
            // Seeding the previous size one pixel off forces the size check below to differ, so
            // the layout is recomputed when there was no earlier size or the layout is not ready.
            if (game.lastSurfaceSize == null || !game.layoutReady)
            {
                game.lastSurfaceSize = new Point(size.x - 1, size.y - 1);
            }
            Point lastSize = game.lastSurfaceSize;
            if (lastSize.x != size.x || lastSize.y != size.y)
            {
                game.surfaceSize = new Point(size.x, size.y);
                game.lastSurfaceSize.set(size.x, size.y);
                // The base card size is 80x121. It is rescaled to fit the width only when it is
                // more than 10% off. For example, a width of 800 with 8 columns gives a scale of
                // 800/8/80 = 1.25, so the card becomes 100x151.
                game.cardSize = new Point(80, 121);
                double widthScale = (double) game.surfaceSize.x / game.getColumns(game.isLandscape())
                        / game.cardSize.x;
                if (Math.abs(1.0 - widthScale) > 0.1)
                {
                    Point cardSize = game.cardSize;
                    cardSize.x = (int) (cardSize.x * widthScale);
                    cardSize.y = (int) (cardSize.y * widthScale);
                }
                double surfaceHeight = game.surfaceSize.y;
                // The height is capped at the surface height divided by 5.4 in portrait or 4.4 in
                // landscape. For example, a height of 700 allows 129.6, so 100x151 shrinks by
                // 0.858 to 85x129.
                double maxCardHeight = surfaceHeight / (!game.isLandscape() ? 5.4F : 4.4F);
                Point cardSize = game.cardSize;
                double cardHeight = cardSize.y;
                if (maxCardHeight < cardHeight)
                {
                    double heightScale = maxCardHeight / cardHeight;
                    cardSize.x = (int) (cardSize.x * heightScale);
                    cardSize.y = (int) (cardHeight * heightScale);
                }
                // surfaceSize.y is replaced by the height the card rows fill, not the real surface
                // height. Continuing the example, 129 * 5.4 gives 696.
                game.surfaceSize.y = (int) (cardSize.y * (game.isLandscape() ? 4.4F : 5.4F));
                // SplashTimeoutTask polls this flag. Clearing it before the engine starts makes
                // those polls wait until it is set again or they time out.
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
        if (canfieldGame != null)
        {
            SoundManager soundManager = canfieldGame.soundManager;
            // Clearing loaded after release keeps the sound pool from being released twice.
            if (soundManager != null && soundManager.loaded)
            {
                soundManager.soundPool.release();
                soundManager.loaded = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean handled = true;
        returningFromActivity = true;

        IntentRouter router = intentRouter;
        // Only request 8344 comes from the router. When a router result is pending, any other or
        // unrecognised result finishes this activity.
        if (router.waitingForResult)
        {
            if (requestCode == 8344)
            {
                router.waitingForResult = false;
                if (resultCode == RESULT_OK && data != null)
                {
                    String identifier = data.getStringExtra("identifier");
                    ResultListener listener;
                    // A null identifier or "quit" from a successful menu result closes the
                    // router's activity.
                    if (identifier != null && !identifier.equals("quit") && (listener = router.listener) != null)
                    {
                        CanfieldActivity activity = (CanfieldActivity) listener;
                        if (identifier.equals("resume"))
                        {
                            if (activity.canfieldGame.isActive())
                            {
                                activity.restoreGame();
                            }
                        }
                        else if (identifier.equals("new_game"))
                        {
                            if (activity.canfieldGame.isActive())
                            {
                                // Statistics for an active game are saved before it is replaced by
                                // a new one.
                                activity.activityNavigator.saveGameStatistics(activity.canfieldGame.getScore());
                            }
                            activity.canfieldGame.newGame();
                            activity.restoreGame();
                        }
                        else if (identifier.equals("highscore"))
                        {
                            activity.activityNavigator.showHighscores(false, -1);
                        }
                        else if (identifier.equals("statistics"))
                        {
                            activity.activityNavigator.showStatistics();
                        }
                        else if (identifier.equals("instructions"))
                        {
                            activity.activityNavigator.showInstructions();
                        }
                        else if (identifier.equals("settings"))
                        {
                            activity.activityNavigator.showSettings();
                        }
                        else
                        {
                            handled = false;
                        }
                    }
                    else
                    {
                        router.activity.finish();
                    }
                }
                else
                {
                    handled = false;
                }
            }
            else
            {
                handled = false;
            }
            if (!handled)
            {
                finish();
            }
        }
        else
        {
            // Let the navigator handle results of its own activities, otherwise
            // forward to the base class.
            ActivityNavigator navigator = activityNavigator;
            try
            {
                if (requestCode == 39811)
                {
                    ((CanfieldActivity) navigator.target).resumeGame();
                }
                else if (requestCode == 39812)
                {
                    navigator.reloadSettings();
                }
                else if (requestCode == 39813)
                {
                    navigator.onHighscoreEntered(data != null ? data.getIntExtra("place", -1) : -1);
                }
                else if (requestCode == 39814)
                {
                    navigator.reloadSettings();
                }
                else if (requestCode == 39815)
                {
                    Date lastStart = (Date) navigator.lastStart;
                    // A new game starts unless the navigator's last start date equals the one
                    // stored in settings.
                    if (lastStart != null && lastStart.equals(navigator.getSettings().getLastStart()))
                    {
                        ((CanfieldActivity) navigator.target).resumeGame();
                    }
                    else
                    {
                        ((CanfieldActivity) navigator.target).startNewGame();
                    }
                }
                else
                {
                    handled = false;
                }
            }
            catch (Exception e)
            {
                handled = false;
            }
            if (!handled)
            {
                // Results not handled by the navigator, including ones whose handling threw, go to
                // the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onFinish(final boolean canceled)
    {
        // Save statistics.
        activityNavigator.saveGameStatistics(canfieldGame.getScore());

        runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                if (!canceled)
                {
                    gameLoop.stop();
                    SplashScreen splash = splashScreen;
                    // The hiding flag stops a second delayed hide message from being queued. The
                    // splash handler receives message 0 after 2000 ms.
                    if (!splash.hiding)
                    {
                        splash.hiding = true;
                        Handler handler = splash.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(0), 2000);
                    }
                }
                else
                {
                    // Show highscore.
                    showHighscore();
                }
            }
        });
    }

    @Override
    public final void onBackPressed()
    {
        // While no router activity is pending, the back key opens the menu instead of leaving the
        // activity.
        if (!intentRouter.waitingForResult)
        {
            resumeGame();
        }
        else
        {
            super.onBackPressed();
        }
    }
}

/*
 * Drives one game on a dedicated thread. Each pass measures the time since the previous pass,
 * advances the Canfield engine's timers and card moves in update(), and draws through the surface
 * view's renderer in render(). The pass then sleeps briefly while anything animates and longer
 * otherwise. Touches are forwarded to the engine and interrupt the sleep so the next frame comes
 * at once. stop() ends the loop by clearing the shared thread field. The casts require the engine
 * to be a CanfieldEngine, which is also a CardGameEngine.
 */
package app.game;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import app.cards.CardMover;
import app.cards.CardStack;
import app.cards.CardView;
import app.cards.StockCounter;

import se.braravo.android.cards.CardGameEngine;
import se.braravo.canfield.CanfieldEngine;

/** Runs the game update and render loop on its own thread. */
public final class GameLoop implements Runnable, View.OnTouchListener {
    /**
     * currentFrameTime and previousFrameTime are wall-clock milliseconds from successive passes.
     */
    public long currentFrameTime;
    /**
     * frameDelta is the seconds between the last two passes. Every timer in update() counts down
     * by it.
     */
    public double frameDelta;
    public GameEngine engine;
    public GameSurfaceView surfaceView;
    public long previousFrameTime;
    /**
     * The loop keeps running only while this field refers to the thread executing run().
     */
    public Thread thread = null;

    /**
     * Constructor
     */
    public GameLoop(GameEngine engine, GameSurfaceView surfaceView) {
        this.engine = engine;
        this.surfaceView = surfaceView;
        // Registering here routes touches on the surface to onTouch.
        surfaceView.setTouchListener(this);
    }

    /**
     * Stops the loop
     */
    public final synchronized void stop() {
        // stop the thread safely
        if (thread != null) {
            Thread t = thread;
            // The field is cleared before the interrupt, so when the woken thread rechecks its
            // loop condition it exits.
            thread = null;
            t.interrupt();
        }
    }

    /**
     * Update all objects
     */
    public final void update() {
        CanfieldEngine canfield = (CanfieldEngine) engine;
        // Play time accumulates only while the game runs and has not finished.
        if (canfield.running && !canfield.finished) {
            canfield.elapsedTime += frameDelta;
        }
        ZoomPanState zoom = canfield.displayTransform;
        if (zoom.animating) {
            double animationTime = zoom.animationTime;
            // animationTime works as a delay. It is counted down first, and shrinking starts only
            // once it reaches zero.
            if (animationTime <= 0.0) {
                // The factor shrinks the scale each frame in proportion to elapsed time. For
                // example, a frameDelta of 0.1 gives 1 - 0.15 = 0.85.
                zoom.zoom((float) (1.0 - 1.5 * frameDelta));
                zoom.saveState();
                // saveState clears animating, so the flag is set again here to keep the zoom-out
                // going on the next frame.
                zoom.animating = true;
                // The exact comparison works because zoom clamps the scale to minScale. The
                // animation ends when that clamp lands on 1.0.
                if (zoom.scale == 1.0F) {
                    zoom.animating = false;
                }
            } else {
                zoom.animationTime = animationTime - frameDelta;
            }
        }
        if (canfield.running && canfield.needsRestore) {
            // start queued moves one interval apart
            if (canfield.activeMoves.size() != 0) {
                // The timer drops only while moves are queued. When it reaches zero it reloads
                // with cardSpacing, so queued moves start one cardSpacing apart.
                if ((canfield.timer -= frameDelta) <= 0.0) {
                    canfield.timer = canfield.cardSpacing;
                    canfield.addAnimation(canfield.activeMoves.remove(0));
                }
            }
            if (canfield.pendingMoves.size() > 0) {
                for (int i = 0; i < canfield.pendingMoves.size(); i++) {
                    CardMover mover = canfield.pendingMoves.get(i);
                    CardView card = mover.card;
                    if (card != null) {
                        double delay = mover.delay;
                        // A positive delay is only counted down. The card starts moving in the
                        // first frame after the delay reaches zero.
                        if (delay <= 0.0) {
                            if (card.visible && !mover.done) {
                                if (!mover.moving) {
                                    CardStack stack = card.home;
                                    if (stack != null) {
                                        // Detaching returns the card to move, which may be null. A
                                        // null result ends the mover below.
                                        mover.card = stack.removeCard(card);
                                    } else {
                                        // A card with no home stack is unlinked from the card
                                        // beneath it, so both links are cleared.
                                        CardView below = card.below;
                                        if (below != null) {
                                            below.above = null;
                                        }
                                        card.below = null;
                                    }
                                    if (mover.card != null) {
                                        // The pick sound and the start listeners fire only once per
                                        // mover, however often it restarts.
                                        if (mover.phase == 0) {
                                            mover.playPickSound();
                                            mover.phase++;
                                            for (StockCounter listener : mover.listeners) {
                                                listener.onMoveBegin();
                                            }
                                        }
                                        mover.moving = true;
                                    } else {
                                        // With no card to move the mover is completed, yet its
                                        // update still runs once below.
                                        mover.complete();
                                    }
                                }
                                mover.update(frameDelta);
                            } else {
                                // A hidden card is only made visible in this frame, and detaching
                                // starts on the next one.
                                card.visible = true;
                            }
                        } else {
                            mover.delay = delay - frameDelta;
                        }
                    } else {
                        // A mover without a card is treated as finished and dropped below.
                        mover.done = true;
                    }
                    if (mover.done) {
                        canfield.pendingMoves.remove(i);
                        // Stepping back after the removal keeps the element that slid into slot i
                        // from being skipped.
                        i--;
                        // Auto-finish is retried after each finished mover while it stays
                        // requested.
                        if (canfield.autoFinishRequested) {
                            canfield.autoFinish();
                        }
                    }
                }
            }
            // Waiting moves are discarded unprocessed every frame.
            while (canfield.waitingMoves.size() > 0) {
                canfield.waitingMoves.remove(0);
            }
            // A pause that has drained all animations ends the game. GameEngine.finish clears
            // running, so this block is not entered again.
            if (canfield.paused && !canfield.hasActiveAnimations()) {
                canfield.finish();
            }
        }
        if (canfield.isActive() && !canfield.finished) {
            // The score receives whole seconds, truncated. For example, 12.9 s becomes 12.
            canfield.getScore().setElapsedTime((int) canfield.elapsedTime);
        }
    }

    /**
     * Render the current frame
     */
    public final void render() {
        final GameRenderer renderer = surfaceView.renderer;
        SurfaceHolder holder = renderer.holder;
        // The holder is null whenever the surface is destroyed, so no frame is drawn then.
        if (holder != null) {
            try {
                // This locks the same holder that GameRenderer.surfaceChanged synchronizes on.
                synchronized (holder) {
                    Canvas canvas = holder.lockCanvas();
                    // The canvas is stored on the renderer so the finally block can post it even
                    // after a drawing exception.
                    renderer.canvas = canvas;
                    if (canvas != null) {
                        canvas.drawARGB(255, 0, 0, 0);
                        CardGameEngine cardEngine = (CardGameEngine) renderer.engine;
                        if (cardEngine.enabled) {
                            // The matrix is saved here and restored after drawing, so the zoom and
                            // pan transform applies only to the game drawing.
                            cardEngine.matrix = canvas.getMatrix();
                            ZoomPanState zoom = cardEngine.displayTransform;
                            PointF offset = zoom.offset;
                            // Translating before scaling keeps the offset in screen pixels, which
                            // matches ZoomPanState.toScaledSpace.
                            canvas.translate(offset.x, offset.y);
                            canvas.scale(zoom.scale, zoom.scale);
                            ((CanfieldEngine) cardEngine).draw(canvas);
                            canvas.setMatrix(cardEngine.matrix);
                        }
                    }
                }
            }
            catch (Exception e) {
                // the frame is dropped; a locked canvas is still posted below
            }
            finally {
                if (renderer.canvas != null) {
                    holder.unlockCanvasAndPost(renderer.canvas);
                }
            }
        }
    }

    /**
     * Updates and renders until the loop thread is cleared
     */
    @Override
    public final void run() {
        currentFrameTime = System.currentTimeMillis();
        Thread thisThread = Thread.currentThread();
        // This check is the only way the loop exits. stop() changes the field it compares against.
        while (thread == thisThread) {
            try {
                previousFrameTime = currentFrameTime;
                currentFrameTime = System.currentTimeMillis();
                // For example, passes at 1000 ms and 1016 ms give a frameDelta of 0.016 s.
                frameDelta = (currentFrameTime - previousFrameTime) * 0.001;

                update();
                render();
                // don't trash the cpu too much
                CardGameEngine cardEngine = (CardGameEngine) engine;
                // The sleep is 6 ms while cards or the zoom animate, and 200 ms when idle. A touch
                // shortens either sleep by interrupting it.
                if (cardEngine.hasActiveAnimations() || cardEngine.displayTransform.animating) {
                    Thread.sleep(6);
                }
                else {
                    // sleep longer while nothing is animating
                    Thread.sleep(200);
                }
            }
            catch (InterruptedException e) {
                // The interrupt is used only to wake the thread, so the loop simply rechecks its
                // condition.
                continue;
            }
        }
    }

    /**
     * Listen for touch events
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Touches are handled only while a loop thread is set, and they are reported as not
        // consumed otherwise.
        if (thread != null) {
            engine.onTouchEvent(event);
            // wake the loop thread
            Thread t = thread;
            if (t != null) {
                t.interrupt();
            }
            return true;
        }
        return false;
    }


}

package se.braravo.android.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.SurfaceHolder;

/**
 * Draws frames onto the SurfaceView canvas and tracks the surface state.
 */
public class Renderer2D implements SurfaceHolder.Callback {

	private GameViewer2D gameViewer;
	
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Starts at 1x1 so size is never zero before the first surfaceChanged.
	 */
	private Point mSize = new Point(1, 1);
	
	private Canvas mSurfaceCanvas = null;
	// The font used for all text being drawn on the Surface View.
	private Paint mFont;	
	
	public Renderer2D(GameViewer2D gameViewer) {
		this.gameViewer = gameViewer;
		createFont();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// Locks on the holder, the same lock redraw holds, so the size is not changed mid-frame.
		synchronized(surfaceHolder) {
			// Keep surface size positive and larger than zero
			if(width < 1) {
				width = 1;
			}
			if(height < 1) {
				height = 1;
			}
			mSize.set(width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		mSurfaceHolder = surfaceHolder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Once cleared, redraw skips drawing until the surface is created again.
		mSurfaceHolder = null;
	}

	/*
	 * Initiate mFont with color, bold and alignment information
	 */
	private void createFont() {
		mFont = new Paint();
		mFont.setColor(Color.WHITE);

		Typeface typeface;

		typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);

		mFont.setTypeface(typeface);

		mFont.setTextAlign(Paint.Align.LEFT);
	}
	
	public Point getSize() {
		return mSize;
	}
	
	/**
	 * Draw a frame of the game through the game viewer.
	 */
	public void redraw(final double fps) {

		// Attempt to render only if the holder for the canvas is set. The holder is read once, as
		// the surface may be destroyed while this frame is drawn.
		final SurfaceHolder surfaceHolder = mSurfaceHolder;
		if(surfaceHolder != null) {
			try {
				synchronized(surfaceHolder) {
					// lockCanvas can return null when the surface is unavailable; drawing is then
					// skipped for this frame.
					mSurfaceCanvas = surfaceHolder.lockCanvas();
					if(mSurfaceCanvas != null) {
						// Clears the frame to opaque black, since the previous contents are not
						// kept.
						mSurfaceCanvas.drawARGB(255, 0, 0, 0);
						
						// Nothing beyond the clear is drawn until the viewer is initialized.
						if(gameViewer.isInitialized()) {
							gameViewer.preDraw(mSurfaceCanvas);
							gameViewer.drawFrame(mSurfaceCanvas);
							gameViewer.postDraw(mSurfaceCanvas);
						}
					}					
				}
			} catch(Exception e) {
				
			} finally {
				// Always unlock the canvas!
				if(mSurfaceCanvas != null) {
					// A locked canvas must always be posted, even after an exception, or the
					// surface stays locked.
					surfaceHolder.unlockCanvasAndPost(mSurfaceCanvas);
				}
			}
		}
	}

}

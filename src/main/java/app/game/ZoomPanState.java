/*
 * Holds the pan offset in screen pixels and a scale clamped to the range minScale to maxScale,
 * which defaults to 1 to 2. The render transform is translate by the offset, then scale.
 * toScaledSpace inverts that transform, and zoom uses it to keep the focus point fixed on screen.
 * clampOffset keeps each offset axis between (minScale - scale) * viewSize and 0. For example, at
 * scale 1.5 with a width of 320, offset.x stays within -160 to 0.
 */
package app.game;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Zooming and panning handler.
 */
public final class ZoomPanState {

    public PointF offset = new PointF();
    public PointF lastOffset = new PointF();
    public float scale;
    public float lastScale;
    public float minScale;
    public float maxScale;
    public PointF viewSize;
    public PointF focus = new PointF();
    public PointF scaledFocus = new PointF();
    public double animationTime;
    public boolean animating = false;

    /**
     * Constructor
     */
    public ZoomPanState() {
        viewSize = new PointF();
        viewSize.set(320, 200);
        minScale = 1.0f;
        maxScale = 2.0f;
    }

    /**
     * Update the focus point.
     */
    public final void updateFocus(MotionEvent event) {
        // Reading pointer index 1 requires the event to hold at least two pointers.
        focus.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        toScaledSpace(focus);
    }

    /**
     * Reset the zooming and panning state.
     */
    public final void reset() {
        offset.set(0, 0);
        scale = minScale;
        focus.set(0, 0);
        animating = false;
        saveState();
    }

    /**
     * Save the current state.
     */
    public final void saveState() {
        lastOffset.set(offset);
        lastScale = scale;
        // Saving always ends an animation, so callers that continue animating must set the flag
        // again.
        animating = false;
    }

    /**
     * Worked example: focus.x 100, scale 1 and offset 0 give a screen point of 100. A multiplier
     * of 1.5 maps it back to 66.67, and the difference of -33.33 times 1.5 moves offset.x to -50.
     * The focus then lands at 100 * 1.5 - 50 = 100 on screen again.
     */
    public final void zoom(final float scaleMultiplier) {
        // calculate focus position
        scaledFocus.set(focus);
        scaledFocus.x = scaledFocus.x * scale;
        scaledFocus.y = scaledFocus.y * scale;
        scaledFocus.offset(offset.x, offset.y);

        // scale from the focal point
        scale *= scaleMultiplier;
        if (scale < minScale) {
            scale = minScale;
        }
        if (scale > maxScale) {
            scale = maxScale;
        }

        // scroll to keep focus point in the same position
        toScaledSpace(scaledFocus);
        scaledFocus.x -= focus.x;
        scaledFocus.y -= focus.y;
        clampOffset(scaledFocus.x * scale, scaledFocus.y * scale);
    }

    /**
     * Convert to scaled space.
     */
    public final void toScaledSpace(final PointF point) {
        point.offset(-offset.x, -offset.y);
        point.x /= scale;
        point.y /= scale;
    }

    /**
     * Move the offset and clamp it to the scaled view area.
     */
    public final void clampOffset(float dx, float dy) {
        offset.offset(dx, dy);
        if (offset.x * -1.0f < 0.0f) {
            offset.x = 0.0f;
        }
        else if (offset.x * -1.0f > (scale - minScale) * viewSize.x) {
            offset.x = (minScale - scale) * viewSize.x;
        }
        if (offset.y * -1.0f < 0.0f) {
            offset.y = 0.0f;
        }
        else if (offset.y * -1.0f > (scale - minScale) * viewSize.y) {
            offset.y = (minScale - scale) * viewSize.y;
        }
    }
}

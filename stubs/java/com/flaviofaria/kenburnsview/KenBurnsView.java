/*
 * Stand-in for KenBurnsView (the served 1.0.7 lacks setChangeSize, which the app calls, so the
 * whole package is replaced): an ImageView that slowly pans and zooms across its image, one
 * Transition after another, telling a listener when each starts and ends.
 */
package com.flaviofaria.kenburnsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class KenBurnsView extends ImageView {

    /** Told when each transition starts and ends. */
    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);
    }

    /** How long one transition lasts. */
    private static final long DURATION = 10000;
    /** The closest zoom: a transition shows at least 1/MAX_ZOOM of the largest part that fits. */
    private static final float MAX_ZOOM = 1.5f;
    /** A longer gap between two frames (the view was hidden) counts as this much. */
    private static final long MAX_FRAME_GAP = 100;

    private final Matrix matrix = new Matrix();
    private final Random random = new Random();
    private TransitionListener transitionListener;
    private Transition transition;
    /** The drawable the current transition moves across. */
    private Drawable transitionDrawable;
    private long elapsed;
    private long lastFrame = -1;
    private boolean changeSize;

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransitionListener(TransitionListener listener) {
        transitionListener = listener;
    }

    /**
     * Marks the view as being resized (true) or not. While it is, the motion holds still; restart()
     * then starts afresh for the new size.
     */
    public void setChangeSize(boolean changeSize) {
        this.changeSize = changeSize;
    }

    /** Drops the current transition; a new one, fitted to the view's current size, starts at once. */
    public void restart() {
        transition = null;
        lastFrame = -1;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        restart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            step(d, vw, vh);
        }
        super.onDraw(canvas);
        if (d != null) {
            postInvalidateOnAnimation();
        }
    }

    /** Moves the current transition on by the time since the last frame and sets the image matrix. */
    private void step(Drawable d, int vw, int vh) {
        long now = SystemClock.uptimeMillis();
        if (transition == null || transitionDrawable != d) {
            start(d, vw, vh, null);
        } else if (lastFrame >= 0 && !changeSize) {
            elapsed += Math.min(now - lastFrame, MAX_FRAME_GAP);
        }
        lastFrame = now;
        if (elapsed >= transition.getDuration()) {
            Transition ended = transition;
            if (transitionListener != null) {
                transitionListener.onTransitionEnd(ended);
            }
            // The listener may have changed the image; the next transition starts where this one ended.
            if (transition == ended && getDrawable() == d) {
                start(d, vw, vh, ended.getDestination());
            }
            if (transition == null || getDrawable() != d) {
                return;
            }
        }
        RectF shown = transition.rectAt(elapsed);
        float scale = vw / shown.width();
        matrix.setTranslate(-shown.left, -shown.top);
        matrix.postScale(scale, scale);
        setImageMatrix(matrix);
    }

    private void start(Drawable d, int vw, int vh, RectF from) {
        RectF source = from != null ? from : randomRect(d, vw, vh);
        transition = new Transition(source, randomRect(d, vw, vh), DURATION);
        transitionDrawable = d;
        elapsed = 0;
        if (transitionListener != null) {
            transitionListener.onTransitionStart(transition);
        }
    }

    /** A part of the drawable, of the view's aspect ratio, at a random zoom and place. */
    private RectF randomRect(Drawable d, int vw, int vh) {
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float width;
        float height;
        if (dw / dh > (float) vw / vh) {
            height = dh;
            width = dh * vw / vh;
        } else {
            width = dw;
            height = dw * vh / vw;
        }
        float zoom = 1f / (1f + random.nextFloat() * (MAX_ZOOM - 1f));
        width *= zoom;
        height *= zoom;
        float left = random.nextFloat() * (dw - width);
        float top = random.nextFloat() * (dh - height);
        return new RectF(left, top, left + width, top + height);
    }
}

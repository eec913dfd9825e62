package com.ralrazo.storm.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * For widget tests: a finger drag (DOWN, MOVE steps, UP dispatched to a laid-out view), and display
 * frames (Robolectric lays views out but does not draw them, so scroll-backs driven from
 * computeScroll need the window drawn frame by frame).
 */
public final class TouchDrag {

    private TouchDrag() {
    }

    public static void drag(View view, float fromX, float fromY, float toX, float toY, int steps) {
        // All events share one down time and are 16 ms apart. A drag of n steps therefore lasts
        // (n+1)·16 ms, and speed follows from steps: 30 px in 30 steps is slow, 200 px in 8 is a
        // fling.
        long down = SystemClock.uptimeMillis();
        dispatch(view, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= steps; i++) {
            // Step i is i/steps of the way, so the last MOVE lands exactly on (toX, toY).
            float x = fromX + (toX - fromX) * i / steps;
            float y = fromY + (toY - fromY) * i / steps;
            dispatch(view, down, down + i * 16L, MotionEvent.ACTION_MOVE, x, y);
        }
        dispatch(view, down, down + (steps + 1) * 16L, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void dispatch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool once the view has handled it.
        event.recycle();
    }

    /**
     * Lets millis pass in 16 ms frames, drawing the activity's window each frame.
     */
    public static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        // At least 1 px, because createBitmap throws on a width or height of 0 before the first
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Rounds up to whole frames: 100 ms gives 7 frames, 112 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }
}

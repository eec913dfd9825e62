/*
 * Drags a SildingFinishLayout holding one TextView and checks whether its listener finishes the
 * activity. setUp wires finishing and a counter of slide starts, sets the layout as content view
 * and lays it out. Each test drags from 10 px off the left edge, then runs a second of frames so
 * any scroll-back or slide-out ends.
 */
package com.ralrazo.storm.widget.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.storm.widget.TouchDrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SildingFinishLayoutTest {

    private Activity activity;
    private SildingFinishLayout layout;
    /**
     * Counts onSlideScroll calls; one whole drag is expected to give exactly one.
     */
    private int slideStarts;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SildingFinishLayout(activity);
        TextView content = new TextView(activity);
        content.setText("内容");
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // as the base activities do
        layout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                activity.finish();
            }
        });
        layout.setOnSlideScrollListener(new SildingFinishLayout.OnSlideScrollListener() {
            @Override
            public void onSlideScroll() {
                slideStarts++;
            }
        });
        activity.setContentView(layout);
        TouchDrag.frames(activity, 100);
    }

    @Test
    public void swipeRightPastHalfFinishesActivity() {
        float y = layout.getHeight() / 2f;
        // From x 10 to 0.8 of the width at mid-height, in 10 moves 16 ms apart.
        TouchDrag.drag(layout, 10, y, layout.getWidth() * 0.8f, y, 10);
        TouchDrag.frames(activity, 1000);

        assertEquals(1, slideStarts);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortSwipeOrDisabledLayoutKeepsActivity() {
        float y = layout.getHeight() / 2f;
        // Only to 0.3 of the width; the layout is expected to scroll back to scrollX 0 and keep
        // the activity.
        TouchDrag.drag(layout, 10, y, layout.getWidth() * 0.3f, y, 10);
        TouchDrag.frames(activity, 1000);
        assertFalse(activity.isFinishing());
        assertEquals(0, layout.getScrollX());

        // With setXrzSilding(false), even a drag to 0.9 of the width leaves the activity running.
        layout.setXrzSilding(false);
        TouchDrag.drag(layout, 10, y, layout.getWidth() * 0.9f, y, 10);
        TouchDrag.frames(activity, 1000);
        assertFalse(activity.isFinishing());
    }
}

/*
 * Drives a SwipeListView of five fixed-height rows with synthetic finger drags under Robolectric
 * and checks which row opens, where its front view rests and which events arrive. setUp lays the
 * list out, then sets the offset from its width. Each test drags, lets animations run through
 * TouchDrag.frames, and reads the opened state, the front view's translationX and the events list.
 * The adapter's click listener and RecordingListener both append to events, so one list shows both
 * the swipe callbacks and whether a touch reached the row.
 */
package com.ralrazo.storm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTest {

    /**
     * Rows are laid out 60 px apart, so row n spans y 60n to 60n+60 and the tests touch a row at
     * its middle, 60n+30.
     */
    private static final int ROW_HEIGHT = 60;
    /**
     * Width of the back label; an opened front view is expected at translationX -100.
     */
    private static final int BUTTONS_WIDTH = 100;

    private Activity activity;
    private SwipeListView list;
    /**
     * Strings in the order they happened: "opened n", "closed n" and "click". JUnit makes a new
     * test instance for each test, so each test starts with this list empty.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeListView(activity, (AttributeSet) null);
        list.setAdapter(new RowAdapter());
        list.setSwipeMode(3);
        list.setSwipeListViewListener(new RecordingListener());
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Lets 100 ms of frames pass so the list is laid out; the offset set below needs its real
        // width.
        TouchDrag.frames(activity, 100);
        // an opened row leaves all of the front view but the buttons' width on screen
        list.setOffsetLeft(list.getWidth() - BUTTONS_WIDTH);
    }

    private View frontOfRow(int position) {
        // Children are indexed from the first visible position, so the adapter position is shifted
        // to a child index.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        // The front label is the row's last child, because RowAdapter adds it after the back
        // label.
        return row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void swipeLeftOpensRowAndCloseAnimateClosesIt() {
        float y = ROW_HEIGHT + ROW_HEIGHT / 2f; // row 1
        // The drag moves 200 px leftward from 20 px inside the right edge, in 8 moves of 25 px
        // each 16 ms apart, and the UP comes at 144 ms.
        TouchDrag.drag(list, list.getWidth() - 20, y, list.getWidth() - 220, y, 8);
        TouchDrag.frames(activity, 500);

        assertTrue(list.getIsOpenedPostion(1));
        assertFalse(list.getIsOpenedPostion(0));
        assertEquals(-BUTTONS_WIDTH, frontOfRow(1).getTranslationX(), 0.5f);
        assertTrue(events.contains("opened 1"));
        // the swipe took the touch from the row's click listener
        assertFalse(events.contains("click"));

        // Closes through the list's own API rather than a touch; the frames below let the close
        // animation finish.
        list.closeAnimate(1);
        TouchDrag.frames(activity, 500);

        assertFalse(list.getIsOpenedPostion(1));
        assertEquals(0, frontOfRow(1).getTranslationX(), 0.5f);
        assertTrue(events.contains("closed 1"));

        // a tap still reaches the row
        float y2 = 2 * ROW_HEIGHT + ROW_HEIGHT / 2f;
        // One step with equal start and end gives DOWN, a MOVE in place and UP at x 100 on row 2
        // (y 150).
        TouchDrag.drag(list, 100, y2, 100, y2, 1);
        TouchDrag.frames(activity, 100);
        assertTrue(events.contains("click"));
    }

    @Test
    public void shortSwipeSpringsBackAndRightSwipeIsIgnoredInLeftMode() {
        // The slow drag is 30 moves of 1 px, each 16 ms apart, about 62 px per second, so the UP
        // comes 496 ms after DOWN.
        float y = ROW_HEIGHT / 2f; // row 0
        // a slow 30 px drag: neither half the buttons' width nor a fling
        TouchDrag.drag(list, list.getWidth() - 20, y, list.getWidth() - 50, y, 30);
        TouchDrag.frames(activity, 500);
        assertFalse(list.getIsOpenedPostion(0));
        assertEquals(0, frontOfRow(0).getTranslationX(), 0.5f);

        // A 230 px rightward drag on row 0 under the swipe mode set in setUp; the row must stay
        // closed and the front view unmoved.
        TouchDrag.drag(list, 20, y, 250, y, 8);
        TouchDrag.frames(activity, 500);
        assertFalse(list.getIsOpenedPostion(0));
        assertEquals(0, frontOfRow(0).getTranslationX(), 0.5f);
        assertFalse(events.contains("opened 0"));
    }

    /** Rows of a back label under a front label; the front one is clickable, as the app's rows are. */
    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds the back-and-front structure only for a new row; recycled rows keep it.
            if (convertView == null) {
                FrameLayout row = new FrameLayout(activity);
                // A fixed 60 px height keeps every row at the y the tests compute from ROW_HEIGHT.
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                TextView back = new TextView(activity);
                back.setText("删除");
                // Right gravity puts the 100 px back label at the row's right end, the strip an
                // opened front view leaves uncovered.
                row.addView(back, new FrameLayout.LayoutParams(BUTTONS_WIDTH, ROW_HEIGHT, android.view.Gravity.RIGHT));
                TextView front = new TextView(activity);
                // Added later in the FrameLayout, the front label is drawn over the back one, and
                // its opaque background hides the back label until the front slides.
                front.setBackgroundColor(Color.WHITE);
                front.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        events.add("click");
                    }
                });
                row.addView(front, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                convertView = row;
            }
            // Child 1 is the front label. Its text is set on every call because a recycled row
            // still shows its previous position.
            ViewGroup row = (ViewGroup) convertView;
            ((TextView) row.getChildAt(1)).setText("row " + position);
            return convertView;
        }
    }

    /**
     * Records only opened and closed positions; the other callbacks stay empty because the tests
     * do not check them.
     */
    private class RecordingListener implements SwipeListViewListener {
        @Override
        public void onOpened(int position, boolean toRight) {
            events.add("opened " + position);
        }

        @Override
        public void onClosed(int position, boolean fromRight) {
            events.add("closed " + position);
        }

        @Override
        public void onMove(int position, float x) {
        }

        @Override
        public void onStartOpen(int position, int action, boolean right) {
        }

        @Override
        public void onStartClose(int position, boolean right) {
        }

        @Override
        public void onClickFrontView(int position) {
        }

        @Override
        public void onClickBackView(int position) {
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
        }

        @Override
        public int onChangeSwipeMode(int position) {
            return -1;
        }

        @Override
        public void onFirstListItem() {
        }

        @Override
        public void onLastListItem() {
        }

        @Override
        public void onListChanged() {
        }

        @Override
        public void onChoiceChanged(int position, boolean selected) {
        }

        @Override
        public void onChoiceStarted() {
        }

        @Override
        public void onChoiceEnded() {
        }
    }
}

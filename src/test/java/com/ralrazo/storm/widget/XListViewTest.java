/*
 * Checks XListView's pull-to-refresh header and load-more footer under Robolectric, counting calls
 * to onRefresh and onLoadMore in refreshes and loads. setUp fills the list with 30 rows and lets
 * it lay out. Each test then drags, scrolls or clicks, advances time with idle, and reads the
 * header's visible height and the footer's state through list.pull.
 */
package com.ralrazo.storm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private Activity activity;
    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Lets the list lay out, so getHeight() used in the drag coordinates is its real height.
        idle(100);
    }

    /**
     * Advances time in drawn 16 ms frames, so animations driven by drawing move on.
     */
    private void idle(long millis) {
        TouchDrag.frames(activity, millis);
    }

    @Test
    public void pullDownPastHeaderRefreshesAndStopRefreshClosesHeader() {
        // Pulls 300 px down from y 20 in 10 moves of 30 px.
        TouchDrag.drag(list, 100, 20, 100, 320, 10);

        // Checked before any idle: the refresh is requested once, during the drag itself.
        assertEquals(1, refreshes);
        assertEquals(0, loads);
        assertTrue(list.ismPullRefreshing());
        idle(1000);
        // the header rests open at the refresh area's height while refreshing
        assertEquals(list.pull.mHeaderViewHeight, list.pull.mHeaderView.getVisibleHeight());

        list.stopRefresh();
        idle(1000);

        assertFalse(list.ismPullRefreshing());
        assertEquals(0, list.pull.mHeaderView.getVisibleHeight());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        // Only 40 px, in 4 moves of 10 px; the header is expected to spring back to 0 without a
        // refresh.
        TouchDrag.drag(list, 100, 20, 100, 60, 4);
        idle(1000);

        assertEquals(0, refreshes);
        assertEquals(0, list.pull.mHeaderView.getVisibleHeight());
    }

    @Test
    public void pullUpAtFooterLoadsMoreAndStopLoadMoreEndsIt() {
        list.setPullLoadEnable(true);
        // setSelection jumps to the last row, and idle(100) lays that out before the drag starts
        // near the bottom.
        list.setSelection(list.getCount() - 1);
        idle(100);

        // A 300 px upward pull that starts 20 px above the list's bottom.
        TouchDrag.drag(list, 100, list.getHeight() - 20, 100, list.getHeight() - 320, 10);

        assertEquals(1, loads);
        assertEquals(XFooterView.STATE_LOADING, list.pull.mFooterView.getState());

        list.stopLoadMore();
        idle(1000);

        assertEquals(XFooterView.STATE_NORMAL, list.pull.mFooterView.getState());
        assertEquals(0, list.pull.mFooterView.getBottomMargin());
        // a second pull loads the next page
        TouchDrag.drag(list, 100, list.getHeight() - 20, 100, list.getHeight() - 320, 10);
        // The count rising to 2 shows that stopLoadMore left the footer ready for another load.
        assertEquals(2, loads);
    }

    @Test
    public void scrollingToTheFooterLoadsMore() {
        // setPullLoadEnable is not called here; reaching the last row by scrolling alone is
        // expected to load once, and 3 s of frames let the smooth scroll finish.
        list.smoothScrollToPosition(list.getCount() - 1);
        idle(3000);

        assertEquals(1, loads);
        assertEquals(0, refreshes);
    }

    @Test
    public void clickOnFooterLoadsMoreUntilNoMoreText() {
        list.setPullLoadEnable(true);
        list.setSelection(list.getCount() - 1);
        idle(100);

        // A click on the footer asks for more at once, without any drag.
        list.pull.mFooterView.performClick();
        assertEquals(1, loads);
        list.stopLoadMore();

        // After setNoMoreText neither a click nor a pull may load again, so loads stays 1.
        list.setNoMoreText();
        list.pull.mFooterView.performClick();
        TouchDrag.drag(list, 100, list.getHeight() - 20, 100, list.getHeight() - 320, 10);
        assertEquals(1, loads);
        assertEquals(XFooterView.STATE_NOMORE, list.pull.mFooterView.getState());
    }
}

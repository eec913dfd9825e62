/*
 * Seeds two favourite articles, ids 2001 and 1018, into the local database. It opens the main
 * screen on the tab chosen by extra type 1 and follows that tab's action-bar button to the
 * favourites screen. It checks how a row shows its time and that tapping a row's content opens the
 * article by id. It also checks that a leftward drag opens the row's swipe menu, whose delete
 * removes the favourite from the list and the database.
 */
package com.obvirex.xrzgp.activity.mine;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.entity.UserFavor;
import com.ralrazo.storm.widget.SwipeListView;
import com.ralrazo.storm.widget.TouchDrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My favourites, from 资讯's "收藏": a row opens its article, a left swipe deletes it. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentActivityTest {

    @Test
    public void favouritesOpenAndSwipeDelete() {
        DbManager.UserFavorManager favours = DbManager.UserFavorManager.getInstance(RuntimeEnvironment.getApplication());
        for (int id : new int[]{2001, 1018}) {
            UserFavor favor = new UserFavor();
            favor.setResId(id);
            favor.setType(0);
            favor.setTitle("资讯" + id);
            // The stored time is a full date and time. The row shows it as 05-14 15:05, without
            // the year and seconds, as checked below.
            favor.setTime("2024-05-14 15:05:00");
            favours.insert(favor);
        }
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        main.findViewById(R.id.actionbar_right_tv).performClick();
        FavouriteFragmentActivity screen = start(FavouriteFragmentActivity.class, nextStarted(main));
        ListView lv = screen.findViewById(R.id.listview);
        // Rows are laid out only after the favourites load, so the test waits for two child views.
        idleUntil(() -> lv.getChildCount() == 2);
        assertEquals("05-14 15:05", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_time)).getText());
        // Child 1 opens 2001 and child 0 is later deleted as 1018. The favourite inserted last is
        // therefore shown first.
        lv.getChildAt(1).findViewById(R.id.frame_content).performClick();
        assertEquals("2001", nextStarted(screen).getStringExtra("key_id"));

        View row = lv.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // Drags leftward by 200 pixels through the row's vertical middle, in 8 steps, starting 20
        // pixels in from the right edge. The 500 ms of frames that follow let the open animation
        // settle before the check.
        TouchDrag.drag(lv, lv.getWidth() - 20, y, lv.getWidth() - 220, y, 8);
        TouchDrag.frames(screen, 500);
        assertTrue(((SwipeListView) lv).getIsOpenedPostion(0));
        row.findViewById(R.id.tv_delete_btn).performClick();
        // The delete also animates, so frames run again before the adapter count and the database
        // are read.
        TouchDrag.frames(screen, 500);
        assertEquals(1, lv.getAdapter().getCount());
        assertFalse(favours.isFavored(1018));
    }
}

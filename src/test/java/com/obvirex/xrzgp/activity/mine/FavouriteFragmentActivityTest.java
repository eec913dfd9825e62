package com.obvirex.xrzgp.activity.mine;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/** N6: my favourites, from tab 资讯's "收藏": a row opens its article, a left swipe deletes it. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentActivityTest {

    @Test
    public void favouritesOpenAndSwipeDelete() {
        DbManager.UserFavorManager favours = DbManager.UserFavorManager.getInstance(RuntimeEnvironment.getApplication());
        favours.insert(favour(2001, "周二收评：权重股护盘，市场情绪回暖"));
        favours.insert(favour(1018, "沪指早盘震荡走高，券商板块领涨"));
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        View saved = main.findViewById(R.id.actionbar_right_tv);
        assertEquals(View.VISIBLE, saved.getVisibility());
        saved.performClick();
        FavouriteFragmentActivity screen = start(FavouriteFragmentActivity.class, nextStarted(main));
        ListView lv = screen.findViewById(R.id.listview);
        idleUntil(() -> lv.getAdapter().getCount() == 2 && lv.getChildCount() == 2);
        assertEquals("沪指早盘震荡走高，券商板块领涨", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_title)).getText());
        assertEquals("05-14 15:05", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_time)).getText());

        lv.getChildAt(1).findViewById(R.id.frame_content).performClick();
        assertEquals("2001", nextStarted(screen).getStringExtra("key_id"));

        View row = lv.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        TouchDrag.drag(lv, lv.getWidth() - 20, y, lv.getWidth() - 220, y, 8);
        TouchDrag.frames(screen, 500);
        assertTrue(((SwipeListView) lv).getIsOpenedPostion(0));
        row.findViewById(R.id.tv_delete_btn).performClick();
        TouchDrag.frames(screen, 500);
        assertEquals(1, lv.getAdapter().getCount());
        assertNull(favours.query(1018));
        assertFalse(favours.isFavored(1018));
    }

    private static UserFavor favour(int id, String title) {
        UserFavor favor = new UserFavor();
        favor.setResId(id);
        favor.setType(0);
        favor.setTitle(title);
        favor.setSeg(title + "。");
        favor.setTime("2024-05-14 15:05:00");
        return favor;
    }
}

package com.obvirex.xrzgp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.adapter.find.FindMyCommunityAdapter;
import com.obvirex.xrzgp.model.find.FindMyCommunityModel;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C8: my posts, favourites and the posts I replied to, as the 发现 tab's "my community" opens them. */
@RunWith(RobolectricTestRunner.class)
public class FindMyCommunityActivityTest {

    @Test
    public void myPostsFavouritesAndRepliesOpenTheirPosts() {
        FindMyCommunityActivity mine = open("20001");
        assertEquals("我的第一笔交易", first(mine, 0).getTitle());
        assertEquals("新手求教：怎么看K线", first(mine, 1).getTitle());
        FindMyCommunityModel replied = first(mine, 2);
        assertEquals("大盘放量突破，后市怎么看", replied.getTitle());

        ListView replies = list(mine, 2);
        replies.getAdapter().getView(1, null, replies).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals("p105", detail.getStringExtra("key_id"));
        assertEquals(2, detail.getIntExtra("key_type", -1));
    }

    @Test
    public void noFavouritesSaysSo() {
        FindMyCommunityActivity mine = open("20002");
        page(mine, 1);
        TestSupport.idleUntil(() -> pageView(mine, 1) != null
                && pageView(mine, 1).findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏", ((TextView) pageView(mine, 1).findViewById(R.id.tv_nodata)).getText().toString());
    }

    private static FindMyCommunityActivity open(String userId) {
        TestSupport.idleUntil(() -> !AppXrzUser.getInstance(BaseApplication.getInstance()).userId.isEmpty());
        TestSupport.signIn(userId);
        return TestSupport.start(FindMyCommunityActivity.class);
    }

    private static void page(FindMyCommunityActivity mine, int index) {
        ((ViewPager) mine.findViewById(R.id.jazzPager)).setCurrentItem(index);
    }

    private static View pageView(FindMyCommunityActivity mine, int index) {
        return ((FindMyCommunityAdapter) ((ViewPager) mine.findViewById(R.id.jazzPager)).getAdapter()).getItem(null, index).getView();
    }

    private static ListView list(FindMyCommunityActivity mine, int index) {
        return pageView(mine, index) == null ? null : (ListView) pageView(mine, index).findViewById(R.id.xListView);
    }

    /** The first row of a tab, once loaded. */
    private static FindMyCommunityModel first(FindMyCommunityActivity mine, int index) {
        page(mine, index);
        TestSupport.idleUntil(() -> list(mine, index) != null && list(mine, index).getCount() > 2);
        return (FindMyCommunityModel) list(mine, index).getAdapter().getItem(1);
    }
}

/*
 * Robolectric test of the feed of followed investors: paging, opening an article and unfollowing
 * from a row. The first page holds 25 rows and the footer loads the rest. An article row opens the
 * article screen with its full text. Unfollowing goes through the row's popup and a refresh, after
 * which that investor's rows are gone.
 */
package com.obvirex.xrzgp.activity.fnuser;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.fnuser.Shown.footer;
import static com.obvirex.xrzgp.activity.fnuser.Shown.rows;
import static com.obvirex.xrzgp.activity.fnuser.Shown.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.ralrazo.storm.controller.activity.common.infodetail.InfoDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed of the investors I follow, paged, an article of it opened; unfollowing one from it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentActivityTest {

    @Test
    public void feedPagesByTwentyFive() {
        signIn("20001");
        DynamicFragmentActivity screen = start(DynamicFragmentActivity.class);
        ListView list = screen.findViewById(R.id.xListview);
        // The first page is exactly 25 rows.
        idleUntil(() -> rows(list).size() == 25);
        View newest = rows(list).get(0);
        assertEquals("价值猎手", text(newest, R.id.tv_name));
        assertEquals("2024-06-01 创建了组合高股息防守", text(newest, R.id.tv_introduction));
        // Row 10 is an article item, so its tap starts the article screen.
        rows(list).get(10).findViewById(R.id.layout).performClick(); // 趋势捕手 published an article
        // The started intent is read and the article screen is built from it, because the test
        // starts screens by hand.
        InfoDetailFragmentActivity article = start(InfoDetailFragmentActivity.class, nextStarted(screen));
        idleUntil(() -> text(article.getWindow().getDecorView(), R.id.tv_content).equals("突破当日量能需达到五日均量的两倍。（全文）"));

        // footer taps the last item of the outer adapter, which is the load-more footer rather
        // than a feed row.
        footer(list).performClick();
        // 44 rows means a second page of 19 added after the first 25; fewer than 25 marks the end
        // of the feed.
        idleUntil(() -> rows(list).size() == 44);
        assertEquals("2016-02-15 09:45 创建了组合稳健增长", text(rows(list).get(43), R.id.tv_introduction));
    }

    @Test
    public void unfollowFromTheFeedDropsThatInvestor() {
        signIn("20002");
        DynamicFragmentActivity screen = start(DynamicFragmentActivity.class);
        ListView list = screen.findViewById(R.id.xListview);
        idleUntil(() -> rows(list).size() == 9);
        assertEquals("短线快刀", text(rows(list).get(0), R.id.tv_name));
        // The arrow on a row opens a popup window with the unfollow choice.
        rows(list).get(0).findViewById(R.id.img_jiantou).performClick();
        // tv_ok in the latest popup confirms the unfollow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> "取消关注成功".equals(lastToast()));

        // The feed is not reloaded by the unfollow itself; onRefresh is called directly to fetch
        // it again.
        screen.onRefresh();
        // From 9 rows to 5: the four rows of the unfollowed investor are dropped, and the next
        // investor's row moves to the top.
        idleUntil(() -> rows(list).size() == 5);
        assertEquals("成长掘金", text(rows(list).get(0), R.id.tv_name));
    }
}

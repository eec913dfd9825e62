/*
 * Walks the discovery lists: paging of new and hot posts, the three tabs of my community, the
 * report form, live sessions with sign-up, and prize activities. Post lists put a header at index
 * 0 and a footer as the last row, so posts are read from index 1 and more are loaded by clicking
 * the footer. Validation toasts are asserted right after a tap, while server results are awaited
 * with idleUntil.
 */
package com.obvirex.xrzgp.activity.find;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.find.FindScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.find.FindMyCommunityAdapter;
import com.obvirex.xrzgp.model.find.FindFnuserComingModel;
import com.obvirex.xrzgp.model.find.FindMyCommunityModel;
import com.obvirex.xrzgp.model.find.FindPrizeActiveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** New and hot posts, my community, a report, live sessions and sign-up, prize activities. */
@RunWith(RobolectricTestRunner.class)
public class FindListsTest {

    @Test
    public void newAndHotPostsPageUntilNoMore() {
        // 25 older posts: with the 5 of the seed, a full page and a short one
        List<Map<String, Object>> posts = StandInServer.<Map<String, List<Map<String, Object>>>>part("community").get("posts");
        // Each copy gets its own uuid and a numbered title, so rows can be told apart by title.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> post = new LinkedHashMap<>(posts.get(5));
            post.put("uuid", "old" + i);
            post.put("title", "旧帖" + i);
            posts.add(post);
        }
        FindPostCardActivity screen = start(FindPostCardActivity.class,
                FindScreens.intent(FindPostCardActivity.class).putExtra("startPos", 0));
        ListView newPosts = FindScreens.posts(screen, 0);
        ListView hotPosts = FindScreens.posts(screen, 1);
        // A page is 25 posts: 25 plus header and footer makes 27 rows in each tab.
        idleUntil(() -> newPosts.getCount() == 27 && hotPosts.getCount() == 27);
        assertEquals("社区公约：发帖前请先阅读", FindScreens.post(newPosts, 1).getTitle());
        assertEquals("周末聊聊消费股", FindScreens.post(newPosts, 5).getTitle());
        footer(newPosts).performClick();
        // The footer loads the remaining 5 of the 30 posts, giving 32 rows.
        idleUntil(() -> newPosts.getCount() == 32);
        // Index 30 is the 30th post, the last copy added.
        assertEquals("旧帖24", FindScreens.post(newPosts, 30).getTitle());
        footer(newPosts).performClick();
        // With all 30 loaded, the footer answers at once that there is no more.
        assertEquals("亲，没有更多数据啦！", lastToast());
        footer(hotPosts).performClick();
        idleUntil(() -> hotPosts.getCount() == 32);
        // The hot list's second page ends with a different post, so its order differs from the new
        // list.
        assertEquals("我的第一笔交易", FindScreens.post(hotPosts, 30).getTitle());
    }

    @Test
    public void myPostsFavouritesAndRepliesOpenTheirPostsAndNoFavouritesSaysSo() {
        // User 20001 has posts, favourites and replies; tabs 0, 1 and 2 hold them.
        FindScreens.user("20001");
        FindMyCommunityActivity mine = start(FindMyCommunityActivity.class);
        assertEquals("我的第一笔交易", first(mine, 0).getTitle());
        assertEquals("新手求教：怎么看K线", first(mine, 1).getTitle());
        assertEquals("大盘放量突破，后市怎么看", first(mine, 2).getTitle());
        ListView replies = (ListView) page(mine, 2).findViewById(R.id.xListView);
        // Row 1 is the first reply, and it opens post p105 with type 2.
        replies.getAdapter().getView(1, null, replies).performClick();
        Intent post = nextStarted(mine);
        assertEquals("p105", post.getStringExtra("key_id"));
        assertEquals(2, post.getIntExtra("key_type", -1));

        // User 20002 has no favourites, so tab 1 shows its no-data layout.
        FindScreens.user("20002");
        FindMyCommunityActivity investor = start(FindMyCommunityActivity.class);
        ((ViewPager) investor.findViewById(R.id.jazzPager)).setCurrentItem(1);
        // page is null until the pager has created tab 1's view.
        idleUntil(() -> page(investor, 1) != null && page(investor, 1).findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏", text(page(investor, 1), R.id.tv_nodata));
    }

    @Test
    public void reportOtherNeedsTextTextIsLimitedAndAReasonIsSent() {
        FindJuBaoActivity report = start(FindJuBaoActivity.class,
                FindScreens.intent(FindJuBaoActivity.class).putExtra("type", "post").putExtra("uuid", "p105"));
        EditText text = (EditText) report.findViewById(R.id.et_content);
        report.findViewById(R.id.radio_btn6).performClick();  // 其他
        // With 其他 chosen, a report needs text, and empty text is refused at once.
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入举报信息", lastToast());
        // 501 characters, one over the 500 limit.
        text.setText(new String(new char[501]).replace('\0', '字'));
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("举报信息请限制在500字内", lastToast());
        // Another reason with text goes through; success arrives after the reply and closes the
        // form.
        report.findViewById(R.id.radio_btn1).performClick();
        text.setText("反复发同一条广告");
        report.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "举报成功".equals(lastToast()));
        assertTrue(report.isFinishing());
    }

    @Test
    public void sessionsThenASessionWithItsVideoAndItsSignUp() {
        FindFnuserComingActivity sessions = start(FindFnuserComingActivity.class);
        ListView list = (ListView) sessions.findViewById(R.id.listView);
        // Five sessions: row 1 has a video, and row 2 is audio.
        idleUntil(() -> list.getCount() == 5);
        assertEquals("语音直播：消费股的逻辑", ((FindFnuserComingModel) list.getAdapter().getItem(2)).getTitle());
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = nextStarted(sessions);
        // The list row passes its image path on to the detail screen.
        assertEquals("http://media.example/bbs/images/d301.png", intent.getStringExtra("key_image_path"));
        FindPostCardDetailActivity session = start(FindPostCardDetailActivity.class, intent);
        // The sign-up button shows once the session has loaded.
        idleUntil(() -> session.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        assertEquals("价值猎手：银行股的投资机会", text(session, R.id.tv_title));
        assertEquals(View.VISIBLE, session.findViewById(R.id.img_video_play).getVisibility());
        session.findViewById(R.id.tv_submit).performClick();
        Intent apply = nextStarted(session);

        FindFnuserComingApplyActivity form = start(FindFnuserComingApplyActivity.class, apply);
        signUp(form, "", "", "", "姓名不能为空");
        signUp(form, "王明", "", "", "手机号码不能为空");
        // Seven digits are refused as a phone number.
        signUp(form, "王明", "1380000", "", "请输入正确的手机号码");
        // 501 characters, over the 500 limit.
        signUp(form, "王明", "13800000009", new String(new char[501]).replace('\0', '问'), "咨询内容不能超过500");
        // No toast is checked here, because success comes after the server reply.
        signUp(form, "王明", "13800000009", "银行股现在能买吗", null);
        idleUntil(() -> "报名信息提交成功！".equals(lastToast()));
        assertTrue(form.isFinishing());
        // A second sign-up from a fresh form with the same intent and details is refused after the
        // reply.
        signUp(start(FindFnuserComingApplyActivity.class, apply), "王明", "13800000009", "再报一次", null);
        idleUntil(() -> "您已经报过名了".equals(lastToast()));

        // An audio session: its cover is loaded with no view, only to blur it behind the player.
        list.getAdapter().getView(2, null, list).performClick();
        FindPostCardDetailActivity audio = start(FindPostCardDetailActivity.class, nextStarted(sessions));
        idleUntil(() -> audio.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        assertEquals("语音直播：消费股的逻辑", text(audio, R.id.tv_title));
        idleUntil(() -> ((ImageView) audio.findViewById(R.id.img)).getDrawable() != null);
    }

    @Test
    public void activitiesThenAnActivityWithItsDatesAndState() {
        FindPrizeActiveActivity activities = start(FindPrizeActiveActivity.class);
        ListView list = (ListView) activities.findViewById(R.id.listView);
        // Five activities; row 1 opens one and passes its cover path on.
        idleUntil(() -> list.getCount() == 5);
        assertEquals("新年红包活动", ((FindPrizeActiveModel) list.getAdapter().getItem(3)).getTitle());
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = nextStarted(activities);
        assertEquals("http://media.example/bbs/images/a401.png", intent.getStringExtra("key_image_path"));
        FindPostCardDetailActivity activity = start(FindPostCardDetailActivity.class, intent);
        // The title appears once the activity has loaded; the state, dates and view count are
        // checked after it.
        idleUntil(() -> "晒组合赢好礼".equals(text(activity, R.id.tv_title)));
        assertEquals("进行中", text(activity, R.id.tv_state));
        assertEquals("2016-03-01 ~ 2016-03-31", text(activity, R.id.tv_time));
        assertEquals("211 围观", text(activity, R.id.tv_browser));
    }

    /**
     * The footer is the last adapter row, and clicking a freshly built one asks for the next page.
     */
    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /**
     * The tab's fragment comes from the pager adapter, and its view is null until the pager has
     * built it.
     */
    private static View page(FindMyCommunityActivity mine, int index) {
        return ((FindMyCommunityAdapter) ((ViewPager) mine.findViewById(R.id.jazzPager)).getAdapter()).getItem(null, index).getView();
    }

    /** The first row of a tab, once loaded. */
    private static FindMyCommunityModel first(FindMyCommunityActivity mine, int index) {
        ((ViewPager) mine.findViewById(R.id.jazzPager)).setCurrentItem(index);
        // More than 2 rows means at least one item besides the header and footer; item 1 is the
        // first.
        idleUntil(() -> page(mine, index) != null && ((ListView) page(mine, index).findViewById(R.id.xListView)).getCount() > 2);
        return (FindMyCommunityModel) ((ListView) page(mine, index).findViewById(R.id.xListView)).getAdapter().getItem(1);
    }

    private static void signUp(FindFnuserComingApplyActivity form, String name, String phone, String question, String toast) {
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phonenum)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_content)).setText(question);
        form.findViewById(R.id.tv_summit).performClick();
        // A null toast skips the check for taps whose answer comes from the server.
        if (toast != null) {
            assertEquals(toast, lastToast());
        }
    }
}

/*
 * Opens posts through FindScreens.detail and checks their comments, likes and the favourite.
 * Comments are read from the expandable list's adapter, whose groups are comments and whose
 * children are their replies. Likes and the favourite are checked again on a freshly opened screen
 * for the same post, so they must come from the server and not from the first screen.
 */
package com.obvirex.xrzgp.activity.find;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.activity.find.FindScreens.detail;
import static com.obvirex.xrzgp.activity.find.FindScreens.row;
import static com.obvirex.xrzgp.activity.find.FindScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.find.FindCommunityModel;
import com.ralrazo.storm.manager.plugin.speech.device.CommunityGroupHolder;
import com.ralrazo.storm.manager.util.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post with its comments, its likes and the favourite. */
@RunWith(RobolectricTestRunner.class)
public class FindPostCardDetailActivityTest {

    @Test
    public void commentsEarliestThenNewestAndADeletedPost() {
        FindPostCardDetailActivity post = detail("p105", 2);
        ExpandableListAdapter comments = comments(post);
        // Post p105 has two comments; the first, the earliest, has one reply.
        idleUntil(() -> comments.getGroupCount() == 2);
        assertEquals("说得好[#&1]", ((FindCommunityModel) comments.getGroup(0)).getContent());
        assertEquals(1, comments.getChildrenCount(0));
        assertEquals("大盘放量突破，后市怎么看", text(post, R.id.tv_title));
        assertEquals("151 围观", text(post, R.id.tv_browser));
        // The status control opens the order choice, and choosing newest reorders the groups.
        post.findViewById(R.id.tv_status).performClick();
        post.findViewById(R.id.tv_choose_new).performClick();
        idleUntil(() -> "银行股还能追吗？".equals(((FindCommunityModel) comments.getGroup(0)).getContent()));

        FindPostCardDetailActivity deleted = detail("p102", 2);
        // A deleted post shows the no-data text and hides the menu.
        idleUntil(() -> "该帖已删除".equals(deleted.loadingLayout.getTv_nodata().getText().toString()));
        assertEquals(View.GONE, deleted.findViewById(R.id.actionbar_right_layout).getVisibility());
    }

    @Test
    public void likesAndFavouriteStayWithTheUser() {
        FindScreens.user("20001");
        FindPostCardDetailActivity post = detail("p101", 2);
        idleUntil(() -> comments(post).getGroupCount() == 1);
        post.findViewById(R.id.iv_zan).performClick();
        // Each like shows at once: the post reads 6 and the comment reads 1.
        comment(post).findViewById(R.id.iv_zan).performClick();
        assertEquals("6", text(post, R.id.tv_zan_count));
        assertEquals("1", text(comment(post), R.id.tv_zan_count));
        favourite(post);
        idleUntil(() -> "收藏成功".equals(lastToast()));

        FindPostCardDetailActivity again = detail("p101", 2);
        idleUntil(() -> comments(again).getGroupCount() == 1);
        assertEquals("6", text(again, R.id.tv_zan_count));
        // Once the post is liked, its like button is no longer clickable.
        assertFalse(again.findViewById(R.id.iv_zan).isClickable());
        assertEquals("1", text(comment(again), R.id.tv_zan_count));
        favourite(again);
        // The second tap on the favourite undoes it.
        idleUntil(() -> "已取消收藏".equals(lastToast()));
        DeviceManager.IS_ONLINE = false;
        favourite(again);
        // Offline, the favourite is refused at once, with no request.
        assertEquals("当前网络不可用", lastToast());
    }

    private static ExpandableListAdapter comments(FindPostCardDetailActivity post) {
        return ((ExpandableListView) post.findViewById(R.id.listview)).getExpandableListAdapter();
    }

    private static View comment(FindPostCardDetailActivity post) {
        // A comment row, found by its view holder type.
        return row((ExpandableListView) post.findViewById(R.id.listview), CommunityGroupHolder.class);
    }

    /** The menu's favourite button. */
    private static void favourite(FindPostCardDetailActivity post) {
        // The menu opens a popup, and its favourite icon is found in the latest popup window.
        post.findViewById(R.id.actionbar_right_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_favour).performClick();
    }
}

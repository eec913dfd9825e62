package com.obvirex.xrzgp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.find.FindCommunityModel;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.plugin.speech.device.CommunityGroupHolder;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.widget.optional_widget.ZCXExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C3, C6, C7: a post opened from a list row, its comments, likes and favourite. */
@RunWith(RobolectricTestRunner.class)
public class FindPostCardDetailActivityTest {

    @Test
    public void postShowsCommentsEarliestThenNewestAndADeletedPostSaysSo() {
        FindPostCardDetailActivity activity = open("p105");
        ExpandableListAdapter comments = list(activity).getExpandableListAdapter();
        TestSupport.idleUntil(() -> comments.getGroupCount() == 2);
        assertEquals("说得好[#&1]", comment(comments, 0).getContent());
        assertEquals(1, comments.getChildrenCount(0));
        assertEquals("大盘放量突破，后市怎么看", text(activity, R.id.tv_title));
        assertEquals("151 围观", text(activity, R.id.tv_browser));

        activity.findViewById(R.id.tv_status).performClick();
        activity.findViewById(R.id.tv_choose_new).performClick();
        TestSupport.idleUntil(() -> comment(comments, 0).getContent().equals("银行股还能追吗？"));

        FindPostCardDetailActivity deleted = open("p102");
        TestSupport.idleUntil(() -> "该帖已删除".equals(deleted.loadingLayout.getTv_nodata().getText().toString()));
        assertEquals(View.GONE, deleted.findViewById(R.id.actionbar_right_layout).getVisibility());
    }

    @Test
    public void likesAndFavouriteAreKeptForTheUser() {
        TestSupport.idleUntil(() -> !AppXrzUser.getInstance(BaseApplication.getInstance()).userId.isEmpty());
        TestSupport.signIn("20001");
        FindPostCardDetailActivity activity = open("p101");
        TestSupport.idleUntil(() -> list(activity).getExpandableListAdapter().getGroupCount() == 1);
        activity.findViewById(R.id.iv_zan).performClick();
        commentRow(activity).findViewById(R.id.iv_zan).performClick();
        assertEquals("6", text(activity, R.id.tv_zan_count));
        assertEquals("1", ((TextView) commentRow(activity).findViewById(R.id.tv_zan_count)).getText().toString());
        favourite(activity);
        TestSupport.idleUntil(() -> "收藏成功".equals(TestSupport.lastToast()));

        FindPostCardDetailActivity again = open("p101");
        TestSupport.idleUntil(() -> list(again).getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("6", text(again, R.id.tv_zan_count));
        assertFalse(again.findViewById(R.id.iv_zan).isClickable());
        assertEquals("1", ((TextView) commentRow(again).findViewById(R.id.tv_zan_count)).getText().toString());
        favourite(again);
        TestSupport.idleUntil(() -> "已取消收藏".equals(TestSupport.lastToast()));
        DeviceManager.IS_ONLINE = false;
        favourite(again);
        assertEquals("当前网络不可用", TestSupport.lastToast());
    }

    private static FindPostCardDetailActivity open(String uuid) {
        // as IntentUtils.startForResultFindDetail from the second row of a post list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPostCardDetailActivity.class);
        intent.putExtra("key_id", uuid);
        intent.putExtra("key_position", 2);
        intent.putExtra("key_type", 2);
        intent.putExtra("key_image_path", "");
        intent.putExtra("myCommunityUuid", "");
        return TestSupport.start(FindPostCardDetailActivity.class, intent);
    }

    private static ZCXExpandableListView list(FindPostCardDetailActivity activity) {
        return (ZCXExpandableListView) activity.findViewById(R.id.listview);
    }

    private static FindCommunityModel comment(ExpandableListAdapter comments, int group) {
        return (FindCommunityModel) comments.getGroup(group);
    }

    private static String text(FindPostCardDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first comment's row. */
    private static View commentRow(FindPostCardDetailActivity activity) {
        ViewGroup list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof CommunityGroupHolder) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no comment shown");
    }

    /** The menu's favourite button. */
    private static void favourite(FindPostCardDetailActivity activity) {
        activity.findViewById(R.id.actionbar_right_layout).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_favour).performClick();
    }
}

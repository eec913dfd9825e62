/*
 * Checks the post editor, opened the way the post list's write button opens it, with articleType
 * 1. One test publishes a post with a picture and then finds it first among the new posts. The
 * other runs the title and body checks, keeps a draft by pausing and stopping the screen, and
 * restores it in a fresh screen. The publish helper asserts the toast straight after the click, so
 * each check it covers must answer without waiting for the network.
 */
package com.obvirex.xrzgp.activity.b_client.article;

import static com.obvirex.xrzgp.TestSupport.idleFor;
import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindPostCardActivity;
import com.obvirex.xrzgp.activity.find.FindScreens;
import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;
import com.ralrazo.storm.manager.util.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A post written from the post list's 发帖 button (articleType 1). */
@RunWith(RobolectricTestRunner.class)
public class BClientArticleEditActivityTest {

    // As FindPostCardFragment's 发帖 button opens it.
    private static final Intent WRITE = FindScreens.intent(BClientArticleEditActivity.class)
            .putExtra("animationType", 7).putExtra("articleType", 1);

    @Test
    public void postWithTitleTextAndPictureHeadsTheNewPosts() throws Exception {
        FindScreens.user("20001");
        BClientArticleEditActivity edit = start(BClientArticleEditActivity.class, WRITE);
        type(edit, "我的新帖", "新帖正文");
        // The body becomes the focused view, with its caret after the text, before the picture
        // button is used.
        EditText body = (EditText) edit.findViewById(R.id.et_mainContent);
        body.setSelection(body.length());
        body.requestFocus();
        shadowOf(edit).setCurrentFocus(body);
        edit.findViewById(R.id.btn_photo).performClick();
        FindScreens.pick(edit);
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();  // 继续发布
        idleFor(300);
        idleUntil(() -> "发布帖子成功".equals(lastToast()));

        FindPostCardActivity posts = start(FindPostCardActivity.class,
                FindScreens.intent(FindPostCardActivity.class).putExtra("startPos", 0));
        ListView newPosts = FindScreens.posts(posts, 0);
        // More than 2 rows means at least one post besides the two extra rows; index 1 is the
        // newest post.
        idleUntil(() -> newPosts.getCount() > 2);
        HttpFindPostCardBeanVo first = FindScreens.post(newPosts, 1);
        assertEquals("我的新帖", first.getTitle());
        assertEquals("新帖正文", first.getDesc());
        assertEquals("股友小王", first.getUserName());
        // The picked picture shows as a thumbnail URL, and the URL itself is the failure message.
        assertTrue(first.getImage(), first.getImage().endsWith("_thumb.png"));
    }

    @Test
    public void titleAndTextAreCheckedAndTheDraftIsKept() {
        FindScreens.user("20001");
        // Built through a controller so the screen can be paused and stopped later, which is the
        // step that keeps the draft.
        ActivityController<BClientArticleEditActivity> controller =
                Robolectric.buildActivity(BClientArticleEditActivity.class, WRITE).setup().visible();
        BClientArticleEditActivity edit = controller.get();
        publish(edit, "", "", "请输入帖子标题");
        // 31 characters, one over the 30 allowed.
        publish(edit, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "", "帖子标题最多30个字");
        publish(edit, "草稿", "", "正文内容不能为空");
        DeviceManager.IS_ONLINE = false;
        // Offline, the check fails before any request, so the text typed here is what the draft
        // keeps.
        publish(edit, "草稿", "还没写完", "网络链接异常，请检查网络后重试");
        controller.pause().stop();

        BClientArticleEditActivity again = start(BClientArticleEditActivity.class, WRITE);
        // The new screen offers the saved draft in a dialog, and confirming fills both fields back
        // in.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();  // 继续编辑
        idleFor(300);
        assertEquals("草稿", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.et_mainContent)).getText().toString());
    }

    private static void type(BClientArticleEditActivity edit, String title, String text) {
        ((EditText) edit.findViewById(R.id.et_title)).setText(title);
        ((EditText) edit.findViewById(R.id.et_mainContent)).setText(text);
    }

    private static void publish(BClientArticleEditActivity edit, String title, String text, String toast) {
        type(edit, title, text);
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        assertEquals(toast, lastToast());
    }
}

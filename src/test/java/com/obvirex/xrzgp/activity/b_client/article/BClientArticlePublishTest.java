/*
 * Has the adviser, user 20002, open the editor from the article list and publish. Each failed
 * check is read from the toast right after the tap. The successful publish is then confirmed in
 * the server's news articles, where the new one is expected after the existing entries.
 */
package com.obvirex.xrzgp.activity.b_client.article;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obvirex.xrzgp.R;
import com.ralrazo.storm.manager.util.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The adviser writes an article from "我的文章" and publishes it; the title and body checks. */
@RunWith(RobolectricTestRunner.class)
public class BClientArticlePublishTest {

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> articles() {
        // Read before and after publishing; the size before marks the index where the new article
        // is expected.
        return (List<Map<String, Object>>) StandInServer.<Map<String, Object>>part("news").get("articles");
    }

    private static String publish(BClientArticleEditActivity edit, String title, String body) {
        ((EditText) edit.findViewById(R.id.et_title)).setText(title);
        ((EditText) edit.findViewById(R.id.et_mainContent)).setText(body);
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        return lastToast();
    }

    @Test
    public void publishesAnArticleShownAmongTheAdvisersArticles() {
        signIn("20002");
        BClientArticleActivity mine = start(BClientArticleActivity.class);
        mine.findViewById(R.id.actionbar_right_layout).performClick();
        // nextStarted gives the intent that the list's action bar button launched, so the editor
        // gets its real extras.
        BClientArticleEditActivity edit = start(BClientArticleEditActivity.class, nextStarted(mine));

        // The title is trimmed first: 4 characters with the spaces, 2 without, which is below the
        // minimum of 3.
        assertEquals("文章标题在3-30字之内", publish(edit, " 估值 ", "正文"));
        assertEquals("文章标题在3-30字之内", publish(edit, "长".repeat(31), "正文"));
        // A body of only spaces counts as empty.
        assertEquals("正文内容不能为空", publish(edit, "银行股的分红", "  "));
        DeviceManager.IS_ONLINE = false;
        assertEquals("网络链接异常，请检查网络后重试", publish(edit, "银行股的分红", "股息率已超过五个百分点。"));
        DeviceManager.IS_ONLINE = true;

        int before = articles().size();
        publish(edit, "银行股的分红", "股息率已超过五个百分点。");
        // The editor finishes at once, before the success toast arrives.
        assertTrue(edit.isFinishing());
        idleUntil(() -> "文章发布成功".equals(lastToast()));
        Map<String, Object> article = articles().get(before);
        assertEquals(20002, article.get("fnuserId"));
        assertEquals("银行股的分红", article.get("title"));
        assertEquals("股息率已超过五个百分点。", article.get("content"));
    }
}

/*
 * Robolectric test that drives a post's detail page and the reply screen it opens for result,
 * checking what the post shows afterwards. The post page is opened for post p104 as type 2 and
 * must show the expected title before anything is tapped. Refused sends (empty, 141 characters,
 * offline) are checked by their toasts. Then a comment with a picked picture, a reply to it and a
 * reply holding an unknown face code are sent. Each reply screen is built from the intent the post
 * page queued, which is only peeked at start and consumed at send, where the result is handed back
 * with receiveResult.
 */
package com.obvirex.xrzgp.activity.find;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.activity.find.FindScreens.detail;
import static com.obvirex.xrzgp.activity.find.FindScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.find.FindCommunityItemModel;
import com.obvirex.xrzgp.model.find.FindCommunityModel;
import com.ralrazo.storm.manager.plugin.speech.device.CommunityGroupHolder;
import com.ralrazo.storm.manager.util.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment with a picture and a reply to it, written from the post's page. */
@RunWith(RobolectricTestRunner.class)
public class FindReplyActivityTest {

    @Test
    public void commentWithPictureAndReplyShowUnderThePostButEmptyLongOrOfflineOnesDoNot() throws Exception {
        // Waits for the app's own fast login to store a user, then signs in as 20001, so the
        // comment carries that user's name.
        FindScreens.user("20001");
        FindPostCardDetailActivity post = detail("p104", 2);
        // The title only appears once the post has loaded, so the comment button is not tapped on
        // an empty page.
        idleUntil(() -> "新手求教：怎么看K线".equals(text(post, R.id.tv_title)));
        post.findViewById(R.id.btn_community).performClick();
        // The reply screen is built from the intent the comment button queued; the peek leaves
        // that intent queued for send to consume later.
        FindReplyActivity reply = reply(post, "");
        reply.findViewById(R.id.btn_send).performClick();
        assertEquals("回复内容不能为空", lastToast());
        // A string of 141 copies of one character, one past the 140-character limit named in the
        // toast.
        reply(reply, new String(new char[141]).replace('\0', '字'));
        assertEquals("回复内容不能多于140个字", lastToast());
        // A static flag shared by the whole process; it is set back before the next send, which
        // needs the network.
        DeviceManager.IS_ONLINE = false;
        reply(reply, "第一条评论");
        assertEquals("当前网络不可用", lastToast());
        DeviceManager.IS_ONLINE = true;
        reply.findViewById(R.id.btn_photo).performClick();
        // Answers the picker the photo button opened with a freshly written 40×30 PNG, so the
        // comment's image should end in .png.
        FindScreens.pick(reply);
        send(post, reply);
        ExpandableListAdapter comments = ((ExpandableListView) post.findViewById(R.id.listview)).getExpandableListAdapter();
        // The comment list fills after the result reaches the post page, so the test polls until
        // there is exactly one group.
        idleUntil(() -> comments.getGroupCount() == 1);
        FindCommunityModel comment = (FindCommunityModel) comments.getGroup(0);
        assertEquals("第一条评论", comment.getContent());
        assertEquals("股友小王", comment.getUserName());
        assertTrue(comment.getImage(), comment.getImage().endsWith(".png"));

        // Group rows are drawn after the data arrives; row returns the first child whose tag is a
        // CommunityGroupHolder, which is the comment's row.
        idleUntil(() -> FindScreens.row((ExpandableListView) post.findViewById(R.id.listview), CommunityGroupHolder.class) != null);
        FindScreens.row((ExpandableListView) post.findViewById(R.id.listview), CommunityGroupHolder.class).performClick();
        // Tapping the comment row queues a new reply screen, so this reply becomes the comment's
        // first child.
        send(post, reply(post, "回复一下"));
        idleUntil(() -> comments.getChildrenCount(0) == 1);
        assertEquals("回复一下", ((FindCommunityItemModel) comments.getChild(0, 0)).getContent());

        // a face code the app has no picture for stays as it was typed
        FindScreens.row((ExpandableListView) post.findViewById(R.id.listview), CommunityGroupHolder.class).performClick();
        // A face code in the same bracket form as the app's face codes, but one it has no picture
        // for.
        send(post, reply(post, "[#&99]"));
        idleUntil(() -> comments.getChildrenCount(0) == 2);
        // The order of the two children is not assumed: if child 0 holds the typed code its index
        // is 0, otherwise it is 1.
        int typed = "[#&99]".equals(((FindCommunityItemModel) comments.getChild(0, 0)).getContent()) ? 0 : 1;
        View row = comments.getChildView(0, typed, true, null, (ExpandableListView) post.findViewById(R.id.listview));
        // Only the end of the text is checked, since the row may show other text before the
        // content.
        assertTrue(text(row, R.id.tv_content), text(row, R.id.tv_content).endsWith("[#&99]"));
    }

    /** The reply screen the post's page started, with the text typed in. */
    private static FindReplyActivity reply(FindPostCardDetailActivity post, String text) {
        // Takes the queued intent without removing it, so send can still take it with
        // getNextStartedActivityForResult.
        FindReplyActivity reply = TestSupport.start(FindReplyActivity.class, shadowOf(post).peekNextStartedActivityForResult().intent);
        ((EditText) reply.findViewById(R.id.et_content)).setText(text);
        return reply;
    }

    private static void reply(FindReplyActivity reply, String text) {
        ((EditText) reply.findViewById(R.id.et_content)).setText(text);
        reply.findViewById(R.id.btn_send).performClick();
    }

    /** Sends, and hands the result back to the post's page as the system would. */
    private static void send(FindPostCardDetailActivity post, FindReplyActivity reply) {
        // After a send is accepted the reply screen finishes itself; isFinishing is the signal the
        // result is ready.
        reply.findViewById(R.id.btn_send).performClick();
        idleUntil(reply::isFinishing);
        assertEquals("发送成功", lastToast());
        Intent started = shadowOf(post).getNextStartedActivityForResult().intent;
        // The post page only sees the reply if its result is handed back here with the intent it
        // started.
        shadowOf(post).receiveResult(started, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
    }
}

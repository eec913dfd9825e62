package com.obvirex.xrzgp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.find.FindCommunityItemModel;
import com.obvirex.xrzgp.model.find.FindCommunityModel;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.plugin.speech.device.CommunityGroupHolder;
import com.ralrazo.storm.manager.util.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** C5: a comment on a post (with a picture) and a reply to a comment, from the post's screen. */
@RunWith(RobolectricTestRunner.class)
public class FindReplyActivityTest {

    @Before
    public void signIn() {
        TestSupport.idleUntil(() -> !AppXrzUser.getInstance(BaseApplication.getInstance()).userId.isEmpty());
        TestSupport.signIn("20001");
    }

    @Test
    public void commentWithPictureThenReplyShowUnderThePostButEmptyLongOrOfflineOnesAreNot() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindPostCardDetailActivity.class)
                .putExtra("key_id", "p104").putExtra("key_type", 2).putExtra("key_position", 3);
        FindPostCardDetailActivity post = TestSupport.start(FindPostCardDetailActivity.class, open);
        TestSupport.idleUntil(() -> "新手求教：怎么看K线".equals(((TextView) post.findViewById(R.id.tv_title)).getText().toString()));
        post.findViewById(R.id.btn_community).performClick();
        FindReplyActivity reply = reply(post, "");
        EditText text = (EditText) reply.findViewById(R.id.et_content);
        reply.findViewById(R.id.btn_send).performClick();
        assertEquals("回复内容不能为空", TestSupport.lastToast());
        text.setText(new String(new char[141]).replace('\0', '字'));
        reply.findViewById(R.id.btn_send).performClick();
        assertEquals("回复内容不能多于140个字", TestSupport.lastToast());
        DeviceManager.IS_ONLINE = false;
        text.setText("第一条评论");
        reply.findViewById(R.id.btn_send).performClick();
        assertEquals("当前网络不可用", TestSupport.lastToast());
        DeviceManager.IS_ONLINE = true;
        reply.findViewById(R.id.btn_photo).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        send(post, reply);
        ExpandableListAdapter comments = ((ExpandableListView) post.findViewById(R.id.listview)).getExpandableListAdapter();
        TestSupport.idleUntil(() -> comments.getGroupCount() == 1);
        FindCommunityModel comment = (FindCommunityModel) comments.getGroup(0);
        assertEquals("第一条评论", comment.getContent());
        assertEquals("股友小王", comment.getUserName());
        assertTrue(comment.getImage(), comment.getImage().endsWith(".png"));

        ViewGroup list = (ViewGroup) post.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> row(list) != null);
        row(list).performClick();
        send(post, reply(post, "回复一下"));
        TestSupport.idleUntil(() -> comments.getChildrenCount(0) == 1);
        assertEquals("回复一下", ((FindCommunityItemModel) comments.getChild(0, 0)).getContent());
    }

    /** The reply screen the post's screen started, with the text typed in. */
    private static FindReplyActivity reply(FindPostCardDetailActivity post, String text) {
        FindReplyActivity reply = TestSupport.start(FindReplyActivity.class, shadowOf(post).peekNextStartedActivityForResult().intent);
        ((EditText) reply.findViewById(R.id.et_content)).setText(text);
        return reply;
    }

    /** Sends, and hands the result back to the post's screen as the system would. */
    private static void send(FindPostCardDetailActivity post, FindReplyActivity reply) {
        reply.findViewById(R.id.btn_send).performClick();
        TestSupport.idleUntil(() -> reply.isFinishing());
        assertEquals("发送成功", TestSupport.lastToast());
        Intent started = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(started, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
    }

    private static android.view.View row(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof CommunityGroupHolder) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

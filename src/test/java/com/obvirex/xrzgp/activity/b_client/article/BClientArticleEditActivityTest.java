package com.obvirex.xrzgp.activity.b_client.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.find.FindPostCardActivity;
import com.obvirex.xrzgp.fragment.find.FindPostCardFragment;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.util.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** C4: a post written from the 发帖 button of the post list (articleType 1). */
@RunWith(RobolectricTestRunner.class)
public class BClientArticleEditActivityTest {

    @Before
    public void signIn() {
        TestSupport.idleUntil(() -> !AppXrzUser.getInstance(BaseApplication.getInstance()).userId.isEmpty());
        TestSupport.signIn("20001");
    }

    @Test
    public void postWithTitleTextAndPictureHeadsTheNewPosts() throws Exception {
        BClientArticleEditActivity edit = TestSupport.start(BClientArticleEditActivity.class, intent());
        ((EditText) edit.findViewById(R.id.et_title)).setText("我的新帖");
        EditText body = (EditText) edit.findViewById(R.id.et_mainContent);
        body.setText("新帖正文");
        body.setSelection(body.length());
        body.requestFocus();
        shadowOf(edit).setCurrentFocus(body);
        edit.findViewById(R.id.btn_photo).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(edit);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        publish(edit);
        TestSupport.idleUntil(() -> "发布帖子成功".equals(TestSupport.lastToast()));

        Intent list = new Intent(RuntimeEnvironment.getApplication(), FindPostCardActivity.class).putExtra("startPos", 0);
        FindPostCardActivity posts = TestSupport.start(FindPostCardActivity.class, list);
        ListView newPosts = null;
        for (Fragment fragment : posts.getSupportFragmentManager().getFragments()) {
            if (((FindPostCardFragment) fragment).POS == FindPostCardFragment.FINDTYPE_NEW) {
                newPosts = (ListView) fragment.getView().findViewById(R.id.listView);
            }
        }
        ListView shown = newPosts;
        TestSupport.idleUntil(() -> shown.getCount() > 2);
        HttpFindPostCardBeanVo first = (HttpFindPostCardBeanVo) shown.getAdapter().getItem(1);
        assertEquals("我的新帖", first.getTitle());
        assertEquals("新帖正文", first.getDesc());
        assertEquals("股友小王", first.getUserName());
        assertTrue(first.getImage(), first.getImage().endsWith("_thumb.png"));
    }

    @Test
    public void titleAndTextAreCheckedAndTheDraftIsKept() {
        ActivityController<BClientArticleEditActivity> controller =
                Robolectric.buildActivity(BClientArticleEditActivity.class, intent()).setup().visible();
        BClientArticleEditActivity edit = controller.get();
        EditText title = (EditText) edit.findViewById(R.id.et_title);
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        assertEquals("请输入帖子标题", TestSupport.lastToast());
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        assertEquals("帖子标题最多30个字", TestSupport.lastToast());
        title.setText("草稿");
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        assertEquals("正文内容不能为空", TestSupport.lastToast());
        ((EditText) edit.findViewById(R.id.et_mainContent)).setText("还没写完");
        DeviceManager.IS_ONLINE = false;
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        assertEquals("网络链接异常，请检查网络后重试", TestSupport.lastToast());
        controller.pause().stop();

        BClientArticleEditActivity again = TestSupport.start(BClientArticleEditActivity.class, intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestSupport.idleFor(300);
        assertEquals("草稿", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.et_mainContent)).getText().toString());
    }

    /** As FindPostCardFragment's 发帖 button opens it. */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), BClientArticleEditActivity.class)
                .putExtra("animationType", 7).putExtra("articleType", 1);
    }

    /** 发布, then 继续发布 in the rules dialog. */
    private static void publish(BClientArticleEditActivity edit) {
        edit.findViewById(R.id.actionbar_right_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestSupport.idleFor(300);
    }
}

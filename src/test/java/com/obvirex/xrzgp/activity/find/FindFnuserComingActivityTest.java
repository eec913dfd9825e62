package com.obvirex.xrzgp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.find.FindFnuserComingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C10, C11: the 达人来了 sessions, one session's page and signing up for it. */
@RunWith(RobolectricTestRunner.class)
public class FindFnuserComingActivityTest {

    @Test
    public void sessionsListThenASessionWithItsVideoAndSignUp() {
        FindFnuserComingActivity sessions = TestSupport.start(FindFnuserComingActivity.class);
        ListView list = (ListView) sessions.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getCount() == 5);
        assertEquals("语音直播：消费股的逻辑", ((FindFnuserComingModel) list.getAdapter().getItem(2)).getTitle());
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(sessions).getNextStartedActivity();
        assertEquals("http://media.example/bbs/images/d301.png", intent.getStringExtra("key_image_path"));

        FindPostCardDetailActivity session = TestSupport.start(FindPostCardDetailActivity.class, intent);
        TextView signUp = (TextView) session.findViewById(R.id.tv_submit);
        TestSupport.idleUntil(() -> signUp.getVisibility() == View.VISIBLE);
        assertEquals("价值猎手：银行股的投资机会", ((TextView) session.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, session.findViewById(R.id.video_layout).getVisibility());
        assertEquals(View.VISIBLE, session.findViewById(R.id.img_video_play).getVisibility());
        signUp.performClick();
        assertEquals("d301", shadowOf(session).getNextStartedActivity().getStringExtra("key_id"));
    }

    @Test
    public void signUpChecksNamePhoneAndQuestionThenIsTakenOnce() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FindFnuserComingApplyActivity.class)
                .putExtra("key_id", "d301");
        FindFnuserComingApplyActivity apply = TestSupport.start(FindFnuserComingApplyActivity.class, intent);
        submit(apply, "", "", "", "姓名不能为空");
        submit(apply, "王明", "", "", "手机号码不能为空");
        submit(apply, "王明", "1380000", "", "请输入正确的手机号码");
        submit(apply, "王明", "13800000009", new String(new char[501]).replace('\0', '问'), "咨询内容不能超过500");
        ((EditText) apply.findViewById(R.id.edit_content)).setText("银行股现在能买吗");
        apply.findViewById(R.id.tv_summit).performClick();
        TestSupport.idleUntil(() -> "报名信息提交成功！".equals(TestSupport.lastToast()));
        assertTrue(apply.isFinishing());

        FindFnuserComingApplyActivity again = TestSupport.start(FindFnuserComingApplyActivity.class, intent);
        submit(again, "王明", "13800000009", "再报一次", null);
        TestSupport.idleUntil(() -> "您已经报过名了".equals(TestSupport.lastToast()));
    }

    private static void submit(FindFnuserComingApplyActivity apply, String name, String phone, String question, String toast) {
        ((EditText) apply.findViewById(R.id.edit_name)).setText(name);
        ((EditText) apply.findViewById(R.id.edit_phonenum)).setText(phone);
        ((EditText) apply.findViewById(R.id.edit_content)).setText(question);
        apply.findViewById(R.id.tv_summit).performClick();
        if (toast != null) {
            assertEquals(toast, TestSupport.lastToast());
        }
    }
}

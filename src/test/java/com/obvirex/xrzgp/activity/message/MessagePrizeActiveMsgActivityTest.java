package com.obvirex.xrzgp.activity.message;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindFnuserComingApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** Activity notices; claiming a prize, once, with the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class MessagePrizeActiveMsgActivityTest {

    /**
     * Sets all three fields before each submit, so every call replaces the previous values. The
     * outcome is read from the last toast.
     */
    private static void fill(Activity form, String name, String phone, String address) {
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phonenum)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_content)).setText(address);
        form.findViewById(R.id.tv_summit).performClick();
    }

    @Test
    public void claimsAPrizeOnce() {
        signIn("20001");
        MessagePrizeActiveMsgActivity screen = start(MessagePrizeActiveMsgActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter().getCount() == 4); // header, 2 notices, footer
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("恭喜您中奖啦！立即领取奖品 >", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        row.performClick();
        Intent open = nextStarted(screen);
        assertEquals(0, open.getIntExtra("key_type", -1));
        FindFnuserComingApplyActivity form = start(FindFnuserComingApplyActivity.class, open);
        fill(form, "", "13800000001", "北京市");
        assertEquals("姓名不能为空", lastToast());
        fill(form, "王小明", "12345", "北京市");
        assertEquals("请输入正确的手机号码", lastToast());
        // new char[501] holds 501 NUL characters, and each is replaced by 路. That gives an address
        // one character over the 500 limit named in the toast.
        fill(form, "王小明", "13800000001", new String(new char[501]).replace('\0', '路'));
        assertEquals("收货地址不能超过500", lastToast());
        fill(form, "王小明", "13800000001", "北京市朝阳区1号");
        idleUntil(form::isFinishing);
        assertEquals("领奖信息提交成功！", lastToast());
        Map<?, ?> prizes = (Map<?, ?>) StandInServer.<Map<String, Object>>part("messages").get("prizes");
        assertEquals("北京市朝阳区1号", ((Map<?, ?>) prizes.get("a402/20001")).get("address"));

        // Robolectric does not return results between activities by itself. The form's result code
        // and intent are therefore handed to the notice screen here, as the system would on
        // return.
        shadowOf(screen).receiveResult(open, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The row is rebuilt from the adapter, because the earlier view was made before the result
        // arrived.
        row = list.getAdapter().getView(1, null, list);
        assertEquals("领奖信息已提交！", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        assertEquals("领奖信息已提交！", lastToast());

        // Clears the toasts so the wait below can end only on a toast from the second form, not on
        // the earlier one with the same text.
        ShadowToast.reset();
        FindFnuserComingApplyActivity again = start(FindFnuserComingApplyActivity.class, open);
        fill(again, "王小明", "13800000001", "上海市");
        idleUntil(() -> "领奖信息已提交！".equals(lastToast()));
        assertFalse(again.isFinishing());
        assertEquals(1, prizes.size());
    }
}

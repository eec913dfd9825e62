package com.obvirex.xrzgp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C9: reporting a post from its screen's report button. */
@RunWith(RobolectricTestRunner.class)
public class FindJuBaoActivityTest {

    @Test
    public void otherNeedsTextTextIsLimitedAndAReasonIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindJuBaoActivity.class)
                .putExtra("type", "post").putExtra("uuid", "p105");
        FindJuBaoActivity report = TestSupport.start(FindJuBaoActivity.class, intent);
        EditText text = (EditText) report.findViewById(R.id.et_content);
        report.findViewById(R.id.radio_btn6).performClick();
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入举报信息", TestSupport.lastToast());
        text.setText(new String(new char[501]).replace('\0', '字'));
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("举报信息请限制在500字内", TestSupport.lastToast());

        report.findViewById(R.id.radio_btn1).performClick();
        text.setText("反复发同一条广告");
        report.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> "举报成功".equals(TestSupport.lastToast()));
        assertTrue(report.isFinishing());
    }
}

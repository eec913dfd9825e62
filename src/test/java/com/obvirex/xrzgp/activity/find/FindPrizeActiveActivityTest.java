package com.obvirex.xrzgp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.find.FindPrizeActiveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C12: the prize activities, as the 发现 tab's "更多" opens them, and one activity's page. */
@RunWith(RobolectricTestRunner.class)
public class FindPrizeActiveActivityTest {

    @Test
    public void activitiesListThenAnActivityWithItsDatesAndState() {
        FindPrizeActiveActivity activities = TestSupport.start(FindPrizeActiveActivity.class);
        ListView list = (ListView) activities.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getCount() == 5);
        assertEquals("新年红包活动", ((FindPrizeActiveModel) list.getAdapter().getItem(3)).getTitle());
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(activities).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("key_type", -1));
        assertEquals("http://media.example/bbs/images/a401.png", intent.getStringExtra("key_image_path"));

        FindPostCardDetailActivity activity = TestSupport.start(FindPostCardDetailActivity.class, intent);
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        TestSupport.idleUntil(() -> "晒组合赢好礼".equals(title.getText().toString()));
        assertEquals("进行中", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("2016-03-01 ~ 2016-03-31", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("211 围观", ((TextView) activity.findViewById(R.id.tv_browser)).getText().toString());
    }
}

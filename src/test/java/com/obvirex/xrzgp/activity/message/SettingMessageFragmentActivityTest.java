package com.obvirex.xrzgp.activity.message;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.obvirex.xrzgp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

/** The master push switch and one item switched off and on, kept by the stand-in; nothing is sent offline. */
@RunWith(RobolectricTestRunner.class)
public class SettingMessageFragmentActivityTest {

    private static Map<?, ?> kept() {
        return (Map<?, ?>) ((Map<?, ?>) StandInServer.<Map<String, Object>>part("messages").get("settings")).get("20001");
    }

    /** Taps the first switch of the first group; returns its row. */
    private static View tapFirstItem(ExpandableListView list) {
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        // Flat list positions count header views first and then group 0's own row. Header count
        // plus 1 is therefore the first child of group 0, which holds only while that group is
        // expanded.
        list.performItemClick(row, list.getHeaderViewsCount() + 1, 0);
        return row;
    }

    @Test
    public void switchesOffAndOn() {
        signIn("20001");
        SettingMessageFragmentActivity screen = start(SettingMessageFragmentActivity.class);
        View master = screen.findViewById(R.id.img_jpush_switch);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        master.performClick();
        idleUntil(() -> !master.isSelected());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(false, kept().get("0"));
        master.performClick();
        idleUntil(master::isSelected);
        assertEquals(View.VISIBLE, list.getVisibility());

        View row = tapFirstItem(list);
        idleUntil(() -> !row.findViewById(R.id.img_check).isSelected());
        assertEquals(false, kept().get("1"));

        SettingMessageFragmentActivity again = start(SettingMessageFragmentActivity.class);
        ExpandableListView list2 = (ExpandableListView) again.findViewById(R.id.expandableListView);
        idleUntil(() -> list2.getExpandableListAdapter().getGroupCount() == 2);
        View row2 = tapFirstItem(list2);
        assertEquals(false, row2.findViewById(R.id.img_check).isSelected());
        idleUntil(() -> row2.findViewById(R.id.img_check).isSelected());
        assertEquals(true, kept().get("1"));

        // Removing the active network makes the screen's connectivity check fail, so the tap below
        // only shows a toast.
        shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        again.findViewById(R.id.img_jpush_switch).performClick();
        assertEquals("当前网络不可用", lastToast());
        // The value is still true from switching the master back on earlier, which shows the
        // offline tap reached nothing.
        assertEquals(true, kept().get("0"));
    }
}

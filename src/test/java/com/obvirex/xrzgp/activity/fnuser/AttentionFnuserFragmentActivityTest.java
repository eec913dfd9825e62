/*
 * Robolectric test of the list of investors the signed-in user follows and its empty state. A
 * signed-in user's list is read through Shown.rows, and tapping a row opens that investor's page
 * with the investor's id. Without signing in, the screen shows its no-data layout and message
 * instead.
 */
package com.obvirex.xrzgp.activity.fnuser;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.fnuser.Shown.rows;
import static com.obvirex.xrzgp.activity.fnuser.Shown.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obvirex.xrzgp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The investors I follow. */
@RunWith(RobolectricTestRunner.class)
public class AttentionFnuserFragmentActivityTest {

    @Test
    public void listsTheInvestorsIFollow() {
        // User 20001 must be signed in before the screen starts, since the list is loaded when it
        // opens.
        signIn("20001");
        AttentionFnuserFragmentActivity screen = start(AttentionFnuserFragmentActivity.class);
        ListView list = screen.findViewById(R.id.xListview);
        // rows builds each row from the wrapped adapter, so header and footer are not counted; the
        // wait ends at exactly three followed investors.
        idleUntil(() -> rows(list).size() == 3);
        List<View> followed = rows(list);
        assertEquals("价值猎手", text(followed.get(0), R.id.tv_name));
        assertEquals("粉丝：3560", text(followed.get(1), R.id.tv_num));

        // The click target is the row's layout view; the third row belongs to investor 30002.
        followed.get(2).findViewById(R.id.layout).performClick();
        Intent page = nextStarted(screen);
        assertEquals(FnuserDetailFragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("30002", page.getStringExtra("key_fnuser_id"));
    }

    @Test
    public void followingNobodyShowsTheEmptyPage() {
        // No sign-in here, so there is nobody followed and the list stays empty.
        AttentionFnuserFragmentActivity screen = start(AttentionFnuserFragmentActivity.class);
        View root = screen.getWindow().getDecorView();
        // The no-data layout only becomes visible once the empty result has come back.
        idleUntil(() -> screen.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还没有关注的达人", text(root, R.id.tv_nodata));
    }
}

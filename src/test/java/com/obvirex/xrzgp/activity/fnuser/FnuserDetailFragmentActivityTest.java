/*
 * Robolectric test of an investor's page: profile, styles, lists of portfolios and articles, the
 * style ring, following, and the invalid-id page. Pages are opened through Shown.investorPage, and
 * the loaded helper waits until the fan count shows a given value, which marks the profile as
 * loaded. Following and unfollowing are checked through the fan count, the selected state of the
 * action-bar button and the stored count of followed investors. When the user is not signed in,
 * follow goes through the login screen for result, and the follow is applied once a login result
 * is handed back.
 */
package com.obvirex.xrzgp.activity.fnuser;

import static com.obvirex.xrzgp.TestSupport.idleFor;
import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.activity.fnuser.Shown.investorPage;
import static com.obvirex.xrzgp.activity.fnuser.Shown.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.obvirex.xrzgp.config.ConfigManager;
import com.ralrazo.storm.widget.chart.dountchar.DountChart01View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** An investor's page; following and unfollowing from it. */
@RunWith(RobolectricTestRunner.class)
public class FnuserDetailFragmentActivityTest {

    @Test
    public void showsProfileStylesAndThreeOfEachList() {
        FnuserDetailFragmentActivity page = investorPage("30001", "稳健老张");
        ViewGroup articles = page.findViewById(R.id.article_content_layout);
        // Profile, portfolios and articles arrive separately, so the test waits for the fan count
        // and both lists before any check.
        idleUntil(() -> fans(page).equals("3560") && articles.getChildCount() > 0
                && ((ViewGroup) page.findViewById(R.id.comb_content_layout)).getChildCount() > 0);
        assertEquals("稳字当头，回撤控制优先", text(page.getWindow().getDecorView(), R.id.tv_signer));
        assertEquals("建议持股周期：3-6个月", text(page.findViewById(R.id.style_layout), R.id.tv_suggest_open_time));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.style_suggest_time_layout)).getChildCount());
        // Only three portfolios are listed even though the heading counts 8.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.comb_content_layout)).getChildCount());
        assertEquals("Ta的组合(8)", text(page.findViewById(R.id.comb_layout), R.id.tv_comb_count));
        // Articles are capped at three too, with the look-more row shown because there are more.
        assertEquals(3, articles.getChildCount());
        assertEquals("稳健投资的第一原则", text(articles.getChildAt(0), R.id.tv_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.article_look_more_layout).getVisibility());
    }

    @Test
    public void anAdviserOpensOwnPageFromTheMeTab() {
        signIn("20002");
        // An empty id while adviser 20002 is signed in opens that adviser's own page, whose counts
        // differ from investor 30001's.
        FnuserDetailFragmentActivity page = investorPage("", "价值猎手");
        idleUntil(() -> fans(page).equals("1280")
                && ((ViewGroup) page.findViewById(R.id.article_content_layout)).getChildCount() == 3);
        assertEquals("Ta的组合(6)", text(page.findViewById(R.id.comb_layout), R.id.tv_comb_count));
        assertEquals("Ta的文章(8)", text(page.findViewById(R.id.article_layout), R.id.tv_article_count));
    }

    @Test
    public void theStyleRingSharesOutTheStylesAsGiven() {
        // 20002's styles are 0.6, 0.3 and 0.1 of the whole
        FnuserDetailFragmentActivity page = loaded("20002", "价值猎手", "1280");
        DountChart01View ring = page.findViewById(R.id.dountCharView);
        // The ring has no size until it is laid out; render needs the 200×200 box.
        ring.layout(0, 0, 200, 200);
        List<Integer> sweeps = new ArrayList<>();
        // A Canvas subclass that keeps only each arc's sweep, rounded, instead of drawing it.
        ring.render(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(Math.round(sweepAngle));
            }
        });
        // Shares of 0.6, 0.3 and 0.1 of 360 degrees give sweeps of 216, 108 and 36.
        assertEquals("[216, 108, 36]", sweeps.toString());
    }

    @Test
    public void followThenUnfollowChangesTheFanCount() {
        signIn("20001");
        FnuserDetailFragmentActivity page = loaded("30003", "成长掘金", "980");
        View follow = page.findViewById(R.id.actionbar_right_img);
        // ConfigManager reads the stored number of investors the user follows, which following
        // changes by one.
        ConfigManager config = new ConfigManager(page);
        int following = config.getIntValue("key_mine_fnuser_number");

        // Follow raises the fan count from 980 to 981, selects the button and adds one to the
        // stored number.
        follow.performClick();
        idleUntil(() -> fans(page).equals("981"));
        assertEquals("关注成功", lastToast());
        assertTrue(follow.isSelected());
        assertEquals(following + 1, config.getIntValue("key_mine_fnuser_number"));

        follow.performClick();
        // Unfollow asks first; the confirm button of the latest dialog carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleFor(300);
        // The count returns to 980 and the stored number to its first value.
        idleUntil(() -> fans(page).equals("980"));
        assertFalse(follow.isSelected());
        assertEquals(following, config.getIntValue("key_mine_fnuser_number"));
    }

    @Test
    public void notLoggedInFollowGoesThroughLogin() {
        FnuserDetailFragmentActivity page = loaded("30005", "红利守望", "650");
        // Not signed in, follow starts RegisterActivity for result with request code 10000 instead
        // of following.
        page.findViewById(R.id.actionbar_right_img).performClick();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10000, login.requestCode);

        signIn("20001");
        // 20000 is the result code RegisterActivity returns after a login, as RegisterActivityTest
        // checks; on it the page follows, 650 becoming 651.
        shadowOf(page).receiveResult(login.intent, 20000, null);
        idleUntil(() -> fans(page).equals("651"));
    }

    @Test
    public void anIdThatIsNoInvestorShowsTheInvalidPage() {
        // Id 99999 belongs to no investor, so the page shows the invalid-investor name.
        FnuserDetailFragmentActivity page = investorPage("99999", "");
        idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_name).equals("无效达人"));
    }

    private static FnuserDetailFragmentActivity loaded(String id, String name, String fans) {
        FnuserDetailFragmentActivity page = investorPage(id, name);
        // The fan count is the last profile field to show, so reaching the expected value means
        // the page has loaded.
        idleUntil(() -> fans(page).equals(fans));
        return page;
    }

    private static String fans(FnuserDetailFragmentActivity page) {
        // Looked up inside info_layout, so the profile's fan count is read and not another view
        // with the same id.
        return text(page.findViewById(R.id.info_layout), R.id.tv_fans_num);
    }
}

package com.obvirex.xrzgp.activity.fnuser;

import static com.obvirex.xrzgp.TestSupport.idleFor;
import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.fnuser.Shown.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.obvirex.xrzgp.config.ConfigManager;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F2: an investor's page; F3: following and unfollowing from it. */
@RunWith(RobolectricTestRunner.class)
public class FnuserDetailFragmentActivityTest {

    @Test
    public void showsProfileStylesAndThreeOfEachList() {
        FnuserDetailFragmentActivity page = open("30001", "稳健老张");
        ViewGroup portfolios = page.findViewById(R.id.comb_content_layout);
        ViewGroup articles = page.findViewById(R.id.article_content_layout);
        idleUntil(() -> portfolios.getChildCount() > 0 && articles.getChildCount() > 0
                && page.findViewById(R.id.detail_content_layout).getVisibility() == View.VISIBLE);
        assertEquals("稳字当头，回撤控制优先", text(page.getWindow().getDecorView(), R.id.tv_signer));
        assertEquals("3560", text(page.findViewById(R.id.info_layout), R.id.tv_fans_num));
        assertEquals("建议持股周期：3-6个月", text(page.findViewById(R.id.style_layout), R.id.tv_suggest_open_time));
        ViewGroup styles = page.findViewById(R.id.style_suggest_time_layout);
        assertEquals(2, styles.getChildCount());
        assertEquals(3, portfolios.getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.comb_look_more_layout).getVisibility());
        assertEquals("Ta的组合(4)", text(page.findViewById(R.id.comb_layout), R.id.tv_comb_count));
        assertEquals(3, articles.getChildCount());
        assertEquals("稳健投资的第一原则", text(articles.getChildAt(0), R.id.tv_title));
        assertEquals("Ta的文章(4)", text(page.findViewById(R.id.article_layout), R.id.tv_article_count));
    }

    @Test
    public void followThenUnfollowChangesTheFanCount() {
        signIn("20001");
        FnuserDetailFragmentActivity page = loaded("30003", "成长掘金", "980");
        View follow = page.findViewById(R.id.actionbar_right_img);
        ConfigManager config = new ConfigManager(page);
        int following = config.getIntValue("key_mine_fnuser_number");
        assertFalse(follow.isSelected());

        follow.performClick();
        idleUntil(() -> fans(page).equals("981"));
        assertEquals("关注成功", lastToast());
        assertTrue(follow.isSelected());
        assertEquals(following + 1, config.getIntValue("key_mine_fnuser_number"));

        follow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleFor(300);
        idleUntil(() -> fans(page).equals("980"));
        assertFalse(follow.isSelected());
        assertEquals(following, config.getIntValue("key_mine_fnuser_number"));
    }

    @Test
    public void notLoggedInFollowGoesThroughLogin() {
        FnuserDetailFragmentActivity page = loaded("30005", "红利守望", "650");
        page.findViewById(R.id.actionbar_right_img).performClick();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10000, login.requestCode);

        signIn("20001");
        shadowOf(page).receiveResult(login.intent, 20000, null);
        idleUntil(() -> fans(page).equals("651"));
        assertTrue(page.findViewById(R.id.actionbar_right_img).isSelected());
    }

    @Test
    public void anIdThatIsNoInvestorShowsTheInvalidPage() {
        FnuserDetailFragmentActivity page = open("99999", "");
        idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_name).equals("无效达人"));
        assertEquals(View.GONE, page.findViewById(R.id.actionbar_right_img).getVisibility());
    }

    /** An investor's page once its profile has loaded. */
    private static FnuserDetailFragmentActivity loaded(String id, String name, String fans) {
        FnuserDetailFragmentActivity page = open(id, name);
        idleUntil(() -> fans(page).equals(fans));
        return page;
    }

    private static String fans(FnuserDetailFragmentActivity page) {
        return text(page.findViewById(R.id.info_layout), R.id.tv_fans_num);
    }

    /** Opens an investor's page as the app's rows and avatars do. */
    private static FnuserDetailFragmentActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FnuserDetailFragmentActivity.class);
        intent.putExtra("key_fnuser_id", id);
        intent.putExtra("key_fnuser_name", name);
        intent.putExtra("key_is_from_search", false);
        intent.putExtra("key_fnuser_head_img", "");
        return start(FnuserDetailFragmentActivity.class, intent);
    }
}

/*
 * Opens the portfolio detail with the extras the lists pass, one portfolio id per case, and checks
 * what it shows and how its buttons respond. The cases cover comments, adding to and removing from
 * my list, votes, reminders, praise, sharing, and swiping in CombDetailOptionalActivity. open
 * replaces the shared screen field. A second open in the same test therefore shows a fresh
 * activity that reads the state the first one left, which is how the saved counts and the
 * once-a-day limits are checked. Effects on the server are read back through followed and sent.
 */
package com.ralrazo.storm.controller.activity.common.combdetail;

import static com.ralrazo.storm.controller.activity.tab2.Screens.followed;
import static com.ralrazo.storm.controller.activity.tab2.Screens.sent;
import static com.ralrazo.storm.controller.activity.tab2.Screens.settle;
import static com.ralrazo.storm.controller.activity.tab2.Screens.tap;
import static com.ralrazo.storm.controller.activity.tab2.Screens.text;
import static com.ralrazo.storm.controller.activity.tab2.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.comb.CombCommentFragmentActivity;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.ralrazo.storm.controller.activity.common.combdetail.adjust.AdjustRecordActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.viewpoint.ViewPointDetailActivity;
import com.ralrazo.storm.controller.activity.common.share.ShareActivity;
import com.ralrazo.storm.controller.recevier.NetworkStatReceiver;
import com.ralrazo.storm.entity.OptionalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A portfolio's detail opened as the lists open it, tall enough to show every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CombDetailTest {

    /**
     * The activity the test is driving. open, and the share and follow-on screens, reassign it.
     */
    private Activity screen;

    /**
     * Passes an empty name and a colour resource as the lists do. It returns only once the counts
     * and the first notice have loaded, so the assertions that follow need no waiting of their
     * own.
     */
    private void open(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CombDetailActivity.class);
        screen = TestSupport.start(CombDetailActivity.class, i.putExtra("name", "").putExtra("id", id)
                .putExtra("bg", R.color.label_blue).putExtra("isAdd", 0).putExtra("fromPage", "产品"));
        // For example "12|30|45|6|9|" starts with a digit. The notice text only has its "(count)"
        // once the detail response has arrived.
        settle(() -> text(screen, R.id.tv_num).matches("\\d.*") && text(screen, R.id.tv_notice_content1).contains("("));
    }

    @Test
    public void showsHoldingsChartAttitudesAndComments() {
        open(101);
        assertEquals("新能源龙头精选|", text(screen, R.id.actionbar_title));
        // Three percentages separated by three spaces each. Example: day change, then two running
        // figures.
        assertEquals("+2.13%   +18.56%   +30.00%|", text(screen, R.id.actionbar_subtitle));
        assertEquals("宁德时代|比亚迪|", text(screen, R.id.tv_stockName));
        // The no-data view hides once chart points arrive, which can be later than the detail.
        settle(() -> view(screen, R.id.tv_chartNoData, 0).getVisibility() == View.GONE);
        assertEquals("赚到了|跟买了|看多|看空|辛苦了|", text(screen, R.id.tv_status));
        assertEquals("12|30|45|6|9|", text(screen, R.id.tv_num));
        assertTrue(text(screen, R.id.tv_viewpoint).startsWith("新能源车渗透率继续提升"));
    }

    @Test
    public void endedPortfolioShowsNoDayChangeAndTakesNoComment() {
        TestSupport.signIn("20002");
        open(106);
        // Portfolio 106 has ended, so its day change shows as a dash instead of a percentage.
        assertEquals("——   +11.02%   +15.00%|", text(screen, R.id.actionbar_subtitle));
        tap(screen, R.id.frame_viewpoint, 0);
        assertEquals("组合已结束", TestSupport.lastToast());
        // Reopening the live portfolio 101 in the same test shows that the comment tap does start
        // the comment screen, carrying the id as an int extra.
        open(101);
        Intent comment = tap(screen, R.id.frame_viewpoint, 0);
        assertEquals(CombCommentFragmentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(101, comment.getIntExtra("comb_portfolioId", 0));
    }

    @Test
    public void addsAndRemovesFromMyListOnceSignedIn() {
        // Signed out first, so adding leads to registration instead of changing the list.
        LoginManager.loginFail(RuntimeEnvironment.getApplication());
        open(102);
        assertEquals(RegisterActivity.class.getName(), tap(screen, R.id.frame_add, 0).getComponent().getClassName());
        TestSupport.signIn("20001");
        tap(screen, R.id.frame_add, 0);
        assertEquals("已加入自选", TestSupport.lastToast());
        // The local database changes as soon as the tap is handled. The server's follow list
        // catches up later, hence the settle.
        assertTrue(DbManager.OptionalManager.getInstance(screen).isHasObject(102));
        settle(() -> followed("20001").contains(102)); // the sync keeps it, so tab 1 lists it
        // A second tap on the same button removes the portfolio again, both locally and on the
        // server.
        tap(screen, R.id.frame_add, 0);
        assertEquals("已取消自选", TestSupport.lastToast());
        assertFalse(DbManager.OptionalManager.getInstance(screen).isHasObject(102));
        settle(() -> !followed("20001").contains(102));
    }

    @Test
    public void votesOnceADay() {
        open(103);
        // Votes for the fourth attitude. Afterwards the counts read "1|4|6|10|2|", and exactly one
        // vote has reached the server.
        tap(screen, R.id.tv_status, 3);
        settle(() -> sent(103, "votes") == 1 && text(screen, R.id.tv_num).equals("1|4|6|10|2|"));
        // Reopening shows the count kept from the vote above.
        open(103);
        assertEquals("1|4|6|10|2|", text(screen, R.id.tv_num));
        // Another attitude on the same day is refused with a toast, and the server's vote count
        // stays at 1.
        tap(screen, R.id.tv_status, 1);
        assertEquals("今天您已经表达过态度了", TestSupport.lastToast());
        assertEquals(1, sent(103, "votes"));
    }

    @Test
    public void remindsTheCreatorOnceADay() {
        open(104);
        tap(screen, R.id.tv_notice_content2, 0);
        assertEquals("提醒成功", TestSupport.lastToast());
        // The notice now carries its count, for example "(1)" after one reminder.
        assertEquals("该止损了 (1)|", text(screen, R.id.tv_notice_content2));
        settle(() -> sent(104, "alerts") == 1);
        open(104);
        assertEquals("该止损了 (1)|", text(screen, R.id.tv_notice_content2));
        // After reminding through the second notice, the first is refused as well: the daily limit
        // covers the creator, not each notice.
        tap(screen, R.id.tv_notice_content1, 0);
        assertEquals("今天已经提醒过该投资达人啦~~", TestSupport.lastToast());
        assertEquals(1, sent(104, "alerts"));
        // A portfolio with no reminder yet, so the only refusal left to check is the network one.
        open(105);
        // The network goes down, and the main screen's receiver hears of it.
        screen.registerReceiver(new NetworkStatReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // No active network, so the receiver's check finds no connection. idleFor lets the
        // broadcast be delivered before the tap.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleFor(10);
        tap(screen, R.id.tv_notice_content1, 0);
        assertEquals("当前网络不可用，请检查你的网络是否通畅", TestSupport.lastToast());
    }

    @Test
    public void praisesAComment() {
        open(101);
        // Praise counts for the first two comments. Tapping the second comment's icon raises its
        // count from 3 to 4, and reopening shows that 4 was kept.
        assertEquals("8|3|", text(screen, R.id.tv_good));
        tap(screen, R.id.img_good, 1);
        settle(() -> text(screen, R.id.tv_good).equals("8|4|"));
        open(101);
        assertEquals("8|4|", text(screen, R.id.tv_good));
    }

    @Test
    public void sharesToWeChat() {
        open(101);
        // The share request carries the portfolio id as the string "101", not as an int.
        Intent share = tap(screen, R.id.frame_share, 0);
        assertEquals("101", share.getStringExtra("shareRequestParamId"));
        screen = TestSupport.start(ShareActivity.class, share);
        // Handled inside ShareActivity, which answers with a toast when it cannot share to that
        // friend target.
        tap(screen, R.id.btn_wx_friend, 0);
        assertEquals("未安装微信或微信版本过低，无法分享", TestSupport.lastToast());
    }

    @Test
    public void opensTheAdjustmentsAndACommentInFull() {
        open(101);
        ((View) view(screen, R.id.tv_viewpoint, 0).getParent()).performClick();
        // Read straight after the click, before the adjust tap starts a second intent.
        Intent comment = TestSupport.nextStarted(screen);
        Intent adjust = tap(screen, R.id.btn_adjust, 0);
        // Both screens are opened afterwards from the intents captured above.
        screen = TestSupport.start(ViewPointDetailActivity.class, comment);
        settle(() -> text(screen, R.id.tv_content).endsWith("修复行情。|"));
        screen = TestSupport.start(AdjustRecordActivity.class, adjust);
        // The adjustment records list stocks in their own order, which differs from the holdings.
        settle(() -> text(screen, R.id.tv_stockName).equals("比亚迪|宁德时代|"));
        assertEquals("增持|买入|", text(screen, R.id.tv_operation));
    }

    @Test
    public void swipesThroughMyPortfolios() {
        // My list, as tab 1 keeps it in the local database and hands it over.
        DbManager.OptionalManager db = DbManager.OptionalManager.getInstance(RuntimeEnvironment.getApplication());
        // Portfolio 101 is inserted before 104, yet position 0 shows 104, so queryAll returns 104
        // first.
        db.insert(new OptionalBean("新能源龙头精选", 101, 1, 0.0213, 0.1856, null));
        db.insert(new OptionalBean("高股息防守", 104, 1, 0.0031, 0.0412, null));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CombDetailOptionalActivity.class);
        screen = TestSupport.start(CombDetailOptionalActivity.class,
                i.putParcelableArrayListExtra("data", new ArrayList<>(db.queryAll())).putExtra("pos", 0));
        settle(() -> text(screen, R.id.actionbar_subtitle).equals("+0.31%   +4.12%   +12.00%|"));
        assertEquals("高股息防守|", text(screen, R.id.actionbar_title));
        ((ViewPager) view(screen, R.id.pager, 0)).setCurrentItem(1);
        settle(() -> text(screen, R.id.actionbar_subtitle).equals("+2.13%   +18.56%   +30.00%|"));
        assertEquals("新能源龙头精选|", text(screen, R.id.actionbar_title));
        // Checks contains rather than equals, since the pager can keep neighbouring pages laid out
        // and their rows may be collected too.
        assertTrue(text(screen, R.id.tv_stockName).contains("宁德时代|比亚迪|"));
    }
}

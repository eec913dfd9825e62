/*
 * Drives the portfolio tab and the screens it opens under Robolectric, checking shown titles, the
 * intents that taps start and the server state that taps change. The screen field holds the
 * current activity, which open or Shown.investorPage replace. Helpers from Screens read texts and
 * views from that field: settle waits for lists to fill, and tap returns the Intent a click
 * started. Intents captured on one screen are later passed to open, so their extras reach the next
 * screen and a test walks from home to a topic and the firm offers in order. Only views laid out
 * and shown on the 360 by 2000 dp screen count in text reads.
 */
package com.ralrazo.storm.controller.activity.tab2;

import static com.ralrazo.storm.controller.activity.tab2.Screens.followed;
import static com.ralrazo.storm.controller.activity.tab2.Screens.settle;
import static com.ralrazo.storm.controller.activity.tab2.Screens.tap;
import static com.ralrazo.storm.controller.activity.tab2.Screens.text;
import static com.ralrazo.storm.controller.activity.tab2.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.comb.CombintionTypeActivity;
import com.obvirex.xrzgp.activity.fnuser.Shown;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.common.firmoffer.list.FirmOfferListActivity;
import com.ralrazo.storm.controller.activity.tab2.topic.CombintionTopicActivity;
import com.ralrazo.storm.entity.http.HttpCombAdvertBeanVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The portfolio tab and what it opens: themes, a topic, firm offers; mine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class Tabbar2Test {

    /**
     * The activity under test, read by every helper; each open or investor-page call replaces it.
     */
    private Activity screen;

    /**
     * A null intent becomes a bare explicit intent for the class, while a captured intent is used
     * as it is, so its extras reach the new activity.
     */
    private void open(Class<? extends Activity> type, Intent intent) {
        screen = TestSupport.start(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent);
    }

    /**
     * Asserts that the started intent targets the expected class and returns it for extra checks
     * or for open; a null intent, when a tap started nothing, ends in an exception at
     * getComponent.
     */
    private Intent next(Class<?> type, Intent next) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the banner whose event has this type. */
    private Intent tapBanner(int type) {
        // Each child of the banner pager carries its advert bean as its tag, whose event type
        // tells the banners apart.
        ViewGroup pager = (ViewGroup) view(screen, R.id.pager_banner, 0);
        // The loop runs until a child has the wanted event type and also reports a handled click;
        // it has no bound, so with no match getChildAt past the end returns null and the loop ends
        // with an exception.
        for (int i = 0; ((HttpCombAdvertBeanVo) pager.getChildAt(i).getTag()).getEvent().getType() != type
                || !pager.getChildAt(i).performClick(); i++) {
        }
        // performClick runs the click listener synchronously, so the started intent is already
        // recorded here.
        return TestSupport.nextStarted(screen);
    }

    @Test
    public void homeShowsBannersCategoriesHotThemesAndPicks() {
        // Extra type 2 makes the main activity open on the screen whose pick titles and categories
        // follow.
        open(XrzMainFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class)
                .putExtra("type", 2));
        // settle polls until the four pick titles and the first category's motif show in list
        // order; each text ends in a bar, so four titles give four bars.
        settle(() -> text(screen, R.id.tv_title).equals("新能源龙头精选|白酒稳健组合|芯片突围|高股息防守|")
                && text(screen, R.id.tv_motif1).equals("新能源车|"));
        assertEquals(View.VISIBLE, view(screen, R.id.header_advert_layout, 0).getVisibility());
        // frame1, the first category, passes its position 0 as pos; the default of -1 makes a
        // missing extra fail.
        assertEquals(0, next(CombintionTypeActivity.class, tap(screen, R.id.frame1, 0)).getIntExtra("pos", -1));
        next(CombintionHotActivity.class, tap(screen, R.id.frame_hot1, 0));
        // Banners with event types 1 and 2 start the topic and firm-offer screens; their intents
        // are kept and opened below.
        Intent topic = next(CombintionTopicActivity.class, tapBanner(1));
        Intent firmOffers = next(FirmOfferListActivity.class, tapBanner(2));

        open(CombintionTopicActivity.class, topic);
        settle(() -> text(screen, R.id.tv_title).equals("高股息防守|新能源龙头精选|白酒稳健组合|"));

        open(FirmOfferListActivity.class, firmOffers);
        settle(() -> text(screen, R.id.tv_fnuserName).equals("价值猎手|稳健老张|"));
        ListView offers = (ListView) view(screen, R.id.listView, 0);
        // Clicking the first row expands it in place, so the wait below counts the children of its
        // trade and picture layouts rather than waiting for a new screen.
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        settle(() -> ((ViewGroup) view(screen, R.id.trade_content_layout, 0)).getChildCount() == 2
                && ((ViewGroup) view(screen, R.id.pic_content_layout, 0)).getChildCount() == 2);
        TextView trade = (TextView) ((ViewGroup) view(screen, R.id.trade_content_layout, 0)).getChildAt(0);
        // The first trade line joins time, side, stock, price and share count, each separated by
        // two spaces.
        assertEquals("06-12 14:31  买入  宁德时代  198.50  500股", trade.getText().toString());
    }

    @Test
    public void hotThemesOpenAThemeToAddFrom() {
        // Signing out first makes the first add below start registration and show a toast instead
        // of adding.
        LoginManager.loginFail(RuntimeEnvironment.getApplication());
        open(CombintionHotActivity.class, null);
        settle(() -> text(screen, R.id.tv_motifName).equals("新能源车|白酒消费|高股息|芯片国产化|"));
        assertEquals("【新能源龙头精选】|【白酒稳健组合】|【高股息防守】|【芯片突围】|", text(screen, R.id.tv_comb_name));
        Intent motif = next(CombintionMotifActivity.class, tap(screen, R.id.frame_content, 0));
        // The first hot theme passes motifId 1; the default of 0 makes a missing extra fail.
        assertEquals(1, motif.getIntExtra("motifId", 0));

        open(CombintionMotifActivity.class, motif);
        // One adviser name shows twice, so the theme lists two portfolios by the same adviser, and
        // only one rank label is shown.
        settle(() -> text(screen, R.id.tv_fnuser).equals("价值猎手|稳健老张|稳健老张|"));
        assertEquals("第 1 名|", text(screen, R.id.tv_rank));
        next(RegisterActivity.class, tap(screen, R.id.tv_isAdd, 1));
        assertEquals("客官，登录后才能添加自选哦！", TestSupport.lastToast());
        // After sign-in the same button adds: the toast, the local optional table holding 105 and
        // the user's follows on the server must all agree, and the last is polled because it
        // updates later.
        TestSupport.signIn("20001");
        tap(screen, R.id.tv_isAdd, 1);
        assertEquals("添加成功", TestSupport.lastToast());
        assertTrue(DbManager.OptionalManager.getInstance(screen).isHasObject(105));
        settle(() -> followed("20001").contains(105)); // the sync keeps it, so tab 1 lists it
    }

    @Test
    public void anAdviserSeesHisPortfolios() {
        // Adviser 20002 sees six portfolios here; 20001 below has none and gets only the no-data
        // text.
        TestSupport.signIn("20002");
        open(CombintionMineActivity.class, null);
        settle(() -> text(screen, R.id.tv_title).equals("新能源龙头精选|高股息防守|消费复苏一期|蓝筹估值修复|业绩反转精选|保险龙头|"));
        // his investor page shows the newest three of them
        screen = Shown.investorPage("20002", "价值猎手");
        // Only names inside comb_content_layout are read, so other tv_name views on the investor
        // page are not counted.
        settle(() -> text(view(screen, R.id.comb_content_layout, 0), R.id.tv_name).equals("高股息防守|新能源龙头精选|消费复苏一期|"));
        TestSupport.signIn("20001");
        open(CombintionMineActivity.class, null);
        settle(() -> text(screen, R.id.tv_nodata).equals("暂无数据|"));
    }
}

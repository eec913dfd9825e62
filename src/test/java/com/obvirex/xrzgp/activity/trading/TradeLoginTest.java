package com.obvirex.xrzgp.activity.trading;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.desk;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.config.ZCConfigManager;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The way in: phone check, notice, broker login, unlock, opening an account. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

    /**
     * Picture codes issued by the desk, keyed by user id. Each call reads the desk again, so a
     * code redrawn after a wrong try is seen.
     */
    private static Map<String, Object> codes() {
        return desk("pictureCodes");
    }

    /** The phone checked with the SMS code, with a bad phone and an empty code first. */
    @Test
    public void verifiesThePhoneWithTheSmsCode() {
        signIn("20001");
        AppXrzUser user = AppXrzUser.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Clearing the stored phone first lets the last assertion show that the verified number
        // was saved by this check.
        user.userPhone = "";
        TradingLoginPlatformFragmentActivity screen = start(TradingLoginPlatformFragmentActivity.class);
        // Seven digits fail the phone format check before any code is requested.
        type(screen, R.id.edit_phonenum, "1391234");
        screen.findViewById(R.id.btn_resend).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        type(screen, R.id.edit_phonenum, "13912345678");
        // A valid phone with no code is refused locally with a toast.
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals("验证码不能为空", lastToast());
        screen.findViewById(R.id.btn_resend).performClick();
        idleUntil(() -> "发送成功".equals(lastToast()));
        // The code the desk sent to this number is taken from its smsCodes map.
        type(screen, R.id.edit_code, desk("smsCodes", "13912345678"));
        screen.findViewById(R.id.next_btn).performClick();
        idleUntil(screen::isFinishing);
        // 20000 is the result code the calling screen receives when the phone is verified.
        assertEquals(20000, shadowOf(screen).getResultCode());
        assertEquals("13912345678", user.userPhone);
    }

    /** The notice once, then the login. */
    @Test
    public void showsTheNoticeOnce() {
        signIn("20001");
        TradingLoginNoticeFragmentActivity notice = start(TradingLoginNoticeFragmentActivity.class);
        notice.findViewById(R.id.tv_submit).performClick();
        assertEquals(TradeLoginFragmentActivity.class.getName(), nextStarted(notice).getComponent().getClassName());
        // Calling the login entry again after the notice was accepted goes straight to the login
        // screen.
        IntentUtils.startTradeLogin(notice);
        assertEquals(TradeLoginFragmentActivity.class.getName(), nextStarted(notice).getComponent().getClassName());
    }

    /** Account, password and the picture's code; no account, then a wrong code (the picture is redrawn). */
    @Test
    public void logsInWithThePictureCode() {
        signIn("20001");
        TradeLoginFragmentActivity screen = start(TradeLoginFragmentActivity.class);
        // Submit is tried only once the trading cache is valid and a picture code has been drawn.
        idleUntil(() -> TradingCache.getInstance().isValidTradingCache(screen)
                && ((ImageView) screen.findViewById(R.id.img_verCode)).getDrawable() != null);
        // With every field empty, the account number is the first field checked.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入资金账号", lastToast());
        type(screen, R.id.edit_userName, "8800001");
        type(screen, R.id.edit_password, "135790");
        // Picks a code sure to differ from the one issued: if the desk issued 0000 it types 1111,
        // otherwise it types 0000.
        type(screen, R.id.edit_verCode, "0000".equals(codes().get("20001")) ? "1111" : "0000");
        screen.findViewById(R.id.tv_submit).performClick();
        // A wrong code toasts and draws a new picture. The code is therefore read from the desk
        // again below instead of being reused.
        idleUntil(() -> "验证码错误".equals(lastToast()) && codes().containsKey("20001"));
        type(screen, R.id.edit_verCode, (String) codes().get("20001"));
        screen.findViewById(R.id.tv_submit).performClick();
        idleUntil(screen::isFinishing);
        // The login caches the desk's stock account for account 8800001 under key "1".
        assertEquals("A100000001", TradingCache.getInstance().getStockAccount(screen, "1"));
        assertEquals(TradingInfoFragmentActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** The broker login with no broker known: 登录 fetches the brokers and sends no login. */
    @Test
    public void fetchesTheBrokersFirst() {
        // Empties the desk's broker list but keeps a copy, so the screen's start-up finds no
        // broker.
        List<Object> brokers = desk("brokers");
        List<Object> known = new ArrayList<>(brokers);
        brokers.clear();
        signIn("20001");
        TradeLoginFragmentActivity screen = start(TradeLoginFragmentActivity.class);
        // Waiting for the picture code lets the start-up requests finish before the brokers are
        // put back.
        idleUntil(() -> codes().containsKey("20001"));
        // The brokers are restored before the tap, so the fetch that 登录 sends gets the full list.
        brokers.addAll(known);
        screen.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> TradingCache.getInstance().isValidTradingCache(screen));
        assertTrue(codes().containsKey("20001"));
    }

    /** A session idle too long is locked (400002); 解锁 renews it with the password. */
    @Test
    public void unlocksALockedSession() {
        // Seeds a broker session t-test for account 8800001 and fills the trading cache, as a
        // finished broker login would.
        TradingDesk.loggedIn();
        Map<String, Object> session = desk("sessions", "t-test");
        // Moves the session's last use 11 minutes back. The info screen's next request then finds
        // it idle too long and the desk locks it.
        session.put("lastUsed", System.currentTimeMillis() - 11 * 60 * 1000L);
        TradingInfoFragmentActivity info = start(TradingInfoFragmentActivity.class);
        idleUntil(() -> Boolean.TRUE.equals(session.get("locked")));
        // The lock answer makes the info screen start the login screen, which is opened here with
        // that intent.
        TradeLoginFragmentActivity unlock = TradingDesk.follow(info, TradeLoginFragmentActivity.class);
        assertEquals("解锁", TradingDesk.text(unlock, R.id.actionbar_title));
        // In unlock mode the picture-code row is hidden, and only the trading password is
        // required.
        assertEquals(View.GONE, unlock.findViewById(R.id.verCode_layout).getVisibility());
        unlock.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入交易密码", lastToast());
        type(unlock, R.id.edit_password, "135790");
        unlock.findViewById(R.id.tv_submit).performClick();
        idleUntil(unlock::isFinishing);
        // Unlocking closes the screen and clears the session's locked flag on the desk.
        assertFalse((Boolean) session.get("locked"));
    }

    /** 在线开户 sends name, alipay account and phone, then opens the broker's app. */
    @Test
    public void sendsTheOpenAccountRequest() {
        signIn("20001");
        TradingOpenAccountFragmentActivity screen = start(TradingOpenAccountFragmentActivity.class);
        // Only the name and the alipay account are typed. The phone is not entered on this screen.
        type(screen, R.id.edit_name, "王小明");
        type(screen, R.id.edit_alipay, "wxm@example.com");
        screen.findViewById(R.id.tv_submit).performClick();
        // Submit opens the broker's app through its URI scheme, which is read from the started
        // intent's data.
        assertEquals("cn.com.gjzq.yjb.kh.forothers://", nextStarted(screen).getDataString());
        // The saved config value is ",13800000001": a leading comma followed by the phone that was
        // sent.
        idleUntil(() -> ",13800000001".equals(new ZCConfigManager(screen).getStringValue("key_trading_openAccount")));
        // The desk records each open-account request in a list, and the first entry holds the
        // typed name.
        assertEquals("王小明", TradingDesk.<List<Map<?, ?>>>desk("openAccounts").get(0).get("name"));
    }
}

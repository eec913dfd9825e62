/*
 * Checks the account overview, logging out of the broker, and both directions of 银证转账 against the
 * server state that TradingDesk.desk and StandInServer expose. page starts one bank-transfer
 * screen per test, keeps it in bank, and climbs from a view to the ViewPager page that holds it.
 * money reads a decimal string from account "8800001" in that state. transfer fills in the amount
 * and a password, submits, confirms the dialog and waits for the success toast, so each balance
 * check after it sees the server's update.
 */
package com.obvirex.xrzgp.activity.trading;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.desk;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.dialogTap;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.text;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.cache.TradingCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Map;

import standin.StandInServer;

/** The account overview, leaving the broker, and 银证转账 opened from it. */
@RunWith(RobolectricTestRunner.class)
public class TradingInfoTest {

    /**
     * Null until the first page call; JUnit 4 makes a new instance for each test, so each test
     * starts its own screen.
     */
    private TradingBankFragmentActivity bank;

    /** Cash 100000 and the seed's positions (1000 x 35.50, 500 x 9.80, 100 x 11.40). */
    @Test
    public void showsTheAccountOverview() {
        TradingDesk.loggedIn();
        TradingInfoFragmentActivity screen = TestSupport.start(TradingInfoFragmentActivity.class);
        idleUntil(() -> text(screen, R.id.tv_total).length() > 0);
        // Cash plus market value: 1000 x 35.50 + 500 x 9.80 + 100 x 11.40 = 35500 + 4900 + 1140 =
        // 41540, and 100000 + 41540 = 141540.
        assertEquals("141540.00", text(screen, R.id.tv_total));
        assertEquals("41540.00", text(screen, R.id.tv_price_1));
        assertEquals("1199.00", text(screen, R.id.tv_price_2));
        assertEquals("100000.00", text(screen, R.id.tv_price_3));
    }

    /** 退出交易, confirmed: the session ends at the broker and in the app. */
    @Test
    public void logsOutOfTheBroker() {
        TradingDesk.loggedIn();
        TradingInfoFragmentActivity screen = TestSupport.start(TradingInfoFragmentActivity.class);
        screen.onWindowFocusChanged(true);
        screen.findViewById(R.id.tv_exit_trading).performClick();
        dialogTap(R.id.confirm);
        // The screen finishes only once the logout round trip is done, so both checks below see
        // its effect.
        idleUntil(screen::isFinishing);
        assertFalse(TradingCache.getInstance().isTradingLogin(screen));
        // The test session's key must be gone from the server's session map.
        assertFalse(TradingDesk.<Map<?, ?>>desk("sessions").containsKey("t-test"));
    }

    /** The page of 银证转账 holding the view, once the bank account is shown. */
    private View page(int id) {
        if (bank == null) {
            TradingDesk.loggedIn();
            // Over a network the bank account comes after the first frames, which make the pages.
            synchronized (StandInServer.state()) {
                bank = TestSupport.start(TradingBankFragmentActivity.class);
                TestSupport.idleFor(100);
            }
            // Waits outside the lock for the bank account text, which appears once the account has
            // arrived.
            TradingDesk.waitShown(bank, "工商银行1234");
        }
        View at = bank.findViewById(id);
        // The id must lie inside a page of a ViewPager; the climb stops at the pager's direct
        // child, which is the page.
        while (!(at.getParent() instanceof ViewPager)) {
            at = (View) at.getParent();
        }
        return at;
    }

    /**
     * Each key walks one level of nested maps from the account, e.g. ("bank", "balance") reads
     * accounts/8800001/bank/balance; the last value must be a String or the cast fails.
     */
    private static BigDecimal money(String... path) {
        Object at = desk("accounts", "8800001");
        for (String key : path) {
            at = ((Map<?, ?>) at).get(key);
        }
        return new BigDecimal((String) at);
    }

    /**
     * password is the id of the password field and value is the text typed into it.
     */
    private static void transfer(View page, String amount, int password, String value) {
        type(page, R.id.edit_toMoney, amount);
        type(page, password, value);
        page.findViewById(R.id.tv_submit).performClick();
        dialogTap(R.id.confirm);
        idleUntil(() -> "转账成功".equals(lastToast()));
    }

    /** Bank to broker, with the bank password it asks for; empty amount and password first. */
    @Test
    public void movesMoneyFromTheBank() {
        View from = page(R.id.tv_account_name);
        // With nothing filled in, the amount is checked before the password.
        from.findViewById(R.id.tv_submit).performClick();
        assertEquals("转账金额不能为空", lastToast());
        type(from, R.id.edit_toMoney, "5000");
        from.findViewById(R.id.tv_submit).performClick();
        assertEquals("银行密码不能为空", lastToast());
        // Cash is read just before the transfer, so the check compares against the current balance
        // and not a fixed seed value.
        BigDecimal cash = money("cash");
        transfer(from, "5000", R.id.edit_bank_password, "246810");
        assertEquals(cash.add(new BigDecimal(5000)), money("cash"));
    }

    /** The bank's balance behind the bank password (an empty one first). */
    @Test
    public void showsTheBankBalance() {
        page(R.id.tv_account_name).findViewById(R.id.tv_bank_name).performClick();
        dialogTap(R.id.confirm);
        assertEquals("密码不能为空", lastToast());
        // The dialog's root view is passed so that type can find the edit text inside the dialog.
        type(ShadowDialog.getLatestDialog().findViewById(R.id.editText).getRootView(), R.id.editText, "246810");
        dialogTap(R.id.confirm);
        // Formats the server's balance the way the toast shows it, with grouping and two decimals,
        // e.g. 12345.6 becomes "12,345.60".
        String balance = new java.text.DecimalFormat(",##0.00").format(money("bank", "balance"));
        idleUntil(() -> ("银行余额：" + balance).equals(lastToast()));
    }

    /** Broker to bank, with the fund password it asks for. */
    @Test
    public void movesMoneyToTheBank() {
        page(R.id.tv_account_name);
        // Switches to the second tab; the page call after it finds that tab's page through a view
        // that only it holds.
        bank.findViewById(R.id.xrz_tab_2).performClick();
        View to = page(R.id.tv_money_num);
        idleUntil(() -> text(to, R.id.tv_money_num).length() > 0);
        // This direction hides the bank password; the fund password field is used instead.
        assertEquals(View.GONE, to.findViewById(R.id.bankPassword_layout).getVisibility());
        BigDecimal inBank = money("bank", "balance");
        transfer(to, "1000", R.id.edit_acount_password, "135790");
        assertEquals(inBank.add(new BigDecimal(1000)), money("bank", "balance"));
    }
}

package com.obvirex.xrzgp.activity.trading;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.text;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.type;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TradingBankFragmentActivityTest {

    private TradingBankFragmentActivity bank;

    /** 银证转账 opened from the overview, with the bank account shown: the page holding the view. */
    private View page(int id) {
        if (bank == null) {
            TradingDesk.loggedIn();
            // Over a network the bank account comes after the screen's first frames, which make
            // the pages; the stand-in is held till then.
            synchronized (StandInServer.state()) {
                bank = TestSupport.start(TradingBankFragmentActivity.class);
                TestSupport.idleFor(100);
            }
            TradingDesk.waitShown(bank, "工商银行1234");
        }
        View at = bank.findViewById(id);
        while (!(at.getParent() instanceof ViewPager)) {
            at = (View) at.getParent();
        }
        return at;
    }

    private static BigDecimal money(String... path) {
        return new BigDecimal(TradingDesk.<String>desk(path));
    }

    private static void transfer(View page, String toast) {
        page.findViewById(R.id.tv_submit).performClick();
        TradingDesk.dialogTap(R.id.confirm);
        idleUntil(() -> toast.equals(lastToast()));
    }

    /** T10: bank to broker, with the bank password this direction asks for; an empty amount first. */
    @Test
    public void movesMoneyFromTheBank() {
        View from = page(R.id.tv_account_name);
        BigDecimal cash = money("accounts", "8800001", "cash");
        from.findViewById(R.id.tv_submit).performClick();
        assertEquals("转账金额不能为空", lastToast());
        type(from, R.id.edit_toMoney, "5000");
        from.findViewById(R.id.tv_submit).performClick();
        assertEquals("银行密码不能为空", lastToast());
        assertEquals(View.GONE, from.findViewById(R.id.accountPassword_layout).getVisibility());
        type(from, R.id.edit_bank_password, "246810");
        transfer(from, "转账成功");
        assertEquals(cash.add(new BigDecimal(5000)), money("accounts", "8800001", "cash"));
    }

    /** T11: the bank's balance, behind the bank password (an empty one first). */
    @Test
    public void showsTheBankBalance() {
        View from = page(R.id.tv_account_name);
        from.findViewById(R.id.tv_bank_name).performClick();
        TradingDesk.dialogTap(R.id.confirm);
        assertEquals("密码不能为空", lastToast());
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.editText, "246810");
        TradingDesk.dialogTap(R.id.confirm);
        String balance = new java.text.DecimalFormat(",##0.00").format(money("accounts", "8800001", "bank", "balance"));
        idleUntil(() -> ("银行余额：" + balance).equals(lastToast()));
    }

    /** T12: broker to bank, with the fund password this direction asks for. */
    @Test
    public void movesMoneyToTheBank() {
        page(R.id.tv_account_name);
        bank.findViewById(R.id.xrz_tab_2).performClick();
        View to = page(R.id.tv_money_num);
        idleUntil(() -> text(to, R.id.tv_money_num).length() > 0);
        BigDecimal inBank = money("accounts", "8800001", "bank", "balance");
        assertEquals(View.GONE, to.findViewById(R.id.bankPassword_layout).getVisibility());
        type(to, R.id.edit_toMoney, "1000");
        type(to, R.id.edit_acount_password, "135790");
        transfer(to, "转账成功");
        assertEquals(inBank.add(new BigDecimal(1000)), money("accounts", "8800001", "bank", "balance"));
    }
}

/*
 * Checks the query tab. Today's deals list 平安银行 but not 万科A, and today's orders show 已成. The date
 * chooser is then tested: after its list option, a start date 50 days back sets the end to 30 days
 * later, and three bad end dates are refused by toast. Confirming and going back shows the range's
 * deals (38.00, without 平安银行), and the first sub-tab then shows 33.20. pickDate opens the picker
 * for one date field, sets it and confirms it.
 */
package com.obvirex.xrzgp.fragment.trading;

import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.trading.TradingChooseDateFragmentActivity;
import com.obvirex.xrzgp.activity.trading.TradingDesk;
import com.obvirex.xrzgp.activity.trading.TradingFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class TradingSeacherFragmentTest {

    private static void pickDate(TradingChooseDateFragmentActivity chooser, int id, LocalDate date) {
        chooser.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so May (5) is
        // passed as 4.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the date callback update the chooser before the caller checks it.
        TestSupport.idleFor(10);
    }

    /** Today's deals and orders, then a chosen date range (its checks first) with its deals. */
    @Test
    public void showsTodayThenADateRange() {
        TradingDesk.loggedIn();
        TradingFragmentActivity trading = TestSupport.start(TradingFragmentActivity.class);
        TradingDesk.tap(trading, R.id.xrz_tabbar_4);
        TradingDesk.waitShown(trading, "平安银行");
        assertNull(TradingDesk.shown(trading.getWindow().getDecorView(), "万科A"));
        TradingDesk.tap(trading, R.id.xrz_tab_2);
        TradingDesk.waitShown(trading, "已成");
        TradingDesk.tap(trading, R.id.actionbar_right_tv);
        TradingChooseDateFragmentActivity chooser = TradingDesk.follow(trading, TradingChooseDateFragmentActivity.class);
        assertEquals("今日", text(chooser, R.id.tv_content));
        chooser.findViewById(R.id.choose_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        TestSupport.idleFor(10);
        LocalDate start = LocalDate.now().minusDays(50);
        pickDate(chooser, R.id.tv_data1, start);
        // The end date follows the start by 30 days, e.g. 50 days ago becomes 20 days ago.
        assertEquals(start.plusDays(30).toString(), text(chooser, R.id.tv_data2));
        pickDate(chooser, R.id.tv_data2, LocalDate.now().plusDays(1));
        assertEquals("所选日期不能超过今日日期", lastToast());
        pickDate(chooser, R.id.tv_data2, start.minusDays(1));
        assertEquals("所选日期不能早于起始日期", lastToast());
        // Start plus 31 is 19 days ago: not in the future and not before the start, so only the
        // 30-day limit refuses it.
        pickDate(chooser, R.id.tv_data2, start.plusDays(31));
        assertEquals("所选日期间隔不能超过30天", lastToast());
        chooser.findViewById(R.id.actionbar_right_tv).performClick();
        // Going back hands the chosen range to the trading screen, which loads that range's deals.
        TradingDesk.back(trading, chooser);
        TradingDesk.waitShown(trading, "38.00");
        assertNull(TradingDesk.shown(trading.getWindow().getDecorView(), "平安银行"));
        TradingDesk.tap(trading, R.id.xrz_tab_1);
        TradingDesk.waitShown(trading, "33.20");
    }
}

/*
 * Pins the formatting and parsing rules of StringUtil, NumUtils and DateUtils with one worked
 * value for each rule.
 */
package com.ralrazo.storm.manager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StringAndDateRulesTest {

    @Test
    public void ratesPricesAndAmountsAreShownAsTheScreensExpect() {
        // Fractions become percentages: 0.0523 gives 5.23% with two decimals, 5.2% with one and 5%
        // with none; the signed form adds a plus and keeps two decimals, so -0.015 gives -1.50%.
        assertEquals("5.23%", StringUtil.changePercent(0.0523));
        assertEquals("5.2%", StringUtil.changePercentOnePoint(0.0523));
        assertEquals("5%", StringUtil.changePercentNoPoint(0.0523));
        assertEquals("+5.23%", StringUtil.changePercentWithSymbol(0.0523));
        assertEquals("-1.50%", StringUtil.changePercentWithSymbol(-0.015));
        assertEquals("12.30", StringUtil.transe2Double(12.3));
        // A null Double prints as two dashes, and qianFenZhi puts a comma every three digits and
        // keeps two decimals.
        assertEquals("--", StringUtil.transe2Double((Double) null));
        assertEquals("12,345.60", StringUtil.qianFenZhi("12345.6"));
        // With the flag set, 12345 becomes 1.2万, ten-thousands to one decimal, while 999 is shown
        // as it is.
        assertEquals("1.2万", NumUtils.processNums(12345, true));
        assertEquals("999", NumUtils.processNums(999));
        // The delta allows for binary rounding, since 10.5 minus 10.2 is not exactly 0.3 as a
        // double.
        assertEquals(0.3, NumUtils.sub("10.5", "10.2"), 1e-9);
    }

    @Test
    public void checks() {
        assertTrue(StringUtil.isNullOrEmpty(""));
        assertTrue(StringUtil.isNullOrEmpty(null));
        // A lone space counts as not empty, so the check does no trimming.
        assertFalse(StringUtil.isNullOrEmpty(" "));
        assertTrue(StringUtil.isMobilePhone("13812345678"));
        // A number starting with 12 is rejected where one starting with 13 is accepted.
        assertFalse(StringUtil.isMobilePhone("12812345678"));
        // The digest comes back as 32 lowercase hex characters.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.createMd5Str("123456"));
    }

    @Test
    public void datesPickedAndDatesFromTheServer() {
        Calendar may12 = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays at the current clock, which
        // the formatted date leaves out.
        may12.set(2015, Calendar.MAY, 12);
        assertEquals("2015-05-12", DateUtils.getDateString(may12));
        assertEquals(Calendar.MAY, DateUtils.getCalendar("2015-05-12").get(Calendar.MONTH));
        // compareDateIsBefore is true when the second date is earlier than the first, and false
        // for equal dates.
        assertTrue(DateUtils.compareDateIsBefore("2015-05-12", "2015-05-11"));
        assertFalse(DateUtils.compareDateIsBefore("2015-05-12", "2015-05-12"));
        // Date and time split into year, month, day and hours:minutes; the seconds are dropped.
        assertEquals(Arrays.asList("2015", "05", "12", "09:30"), DateUtils.parseDateForArray("2015-05-12 09:30:00"));
        assertEquals("05-12", DateUtils.parseMonthDay("2015-05-12 09:30:00"));
    }
}

/*
 * Shared base for the trading screens, adding only the TRADING_PAGE_NUM constant to
 * ZCXrzBaseFragmentActivity.
 */
package com.obvirex.xrzgp.activity.trading;

import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;

public class TradingBaseFragmentActivity extends ZCXrzBaseFragmentActivity{
	
	public static final int TRADING_PAGE_NUM = 25;

}

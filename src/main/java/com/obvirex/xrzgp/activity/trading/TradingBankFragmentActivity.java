/*
 * Runs the bank–securities transfer screen. It fetches the user's linked bank card and shows two
 * pages in a ViewPager that are kept in step with a top tab bar: index 0 is bank to securities and
 * index 1 is securities to bank. It then submits transfers for the page in view. The card reply is
 * held in bankAccountResponse, and hasBankAccount gates every read of it. setTvBankName and
 * setPasswordLayout push its fields into whichever pages are attached, and getBankTrandform sends
 * a transfer using the stored bank number and card number.
 */
package com.obvirex.xrzgp.activity.trading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.OnSuccessFailureCallBack;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.trading.MyFragmentPagerAdapter;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.obvirex.xrzgp.fragment.trading.TradingFromBankFragment;
import com.obvirex.xrzgp.fragment.trading.TradingToBankFragment;
import com.obvirex.xrzgp.request.trading.BankAccountRequest;
import com.obvirex.xrzgp.request.trading.BankTransformRequest;
import com.obvirex.xrzgp.response.trading.BankAccountResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.view.TabBottomLayout;
import com.obvirex.xrzgp.view.TabTopLayout;

import java.util.ArrayList;

public class TradingBankFragmentActivity extends TradingBaseFragmentActivity implements View.OnClickListener,
		TabBottomLayout.OnTabClickListener {

	private ViewPager viewPager;

	private TradingFromBankFragment tradingFromBankFragment;

	private TradingToBankFragment tradingToBankFragment;

	private TabTopLayout tabTopLayout;

	/**
	 * Last card reply from getBankAccount; null until the first successful reply, and a reply with
	 * a non-zero code is kept but counts as no card in hasBankAccount.
	 */
	public BankAccountResponse bankAccountResponse;

	private TextView tv_call_me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_bank_layout);
		// The card request starts before initView creates the pages, so the reply handlers check
		// that each page exists and is attached before writing into it.
		getBankAccount(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM, null);
		initActionBar();
		initView();
	}

	public void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("银证转账");
		actionBarLayout.getActionbar_right_tv().setText("转账帮助");
		actionBarLayout.getActionbar_right_tv().setOnClickListener(this);
	}

	private void initView() {
		tv_call_me = (TextView) findViewById(R.id.tv_call_me);
		tv_call_me.setOnClickListener(this);
		tabTopLayout = (TabTopLayout) findViewById(R.id.tabTopLayout);
		tabTopLayout.getView().setBackgroundResource(R.drawable.shape_corner_red_def);
		tabTopLayout.getXrz_tab_1().setText("银行转证券");
		tabTopLayout.getXrz_tab_2().setText("证券转银行");
		tabTopLayout.setOnTabClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		// The order of this list fixes what the page index means everywhere else: 0 is bank to
		// securities and 1 is securities to bank, matching the tab titles above and the direction
		// sent with each transfer.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		tradingFromBankFragment = new TradingFromBankFragment();
		tradingToBankFragment = new TradingToBankFragment();
		fragments.add(tradingFromBankFragment);
		fragments.add(tradingToBankFragment);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		// Re-applies the card label on every page change, so a page attached after the reply
		// arrived also receives it, then highlights the tab matching the page.
		@Override
		public void onPageSelected(int arg0) {
			LogUtil.i("TradingBankFragmentActivity  onPageSelected  arg0:" + arg0);
			setTvBankName();
			if (arg0 == 0) {
				tabTopLayout.onClick(tabTopLayout.getXrz_tab_1());
			} else if (arg0 == 1) {
				tabTopLayout.onClick(tabTopLayout.getXrz_tab_2());
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_tv:
			LinkAdressManager.getIntance().startYzzzAddress(this);
			break;
		case R.id.tv_call_me:
			IntentUtils.startCallPhone(this, "4000000000");
			break;
		}
	}

	@Override
	public void onTabClick(int position, View currenView, View nextView) {
		LogUtil.i("TradingBankFragmentActivity  onTabClick  position:" + position + ",viewPager.getCurrentItem():"
				+ viewPager.getCurrentItem());
		// A tab event for the page already shown changes nothing, which keeps tab and pager from
		// setting each other's position repeatedly.
		if (position != viewPager.getCurrentItem()) {
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 银证转账 获取银行卡信息
	 */
	public void getBankAccount(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle, final BaseHttpResponse baseHttpResponse) {
		// Only the success path is handled here. baseHttpResponse is optional and is told of
		// success with a null argument only after the card fields have been written into the
		// attached pages.
		loadingLayout.post(enumLoadingStyle, new BankAccountRequest(this),
				new TradingResponseHandler<BankAccountRequest>(this, System.currentTimeMillis()) {
					@Override
					public void onSuccess(BankAccountRequest baseRequest) {
						super.onSuccess(baseRequest);
						bankAccountResponse = baseRequest.getResponseData();
						setTvBankName();
						setPasswordLayout();
						if (baseHttpResponse != null) {
							baseHttpResponse.onSuccess(null);
						}
					}
				});
	}

	/** 设置银行卡尾号 */
	private void setTvBankName() {
		if (hasBankAccount()) {
			// The label is the bank name plus the last four characters of the card number; for an
			// account of 6222001234, start is 6 and the suffix is 1234.
			int start = bankAccountResponse.getBankAccount().length() - 4;
			if (tradingFromBankFragment != null && tradingFromBankFragment.isAdded()) {
				tradingFromBankFragment.setTvBankName(bankAccountResponse.getBankName()
						+ bankAccountResponse.getBankAccount().substring(start));
			}
			if (tradingToBankFragment != null && tradingToBankFragment.isAdded()) {
				tradingToBankFragment.setTvBankName(bankAccountResponse.getBankName()
						+ bankAccountResponse.getBankAccount().substring(start));
			}
		}
	}

	/** 设置密码 */
	private void setPasswordLayout() {
		if (hasBankAccount()) {
			// The password field is '|'-separated and must yield at least seven parts. Parts 0 and
			// 1 go to the bank-to-securities page and parts 2 and 3 to the securities-to-bank
			// page, so "a|b|c|d|e|f|g" gives (a, b) and (c, d). With fewer parts neither page is
			// touched.
			String[] str = bankAccountResponse.getBankPassworkReq().trim().split("\\|");
			if (str != null && str.length >= 7) {
				if (tradingFromBankFragment != null && tradingFromBankFragment.isAdded()) {
					tradingFromBankFragment.setPasswordLayout(str[0], str[1]);
				}
				if (tradingToBankFragment != null && tradingToBankFragment.isAdded()) {
					tradingToBankFragment.setPasswordLayout(str[2], str[3]);
				}
			}
		}
	}

	@SuppressWarnings("boxing")
	public boolean hasBankAccount() {
		// True only for a reply with code 0 whose card number, bank number, password field and
		// bank name are all non-empty; the other methods read these fields only after this check.
		if (bankAccountResponse == null || 0 != bankAccountResponse.getCode()
				|| StringUtil.isNullOrEmpty(bankAccountResponse.getBankAccount())
				|| StringUtil.isNullOrEmpty(bankAccountResponse.getBankNo())
				|| StringUtil.isNullOrEmpty(bankAccountResponse.getBankPassworkReq())
				|| StringUtil.isNullOrEmpty(bankAccountResponse.getBankName())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 银证转账 调用银证转账接口
	 */
	public void getBankTrandform(String bankPassword, String fundPassword, String occurBalance,
			final OnSuccessFailureCallBack mOnSuccessFailureCallBack) {
		// Without a valid card nothing is sent and the callback is never invoked. The current page
		// index travels as the transfer direction, so it follows whichever tab is showing at
		// submit time.
		if (hasBankAccount()) {
			loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new BankTransformRequest(this, bankAccountResponse
					.getBankNo(), bankAccountResponse.getBankAccount(), bankPassword, fundPassword, occurBalance,
					viewPager.getCurrentItem()), new TradingResponseHandler<BankTransformRequest>(this,
					System.currentTimeMillis()) {
				@SuppressWarnings("boxing")
				@Override
				public void onSuccess(BankTransformRequest baseRequest) {
					super.onSuccess(baseRequest);
					// super.onSuccess runs for every reply, but the success toast and
					// mOnSuccessFailureCallBack follow only a non-null reply with code 0.
					if (baseRequest != null && baseRequest.getResponseData() != null
							&& 0 == baseRequest.getResponseData().getCode()) {
						ToastUtil.showShortMsg("转账成功");
						if (mOnSuccessFailureCallBack != null) {
							mOnSuccessFailureCallBack.onSuccess();
						}
					}
				}
			});
		}
	}
}

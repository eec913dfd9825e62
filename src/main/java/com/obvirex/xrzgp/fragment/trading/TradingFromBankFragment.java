/*
 * Transfers money from a bank into the brokerage account. Bank account data lives on the host
 * TradingBankFragmentActivity, so both the submit button and the bank-name tap first make sure
 * that data exists, fetching it and replaying the same action when the fetch finishes. Tapping the
 * bank name prompts for the bank password in a MyDialog and queries the balance, keeping the
 * password after a successful query so later taps skip the prompt. Submit validates the amount and
 * any visible password rows, shows a confirmation dialog, then asks the activity to transfer;
 * success clears the password fields and the kept password. The activity sets the bank name and
 * password-row visibility through setTvBankName and setPasswordLayout.
 */
package com.obvirex.xrzgp.fragment.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.OnSuccessFailureCallBack;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.trading.TradingBankFragmentActivity;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.request.trading.BankBalanceRequest;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.SpannableUtils;
import com.obvirex.xrzgp.view.dialog.MyDialog;

/**
 * 从银行转入
 * 
 */
public class TradingFromBankFragment extends ZCXrzBaseFragment implements View.OnClickListener {
	private TextView tv_account_name;
	private TextView tv_changeMoney;
	private TextView tv_bank_name;

	private EditText edit_toMoney;
	private TextView tv_submit;

	private LinearLayout bankPassword_layout;
	private EditText edit_bank_password;
	private LinearLayout accountPassword_layout;
	private EditText edit_acount_password;

	MyDialog dialog;
	/**
	 * Non-empty only after a balance query returned code 0, and cleared after a successful
	 * transfer; while set, tapping the bank name skips the password prompt.
	 */
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trading_from_bank_layout, null);
		tv_account_name = (TextView) view.findViewById(R.id.tv_account_name);
		// The account label is filled only when the cache has non-empty content, otherwise the
		// layout's own text stays.
		String accountContent = TradingCache.getInstance().getAccountContent(getActivity());
		if (!StringUtil.isNullOrEmpty(accountContent)) {
			tv_account_name.setText(accountContent);
		}
		tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
		// 点击银行卡查询银行余额
		tv_bank_name.setOnClickListener(this);
		tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		edit_toMoney = (EditText) view.findViewById(R.id.edit_toMoney);
		bankPassword_layout = (LinearLayout) view.findViewById(R.id.bankPassword_layout);
		edit_bank_password = (EditText) view.findViewById(R.id.edit_bank_password);
		accountPassword_layout = (LinearLayout) view.findViewById(R.id.accountPassword_layout);
		edit_acount_password = (EditText) view.findViewById(R.id.edit_acount_password);

		tv_changeMoney = (TextView) view.findViewById(R.id.tv_changeMoney);
		// Recolours the span from index 0 to 5 of the label's existing text with color_ffb942.
		tv_changeMoney.setText(SpannableUtils.foregroundColorSpan(tv_changeMoney.getText().toString(), 0, 5,
				getResources().getColor(R.color.color_ffb942)));
		return view;
	}

	@Override
	public void activityCallBack() {
	}

	@Override
	public void initActionBar() {
	}

	@Override
	public void initLoadingLayout() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_submit:
			// Assumes the host is TradingBankFragmentActivity, which owns the bank account data
			// and performs the transfer.
			TradingBankFragmentActivity activity = (TradingBankFragmentActivity) getActivity();
			if (activity.hasBankAccount()) {
				submitDialog();
			} else {
				// When the account fetch finishes, the same click is replayed so submitDialog runs
				// once the account is known.
				activity.getBankAccount(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new BaseHttpResponse(-1L) {
					@Override
					public void onFinish() {
						super.onFinish();
						TradingFromBankFragment.this.onClick(tv_submit);
					}
				});

			}
			break;
		case R.id.tv_bank_name:
			getBankAccountDialog();
			break;
		}
	}

	/**
	 * 查询银行账户信息
	 */
	private void getBankAccountDialog() {
		TradingBankFragmentActivity activity = (TradingBankFragmentActivity) getActivity();
		if (activity.hasBankAccount()) {
			// With no kept password the user is asked for one; otherwise the balance is queried at
			// once.
			if (StringUtil.isNullOrEmpty(password)) {
				dialog = new MyDialog(getActivity(), R.layout.custom_edit_dialog, new CustomDialog.DialogClickListener() {
					@Override
					public void confirm() {
						// An empty entry only shows a toast and leaves the dialog open for another
						// try.
						if (StringUtil.isNullOrEmpty(dialog.getEditText().getText().toString())) {
							ToastUtil.showShortMsg("密码不能为空");
						} else {
							dialog.dismiss();
							getBankBalance();
						}
					}

					@Override
					public void cancel() {
					}
				});
				dialog.getTv_title().setText("请输入银行密码");
				dialog.getEditText();
				dialog.show();
			} else {
				getBankBalance();
			}
		} else {
			// Fetches the account first, and on finish this method runs again to take the branch
			// above.
			activity.getBankAccount(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new BaseHttpResponse(-1L) {
				@Override
				public void onFinish() {
					super.onFinish();
					getBankAccountDialog();
				}
			});
		}

	}

	/**
	 * 银行账户余额
	 */
	public void getBankBalance() {
		if (getActivity() != null) {
			TradingBankFragmentActivity activity = (TradingBankFragmentActivity) getActivity();
			if (activity.hasBankAccount()) {
				// The password is read from the dialog's edit text, so this depends on the dialog
				// created in getBankAccountDialog.
				loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,
						new BankBalanceRequest(getActivity(), activity.bankAccountResponse.getBankNo(), activity.bankAccountResponse.getBankAccount(), dialog
								.getEditText().getText().toString()), new TradingResponseHandler<BankBalanceRequest>(getActivity(), System.currentTimeMillis()) {
							@Override
							public void onSuccess(BankBalanceRequest baseRequest) {
								super.onSuccess(baseRequest);
								// Only a response code of 0 counts as success; only then is the
								// password kept and the balance shown, formatted with qianFenZhi.
								if (baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode().intValue() == 0) {
									password = dialog.getEditText().getText().toString();
									ToastUtil.showShortMsg("银行余额：" + StringUtil.qianFenZhi(baseRequest.getResponseData().getOccurBalance()));
								}
							}
						});
			}
		}
	}

	/**
	 * 提交前弹出
	 */
	private void submitDialog() {
		final String price = edit_toMoney.getText().toString();
		// Checks run in order: amount, then bank password, then account password; each password is
		// required only when its row is visible, and the first failure shows a toast and stops.
		if (StringUtil.isNullOrEmpty(price)) {
			ToastUtil.showShortMsg("转账金额不能为空");
		} else {
			final String bank_password = edit_bank_password.getText().toString();
			if (StringUtil.isNullOrEmpty(bank_password) && bankPassword_layout.getVisibility() == View.VISIBLE) {// 有布局 密码不能为空
				ToastUtil.showShortMsg("银行密码不能为空");
			} else {
				final String account_password = edit_acount_password.getText().toString();
				if (StringUtil.isNullOrEmpty(account_password) && accountPassword_layout.getVisibility() == View.VISIBLE) {
					ToastUtil.showShortMsg("资金密码不能为空");
				} else {
					// The confirmation text lists bank name, currency and amount; nothing is sent
					// until the user confirms.
					StringBuffer buf = new StringBuffer();
					buf.append("转账银行：" + tv_bank_name.getText().toString() + "\n\n");
					buf.append("转账币种：人民币" + "\n\n");
					buf.append("转账金额：" + StringUtil.qianFenZhi(price) + "\n");
					CustomDialog.showSelectDialog(getActivity(), "银行转券商", buf.toString(), new CustomDialog.DialogClickListener() {
						@Override
						public void confirm() {
							// The dialog can be confirmed after the fragment is detached, so
							// getActivity is checked before casting.
							if (getActivity() != null) {
								TradingBankFragmentActivity activity = (TradingBankFragmentActivity) getActivity();
								activity.getBankTrandform(bank_password, account_password, price, new OnSuccessFailureCallBack() {
									@Override
									public void onSuccess() {
										// Only the password fields and the kept password are
										// cleared; the amount stays in its field.
										edit_bank_password.setText("");
										edit_acount_password.setText("");
										password = "";
									}

									@Override
									public void onFailure() {

									}
								});
							}
						}

						@Override
						public void cancel() {
						}
					});
				}
			}
		}
	}

	public void setTvBankName(String text) {
		tv_bank_name.setText(text);
	}

	public void setPasswordLayout(String bankPasswordLayout, String accountPasswordLayout) {
		// Only the exact value "1" shows a row; null, empty or any other value hides it, and a
		// hidden row is skipped by submitDialog's validation.
		if (!StringUtil.isNullOrEmpty(bankPasswordLayout) && bankPasswordLayout.equals("1")) {
			bankPassword_layout.setVisibility(View.VISIBLE);
		} else {
			bankPassword_layout.setVisibility(View.GONE);
		}
		if (!StringUtil.isNullOrEmpty(accountPasswordLayout) && accountPasswordLayout.equals("1")) {
			accountPassword_layout.setVisibility(View.VISIBLE);
		} else {
			accountPassword_layout.setVisibility(View.GONE);
		}
	}

}

/*
 * Moves funds from the trading account to a bank account: it shows the cached account title, loads
 * the available balance through AccountBalanceRequest, collects the amount and any required
 * passwords, and hands the confirmed transfer to the hosting TradingBankFragmentActivity. Click
 * handling casts the host to that activity, so the fragment only works inside it.
 * setPasswordLayout decides which password rows are visible, and submitDialog requires only the
 * visible ones. The refresh icon spins while isLoading is true; the balance request clears the
 * flag when it finishes, and the animator listener then lets the spin end.
 */
package com.obvirex.xrzgp.fragment.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.OnSuccessFailureCallBack;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.ZCXrzLoadingLayout.EnumLoadingStyle;
import com.obvirex.xrzgp.activity.trading.TradingBankFragmentActivity;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.request.trading.AccountBalanceRequest;
import com.obvirex.xrzgp.response.trading.AccountBalanceResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.SpannableUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 券商转银行
 */
public class TradingToBankFragment extends ZCXrzBaseFragment implements View.OnClickListener {

    // 账户标题帐号
    private TextView tv_account_title;
    // 可转 额度
    private TextView tv_money_num;
    // 转账至银行
    private TextView tv_bank_name;
    // 确认转账按钮
    private TextView tv_submit;
    // 转账金额
    private EditText edit_toMoney;
    // 资金密码布局
    private LinearLayout accountPassword_layout;
    // 资金密码输入
    private EditText edit_acount_password;
    // 银行密码布局
    private LinearLayout bankPassword_layout;
    // 银行密码输入
    private EditText edit_bank_password;
    // 服务器获取账户信息
    private ImageView iv_refresh;
    // 转账注意事项提醒文字
    private TextView tv_changeMoney;

    /**
     * True while the refresh icon should keep spinning; cleared in the balance request's onFinish
     * and read by the animator listener on each repeat.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trading_to_bank_layout, null);
        // 账户标题帐号
        tv_account_title = (TextView) view.findViewById(R.id.tv_account_title);
        // The cached account text replaces the layout's title only when it is non-empty.
        String account = TradingCache.getInstance().getAccountContent(getActivity());
        if (!StringUtil.isNullOrEmpty(account)) {
            tv_account_title.setText(account);
        }
        // 可转 额度
        tv_money_num = (TextView) view.findViewById(R.id.tv_money_num);
        tv_money_num.setOnClickListener(this);
        // 转账至银行
        tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
        // 确认转账按钮
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        // 转账金额
        edit_toMoney = (EditText) view.findViewById(R.id.edit_toMoney);
        // 资金密码布局
        accountPassword_layout = (LinearLayout) view.findViewById(R.id.accountPassword_layout);
        // 资金密码输入
        edit_acount_password = (EditText) view.findViewById(R.id.edit_acount_password);
        // 银行密码布局
        bankPassword_layout = (LinearLayout) view.findViewById(R.id.bankPassword_layout);
        // 银行密码输入
        edit_bank_password = (EditText) view.findViewById(R.id.edit_bank_password);
        //服务器获取账户信息
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        // 转账注意事项提醒文字
        tv_changeMoney = (TextView) view.findViewById(R.id.tv_changeMoney);
        // Colours the first five characters (indexes 0 to 5) of the notice text already in the
        // layout.
        tv_changeMoney.setText(
                SpannableUtils.foregroundColorSpan(tv_changeMoney.getText().toString(), 0, 5, getResources().getColor(R.color.color_ffb942))
        );
        // The first balance load uses NO_SHOW, so opening the screen shows no loading UI.
        getAccountBalance(false);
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
        switch (v.getId()) {
            case R.id.tv_submit :
                // 确认转账按钮
                TradingBankFragmentActivity activity = (TradingBankFragmentActivity) getActivity();
                if (activity.hasBankAccount()) {
                    submitDialog();
                } else {
                    // Without bank account data, the data is fetched first and the click is run
                    // again in onFinish, so the check repeats once the fetch ends.
                    activity.getBankAccount(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new BaseHttpResponse(-1L) {

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onClick(tv_submit);
                        }
                    });
                }
                break ;
            case R.id.iv_refresh :
                // 刷新按钮
                isLoading(true);
                getAccountBalance(false);
                break;
            case R.id.tv_money_num :
                // 点击可转
                getAccountBalance(true);
                break ;
        }
    }

    private Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            // Once loading is over, dropping the repeat count to 0 ends the animation after the
            // cycle in progress instead of cutting it off mid-turn.
            if (!isLoading) {
                ((ObjectAnimator)animator).setRepeatCount(0);
            }
        }
    };

    private void isLoading(boolean isStartOrEndLoading) {
        LogUtil.d("debug", "isloading = " + isLoading);
        // Acts only when the state changes: true starts the animation, false only clears the flag
        // and leaves the stop to the listener.
        if (isLoading != isStartOrEndLoading) {
            if (isStartOrEndLoading) {
                AnimationDevice.loading(iv_refresh, listener);
            }
            isLoading = isStartOrEndLoading;
        }
    }


    /**
     * 获取可用资金
     */
    private void getAccountBalance(boolean isShowDialog) {
        loadingLayout.post(isShowDialog ? EnumLoadingStyle.SHOW_DIALOG : EnumLoadingStyle.NO_SHOW, new AccountBalanceRequest(getActivity()), new TradingResponseHandler<AccountBalanceRequest>(getActivity(), System.currentTimeMillis()){

            @Override
            public void onFinish(AccountBalanceRequest baseRequest) {
                super.onFinish(baseRequest);
                // Cleared whether or not the request succeeded, so the spinner stops at its next
                // repeat.
                isLoading = false;
            }

            @Override
            public void onSuccess(AccountBalanceRequest baseRequest) {
                AccountBalanceResponse response = baseRequest.getResponseData();
                // A non-zero code or a missing account leaves the balance text shown before.
                if (response == null || response.getAccount() == null || response.getCode() != 0) {
                    return;
                }
                // The fetchable balance is shown formatted by qianFenZhi, and the refresh icon is
                // made visible.
                tv_money_num.setText(StringUtil.qianFenZhi(response.getAccount().getFetchBalance()));
                iv_refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    private void submitDialog() {
        final String price = edit_toMoney.getText().toString();
        // Checks run in order: amount, then the bank password and the fund password only if their
        // rows are visible, so a hidden field may be empty and is sent as "".
        if (StringUtil.isNullOrEmpty(price)) {
            ToastUtil.showShortMsg("转账金额不能为空");
            return;
        }
        final String bank_password = edit_bank_password.getText().toString();
        if (StringUtil.isNullOrEmpty(bank_password) && bankPassword_layout.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortMsg("银行密码不能为空");
            return;
        }
        final String account_password = edit_acount_password.getText().toString();
        if (StringUtil.isNullOrEmpty(account_password) && accountPassword_layout.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortMsg("资金密码不能为空");
            return;
        }

        StringBuffer buf = new StringBuffer();
        buf.append("转账银行：" + tv_bank_name.getText().toString() + "\n\n");
        buf.append("转账币种：人民币\n\n");
        // The dialog shows the amount formatted by qianFenZhi, but the raw text in price is what
        // goes to the transfer.
        buf.append("转账金额：" + StringUtil.qianFenZhi(edit_toMoney.getText().toString()) + "\n");
        CustomDialog.showSelectDialog(getActivity(), "券商转银行", buf.toString(), new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                // The confirm callback can arrive after the fragment is detached, when getActivity
                // returns null and nothing is sent.
                if (getActivity() != null) {
                    TradingBankFragmentActivity activity = (TradingBankFragmentActivity) getActivity();
                    activity.getBankTrandform(bank_password, account_password, price, new OnSuccessFailureCallBack() {

                        @Override
                        public void onSuccess() {
                            // After a successful transfer both password fields are cleared; the
                            // amount stays.
                            edit_bank_password.setText("");
                            edit_acount_password.setText("");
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

    public void setTvBankName(String text) {
        tv_bank_name.setText(text);
    }

    public void setPasswordLayout(String bankPasswordLayout, String accountPasswordLayout) {
        // Only the exact value "1" shows a password row; null, an empty string or any other value
        // hides it.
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

/*
 * Screen for editing a portfolio's stock weights and a written reason, then committing the change
 * to the server. A draft lives in ConfigManager under "config_b_client_adjust_" plus combId:
 * onCreate restores it, or fetches the list with AdjustStockListRequest when it is absent, and
 * onStop writes it back unless isDonotEdit is set. Every onResume asks for fresh prices of the
 * listed codes. The ViewFlipper shows the adjust page as child 0 and the clear-all reason page as
 * child 1, and validation and posting both branch on which child is showing. One shared handler
 * receives all three request types, and it coordinates with submit's 3-second timer through
 * isCommitError and isFinish.
 */
package com.obvirex.xrzgp.activity.b_client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.dialog.LoadingDialog;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.seacher.SeacherAllFragmentActivity;
import com.obvirex.xrzgp.adapter.b_client.BClientAdjustAdapter;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.b_client.BClientAdjustStockCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.request.b_client.AdjustStockBeanRequest;
import com.obvirex.xrzgp.request.b_client.AdjustStockCommitRequest;
import com.obvirex.xrzgp.request.b_client.AdjustStockListRequest;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;
import com.obvirex.xrzgp.response.b_client.AdjustStockListResponse;
import com.obvirex.xrzgp.response.b_client.AdjustStockQueryResponse;
import com.obvirex.xrzgp.utils.EditTextInputUtils;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.MathUtil;
import com.obvirex.xrzgp.utils.NoticeUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * 调仓
 */
public class BClientAdjustActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {
    /**
     * Set to true when the user discards the edit or a commit succeeds, so onStop does not write
     * the draft back under the key that was just set to null.
     */
    private boolean isDonotEdit = false; // 为true时onStop不再缓存编辑内容
    /**
     * Request codes passed to startActivityForResult; onActivityResult only acts on them when the
     * result code equals RESULT_SUCESS (200).
     */
    public static final int REQUEST_SEARCH = 100;
    public static final int REQUEST_STOCK_DETAIL = 101;
    public static final int RESULT_SUCESS = 200;

    private BClientAdjustAdapter adapter;

    private ListView lv;
    private EditText editText, editText_clear;
    private EditTextInputUtils etUtils;
    private View frame_layout, frame_cash, frame_tab, frame_addStock;
    private ScrollView scrollView;

    private TextView tv_notice_board, tv_cash, tv_editNotice, tv_editNotice_clear;
    private View btn_confirm_clear;
    private View frame_notice;

    private ConfigManager config;
    private ViewFlipper vf;
    /**
     * combId comes from the "comb_portfolioId" extra and is -1 when the extra is absent;
     * combHoldType selects the 10% or 30% expected-return floor in isInputValid.
     */
    public int combId, combHoldType;
    /**
     * Going by the dialog texts, MIN is the 2–14 day holding type and MAX is the 30–90 day type.
     */
    public static final int COMB_HOLD_TYPE_MIN = 10001, COMB_HOLD_TYPE_MAX = 10002;
    /**
     * cashWeight is 1 minus the sum of stock weights, floored at 0 and kept by updateCash;
     * totalPercent comes from the intent or the draft and is used in the expected-return check.
     */
    public double cashWeight, totalPercent;

    /**
     * Runs the delayed finish after submit and the delayed registration of the layout listener in
     * initView.
     */
    private Handler postHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bclient_adjust_stock);
        initParams();
        initActionBar();
        initView();
        initUtils();

        // The X pivot needs frame_cash's width, which is 0 before the first layout pass, so it is
        // set 50 ms later; scaling then shrinks the bar toward its right edge.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewHelper.setPivotX(frame_cash, frame_cash.getWidth());
            }
        }, 50);

        // A pivot Y of 0 needs no measured size, so it can be set right away.
        ViewHelper.setPivotY(frame_cash, 0);
        frame_tab.requestFocus();

        // A null value means there is no saved draft, so the list is fetched from the server and
        // arrives in handler.onSuccess. Otherwise the draft is restored and the cash bar is
        // recomputed from its weights.
        String cache = config.getStringValue("config_b_client_adjust_" + combId);
        if (cache == null) {
            loadingLayout.get(new AdjustStockListRequest(BClientAdjustActivity.this, combId + ""), handler);
        } else {
            loadCahe(cache);
            updateCash();
        }
    }

    /**
     * Rebuilds the screen from a cached JSON snapshot made by transeJsonData. The adapter must
     * already exist, which initView guarantees because it runs before this in onCreate.
     */
    private void loadCahe(String cache) {
        BClientAdjustStockCache cacheBean = JsonUtils.parseJson(cache, BClientAdjustStockCache.class);
        adapter.setData(cacheBean.getArrayList());
        combId = cacheBean.getCombId();
        combHoldType = cacheBean.getHoldType();
        totalPercent = cacheBean.getTotalPercent();
        editText.setText(cacheBean.getCommitText());
        showValidString(cacheBean.getArrayList());
    }

    /**
     * Shows the warning once, at the first bean whose valid flag is non-zero, and returns 1. It
     * returns 0 when no bean is flagged or the list is empty.
     */
    private int showValidString(ArrayList<AdjustStockBeanResponse> arrayList) {
        for (AdjustStockBeanResponse bean : arrayList) {
            if (bean.getValid() != 0) {
                showToastInTop("时局动荡，您的组合配置已不满足要求。请修改标红的股票");
                return 1;
            }
        }

        return 0;
    }

    /**
     * Writes the message to the notice board and makes it visible; btn_close_board hides it again
     * in onClick.
     */
    public void showError(String errorString) {
        tv_notice_board.setText(errorString);
        frame_notice.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the single-argument form, but the given key substrings are highlighted through
     * StringUtil.toSpannableString.
     */
    public void showError(String errorString, String... key) {
        tv_notice_board.setText(StringUtil.toSpannableString(errorString, key));
        frame_notice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.d("debug", "new config = " + newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same path as the action-bar back button.
        onClick(actionBarLayout.getActionbar_back_layout());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_back_layout: {
            InputMethodUtil.hideInputMethod(this, getCurrentFocus());
            // On the clear-reason page (child 1), back only returns to the adjust page. On the
            // adjust page it asks whether to drop the whole edit.
            if (vf.getDisplayedChild() == 1) {
                actionBarLayout.getActionbar_title().setText("调仓");
                vf.setDisplayedChild(0);
            } else {
                CustomDialog.showSelectDialog(this, "提示", "是否放弃本次编辑？", new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // The flag has to be set before finish so that onStop, which runs
                        // afterwards, skips saving and the cleared draft stays null.
                        isDonotEdit = true;
                        config.setStringValue("config_b_client_adjust_" + combId, null);
                        finish();

                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            break;
        }
        case R.id.actionbar_right_layout:
            // isCommiting is true from the commit request's onStart until its onFinish, which
            // blocks a second submit while one is in flight.
            if (!isCommiting) {
                if (!DeviceManager.IS_ONLINE) {
                    showToastInTop("当前网络未连接");
                    return;
                }

                // When isInputValid returns false because of zero-weight stocks, its confirm
                // dialog calls submit itself, so submission can also start outside this branch.
                InputMethodUtil.hideInputMethod(this, getCurrentFocus());
                if (isInputValid()) {
                    submit();
                }
            }

            break;
        case R.id.layout:
            InputMethodUtil.hideInputMethod(this, getCurrentFocus());
            break;
        case R.id.btn_close_board:
            frame_notice.setVisibility(View.GONE);
            break;
        // The clear-reason page opens only when no stock has a status above 1;
        // isInvalidCannotSellStock returns true in that case and otherwise shows the reason.
        case R.id.frame_deleteAll: {
            if (isInvalidCannotSellStock()) {
                actionBarLayout.getActionbar_title().setText("清仓理由");
                vf.setDisplayedChild(1);
            }
            break;
        }
        case R.id.frame_addStock: {
            // Eight is the cap on constituents. At 8 or more, adding is refused before the cash
            // check.
            if (adapter.getCount() >= 8) {
                showToastInTop("无法添加成分股，组合中的股票不能超过8只");
                return;
            }
            // cashWeight is exactly 0 whenever the weights sum to 1 or more, because updateCash
            // floors it, so no weight is left for a new stock.
            if (cashWeight == 0) {
                CustomDialog.showRadioDialog(this, "提示", "当前剩余现金为" + 0 + "，无法添加成分股！", "确定", null);
            } else {
                Intent intent = new Intent(this, SeacherAllFragmentActivity.class);
                intent.putExtra("key_edit_hint_text", getResources().getString(R.string.seacher_stock));
                intent.putExtra("key_search_type", 1);
                intent.putExtra("b_client_comb_type", combHoldType);
                intent.putExtra("b_client_comb_id", combId);
                // The current list is handed over so the search screen can return a complete list
                // under "dataList", which then replaces the adapter data.
                intent.putParcelableArrayListExtra("key_search_adjust_stock", adapter.getData());
                startActivityForResult(intent, REQUEST_SEARCH);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Static, so it is shared across instances of this activity. It is cleared only in the
     * handler's onFinish for a commit request.
     */
    public static boolean isCommiting = false;
    private LoadingDialog loadingDialog;
    /**
     * Set when the delayed runnable closes the screen. After that, the result methods post a
     * system notification instead of writing to the notice board.
     */
    private boolean isFinish = false;
    /**
     * Set by commit failures and cleared by a successful commit. The 3-second runnable reads it to
     * decide whether to close the screen.
     */
    private boolean isCommitError = false;

    /**
     * Posts the "submitting" notification (id 1), shows the loading dialog, sends the commit, and
     * 3000 ms later dismisses the dialog and finishes unless an error has been recorded. For
     * example, a success at 1 s leaves isFinish false, so the result shows on the board and the
     * screen closes at 3 s. A success at 5 s arrives after the close, so isFinish is true and it
     * is reported as a notification.
     */
    private void submit() {
        showLoadingNotice();
        // The runnable nulls the field, so a later submit creates a fresh dialog here.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.show();
        postData();

        postHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadingDialog.dismiss();
                loadingDialog = null;
                if (!isCommitError) {
                    isFinish = true;
                    finish();
                }

            }
        }, 3000);
    }

    /**
     * Runs each bean through its AdjustValidHelper and does not stop at the first failure, so the
     * check runs for every bean. It returns false when there is no adapter or no data, and true
     * for an empty list.
     */
    private boolean isStockValid() {
        if (adapter != null && adapter.getData() != null) {
            boolean isValid = true;
            for (AdjustStockBeanResponse bean : adapter.getData()) {
                EditTextInputUtils.AdjustValidHelper helper = etUtils.genralAdjustValidHelper(bean);
                int valid = helper.markDataIsValid();
                if (valid != 0) {
                    isValid = false;
                }
            }

            return isValid;
        }
        return false;
    }

    /**
     * Returns true only when no stock has a status above 1. Status 2 and 3 produce a limit-down or
     * limit-up message, and status 4 produces a bought-today message. Any other status above 1
     * produces the generic message with an empty reason.
     */
    private boolean isInvalidCannotSellStock() {
        AdjustStockBeanResponse bean = hasCannotSellStock();
        if (bean != null) {
            String reason = "";
            if (bean.getStatus() == 2) {
                reason = "跌停";
            } else if (bean.getStatus() == 3) {
                reason = "涨停";
            } else if (bean.getStatus() == 4) {
                showToastInTop(bean.getName() + "(" + bean.getCode() + ")" + "是今天刚买入的股票，不能清仓卖出");
                return false;
            }

            showToastInTop(bean.getName() + "(" + bean.getCode() + ")" + "已经" + reason + "，不能清仓卖出");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showToastInTop(String pMsg) {
        showError(pMsg);
    }

    /**
     * Checks run in order and the first failure wins: stock validity, then page-specific rules. On
     * the clear page, the reason must be 15–500 characters (raw length, spaces counted) and every
     * stock must be sellable. On the adjust page, the rules are at most 8 stocks, the same reason
     * length, the expected-return floor, at least 2 held stocks, and a confirmation when
     * zero-weight stocks are present.
     */
    private boolean isInputValid() {
        boolean isValid = isStockValid();
        if (!isValid) {
            showToastInTop("含有红色底的股票需要编辑");
            adapter.notifyDataSetChanged();
            return false;
        } else {
            if (vf.getDisplayedChild() == 1) {
                // Uses the untrimmed length, while the text watcher's counter trims, so padding
                // spaces count here.
                if (editText_clear.getText().length() < 15) {// 验证清仓理由的个数
                    showToastInTop("调仓理由不能小于15个字");
                    return false;
                } else if (editText_clear.getText().length() > 500) {
                    showToastInTop("调仓理由不能多于500个字");
                    return false;
                } else {
                    return isInvalidCannotSellStock();
                }
            } else {
                if (adapter.getData().size() > 8) {
                    showToastInTop("组合股票不能大于8个");
                    return false;
                } else if (editText.getText().length() < 15) { // 验证调仓理由
                    showToastInTop("调仓理由不能小于15个字");
                    return false;
                } else if (editText.getText().length() > 500) {
                    showToastInTop("调仓理由不能多于500个字");
                    return false;
                } else {
                    boolean isTotalExpcetPercentValid = true;

                    // 预期收益低于（1-现金）的10%（短期）或30%（长期）时，弹板提示
                    double total = EditTextInputUtils.AdjustValidHelper.isTotalExpcecPercentValid(adapter.getData(), totalPercent);
                    LogUtil.d("debug", "totalPercent = " + total);
                    if (combHoldType == COMB_HOLD_TYPE_MIN) {
                        if (total < ((1 - cashWeight) * 0.1)) {
                            CustomDialog.showRadioDialog(BClientAdjustActivity.this, "提示", "当前组合持仓时间为2-14天,组合预期收益不能低于"
                                    + StringUtil.changePercent((1 - cashWeight) * 0.1) + "（当前预期收益为："
                                    + StringUtil.changePercent(total) + "），请调高个股目标价！", "确 定", null);
                            isTotalExpcetPercentValid = false;
                            return isTotalExpcetPercentValid;
                        }
                    } else if (combHoldType == COMB_HOLD_TYPE_MAX) {

                        if (total < ((1 - cashWeight) * 0.3)) {
                            CustomDialog.showRadioDialog(BClientAdjustActivity.this, "提示", "当前组合持仓时间为30-90天,组合预期收益不能低于"
                                    + StringUtil.changePercent((1 - cashWeight) * 0.3) + "（当前预期收益为："
                                    + StringUtil.changePercent(total) + "），请调高个股目标价！", "确 定", null);
                            isTotalExpcetPercentValid = false;
                            return isTotalExpcetPercentValid;
                        }
                    }

                    // Example: 3 stocks, one at weight 0, gives 3 − 1 = 2 held, which passes the
                    // minimum but opens the confirm dialog. The method returns false so onClick
                    // does not submit, and confirming calls submit without re-running these
                    // checks.
                    int zeroStockCount = countZeroWeightStocks();
                    if (adapter.getData().size() - zeroStockCount < 2) {
                        showToastInTop("组合中，带有持仓的股票个数不能少于2个");
                        return false;
                    } else if (zeroStockCount > 0) {
                        CustomDialog.showSelectDialog(BClientAdjustActivity.this, "提示",
                                "含有股票持仓为0的股票，是否确认继续提交？（提交成功后会自动删除这些股票）", "继续提交", "我再看看",
                                new CustomDialog.DialogClickListener() {

                                    @Override
                                    public void confirm() {
                                        submit();
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    /**
     * A weight of 0 or less counts as zero, so negative weights are counted too.
     */
    private int countZeroWeightStocks() {
        int zeroStockCount = 0;
        for (AdjustStockBeanResponse bean : adapter.getData()) {
            if (bean.getWeight() <= 0) {
                zeroStockCount++;
            }
        }
        return zeroStockCount;
    }

    /**
     * Returns the first bean in list order whose status is above 1, or null when there is none.
     */
    private AdjustStockBeanResponse hasCannotSellStock() {
        for (AdjustStockBeanResponse bean : adapter.getData()) {
            if (bean.getStatus() > 1) {
                return bean;
            }
        }

        return null;
    }

    /**
     * Notification id 1 is shared with the success and failure notices, so each one replaces the
     * previous. Tapping this one opens CombDetailActivity with combId under "comb_portfolioId".
     */
    private void showLoadingNotice() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.icon = R.drawable.xrz_ic_launcher;
        n.tickerText = "正在提交调仓内容...";
        n.when = System.currentTimeMillis();
        n.flags = Notification.FLAG_AUTO_CANCEL;

        Intent i = new Intent(getApplicationContext(), CombDetailActivity.class);
        i.putExtra("comb_portfolioId", combId);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(getApplicationContext(), "提示", "正在提交调仓内容...", pi);
        nm.notify(1, n);
    }

    /**
     * If the screen is still open, it removes the submitting notice and reports on the board.
     * Otherwise NoticeUtils posts id 1 with an intent carrying combId under "id".
     */
    private void showSucessNotice() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (!isFinish) {
            nm.cancel(1);
            showToastInTop("调仓成功");
        } else {
            Intent intent = new Intent(getApplicationContext(), CombDetailActivity.class);
            intent.putExtra("id", combId);
            NoticeUtils.sendNotice(getApplicationContext(), 1, "调仓成功，点击查看详情", intent);
        }
    }

    /**
     * While the screen is open, a failure only removes the submitting notice, and isCommitError
     * keeps the screen from closing. After closing, it posts a notification that reopens this
     * activity for the same combId.
     */
    private void showFailedNotice() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (!isFinish) {
            nm.cancel(1);
        } else {
            Notification n = new Notification();
            n.icon = R.drawable.xrz_ic_launcher;
            n.tickerText = "调仓失败，点击查看";
            n.when = System.currentTimeMillis();
            n.flags = Notification.FLAG_AUTO_CANCEL;
            n.defaults = Notification.DEFAULT_SOUND;
            // Android vibration patterns alternate off and on durations starting with off, so the
            // default 0 at index 0 means vibrate at once: 200 on, 100 off, 200 on, 100 off, 200
            // on.
            long[] ls = new long[6];
            ls[1] = 200;
            ls[2] = 100;
            ls[3] = 200;
            ls[4] = 100;
            ls[5] = 200;
            n.vibrate = ls;
            Intent intent = new Intent(getApplicationContext(), BClientAdjustActivity.class);
            intent.putExtra("comb_portfolioId", combId);

            LogUtil.d("debug", "COMB_PORTFOLIOID = " + combId);
            PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            n.setLatestEventInfo(getApplicationContext(), "提示", "调仓失败，点击查看", pi);
            nm.notify(1, n);
        }
    }

    private void postData() {
        // The clear page sends an empty stock string with the clear reason. The adjust page sends
        // the adapter list as JSON with the adjust reason. NO_SHOW keeps the loading layout
        // hidden, since the dialog covers the wait.
        if (vf.getDisplayedChild() == 1) {
            String postData = editText_clear.getText().toString();
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW,
                    new AdjustStockCommitRequest(this, combId + "", "", postData), handler);
        } else {
            String postData = editText.getText().toString();
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW,
                    new AdjustStockCommitRequest(this, combId + "", JsonUtils.toJson(adapter.getData()), postData),
                    handler);
            LogUtil.d("debug", "post Data = " + JsonUtils.toJson(adapter.getData()));
        }
    }

    /**
     * Snapshot written by onStop and read back by loadCahe. When the adapter has no data it
     * returns null, which stores null, so the next onCreate fetches from the server.
     */
    private String transeJsonData() {
        if (adapter.getData() == null) {
            return null;
        } else {
            BClientAdjustStockCache cache = new BClientAdjustStockCache();
            cache.setArrayList(adapter.getData());
            cache.setCombId(combId);
            cache.setHoldType(combHoldType);
            cache.setTotalPercent(totalPercent);
            cache.setCommitText(editText.getText().toString());
            return JsonUtils.toJson(cache);
        }
    }

    /**
     * Defaults when extras are absent: combId -1, the short hold type, and a total percent of 0.
     */
    private void initParams() {
        combId = getIntent().getIntExtra("comb_portfolioId", -1);
        LogUtil.d("debug", "combId = " + combId);
        combHoldType = getIntent().getIntExtra("b_client_comb_type", COMB_HOLD_TYPE_MIN);
        totalPercent = getIntent().getDoubleExtra("comb_total_percent", 0);
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
        actionBarLayout.getActionbar_title().setText("调仓");
        actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
        actionBarLayout.getActionbar_right_tv().setText("完成");
        setIsShowSystemBarTint(false);
    }

    private void initView() {
        // This first dialog is non-cancelable and has a loading text; submit nulls it afterwards
        // and creates plain replacements.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setLoadText(getResources().getString(R.string.loading_info_txt1));
        frame_layout = findViewById(R.id.layout);
        frame_layout.setOnClickListener(this);
        frame_notice = findViewById(R.id.frame_notice_board);
        frame_notice.setVisibility(View.GONE);
        tv_notice_board = (TextView) findViewById(R.id.tv_notice_board);
        findViewById(R.id.btn_close_board).setOnClickListener(this);
        tv_notice_board.setText(
                StringUtil.toSpannableString("由于价格波动导致股票配置异常，请修改标红的个股！", "标红"));

        frame_tab = findViewById(R.id.frame_tab);
        frame_addStock = findViewById(R.id.frame_addStock);
        frame_addStock.setOnClickListener(this);
        findViewById(R.id.frame_deleteAll).setOnClickListener(this);
        frame_cash = findViewById(R.id.frame_cash);
        tv_cash = (TextView) findViewById(R.id.tv_cash);
        lv = (ListView) findViewById(R.id.lv_stock);
        editText = (EditText) findViewById(R.id.editText);
        tv_editNotice = (TextView) findViewById(R.id.tv_editNotice);
        tv_editNotice_clear = (TextView) findViewById(R.id.tv_editNotice_clear);
        editText_clear = (EditText) findViewById(R.id.et_clear);
        btn_confirm_clear = findViewById(R.id.btn_confirm_clear);
        btn_confirm_clear.setOnClickListener(this);
        vf = (ViewFlipper) findViewById(R.id.vf);
        vf.setInAnimation(this, R.anim.zoom_in);
        vf.setOutAnimation(this, R.anim.zoom_out);

        // The adapter is assigned inline here. loadCahe, updateCash and the validation methods all
        // read this field.
        lv.setAdapter(adapter = new BClientAdjustAdapter(this));
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        // The listener is attached after 300 ms. Layouts where either top is 0 are ignored. When
        // frame_tab's top moves up, it is treated as the keyboard opening and the scroll view
        // moves to y = 300.
        postHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                frame_tab.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight, int oldBottom) {
                        if (top != 0 && oldTop != 0) {
                            LogUtil.d("debug", "editText layout change");
                            if (top < oldTop) {
                                LogUtil.d("debug", "isShowKeyBoard");
                                scrollView.smoothScrollTo(0, 300);
                            } else {
                                LogUtil.d("debug", "isHideKeyBoard");
                            }
                        }
                    }
                });
            }
        }, 300);

        // Live counter for the adjust reason based on trimmed length: red under 15 or over 500,
        // gray with the count otherwise.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = editText.getText().toString().trim();
                if (text.length() < 15) {
                    tv_editNotice.setTextColor(Color.RED);
                    tv_editNotice.setText("调仓理由不能少于15个字");
                } else if (text.length() > 500) {
                    tv_editNotice.setTextColor(Color.RED);
                    tv_editNotice.setText(
                            "已超出字数限制，已输入：" + text.length() + "字（最多输入500字）");
                        
                } else {
                    tv_editNotice.setTextColor(getResources().getColor(R.color.app_textColor_lightgray));
                    tv_editNotice.setText("已输入：" + text.length() + "字（最多输入500字）");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same counter for the clear reason, updated in afterTextChanged instead of onTextChanged.
        editText_clear.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = editText_clear.getText().toString().trim();
                if (text.length() < 15) {
                    tv_editNotice_clear.setTextColor(Color.RED);
                    tv_editNotice_clear.setText("清仓理由不能少于15个字");
                } else if (text.length() > 500) {
                    tv_editNotice_clear.setTextColor(Color.RED);
                    tv_editNotice_clear.setText(
                            "已超出字数限制，已输入：" + text.length() + "字（最多输入500字）");
                } else {
                    tv_editNotice_clear.setTextColor(getResources().getColor(R.color.app_textColor_lightgray));
                    tv_editNotice_clear.setText(
                            "已输入：" + text.length() + "字（最多输入500字）");
                }
            }
        });
    }

    /**
     * config is created here and read at the cache lookup in onCreate, so initUtils must run
     * before that lookup. Clearing id 1 removes any earlier submit notice when the screen opens.
     */
    private void initUtils() {
        etUtils = new EditTextInputUtils();
        config = new ConfigManager(this);
        NoticeUtils.clearNotice(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Read before the request code is checked. It is only used for a stock-detail result.
            AdjustStockBeanResponse vo = data.getExtras().getParcelable("data");

            // A search result replaces the whole list with "dataList", which may be null. A detail
            // result merges one bean and recomputes cash.
            if (requestCode == REQUEST_SEARCH && resultCode == RESULT_SUCESS) {
                ArrayList<AdjustStockBeanResponse> list = data.getParcelableArrayListExtra("dataList");
                if (list != null) {
                    for (AdjustStockBeanResponse httpVo : list) {
                        LogUtil.d("debug", "list stockReason = " + httpVo.getStockReason());
                        LogUtil.d("debug", "list stockIsUsed = " + httpVo.getIsUsed());
                    }
                } else {
                    LogUtil.d("debug", "httplist = null");
                }

                adapter.setData(list);
            } else if (requestCode == REQUEST_STOCK_DETAIL && resultCode == RESULT_SUCESS) {
                refreshData(vo);
                updateCash();
            }
        }
    }

    /**
     * Matches by stock name and takes the first bean with an equal name; indexOf then locates it
     * by equals. A match is replaced in place, and a bean with no match is appended.
     */
    private void refreshData(AdjustStockBeanResponse data) {
        int dataIndex = -1;

        for (AdjustStockBeanResponse tempData : adapter.getData()) {
            if (tempData.getName().equals(data.getName())) {
                dataIndex = adapter.getData().indexOf(tempData);
                break;
            }
        }

        LogUtil.d("debug", "data defaultWeight = " + data.getDefaultWeight());
        LogUtil.d("debug", "data stockReason = " + data.getStockReason());
        LogUtil.d("debug", "data getIsUsed = " + data.getIsUsed());

        if (dataIndex != -1) {
            adapter.getData().set(dataIndex, data);
        } else {
            adapter.getData().add(data);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the server list, runs the validity check over every bean, redraws, and recomputes cash.
     * The weights are then copied into defaultWeight after that cash update.
     */
    public void updateAdjustStock(AdjustStockListResponse response) {
        /**
         * 初始化数据
         */
        adapter.setData(response.getStockAdjust());
        isStockValid();
        adapter.notifyDataSetChanged();
        frame_tab.requestFocus();
        updateCash();
        initDefaultStockWeight(response);

    }

    public void initDefaultStockWeight(AdjustStockListResponse response) {
        for (int i = 0; i < response.getStockAdjust().size(); i++) {
            AdjustStockBeanResponse bean = response.getStockAdjust().get(i);
            bean.setDefaultWeight(bean.getWeight());
        }
    }

    /**
     * Starts from 1 and subtracts each weight with MathUtil.sub, then floors the result at 0. For
     * example, weights 0.3 and 0.45 leave 0.25, while 0.6 and 0.5 give −0.1, which becomes 0. The
     * bar animates from the old cashWeight to the new one over 700 ms before the field is
     * overwritten. Nothing changes when the adapter or its data is null.
     */
    public void updateCash() {
        double max = 1d;
        if (adapter != null && adapter.getData() != null) {
            for (AdjustStockBeanResponse vo : adapter.getData()) {
                LogUtil.d("debug", "max = " + max);
                LogUtil.d("debug", "vo.getWeight() = " + vo.getWeight());
                max = MathUtil.sub(max, vo.getWeight());
            }

            if (max < 0) {
                max = 0;
            }

            AnimationManager.scaleX(frame_cash, (float) cashWeight, (float) max, 700, 0);
            cashWeight = max;
            LogUtil.d("debug", "max = " + max);
            LogUtil.d("debug", "cashWeight = " + cashWeight);
            tv_cash.setText(StringUtil.changePercentOnePoint(cashWeight));
        }
    }

    /**
     * Pairs response stocks with adapter beans by index. This relies on the response listing the
     * codes in the order refreshStocks sent them, and on holding at least as many stocks as the
     * adapter.
     */
    public void updateStockPrice(AdjustStockQueryResponse response) {
        for (int i = 0; i < adapter.getCount(); i++) {
            AdjustStockBeanResponse oldBean = adapter.getData().get(i);
            AdjustStockBeanResponse newBean = response.getStocks().get(i);

            oldBean.setPrice(newBean.getPrice());
            oldBean.setPriceDiff(newBean.getPriceDiff());
            oldBean.setTodayPercent(newBean.getTodayPercent());
            oldBean.setLowPrice(newBean.getLowPrice());
            oldBean.setTopPrice(newBean.getTopPrice());

            // A stock bought today (status 4) keeps that status, which isInvalidCannotSellStock
            // relies on to block selling it.
            if (oldBean.getStatus() != 4) { // 今天刚买入（状态4）的股票保留原状态
                oldBean.setStatus(newBean.getStatus());
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the scroll view focusable ahead of its children and lets it take focus on touch. The
     * touch listener returns false, so scrolling still works normally.
     */
    private void disableAutoScrollToBottom() {
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, including the return from search or detail, so prices follow the
        // current list.
        refreshStocks();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The draft is saved on every stop unless the edit was discarded or committed.
        if (!isDonotEdit) {
            config.setStringValue("config_b_client_adjust_" + combId, transeJsonData());
        }
        cancelToast();
    }

    /**
     * Sends the codes as one comma-separated string, for example "A,B,C" for three stocks, with no
     * trailing comma. No request is made for an empty list.
     */
    public void refreshStocks() {
        if (adapter != null && adapter.getData() != null) {
            StringBuffer sb = new StringBuffer();
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    AdjustStockBeanResponse bean = adapter.getData().get(i);
                    sb.append(bean.getCode());
                    if (i < adapter.getCount() - 1) {
                        sb.append(",");
                    }
                }

                loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new AdjustStockBeanRequest(this, sb.toString()), handler);
            }
        }
    }

    /**
     * One handler serves the list, price and commit requests, and each callback branches on the
     * request type.
     */
    private ZCBaseHttpResponseHandler<ZCBaseRequest> handler = new ZCBaseHttpResponseHandler<ZCBaseRequest>(0L) {

        @Override
        public void onStart(ZCBaseRequest baseRequest) {
            super.onStart(baseRequest);

            // Marks a commit in flight, which makes onClick ignore the done button.
            if (baseRequest instanceof AdjustStockCommitRequest) {
                isCommiting = true;
            }
        }

        @Override
        public void onFinish(ZCBaseRequest baseRequest) {
            super.onFinish(baseRequest);

            // Cleared on finish whether the commit succeeded or failed, so the button works again.
            if (baseRequest instanceof AdjustStockCommitRequest) {
                isCommiting = false;
            }
        }

        @Override
        public void onFailure(ZCBaseRequest baseRequest) {
            super.onFailure(baseRequest);

            // A transport failure counts as a commit error, so the 3-second runnable leaves the
            // screen open.
            if (baseRequest instanceof AdjustStockCommitRequest) {
                isCommitError = true;
                showFailedNotice();
            }
        }

        @Override
        public void onSuccess(ZCBaseRequest baseRequest) {
            super.onSuccess(baseRequest);

            // The initial list load fills the adapter and shows the warning if any stock is
            // flagged invalid.
            if (baseRequest instanceof AdjustStockListRequest) {
                AdjustStockListRequest req = (AdjustStockListRequest) baseRequest;
                AdjustStockListResponse response = req.getResponseData();
                updateAdjustStock(response);
                showValidString(response.getStockAdjust());
            } else if (baseRequest instanceof AdjustStockBeanRequest) {
                LogUtil.d("debug", "update stock");
                AdjustStockBeanRequest req = (AdjustStockBeanRequest) baseRequest;
                AdjustStockQueryResponse response = req.getResponseData();
                updateStockPrice(response);
            } else if (baseRequest instanceof AdjustStockCommitRequest) {
                // Only response code 0 counts as success. It clears the draft and sets isDonotEdit
                // so onStop does not save it again. Any other code is handled like a failure.
                if (baseRequest.getResponseData().getCode() == 0) {
                    isDonotEdit = true;
                    config.setStringValue("config_b_client_adjust_" + combId, null);
                    showSucessNotice();
                    isCommitError = false;
                } else {
                    isCommitError = true;
                    showFailedNotice();
                }
            }
        }

    };
}

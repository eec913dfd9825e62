/*
 * Shows a portfolio's adjustment records. onCreate reads the extras, builds the views and sends
 * the initial request. buildHttpRequest asks for the adjustments of combId, and requestResult
 * fills the inner adapter or switches the loading layout to its empty or offline view.
 * startLoading and endLoading show and hide the loading view. The adapter's list is also read by
 * onItemClick, which turns it into the stock array handed to StockDetailActivity, so positions in
 * the list and indexes in that array match.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adjust;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpAdjustBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpAdjustVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpAdjustInterface;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调仓记录: a portfolio's adjustments, newest first, under the portfolio's description. A tap on
 * an adjustment opens its stock, paging through the stocks of the list. Extras: "combId" (the
 * portfolio), "motifId" (its theme, for the stock screen), "combDesc".
 */
public class AdjustRecordActivity extends ZCNetTempActivity implements AdapterView.OnItemClickListener {

    /**
     * Portfolio id from the "combId" extra, 0 when the extra is missing. It is sent as text in the
     * request and as "combinationId" to the stock screen.
     */
    private int combId;
    /**
     * Theme id from "motifId", 0 when missing. It is only passed on, as "id", to the stock screen.
     */
    private int motifId;
    private String combDesc;

    private TextView tv_desc;
    private ListView listView;
    private AdjustRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_record);
        // The extras are read before setupCanvas, which hides the description view when combDesc
        // is null or empty.
        combId = getIntent().getIntExtra("combId", 0);
        motifId = getIntent().getIntExtra("motifId", 0);
        combDesc = getIntent().getStringExtra("combDesc");
        setupCanvas();
        // setupCanvas runs first, so the adapter exists before any result can be set on it.
        sendRequest(REQUEST_INIT);
    }

    private void setupCanvas() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("调仓记录");
        // The empty text is set here, so getNodata_layout in requestResult shows this wording.
        loadingLayout.getTv_nodata().setText("暂无调仓记录");

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        if (StringUtil.isNullOrEmpty(combDesc)) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(combDesc);
        }
        listView = (ListView) findViewById(R.id.listView);
        adapter = new AdjustRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestCode) {
        // combId goes out as a string; with a missing extra this is "0".
        return new HttpAdjustInterface(this, combId + "");
    }

    @Override
    protected void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData) {
        if (errorCode == 0) {
            HttpAdjustVo vo = (HttpAdjustVo) requestData.getResponseData();
            // setData turns a null list into an empty one, so getCount below is 0 and the empty
            // view shows.
            adapter.setData(vo.getAdjustments());
            if (adapter.getCount() == 0) {
                loadingLayout.getNodata_layout();
            }
        } else {
            // Any non-zero errorCode shows the offline view and leaves the list as it was.
            loadingLayout.getOffline_xrz_lay();
        }
    }

    @Override
    protected void startLoading(int requestCode) {
        loadingLayout.getLoading_xrz_lay();
    }

    @Override
    protected void endLoading(int requestCode) {
        loadingLayout.setGoneView();
    }

    /**
     * Hands the stock screen every adjusted stock (code and name) with the tapped one as "index",
     * as the detail screen does with its holdings.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only code and name are copied; the other fields of each HttpCombinationDetailStocksVo
        // stay unset. With rows A, B, C and a tap on B, the array is [A, B, C] and index is 1.
        List<HttpAdjustBeanVo> data = adapter.getData();
        HttpCombinationDetailStocksVo[] stocks = new HttpCombinationDetailStocksVo[data.size()];
        for (int i = 0; i < stocks.length; i++) {
            HttpCombinationDetailStocksVo vo = new HttpCombinationDetailStocksVo();
            vo.setCode(data.get(i).getCode());
            vo.setName(data.get(i).getName());
            stocks[i] = vo;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("stockadjust", stocks);
        bundle.putInt("id", motifId);
        bundle.putInt("combinationId", combId);
        bundle.putInt("index", position);
        bundle.putBoolean("key_show_home", true);
        Intent intent = new Intent(this, StockDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * One row per adjustment: time, stock, operation (red for buying, green for selling), price
     * and the weight after it.
     */
    private class AdjustRecordAdapter extends BaseAdapter {

        private List<HttpAdjustBeanVo> data = new ArrayList<HttpAdjustBeanVo>();

        /**
         * A null list shows as empty.
         */
        public void setData(List<HttpAdjustBeanVo> data) {
            this.data = (data == null) ? new ArrayList<HttpAdjustBeanVo>() : data;
            notifyDataSetChanged();
        }

        public List<HttpAdjustBeanVo> getData() {
            return data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. Every field is set again below, so no value from
            // an earlier row stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(AdjustRecordActivity.this).inflate(R.layout.listview_adjust_record_item, null);
            }
            HttpAdjustBeanVo bean = data.get(position);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_stockName = (TextView) convertView.findViewById(R.id.tv_stockName);
            TextView tv_stockCode = (TextView) convertView.findViewById(R.id.tv_stockCode);
            TextView tv_operation = (TextView) convertView.findViewById(R.id.tv_operation);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);

            tv_time.setText(bean.getStime());
            tv_stockName.setText(bean.getName());
            // The code carries a two-letter market prefix (sh600000), which is not shown.
            String code = bean.getCode();
            // Null and codes of two characters or fewer are shown unchanged rather than cut.
            tv_stockCode.setText(code != null && code.length() > 2 ? code.substring(2) : code);
            tv_operation.setText(bean.getOperate());
            // 买入 and 增持 are red, and 卖出 and 减持 are green. Any other operation, null included, is
            // grey, which also resets the colour of a recycled row.
            if ("买入".equals(bean.getOperate()) || "增持".equals(bean.getOperate())) {
                tv_operation.setTextColor(Color.parseColor("#E44D42"));
            } else if ("卖出".equals(bean.getOperate()) || "减持".equals(bean.getOperate())) {
                tv_operation.setTextColor(Color.parseColor("#50CC70"));
            } else {
                tv_operation.setTextColor(Color.parseColor("#5E5E5E"));
            }
            // A null price shows as "--" instead of being formatted.
            tv_price.setText(bean.getPrice() == null ? "--" : StringUtil.transe2Double(bean.getPrice()));
            tv_weight.setText(StringUtil.changePercentOnePoint(bean.getWeight()));
            return convertView;
        }
    }
}

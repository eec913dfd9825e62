package com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombDetailInterface;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombUpdateInfoHolder;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.listview.ContainListView;
import com.obvirex.xrzgp.R;

import java.util.List;

/**
 * 详情-合仓股票: the held stocks of a portfolio with its total position, the button to its
 * adjustment history and, on request, the messages of its latest adjustment. All stock rows show
 * the same ViewFlipper page; a tap on one flips them all.
 */
public class FrameStocksHolder implements View.OnClickListener {

    /**
     * Colours of the stock dots, given out in list order and repeating after six stocks.
     */
    private static final int[] POINT_COLORS = {R.drawable.bg_label_red, R.drawable.bg_label_blue,
            R.drawable.bg_label_green, R.drawable.bg_label_orange, R.drawable.bg_label_purple,
            R.drawable.bg_label_lightblue};

    public View btn_adjust;
    private TextView tv_updateTime;
    private TextView tv_position;
    private ProgressBar pb_position;
    private TextView tv_nodata;
    private View frame_update_info;
    private ContainListView listView;

    private ContainStockAdapter adapter;
    private CombUpdateInfoHolder updateInfoHolder;
    private CombDetailInterface listener;
    private HttpCombinationDetailVo data;
    /**
     * This is the page shown by every row, 0 or 1. It is kept here so that new data keeps the page
     * the user flipped to.
     */
    private int displayChild = 0;

    /**
     * Must run before updateCanvas and showMsg; every view used later is looked up here.
     */
    public void setupCanvas(View convertView, Context context) {
        btn_adjust = convertView.findViewById(R.id.btn_adjust);
        btn_adjust.setOnClickListener(this);
        tv_updateTime = (TextView) convertView.findViewById(R.id.tv_updateTime);
        tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        pb_position = (ProgressBar) convertView.findViewById(R.id.pb_position);
        tv_nodata = (TextView) convertView.findViewById(R.id.tv_nodata);

        frame_update_info = convertView.findViewById(R.id.frame_update_info);
        // The frame stays hidden until showMsg finds a message. Once shown, nothing in this class
        // hides it again.
        frame_update_info.setVisibility(View.GONE);
        updateInfoHolder = new CombUpdateInfoHolder(context);
        updateInfoHolder.setupCanvas(frame_update_info);

        listView = (ContainListView) convertView.findViewById(R.id.listView);
        // The adapter gets this holder, so a tap on one row can flip all rows through
        // changeViewFlipper.
        adapter = new ContainStockAdapter(context, this);
        listView.setAdapter(adapter);
    }

    /**
     * The listener gets adjustment-history taps here and stock taps through the rows.
     */
    public void setCombDetailInterface(CombDetailInterface listener) {
        this.listener = listener;
        // This calls the adapter, so setupCanvas must have run first.
        adapter.setCombDetailInterface(listener);
    }

    /**
     * Shows the stocks, each with its dot colour, and the position (the sum of the weights, 0.8
     * is 80%) on a bar drawn with resourceId, the portfolio's progress drawable.
     */
    public void updateCanvas(HttpCombinationDetailVo data, int resourceId) {
        if (data == null) {
            return;
        }
        this.data = data;
        tv_updateTime.setText("最近调仓：" + (data.getUpdateTime() == null ? "--" : data.getUpdateTime()));

        List<HttpCombinationDetailStocksVo> stocks = data.getStocks();
        double position = 0;
        if (stocks != null) {
            for (int i = 0; i < stocks.size(); i++) {
                HttpCombinationDetailStocksVo stock = stocks.get(i);
                // The colour is written into each stock object, and the rows read it from there.
                // The seventh stock (i = 6) gets red again.
                stock.setPointColorDrawable(POINT_COLORS[i % POINT_COLORS.length]);
                // Weights are fractions, so 0.3 and 0.5 give a position of 0.8.
                position += stock.getWeight();
            }
        }
        // A resourceId of 0 keeps the bar's current drawable.
        if (resourceId != 0) {
            pb_position.setProgressDrawable(pb_position.getResources().getDrawable(resourceId));
        }
        pb_position.setMax(100);
        // Only the bar is capped at full. The text below gets the uncapped sum, so a total of 1.05
        // fills the bar while the text shows more than 100%.
        pb_position.setProgress((int) Math.round(Math.min(position, 1) * 100));
        tv_position.setText("仓位 " + StringUtil.changePercentOnePoint(position));

        // A null or empty list shows the no-data text, and the adapter still receives the list,
        // null included.
        tv_nodata.setVisibility(stocks == null || stocks.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setData(stocks);
        // This reapplies the current page, so new data does not reset a flipped list.
        adapter.showDisplayChild(displayChild);
    }

    /**
     * Shows the messages the stocks carry about the latest adjustment, one a line, with their
     * ${buying}, ${sell}, ${up} and ${down} marks drawn. Without any message nothing changes.
     */
    public void showMsg(HttpCombinationDetailVo data) {
        if (data == null || data.getStocks() == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (HttpCombinationDetailStocksVo stock : data.getStocks()) {
            if (!StringUtil.isNullOrEmpty(stock.getMsg())) {
                // A newline goes only between messages, so none leads or trails.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(stock.getMsg());
            }
        }
        // Without any message, the frame keeps its earlier state, visible or hidden.
        if (sb.length() > 0) {
            updateInfoHolder.updateCanvas(sb.toString());
            frame_update_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips every stock row to the other ViewFlipper page (price and change, or the trigger
     * prices).
     */
    public void changeViewFlipper() {
        displayChild = (displayChild == 0) ? 1 : 0;
        adapter.showDisplayChild(displayChild);
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when there is no listener or before updateCanvas has stored data.
        if (v == btn_adjust && listener != null && data != null) {
            listener.onAdjustRecordClick(data);
        }
    }
}

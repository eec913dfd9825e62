/*
 * Builds one list row for a held stock, showing its name, code, weight and portfolio, and sends
 * taps to a stock detail or portfolio detail screen. initView must run first: it inflates the
 * layout, keeps the child views in fields and makes this object the click listener for
 * stock_layout and tv_combName. initData then writes the model's values and stores the model, the
 * row position and the whole list as view tags. onClick reads those tags back, so it depends on
 * initData having tagged the tapped view.
 */
package com.obvirex.xrzgp.holdView.firmiffer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.firmoffer.FirmofferModel;
import com.obvirex.xrzgp.utils.IntentUtils;

import java.util.List;

public class FirmofferHoldView implements View.OnClickListener {
    private View layout;
    private TextView tv_stockName;
    private TextView tv_stockNode;
    private TextView tv_weight;
    private TextView tv_combName;
    private View stock_layout;

    public View initView(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the returned view; the same instance
        // handles clicks on the stock area and on the portfolio name.
        View convertView = inflater.inflate(R.layout.listview_fnuser_firmoffer_layout, null);
        layout = convertView.findViewById(R.id.layout);
        stock_layout = convertView.findViewById(R.id.stock_layout);
        stock_layout.setOnClickListener(this);
        tv_stockName = (TextView) convertView.findViewById(R.id.tv_stockName);
        tv_stockNode = (TextView) convertView.findViewById(R.id.tv_stockNode);
        tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
        tv_combName = (TextView) convertView.findViewById(R.id.tv_combName);
        tv_combName.setOnClickListener(this);
        return convertView;
    }

    public void initData(FirmofferModel model, int position, List<FirmofferModel> list) {
        if (model != null) {
            tv_combName.setTag(R.id.tag_model, model);
            // Position and list go on stock_layout, not in fields, so each tapped view carries its
            // own row data to onClick.
            stock_layout.setTag(R.id.tag_positon, position);
            stock_layout.setTag(R.id.tag_list, list);
            tv_stockName.setText(model.getName());
            if (StringUtil.isNullOrEmpty(model.getCode())) {
                tv_stockNode.setText("");
            } else {
                // substring(2) drops the first two characters, e.g. "xy123456" shows "123456";
                // this expects codes of at least two characters.
                tv_stockNode.setText(model.getCode().substring(2));
            }
            if (StringUtil.isNullOrEmpty(model.getWeight())) {
                tv_weight.setText("--.-");
            } else {
                // Weight arrives as a string and is parsed to double before
                // StringUtil.oneToPercent formats it; null or empty shows the "--.-" placeholder
                // instead.
                tv_weight.setText(StringUtil.oneToPercent(Double.parseDouble(model.getWeight())));
            }

            // No portfolio name shows the placeholder in gray; a name is shown in red. Opening the
            // portfolio is decided separately by the id check in onClick.
            if (StringUtil.isNullOrEmpty(model.getPortfolioName())) {
                tv_combName.setText("暂无组合");
                tv_combName.setTextColor(tv_combName.getResources().getColor(R.color.app_darkgray));
            } else {
                tv_combName.setText(model.getPortfolioName());
                tv_combName.setTextColor(tv_combName.getResources().getColor(R.color
                        .app_textColor_red));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tag_model is set only on tv_combName, so for stock_layout clicks this is null and is
        // used only in the tv_combName branch.
        FirmofferModel model = (FirmofferModel) v.getTag(R.id.tag_model);
        switch (id) {
            case R.id.stock_layout:
                Intent stock_intent = new Intent(v.getContext(), StockDetailActivity.class);
                // Unboxing needs the position tag set by initData.
                int position = (Integer) v.getTag(R.id.tag_positon);
                List<FirmofferModel> list = (List<FirmofferModel>) v.getTag(R.id.tag_list);
                // Guards the index so it stays inside the list; an empty list or a stale position
                // means no screen is opened.
                if (list != null && list.size() > 0 && position >= 0 && list.size() - 1 >= position) {
                    Bundle bundle = new Bundle();
                    // Every row is converted, not just the tapped one. For example, 5 rows tapped
                    // at position 2 send an array of 5 items with code and name, plus index 2.
                    HttpCombinationDetailStocksVo[] vos = new HttpCombinationDetailStocksVo[list.size()];
                    for (int i = 0; i < vos.length; i++) {
                        HttpCombinationDetailStocksVo vo = new HttpCombinationDetailStocksVo();
                        FirmofferModel firmofferModel = list.get(i);
                        vo.setCode(firmofferModel.getCode());
                        vo.setName(firmofferModel.getName());
                        vos[i] = vo;
                    }
                    bundle.putParcelableArray("stockadjust", vos);
                    bundle.putInt("index", position);
                    bundle.putBoolean("key_show_home", true);
                    stock_intent.putExtras(bundle);
                    v.getContext().startActivity(stock_intent);
                }
                break;
            case R.id.tv_combName:
                // Only a positive portfolio id opens the detail screen; 0 or negative ids do
                // nothing.
                if (model.getPortfolioId() > 0) {
                    IntentUtils.startCombDetail(v.getContext(), model.getPortfolioId(), model
                            .getPortfolioName(), -1, "firmoffer", false);
                }
                break;
            default:
                break;
        }
    }
}

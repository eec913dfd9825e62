/*
 * Fills one line of a trading popup list and hides the divider under the last line. Each line is
 * either a single centred name or a caption with a value, depending on isCenterName of the model.
 */
package com.obvirex.xrzgp.holdView.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.trading.PopTradingModel;

public class PopTradingHodView {
    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_content;
    private View line_1;

    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.listview_pop_trading_item, null);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        line_1 = view.findViewById(R.id.line_1);
        return view;
    }

    public void initData(PopTradingModel popTradingModel,boolean isLastPosition) {
        if (popTradingModel != null) {
            // Visibility is set for both modes before the branch, so a row that switches mode
            // drops the views of the other mode. In centred mode, tv_title is INVISIBLE rather
            // than GONE, so it still takes up its space.
            tv_name.setVisibility(popTradingModel.isCenterName() ? View.VISIBLE : View.GONE);
            tv_title.setVisibility(popTradingModel.isCenterName() ? View.INVISIBLE : View.VISIBLE);
            tv_content.setVisibility(popTradingModel.isCenterName() ? View.GONE : View.VISIBLE);
            LogUtil.i("PopTradingHodView initData isLastPosition:"+isLastPosition);
            line_1.setVisibility(isLastPosition?View.GONE:View.VISIBLE);
            if (popTradingModel.isCenterName()) {
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(popTradingModel.getName());
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_title.setText(popTradingModel.getName());
                tv_content.setText(popTradingModel.getContent());
                // Only a line named 委托方向 gets black content text. Every other caption-value line
                // gets the red colour resource, including one whose name is null or empty.
                if (!StringUtil.isNullOrEmpty(popTradingModel.getName())
                        && popTradingModel.getName().equals("委托方向")) {
                    tv_content.setTextColor(tv_content
                            .getContext()
                            .getResources()
                            .getColor(R.color.app_textColor_black));
                } else {
                    tv_content
                            .setTextColor(tv_content
                                    .getContext()
                                    .getResources()
                                    .getColor(R.color.app_textColor_red));
                }
            }
        }
    }

}

/*
 * Drives a header of three board panels: setupCanvas finds the three frames in a row view and
 * makes the holder their click handler, updateCanvas fills each frame from the matching item of a
 * three-item list, and onClick reports which frame was tapped with its index and the list. Each
 * panel shows name, price, change and percentage, coloured and given an arrow by whether the
 * change is negative.
 */
package com.ralrazo.storm.controller.activity.tab1.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.HttpOptionalBoardBeanVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

import java.util.List;

public class OptionalBoardHolder implements View.OnClickListener {

    private View frame_board1;
    private View frame_board2;
    private View frame_board3;
    /**
     * Set only by a successful updateCanvas; it stays null until then, and clicks pass it on as it
     * is.
     */
    private List<HttpOptionalBoardBeanVo> data;
    
    public interface OnBoardClickListener {
        void onBoardClickListener(View view, int position, List<HttpOptionalBoardBeanVo> data);
    }

    private OnBoardClickListener onBoardClickListener;

    public void setOnBoardClickListener(OnBoardClickListener lv) {
        this.onBoardClickListener = lv;
    }

    /**
     * Must run before updateCanvas, which reads these frame fields to fill each panel.
     */
    public void setupCanvas(View convertView) {
        this.frame_board1 = convertView.findViewById(R.id.frame_board_head1);
        this.frame_board2 = convertView.findViewById(R.id.frame_board_head2);
        this.frame_board3 = convertView.findViewById(R.id.frame_board_head3);
        frame_board1.setOnClickListener(this);
        frame_board2.setOnClickListener(this);
        frame_board3.setOnClickListener(this);
    }

    /**
     * 返回0为更新数据成功，-1为数据不足3条.
     */
    public int updateCanvas(List<HttpOptionalBoardBeanVo> bean) {
        // Any size other than exactly three, larger lists included, returns -1 and leaves the
        // previous data and views untouched.
        if (bean == null || bean.size() != 3) {
            return -1;
        }
        this.data = bean;
        updateCanvasBody(frame_board1, bean.get(0));// 更新头部
        updateCanvasBody(frame_board2, bean.get(1));
        updateCanvasBody(frame_board3, bean.get(2));
        return 0;
    }

    private void updateCanvasBody(View frameHeader, HttpOptionalBoardBeanVo vo) {
        // Child views are looked up in the given frame on every call rather than cached; the
        // change view may be missing and is skipped then, while the others must exist.
        TextView tv_name = (TextView) frameHeader.findViewById(R.id.tv_title);
        TextView tv_price = (TextView) frameHeader.findViewById(R.id.tv_indexnum);
        TextView tv_diff = (TextView) frameHeader.findViewById(R.id.tv_frametop_price);
        TextView tv_percentage = (TextView) frameHeader.findViewById(R.id.tv_percentage);
        ImageView iv_arrow = (ImageView) frameHeader.findViewById(R.id.iv_arrow);

        tv_name.setText(vo.getName());
        // A change of zero counts as rising: it gets the up colour, a "+" prefix and the up arrow,
        // so 0.0 shows as "+0.0".
        if (vo.getPriceDiff() >= 0) {
            if (tv_diff != null) {
                tv_diff.setTextColor(tv_diff.getResources().getColor(R.color.comb_stockup_textcolor));
                tv_diff.setText("+" + vo.getPriceDiff());
            }
            tv_percentage.setTextColor(tv_percentage.getResources().getColor(R.color.comb_stockup_textcolor));
            tv_percentage.setText("+" + StringUtil.doubleToPercent(vo.getPercentage()));
            iv_arrow.setBackgroundResource(R.drawable.arrow_red_up);
            tv_price.setTextColor(tv_price.getResources().getColor(R.color.comb_stockup_textcolor));
            tv_price.setText(StringUtil.doubleTo2Count(vo.getPrice()));
        } else {// 跌
            if (tv_diff != null) {
                tv_diff.setTextColor(tv_diff.getResources().getColor(R.color.app_textColor_green));
                // No sign is added here; a change of -1.25 prints as "-1.25" from the number
                // itself.
                tv_diff.setText("" + vo.getPriceDiff());
            }
            tv_percentage.setTextColor(tv_percentage.getResources().getColor(R.color.app_textColor_green));
            tv_percentage.setText(StringUtil.doubleToPercent(vo.getPercentage()));
            iv_arrow.setBackgroundResource(R.drawable.arrow_green_down);
            tv_price.setTextColor(tv_price.getResources().getColor(R.color.app_textColor_green));
            tv_price.setText(StringUtil.doubleTo2Count(vo.getPrice()));
        }

    }

    @Override
    public void onClick(View view) {
        if (onBoardClickListener != null) {
            // Frames are matched by identity and reported as indexes 0, 1 and 2, the same order as
            // the list given to updateCanvas.
            if (frame_board1 == view) {
                onBoardClickListener.onBoardClickListener(frame_board1, 0, data);
            } else if (frame_board2 == view) {
                onBoardClickListener.onBoardClickListener(frame_board2, 1, data);
            } else if (frame_board3 == view) {
                onBoardClickListener.onBoardClickListener(frame_board3, 2, data);
            }
        }
    }
}

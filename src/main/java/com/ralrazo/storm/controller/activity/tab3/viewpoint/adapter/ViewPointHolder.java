/*
 * Binds one item's title, segment and time into a child row and reports taps on its content frame,
 * along with the item currently bound, to a ViewPointClickListener. Text colors show whether the
 * item has been read. setupCanvas must run once per row before updateCanvas, and the holder is
 * then rebound as the row is recycled.
 */
package com.ralrazo.storm.controller.activity.tab3.viewpoint.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpViewPointBeanVo;
import com.obvirex.xrzgp.R;

public class ViewPointHolder implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_seg;
    private TextView tv_showTime;
    private TextView tv_desc;

    private View frame_content;

    private View convertView;
    private ViewPointClickListener listener;

    /**
     * Holds the item last bound by updateCanvas, so a recycled row reports the item it now shows.
     */
    private HttpViewPointBeanVo data;

    public void setViewPointClickListener(ViewPointClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (listener != null)
            listener.onViewPointClick(this, data);
    }

    public void setupCanvas(View convertView) {
        this.convertView = convertView;
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_showTime = (TextView) convertView.findViewById(R.id.tv_time);
        tv_seg = (TextView) convertView.findViewById(R.id.tv_content);
        tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
        frame_content = convertView.findViewById(R.id.frame_content);
        // Only frame_content reacts to taps, not the whole row.
        frame_content.setOnClickListener(this);
    }

    public void updateCanvas(HttpViewPointBeanVo data) {

        this.data = data;
        tv_title.setText(data.getTitle());
        tv_seg.setText(data.getSeg());
        tv_showTime.setText(data.getStime());
        drawIsRead(data);
    }

    /**
     * Unread items get black and dark-gray text, and read items get lighter grays; the fragment
     * calls this directly after a tap so the row changes without a rebind.
     */
    public void drawIsRead(HttpViewPointBeanVo data) {
        if (!data.isReaded()) {
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_black));
            tv_showTime.setTextColor(tv_showTime.getResources().getColor(R.color.app_textColor_darkgray));
            tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_textColor_darkgray));
            tv_desc.setTextColor(tv_desc.getResources().getColor(R.color.app_textColor_darkgray));
        } else {
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_color_gray_readed3));
            tv_showTime.setTextColor(tv_showTime.getResources().getColor(R.color.app_textColor_lightgray));
            tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_textColor_lightgray));
            tv_desc.setTextColor(tv_desc.getResources().getColor(R.color.app_textColor_lightgray));
        }
    }

    /**
     * The holder is passed along with the item so the receiver can redraw that row.
     */
    public interface ViewPointClickListener {
        public void onViewPointClick(ViewPointHolder holder, HttpViewPointBeanVo data);
    }


}

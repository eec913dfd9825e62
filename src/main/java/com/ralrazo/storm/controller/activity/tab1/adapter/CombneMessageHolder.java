/*
 * Binds one message bean to a row view and reacts to taps on it. setupCanvas runs once on a
 * freshly inflated row to find its child views and register the holder as click handler of the
 * content frame; updateCanvas then fills title, time, description and a type icon for each bean
 * the row shows. drawIsRead dims the row when the bean is read, and a tap marks the bean read and
 * redraws it at once.
 */
package com.ralrazo.storm.controller.activity.tab1.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.HttpCombMessageBeanVo;
import com.obvirex.xrzgp.R;

public class CombneMessageHolder implements View.OnClickListener {

    public interface OnCombneMessageClickListener {
        void onCombneMessageClick(View view, HttpCombMessageBeanVo data);
    }

    private View convertView;
    private TextView tv_title;
    private TextView tv_showTime;
    private TextView tv_content;
    private ImageView iv_tag;
    /**
     * The bean currently shown; it is the same object held in the adapter's list, so flipping its
     * read flag here also affects later rebinds of that row.
     */
    public HttpCombMessageBeanVo data;
    private View frame_content;
    private OnCombneMessageClickListener listener;

    public void setOnCombneMessageClickListener(OnCombneMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set a tap does nothing at all, not even marking the row read.
        if (listener != null) {
            // The listener gets the whole row view, not the tapped frame, and runs before the bean
            // is marked read.
            listener.onCombneMessageClick(convertView, data);
            data.setReaded(true);
            this.drawIsRead(data);
        }
    }

    public void setupCanvas(View convertView) {
        this.convertView = convertView;
        this.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        this.tv_showTime = (TextView) convertView.findViewById(R.id.tv_time);
        this.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        this.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);

        this.frame_content = convertView.findViewById(R.id.frame_content);
        // Only the content frame is clickable; taps on other parts of the row do not reach
        // onClick.
        frame_content.setOnClickListener(this);
    }

    public void updateCanvas(HttpCombMessageBeanVo data) {
        this.data = data;
        tv_title.setText(data.getTitle());

        tv_content.setText(titleTranseSpannable(data.getDesc()));

        tv_showTime.setText(data.getStime());
        // Types 0 to 4 and 6 each get their own icon and title colour; 5 or any other value falls
        // to the default icon and black title.
        switch (data.getType()) {
        case 0:
            iv_tag.setBackgroundResource(R.drawable.icon_update);
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.label_blue));
            break;
        case 1:
            iv_tag.setBackgroundResource(R.drawable.icon_clear);
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.label_darkgray));

            break;
        case 2:
            iv_tag.setBackgroundResource(R.drawable.icon_warn_up);
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.label_red));
            break;
        case 3:
            iv_tag.setBackgroundResource(R.drawable.icon_warn_down);
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.label_green));
            break;
        case 4:
            iv_tag.setBackgroundResource(R.drawable.icon_full);
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.label_orange));
            break;
        case 6:
            iv_tag.setBackgroundResource(R.drawable.icon_update_comment);
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.label_red));
            break;
        default:
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_black));
            iv_tag.setBackgroundResource(R.drawable.icon_msg_default);
            break;
        }

        // Must follow the switch: for a read bean it overrides the title colour the type just set.
        drawIsRead(data);

    }

    /**
     * 把文本中第一个【到第一个】之间的部分标为黑色
     */
    public SpannableString titleTranseSpannable(String desc) {
        // Throws on a null desc. Only the first 【 and the first 】 count; if 】 comes before 【 no
        // span is set.
        int startIndex = desc.indexOf("【");
        int endIndex = desc.indexOf("】");

        SpannableString spanString = new SpannableString(desc);
        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
            // setSpan's end is exclusive, so endIndex + 1 includes the closing bracket; for
            // "a【B】c" start is 1, end is 3, and characters 1 to 3 turn black.
            spanString.setSpan(span, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public void drawIsRead(HttpCombMessageBeanVo data) {
        // An unread bean keeps the title colour chosen by type and the spanned description from
        // updateCanvas; only time and content turn dark gray.
        if (data.isReaded() == false) {
            tv_showTime.setTextColor(tv_showTime.getResources().getColor(R.color.app_textColor_darkgray));
            tv_content.setTextColor(tv_content.getResources().getColor(R.color.app_textColor_darkgray));
        } else {
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_color_gray_readed3));

            tv_showTime.setTextColor(tv_showTime.getResources().getColor(R.color.app_textColor_lightgray));
            tv_content.setTextColor(tv_content.getResources().getColor(R.color.app_textColor_lightgray));

            // A read bean's description is reset to the plain string, dropping the black bracket
            // span, so a tap loses the highlight right away.
            tv_content.setText(data.getDesc());
        }
    }

}

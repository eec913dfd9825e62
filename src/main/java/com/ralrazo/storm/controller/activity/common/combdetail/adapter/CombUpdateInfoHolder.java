/*
 * Renders an update description into a single TextView, turning placeholder tokens into styled
 * content. ${buying} and ${sell} are replaced with colored words, while ${up} and ${down} are
 * covered by arrow images. setupCanvas must run before updateCanvas, since both helper methods
 * read resources through tv_title.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DeviceManager;
import com.obvirex.xrzgp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CombUpdateInfoHolder {

    private TextView tv_title;

    private Context context;

    public CombUpdateInfoHolder(Context ctx) {
        context = ctx;
    }

    public void setupCanvas(View v) {
        tv_title = (TextView) v.findViewById(R.id.tv_title);
    }

    /**
     * Each replacement changes the text length, so the matcher is rebuilt on the new text and the
     * search restarts from the beginning. For example, in "a${sell}b" the match 1..8 is replaced
     * by a two-character word, and the color span then covers 1..3.
     */
    public void updateColorTheme(SpannableStringBuilder spName,String key,String ChangeString,int colorTheme){

        String strName = spName.toString();

        String strNameKey = key;
        Pattern pattern = Pattern.compile(strNameKey);
        Matcher matcher = pattern.matcher(strName);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spName.replace(start, end, ChangeString);
            spName.setSpan(new ForegroundColorSpan(tv_title.getResources().getColor(colorTheme)), start, start + ChangeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strName = spName.toString();
            matcher = pattern.matcher(strName);
        }
    }

    /**
     * The token text is kept, and an ImageSpan over its characters draws the drawable in their
     * place. Because the text does not change, a single matcher pass is enough. All matches share
     * one drawable, with bounds of left 2dp, top -6dp, right at intrinsic width plus 4dp and
     * bottom 13dp.
     */
    public void updateImageTheme(SpannableStringBuilder spName, String key, int resId) {
        String strName = spName.toString();
        String strNameKey = key;
        Pattern pattern = Pattern.compile(strNameKey);
        Matcher matcher = pattern.matcher(strName);

        Drawable drawable = tv_title.getResources().getDrawable(resId);
        drawable.setBounds(DeviceManager.dip2px(context, 2), DeviceManager.dip2px(context, -6), drawable.getIntrinsicWidth() + DeviceManager.dip2px(context, 4), DeviceManager.dip2px(context, 13));

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spName.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The color replacements run before the image spans.
     */
    public void updateCanvas(String data) {
        SpannableStringBuilder spName = new SpannableStringBuilder(data);
        updateColorTheme(spName, "\\$\\{buying\\}", "新买入", R.color.app_textColor_red);
        updateColorTheme(spName,  "\\$\\{sell\\}", "卖出", R.color.app_textColor_green);
        updateImageTheme(spName, "\\$\\{up\\}", R.drawable.arrow_red);
        updateImageTheme(spName,  "\\$\\{down\\}", R.drawable.arrow_green);
        tv_title.setText(spName);
    }

}

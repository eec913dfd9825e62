/*
 * Fills one row of a user activity feed with avatar, name, a time-and-title line with a colored
 * tail, the post content with a read-more suffix, and a title parsed from JSON data for types 7
 * and 8. This holder handles no clicks itself. The caller passes one listener to initView, and
 * initData puts the model as tag_model on each clickable view so that listener can find the item.
 * initView must run before initData, and the SpeechUriManager turns the content into styled text.
 */
package com.obvirex.xrzgp.holdView.fnuser;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.plugin.speech.device.LinkMovementClickMethod;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.dataVo.InfoVo;
import com.obvirex.xrzgp.model.dataVo.PostCartVo;
import com.obvirex.xrzgp.model.fnuser.DynamicModel;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.JsonUtils;

public class DynamicHoldView {
    private View layout;
    private ImageView userAvatar_img;
    private TextView tv_name;
    private TextView tv_introduction;
    private TextView tv_content;
    private ImageView img_jiantou;
    private TextView tv_title_1;

    public View initView(LayoutInflater inflater, View.OnClickListener l) {
        View convertView = inflater.inflate(R.layout.listview_dynamic_item, null);
        layout = convertView.findViewById(R.id.layout);
        layout.setOnClickListener(l);
        userAvatar_img = (ImageView) convertView.findViewById(R.id.userAvatar_img);
        userAvatar_img.setOnClickListener(l);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(l);
        tv_introduction = (TextView) convertView.findViewById(R.id.tv_introduction);
        tv_title_1 = (TextView) convertView.findViewById(R.id.tv_title_1);
        tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        // The movement method lets clickable spans inside the content respond to taps.
        tv_content.setMovementMethod(LinkMovementClickMethod.getInstance_2());
        img_jiantou = (ImageView) convertView.findViewById(R.id.img_jiantou);
        img_jiantou.setOnClickListener(l);

        return convertView;
    }

    public void initData(Context context, DynamicModel model, SpeechUriManager
            manager) {
        if (model != null) {
            layout.setTag(R.id.tag_model, model);
            ImageLoaderUtils.getInstance().displayImageType(model.getFnuserImage(),
                    userAvatar_img, model.getFnuserType(), null);
            userAvatar_img.setTag(R.id.tag_model, model);
            tv_name.setText(model.getFnuserName());
            tv_name.setTag(R.id.tag_model, model);
            img_jiantou.setTag(R.id.tag_model, model);
            // The filtered title is split on ':', and the line becomes time, a space, then the
            // first two parts with the colon dropped. Any further parts are ignored. For example,
            // time "12:00" and title "A:BC" give "12:00 ABC".
            String[] buf = ObviRexUtils.splitAndFilterString(model.getTitle()).split(":");
            StringBuffer sbf = new StringBuffer();
            sbf.append(model.getTime() + " ");
            if (buf.length >= 2) {
                sbf.append(buf[0]);
                sbf.append(buf[1]);
            } else if (buf.length == 1) {
                sbf.append(buf[0]);
            }
            SpannableString span = new SpannableString(sbf.toString());
            int time_length = model.getTime().length();
            LogUtil.i("DynamicHoldView initData buf.length:" + buf.length + ",sbf:" + sbf);
            // Coloring starts after the time, the space and the first part. In the example above,
            // 5 + 1 + 1 = 7, so "BC" (indices 7 to 9) turns red. Only titles with at least two
            // parts get a span.
            if (buf.length > 1) {
                int buf_0 = buf[0].length();
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                                .app_redcolor)), time_length + buf_0 + 1, sbf
                                .length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tv_introduction.setText(span);

            if (StringUtil.isNullOrEmpty(model.getContent())) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);
                SpannableStringBuilder bulider = manager.genralUriString(model
                        .getContent());
                // Content ending in "..." or styled text over 50 characters gets "阅读全文" inserted
                // before its last character. The text is prefixed with "..." unless the content
                // already ends that way. The last 7 characters are then colored, using flag 17
                // (SPAN_INCLUSIVE_EXCLUSIVE). For example, 60 characters grow to 67, and the span
                // covers 60 to 67.
                if (model.getContent().endsWith("...") || bulider.length() > 50) {
                    bulider.insert(bulider.length() - 1, (model.getContent().endsWith("...") ?
                            "" : "...") + "阅读全文");
                    int span_lenght = bulider.length();
                    LogUtil.i("DynamicHoldView initData span_lenght:" + span_lenght);
                    bulider.setSpan(new ForegroundColorSpan(context.getResources().getColor
                            (ObviRexUtils.getFnuserDynamicColor(-1))), span_lenght - 7,
                            span_lenght, 17);
                    tv_content.setText(bulider);
                } else {
                    tv_content.setText(bulider);
                }
            }
            // Type 7 parses data as InfoVo and shows infoTitle, and type 8 parses PostCartVo and
            // shows postTitle. Any other type, empty data, an unparsed value or an empty title
            // hides tv_title_1; each path sets visibility explicitly.
            if (model.getType() == 7 && !StringUtil.isNullOrEmpty(model.getData())) {
                InfoVo infVo = JsonUtils.parseJson(model.getData(), InfoVo.class);
                if (infVo != null && !StringUtil.isNullOrEmpty(infVo.getInfoTitle())) {
                    tv_title_1.setText(infVo.getInfoTitle());
                    tv_title_1.setVisibility(View.VISIBLE);
                } else {
                    tv_title_1.setVisibility(View.GONE);
                }
            } else if (model.getType() == 8 && !StringUtil.isNullOrEmpty(model.getData())) {
                PostCartVo infVo = JsonUtils.parseJson(model.getData(), PostCartVo.class);
                if (infVo != null && !StringUtil.isNullOrEmpty(infVo.getPostTitle())) {
                    tv_title_1.setText(infVo.getPostTitle());
                    tv_title_1.setVisibility(View.VISIBLE);
                } else {
                    tv_title_1.setVisibility(View.GONE);
                }
            } else {
                tv_title_1.setVisibility(View.GONE);
            }
        }
    }
}

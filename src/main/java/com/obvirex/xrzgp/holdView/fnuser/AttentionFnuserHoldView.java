/*
 * Builds and fills one row for a followed user, showing avatar, name, fan count and signature.
 * initView inflates and keeps the views, and makes this object the click listener for the whole
 * row and for tv_attention. initData tags both views with the model. onClick reads the model back
 * from the tag: a row tap opens the user detail, and a tv_attention tap opens
 * DynamicFragmentActivity for that user's id.
 */
package com.obvirex.xrzgp.holdView.fnuser;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.CircleImageView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.fnuser.DynamicFragmentActivity;
import com.obvirex.xrzgp.model.fnuser.AttentionFnuserModel;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

public class AttentionFnuserHoldView implements View.OnClickListener {
    private View layout;
    private CircleImageView userAvatar_img;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_sign;
    private TextView tv_attention;

    public View initView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.listview_attention_fnuser_layout, null);
        layout = convertView.findViewById(R.id.layout);
        layout.setOnClickListener(this);
        userAvatar_img = (CircleImageView) convertView.findViewById(R.id.userAvatar_img);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
        tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
        tv_attention.setOnClickListener(this);

        return convertView;
    }

    public void initData(AttentionFnuserModel model) {
        if (model != null) {
            layout.setTag(R.id.tag_model, model);
            tv_attention.setTag(R.id.tag_model, model);
            // type stays -1 when the model's type is empty or not numeric. A parse failure is only
            // logged, and the avatar still loads with -1 passed to displayImageType.
            int type = -1;
            try {
                if (!StringUtil.isNullOrEmpty(model.getType())) {
                    type = Integer.parseInt(model.getType());

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ImageLoaderUtils.getInstance().displayImageType(model.getImage(),
                    userAvatar_img, type, null);
            tv_name.setText(model.getName());
            // The fan count is appended after a fixed label prefix.
            tv_num.setText("粉丝：" + model.getFansCount());
            // An empty introduction falls back to the default signature string resource.
            if (StringUtil.isNullOrEmpty(model.getIntroduction())) {
                tv_sign.setText(tv_sign.getResources().getString(R.string.fnuser_signer_default));
            } else {
                tv_sign.setText(model.getIntroduction());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A view not yet tagged by initData yields null, and the click is ignored.
        AttentionFnuserModel model = (AttentionFnuserModel) v.getTag(R.id.tag_model);
        if (model != null) {
            switch (v.getId()) {
                case R.id.layout:
                    // The id is turned into a String by concatenation, as
                    // startFnuserDetailActivity takes it that way.
                    IntentUtils.startFnuserDetailActivity(v.getContext(), model.getId() + "",
                            model.getName(), model.getImage(), false);
                    break;
                case R.id.tv_attention:
                    Intent dynamic_intent = new Intent(v.getContext(), DynamicFragmentActivity
                            .class);
                    // The id is put under "key_fnuser_id" with the type getId returns.
                    dynamic_intent.putExtra("key_fnuser_id", model.getId());
                    v.getContext().startActivity(dynamic_intent);
                    break;

                default:
                    break;
            }
        }
    }
}

package com.ralrazo.storm.controller.activity.tab3.fnuser;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpFnuserInfoBeanVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.CircleImageView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

/**
 * Binds one row; a tap on the row goes to the listener, a tap on the avatar opens that user's
 * detail screen directly.
 */
public class FnuserInfoHolder implements View.OnClickListener {

	private FnuserInfoHolder.FnuserInfoClickListener listener;
	private HttpFnuserInfoBeanVo data;
	private int pos;
	private View convertView;

	private View layout;
	private CircleImageView userAvatar_img;
	private TextView tv_title, tv_seg, tv_name, tv_time;

	public interface FnuserInfoClickListener {
		void onFnuserInfoClick(FnuserInfoHolder holder, HttpFnuserInfoBeanVo data, int pos);
	}

	public void setupCanvas(View convertView) {
		this.convertView = convertView;
		layout = convertView.findViewById(R.id.layout);
		layout.setOnClickListener(this);
		userAvatar_img = (CircleImageView) convertView.findViewById(R.id.userAvatar_img);
		userAvatar_img.setOnClickListener(this);
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_seg = (TextView) convertView.findViewById(R.id.tv_seg);
		tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_time = (TextView) convertView.findViewById(R.id.tv_time);
	}

	public void updateCanvas(HttpFnuserInfoBeanVo fnuserInfoBean, int pos) {
		if (fnuserInfoBean != null) {
			this.data = fnuserInfoBean;
			this.pos = pos;

			tv_title.setText(fnuserInfoBean.getTitle());
			// Empty or null text shows blank; more than 30 characters are cut to 30 plus "...".
			if (StringUtil.isNullOrEmpty(data.getSeg())) {
				tv_seg.setText("");
			} else if (data.getSeg().length() > 30) {
				tv_seg.setText(data.getSeg().substring(0, 30) + "...");
			} else {
				tv_seg.setText(data.getSeg());
			}
			tv_name.setText(fnuserInfoBean.getFnuserName());
			tv_time.setText(fnuserInfoBean.getStime());

			ImageLoaderUtils.getInstance().displayImageType(data.getFnuserImage(), userAvatar_img, data.getFnuserType(), null);

			this.setIsRead(fnuserInfoBean);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.layout:
				if (this.listener != null) {
					this.listener.onFnuserInfoClick(this, this.data, this.pos);
				}
				break;
			case R.id.userAvatar_img:
				// Uses the data of the last bind, so it relies on updateCanvas having been called
				// with a non-null item.
				IntentUtils.startFnuserDetailActivity(view.getContext(), data.getFnuserId(), data.getFnuserName(), data.getFnuserImage(), false);
				break;
		}
	}

	public void setFnuserInfoClickListener(FnuserInfoHolder.FnuserInfoClickListener listener) {
		this.listener = listener;
	}

	public void setIsRead(HttpFnuserInfoBeanVo data) {
		if (!data.isReaded()) {
			// 标题
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_blackFont));
			// 内容
			tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_textColor_darkgray));
		} else {
			// 标题
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_lightgray));
			// 内容
			tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_textColor_lightgray));
		}
	}
}

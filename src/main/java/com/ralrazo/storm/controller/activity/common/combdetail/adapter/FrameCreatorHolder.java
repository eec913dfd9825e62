/*
 * Binds a two-faced card for a combination's creator. The front shows the creator's name, creation
 * time, follower count, alert count and icon; the back shows up to three notice options.
 * setupCanvas must run first: it looks up every view and registers this holder as their click
 * listener. updateCanvas and updateFrameNotice then fill the two faces. onClick flips the card
 * with AnimationDevice.rotationAppear. When the user has not yet chosen a notice, a tap on one
 * raises its count, reports it through CombDetailInterface and stores its key, so any later tap
 * shows a toast instead.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombNoticeDataBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombNoticeDataVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;

public class FrameCreatorHolder implements View.OnClickListener {

	private View convertView;
	private View frame_main;
	private View frame_bg;

	private TextView tv_notice_desc1;
	private TextView tv_notice_desc2;
	private TextView tv_notice_desc3;

	private TextView tv_creator;
	private TextView tv_publishTime;
	private TextView tv_noticeCount;
	private TextView tv_content_optional_num;
	private TextView tv_notice_creator;

	private ImageView iv_creatorIcon;
	public View btn_notice;
	public View btn_notice_cancel;

	private HttpCombinationDetailVo data;
	private CombDetailInterface listener;

	/**
	 * Highest alert count shown so far. It persists across updateCanvas calls, so the displayed
	 * count never goes below it.
	 */
	private int noticeCount = 0;

	/**
	 * Stays null until updateFrameNotice receives a non-null list; onClick reads its alert key to
	 * decide whether a tap counts.
	 */
	private HttpCombNoticeDataVo noticeData;

	public void setupCanvas(View convertView) {
		// The field takes the frame_contentView child. All lookups below use the parameter, which
		// shadows the field, so they search the whole row view.
		this.convertView = convertView.findViewById(R.id.frame_contentView);
		this.frame_main = convertView.findViewById(R.id.frame_content_index);
		frame_bg = convertView.findViewById(R.id.frame_bg);

		tv_notice_desc1 = (TextView) convertView
				.findViewById(R.id.tv_notice_content1);
		tv_notice_desc2 = (TextView) convertView
				.findViewById(R.id.tv_notice_content2);
		tv_notice_desc3 = (TextView) convertView
				.findViewById(R.id.tv_notice_content3);
		tv_notice_desc1.setOnClickListener(this);
		tv_notice_desc2.setOnClickListener(this);
		tv_notice_desc3.setOnClickListener(this);

		tv_creator = (TextView) convertView
				.findViewById(R.id.tv_content_name);
		tv_publishTime = (TextView) convertView
				.findViewById(R.id.tv_content_date);
		tv_noticeCount = (TextView) convertView
				.findViewById(R.id.tv_content_noticeNum_count);
		tv_content_optional_num = (TextView) convertView
				.findViewById(R.id.tv_content_optional_num);

		iv_creatorIcon = (ImageView) convertView
				.findViewById(R.id.iv_userIcon);
		iv_creatorIcon.setOnClickListener(this);

		btn_notice = convertView.findViewById(R.id.btn_notice);
		btn_notice.setOnClickListener(this);
		btn_notice_cancel = convertView.findViewById(R.id.btn_notice_cancel);
		btn_notice_cancel.setOnClickListener(this);
		tv_notice_creator = (TextView) convertView
				.findViewById(R.id.tv_notice_creatorName);
	}

	public void updateFrameNotice(HttpCombNoticeDataVo noticeData) {
		if (noticeData == null) {
			return;
		}
		if (noticeData.getData() == null) {
			return;
		}
		// Stored only once both null checks pass, so a null argument keeps the earlier notice
		// data.
		this.noticeData = noticeData;
		HttpCombNoticeDataBeanVo bean1 = null;
		HttpCombNoticeDataBeanVo bean2 = null;
		HttpCombNoticeDataBeanVo bean3 = null;

		// Each slot is filled only when the list is long enough. With two entries, bean3 stays
		// null and the third text keeps its previous content.
		if (noticeData.getData().size() > 0) {
			bean1 = noticeData.getData().get(0);
		}
		if (noticeData.getData().size() > 1) {
			bean2 = noticeData.getData().get(1);
		}
		if (noticeData.getData().size() > 2) {
			bean3 = noticeData.getData().get(2);
		}

		if (bean1 != null) {
			tv_notice_desc1.setText(bean1.getAlertName() + " ("
					+ bean1.getAlertNum() + ")");
			// Greys the entry whose key equals the user's own alert key, marking the notice
			// already chosen.
			if (noticeData.getMyAlertKey()!=null&&noticeData.getMyAlertKey().equals(bean1.getAlertKey())) {
				tv_notice_desc1.setBackgroundColor(tv_notice_desc1.getResources().getColor(R.color.app_divider_lightgray));
			}
		}
		if (bean2 != null) {
			tv_notice_desc2.setText(bean2.getAlertName() + " ("
					+ bean2.getAlertNum() + ")");
			if (noticeData.getMyAlertKey()!=null&&noticeData.getMyAlertKey().equals(bean2.getAlertKey())) {
				tv_notice_desc2.setBackgroundColor(tv_notice_desc2.getResources().getColor(R.color.app_divider_lightgray));
			}
		}
		if (bean3 != null) {
			tv_notice_desc3.setText(bean3.getAlertName() + " ("
					+ bean3.getAlertNum() + ")");
			if (noticeData.getMyAlertKey()!=null&&noticeData.getMyAlertKey().equals(bean3.getAlertKey())) {
				tv_notice_desc3.setBackgroundColor(tv_notice_desc3.getResources().getColor(R.color.app_divider_lightgray));
			}
		}
	}

	public void updateCanvas(HttpCombinationDetailVo data, boolean isClear) {
		if (data == null) {
			return;
		}
		this.data = data;
		tv_creator.setText("创建者：" + data.getOwnerName());
		tv_publishTime.setText("建仓时间：" + data.getCreateTime());
		tv_content_optional_num.setText("自选人数：" + data.getPortfolioFans());
		// A larger incoming count replaces the stored one. Otherwise the stored count wins and is
		// written back into data. Example: the first call with 5 shows 5; a later call with 3
		// still shows 5, sets data's count to 5, and colours it dark grey if isClear is set, red
		// if not.
		if (data.getAlertNum() > noticeCount) {
			tv_noticeCount.setText(""+data.getAlertNum());
			noticeCount = data.getAlertNum();
		} else {
			tv_noticeCount.setText(""+noticeCount);
			data.setAlertNum(noticeCount);
			if (isClear) {// 发生历史记录清楚事件
				tv_noticeCount.setTextColor(tv_noticeCount.getResources().getColor(R.color.app_textColor_darkgray));
			} else {
				tv_noticeCount.setTextColor(tv_noticeCount.getResources().getColor(R.color.app_textColor_red));
			}
		}
		// Loads the creator image into the icon, choosing the display type from the owner type.
		ImageLoaderUtils.getInstance().displayImageType(data.getPicUrl(),iv_creatorIcon, data.getOwnerType(),null);
	}

	/**
	 * Before updateFrameNotice has run, noticeData is null, so a tap on a notice text only flips
	 * the card back.
	 */
	@Override
	public void onClick(View v) {
		if (v == iv_creatorIcon) {
			listener.onCreatorPhotoClick(data);
		} else if (v == btn_notice) {
			// The false flag turns from the main face to the notice face; the cancel button below
			// passes true to turn back.
			AnimationDevice.rotationAppear(convertView, frame_main, frame_bg,
					false);
		} else if (v == btn_notice_cancel) {
			AnimationDevice.rotationAppear(convertView, frame_bg, frame_main,
					true);
		} else {

			// Catches taps before any notice data exists, or on a text whose slot has no entry.
			// Such a tap reaches no get call and only flips the card.
			if (noticeData == null
					|| (v == tv_notice_desc1 && noticeData.getData().size() < 1)
					|| (v == tv_notice_desc2 && noticeData.getData().size() < 2)
					|| (v == tv_notice_desc3 && noticeData.getData().size() < 3)) {
				// No entry behind this text; the card is only flipped back below.
			} else if (noticeData.getMyAlertKey() == null) {
				if (listener != null) {
					if (v == tv_notice_desc1) {
						HttpCombNoticeDataBeanVo bean = noticeData.getData()
								.get(0);
						int count = bean.getAlertNum();
						count++;
						bean.setAlertNum(count);
						// The listener runs after the increment, so the bean it receives already
						// carries the new count.
						listener.onNoticeAlertClick(bean, this);
						tv_notice_desc1.setText(bean.getAlertName() + " ("
								+ bean.getAlertNum() + ")");
						tv_notice_desc1.setBackgroundColor(tv_notice_desc1
								.getResources().getColor(
										R.color.app_divider_lightgray));
						// Storing the key sends every later tap to the toast branch.
						noticeData.setMyAlertKey(bean.getAlertKey());
					} else if (v == tv_notice_desc2) {
						HttpCombNoticeDataBeanVo bean = noticeData.getData()
								.get(1);
						int count = bean.getAlertNum();
						count++;
						bean.setAlertNum(count);
						listener.onNoticeAlertClick(bean, this);
						tv_notice_desc2.setText(bean.getAlertName() + " ("
								+ bean.getAlertNum() + ")");
						tv_notice_desc2.setBackgroundColor(tv_notice_desc2
								.getResources().getColor(
										R.color.app_divider_lightgray));
						noticeData.setMyAlertKey(bean.getAlertKey());
					} else if (v == tv_notice_desc3) {
						HttpCombNoticeDataBeanVo bean = noticeData.getData()
								.get(2);
						int count = bean.getAlertNum();
						count++;
						bean.setAlertNum(count);
						listener.onNoticeAlertClick(bean, this);
						tv_notice_desc3.setText(bean.getAlertName() + " ("
								+ bean.getAlertNum() + ")");
						tv_notice_desc3.setBackgroundColor(tv_notice_desc3
								.getResources().getColor(
										R.color.app_divider_lightgray));
						noticeData.setMyAlertKey(bean.getAlertKey());
					}
					// Shows the combination's count plus one, e.g. 5 becomes 6, without changing
					// data or noticeCount. It reads data, so updateCanvas must have run.
					tv_noticeCount.setText((data.getAlertNum() + 1) + "");
				}
			} else {
				ToastUtil.showShortMsg("今天已经提醒过该投资达人啦~~");
			}
			// Every notice-text tap ends by turning back to the main face, whichever branch ran.
			AnimationDevice.rotationAppear(convertView, frame_bg, frame_main,
					true);
		}
	}

	public void setCombDetailInterface(CombDetailInterface listener) {
		this.listener = listener;
	}

}

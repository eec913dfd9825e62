/*
 * Binds one viewpoint comment row: the time, a type label, the text with a trailing more label
 * when the comment is cut, and like and dislike icons with their counts. The holder listens to the
 * whole row and to both icons. A tap on the row opens ViewPointDetailActivity for a cut comment. A
 * tap on an icon sends a CommentPraiseRequest, and on a reply code of 0 it updates the bean and
 * the views in place. Each icon carries the bound bean as a tag, so the reply can check that the
 * row still shows the same comment.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.controller.activity.common.combdetail.viewpoint.ViewPointDetailActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointBeanVo;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.plugin.speech.device.LinkMovementClickMethod;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.comment.CommentPraiseRequest;
import com.obvirex.xrzgp.utils.UmengUtils;

/**
 * 详情-合仓观点单个Item
 */
public class ContainViewPointHolder  implements View.OnClickListener{
	private Context context;
	private View convertView;
	private TextView tv_viewPoint;
	private TextView tv_time_viewpoint;
	private TextView tv_action;
	private ImageView img_good;
	private ImageView img_bad;
	private TextView tv_good;
	private TextView tv_bad;
	private HttpCombViewPointBeanVo data;
	private SpeechUriManager speechManager;
	private ImageView img_new;
	/**
	 * The page name sent with every praise request.
	 */
	private String page;
	
	
	/**
	 * context must be an Activity, because it is cast here for SpeechUriManager and is also used
	 * to start the detail activity.
	 */
	public ContainViewPointHolder(Context context,String page){
		this.context = context;
		this.page = page;
		speechManager = new SpeechUriManager((Activity)context);
	}
	public void setupCanvas(View convertView){
		this.convertView = convertView;
		// The whole row gets the listener, and updateCanvas later leaves it clickable only for cut
		// comments.
		convertView.setOnClickListener(this);
		this.tv_viewPoint = (TextView)convertView.findViewById(R.id.tv_viewpoint);
		//设置Link Click点击事件
		//解决SetLinkify点击事件
		tv_viewPoint.setMovementMethod(LinkMovementClickMethod.getInstance_2());
		this.tv_time_viewpoint = (TextView)convertView.findViewById(R.id.tv_time_viewpoint);
		this.tv_action = (TextView)convertView.findViewById(R.id.tv_action);
		this.img_good = (ImageView)convertView.findViewById(R.id.img_good);
		img_good.setOnClickListener(this);
		this.img_bad = (ImageView)convertView.findViewById(R.id.img_bad);
		img_bad.setOnClickListener(this);
		this.tv_good = (TextView)convertView.findViewById(R.id.tv_good);
		this.tv_bad = (TextView)convertView.findViewById(R.id.tv_bad);
		this.img_new = (ImageView)convertView.findViewById(R.id.img_new);
	}
	/**
	 * 详情-合仓观点更新UI
	 * @param data
	 */
	public void updateCanvas(HttpCombViewPointBeanVo data){
		// Rebinding the same bean object is skipped, so views that a praise reply changed in place
		// are not redrawn.
		if(data == null || data == this.data){
			return ;
		}
		this.data = data; 
		// The tags let onClick and the reply read the bean the icon showed when it was tapped.
		img_good.setTag(R.id.tag_model,data);
		img_bad.setTag(R.id.tag_model,data);

		this.tv_time_viewpoint.setText(data.getStime());
		String type = data.getType();
		tv_action.setText(type);
		
		if(data.getIsMore() == 1){
			// A cut comment ends with an ellipsis, a space and a two-character more label, and the
			// span below colors the builder's final two characters.
			String spanString = data.getSeg()+"..."+" 更多";
			SpannableStringBuilder sstr = speechManager.genralUriString(spanString);
			sstr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_lightgray)), sstr.length()-2, sstr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			tv_viewPoint.setText(sstr);
			// setClickable(false) in the other branch undoes the clickability that
			// setOnClickListener gave the row, so only cut comments react to a tap.
			convertView.setClickable(true);
			convertView.setBackgroundResource(R.drawable.bg_transparence_dark);
		}else{
			SpannableStringBuilder sstr = speechManager.genralUriString(data.getSeg());
			tv_viewPoint.setText(sstr);
			convertView.setClickable(false);
			// Resource 0 clears the pressed background on rows that do not open.
			convertView.setBackgroundResource(0);
		}
		
		//默认无态
		int goodRes = R.drawable.good;
		// Any praised value other than 1 or 2 keeps both icons and colors neutral.
		int badRes = R.drawable.bad;
		int goodColor = R.color.app_lightgray;
		int badColor = R.color.app_lightgray;
		if(data.getPraised() == 1){	//点赞
			goodRes = R.drawable.good_sel;
			goodColor = R.color.app_textColor_red;
		}else if(data.getPraised() == 2){	//踩
			badRes = R.drawable.bad_sel;
			badColor = R.color.color_40bdaa;
		}
		
		img_good.setImageResource(goodRes);
		img_bad.setImageResource(badRes);
		
		tv_good.setTextColor(tv_good.getContext().getResources().getColor(goodColor));
		tv_good.setText(data.getPraiseCount()+"");
		
		tv_bad.setTextColor(tv_bad.getContext().getResources().getColor(badColor));
		tv_bad.setText(data.getTreadCount()+"");
		// An isNew value of 1 turns the type label red, and any other value leaves it gray.
		if(data.getIsNew() == 1){
			tv_action.setTextColor(tv_action.getResources().getColor(R.color.app_textColor_red));
		}else{
			tv_action.setTextColor(tv_action.getResources().getColor(R.color.app_lightgray));
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.img_good){
			HttpCombViewPointBeanVo data = (HttpCombViewPointBeanVo)v.getTag(R.id.tag_model);
			// Liking a comment that is already liked sends nothing, and the dislike branch below
			// applies the same check.
			if(data.getPraised() != 1){	//判断是否为赞的状态
				//友盟统计
				UmengUtils.onEvent(context, "Pdetails_PReviewlike");
				
				UmengUtils.onEvent(context, "like", "like_Entrance", "Preview");
				
				getCommentPraised(v,data,1);
			}
		}else if(id == R.id.img_bad){
			HttpCombViewPointBeanVo data = (HttpCombViewPointBeanVo)v.getTag(R.id.tag_model);
			if(data.getPraised() != 2){	//判断是否为踩的状态
				//友盟统计
				UmengUtils.onEvent(context, "Pdetails_PReviewdislike");
				
				getCommentPraised(v,data,2);
			}
		}else{
			// Any other view is the row itself, which opens the detail screen only for a cut
			// comment and passes the bean as an extra.
			if(data.getIsMore() == 1){	//若为多条
				Intent i = new Intent(context,ViewPointDetailActivity.class);
				i.putExtra("comb_view_point_bean", data);
				context.startActivity(i);
			}
		}
	}
	
	public void getCommentPraised(final View v,final HttpCombViewPointBeanVo data,final int praised){
		// praised is sent as its decimal string, 1 for a like or 2 for a dislike.
		CommentPraiseRequest request = new CommentPraiseRequest(context, page,data.getUuid(),praised+"");
		request.startGetRequest(new ZCBaseHttpResponseHandler<CommentPraiseRequest>(System.currentTimeMillis()){

			@Override
			public void onSuccess(CommentPraiseRequest baseRequest) {
				super.onSuccess(baseRequest);
				if(baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == 0){
					// The icon's current tag is read again. If the row was rebound to another
					// comment while the request ran, the uuids differ and nothing changes.
					HttpCombViewPointBeanVo data_new = (HttpCombViewPointBeanVo)v.getTag(R.id.tag_model);
					if(data_new != null && data != null && !StringUtil.isNullOrEmpty(data_new.getUuid()) && !StringUtil.isNullOrEmpty(data.getUuid())){
						if(data_new.getUuid().equals(data.getUuid())){
							// The bean itself is updated, then the views are patched directly,
							// because updateCanvas would skip the same bean.
							data.setPraised(praised);
							if(praised == 1){
								img_good.setImageResource(R.drawable.good_sel);
								// The count goes up by one locally, so 12 becomes 13, without
								// reading a count from the reply.
								data.setPraiseCount(data.getPraiseCount()+1);
								tv_good.setTextColor(tv_good.getContext().getResources().getColor(R.color.app_textColor_red));
								tv_good.setText(data.getPraiseCount()+"");
								//动画效果
								AnimationManager.likeAnimation(context, v.findViewById(R.id.img_good), null);
							}else if(praised == 2){
								img_bad.setImageResource(R.drawable.bad_sel);
								// The dislike count also goes up by one locally, and only the
								// dislike icon and count change color.
								data.setTreadCount(data.getTreadCount()+1);
								tv_bad.setTextColor(tv_bad.getContext().getResources().getColor(R.color.color_40bdaa));
								tv_bad.setText(data.getTreadCount()+"");
								//动画效果
								AnimationManager.fateAnimation(context, v.findViewById(R.id.img_bad), null);
							}
						}
					}
				}
			}
		});
	}
}

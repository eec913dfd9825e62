/*
 * Shows three message rows (replies to me, @-mentions, activity notices), each with an
 * unread-count badge, and opens the matching message screen when a row is tapped. initView fills
 * each row's icon and texts through setupFixedList and hides every badge. The mention row is shown
 * only for a logged-in user for whom isFnuser is true. Each onResume fetches the counts with
 * FindCommunityMessageRequest and hands them to updatePoint, which animates each badge in or out.
 */
package com.obvirex.xrzgp.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.message.MessageMyReplayActivity;
import com.obvirex.xrzgp.activity.message.MessagePrizeActiveMsgActivity;
import com.obvirex.xrzgp.activity.message.MessageWayMyActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.find.FindCommunityMessageRequest;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.nineoldandroids.animation.Animator;

public class FindMyCommunityMessageActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {

	/**
	 * Count badges for the three rows, in row order. They are set in initView and updated after
	 * every fetch.
	 */
	private TextView tv_num1, tv_num2, tv_num3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.i("FindMyCommunityMessageActivity onCreate :");
		setContentView(R.layout.activity_find_my_community_message_layout);

		initActionBar();
		initView();
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		TextView tv_title = actionBarLayout.getActionbar_title();
		tv_title.setText("社区消息");
	}

	private void initView() {
		View frame1 = findViewById(R.id.frame_fixed_list1);
		tv_num1 = (TextView) frame1.findViewById(R.id.tv_msg_count);
		tv_num1.setVisibility(View.INVISIBLE);
		setupFixedList(0, frame1);

		View frame2 = findViewById(R.id.frame_fixed_list2);
		tv_num2 = (TextView) frame2.findViewById(R.id.tv_msg_count);
		tv_num2.setVisibility(View.INVISIBLE);
		setupFixedList(1, frame2);
		
		// The @-mention row is hidden unless both checks pass. Its badge is still updated after
		// each fetch but cannot be seen while the row is GONE.
		if(AppXrzUser.getInstance(this).isLogin() && AppXrzUser.getInstance(this).isFnuser()){
			frame2.setVisibility(View.VISIBLE);
		}else{
			frame2.setVisibility(View.GONE);
		}

		View frame3 = findViewById(R.id.frame_fixed_list3);
		tv_num3 = (TextView) frame3.findViewById(R.id.tv_msg_count);
		tv_num3.setVisibility(View.INVISIBLE);
		setupFixedList(2, frame3);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fetching on every resume refreshes the badges each time the user comes back from one of
		// the message screens.
		getData();
	}

	private void getData() {
		loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new FindCommunityMessageRequest(this),
				new ZCBaseHttpResponseHandler<FindCommunityMessageRequest>(System.currentTimeMillis()) {

					/**
					 * 刷新总社区消息动画显示
					 */

					@Override
					public void onSuccess(FindCommunityMessageRequest baseRequest) {
						super.onSuccess(baseRequest);
						// Code 0 is the success case. Any other code, or a missing body, resets
						// all three badges to 0, which hides the ones now shown.
						if (baseRequest != null && baseRequest.getResponseData() != null
								&& baseRequest.getResponseData().getCode() == 0) {

							// Each count feeds one row: my-reply count to row 1, getWaymsgCount to
							// row 2, activity count to row 3.
							updatePoint(tv_num1, baseRequest.getResponseData().getMyReplyMsgCount());
							updatePoint(tv_num2, baseRequest.getResponseData().getWaymsgCount());
							updatePoint(tv_num3, baseRequest.getResponseData().getActivityMsgCount());

						} else {
							updatePoint(tv_num1, 0);
							updatePoint(tv_num2, 0);
							updatePoint(tv_num3, 0);
						}
					}

				});
	}

	/**
	 * For a count of zero or less, a visible badge plays the bubble hide animation and becomes
	 * INVISIBLE only when that animation ends; an already hidden badge is left alone. A positive
	 * count shows the full number with no cap (150 shows as "150") and replays the bubble
	 * animation on every fetch.
	 */
	public void updatePoint(final TextView tv_num, long number) {
		if (number <= 0) {
			if (tv_num.getVisibility() == View.VISIBLE) {
				AnimationDevice.startBubbleAnimHide(tv_num, -1, -1, new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						tv_num.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}
				});
			}
		} else {
			tv_num.setVisibility(View.VISIBLE);
			tv_num.setText("" + number);
			AnimationDevice.startBubbleAnim(tv_num, -1, -1);
		}
	}

	/**
	 * pos picks the icon, subtitle and title for a row; a pos outside 0–2 leaves the layout's own
	 * values. Every row gets this activity as its click listener, and onClick tells the rows apart
	 * by frame id.
	 */
	private void setupFixedList(int pos, View frame) {
		View icon = frame.findViewById(R.id.iv_icon);
		TextView tv = (TextView) frame.findViewById(R.id.tv_desc);
		TextView tv_desc_1 = (TextView) frame.findViewById(R.id.tv_desc_1);
		frame.setOnClickListener(this);
		if (pos == 0) {
			icon.setBackgroundResource(R.drawable.icon_callcenter_4);
			tv_desc_1.setText("仙人掌社区消息提醒");
			tv.setText("回复我的");
		} else if (pos == 1) {
			icon.setBackgroundResource(R.drawable.icon_callcenter_6);
			tv_desc_1.setText("社区有人需要我");
			tv.setText("@我的");
		} else if (pos == 2) {
			icon.setBackgroundResource(R.drawable.icon_callcenter_5);
			tv_desc_1.setText("中奖消息早知道");
			tv.setText("活动通知");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.frame_fixed_list1) {
			UmengUtils.onEvent(this, "Messagecenter", "Messagecenter_type", "Myreply");
			Intent myReplay_intent = new Intent(this, MessageMyReplayActivity.class);
			startActivity(myReplay_intent);
		} else if (v.getId() == R.id.frame_fixed_list2) {
			// Unlike the other two rows, this one sends no analytics event.
			Intent myReplay_intent = new Intent(this, MessageWayMyActivity.class);
			startActivity(myReplay_intent);
		} else if (v.getId() == R.id.frame_fixed_list3) {
			UmengUtils.onEvent(this, "Messagecenter", "Messagecenter_type", "ActivityNotice");
			Intent activityMsg_intent = new Intent(this, MessagePrizeActiveMsgActivity.class);
			startActivity(activityMsg_intent);
		}
	}

}

/*
 * Hosts two pages under the action-bar tabs 新帖 (new) and 热帖 (hot). Pages can be switched by
 * swiping or by tapping a tab, and each side keeps the other in step. The right side of the action
 * bar shows a message icon with an unread badge. Every onResume refetches the total count, and
 * updatePoint displays it capped at "99+". Tapping the icon opens FindMyCommunityMessageActivity.
 * The first page comes from the "startPos" extra, which defaults to 1.
 */
package com.obvirex.xrzgp.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.find.FindPostCardPagerAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.find.FindCommunityMessageRequest;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.TabBottomLayout;
import com.obvirex.xrzgp.view.TabTopActionBarLayout;

public class FindPostCardActivity extends ZCXrzBaseFragmentActivity implements TabBottomLayout.OnTabClickListener, View.OnClickListener {

	private ViewPager viewPager;
	/**
	 * Index of the page shown first: 1 (hot) unless the launching intent sets "startPos".
	 */
	private int startPos = 1;
	private TabTopActionBarLayout tabTopLayout;

	// 消息提示框
	private TextView tv_messageCount;
	private ImageView iv_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_find_postcard_layout);

		initActionBar();
		initView();
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		TextView tv_title = actionBarLayout.getActionbar_title();
		tv_title.setText("发帖");

		// The whole right layout takes clicks, not only the icon; onClick matches its id.
		actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
		// With attachToRoot true the inflater returns the right layout itself, so the icon and
		// badge are looked up inside it.
		View view = LayoutInflater.from(this).inflate(R.layout.merge_point_layout,
				actionBarLayout.getActionbar_right_layout(), true);
		iv_message = (ImageView) view.findViewById(R.id.iv_message);
		iv_message.setImageResource(R.drawable.icon_msgbox);
		tv_messageCount = (TextView) view.findViewById(R.id.tv_messageCount);

		// The tab bar is centred in the action bar's custom area. That area's earlier children are
		// removed first, so only these tabs remain.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		tabTopLayout = new TabTopActionBarLayout(this);
		tabTopLayout.getXrz_tab_1().setText("新帖");
		tabTopLayout.getXrz_tab_2().setText("热帖");
		tabTopLayout.setOnTabClickListener(this);
		actionBarLayout.getActionbar_custom_layout().removeAllViews();
		actionBarLayout.getActionbar_custom_layout().addView(tabTopLayout, params);

	}

	private void initView() {

		startPos = this.getIntent().getIntExtra("startPos", 1);

		viewPager = (JazzyViewPager) findViewById(R.id.pager);
		FindPostCardPagerAdapter adapter = new FindPostCardPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(0);
		// The tab highlight is set by hand only for page 1. This setCurrentItem runs before the
		// page listener below is attached, so it triggers no onPageSelected, and starting on page
		// 0 relies on the tab bar's initial state.
		viewPager.setCurrentItem(startPos);
		if (startPos == 1) {
			tabTopLayout.initOnClickTab2();
		}

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tabs in step with swipes: page 0 highlights the first tab, and any
				// other page highlights the second.
				if (arg0 == 0) {
					tabTopLayout.initOnClickTab1();
				} else {
					tabTopLayout.initOnClickTab2();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@Override
	public void onTabClick(int position, View currenView, View nextView) {
		// A tab tap sends an analytics label and then moves the pager. If the page changes, the
		// pager listener re-highlights the tab.
		if (position == 0) {// 新帖

			UmengUtils.onEvent(this, "find_Community", "find_Community_tab", "newpost");
		} else {// 热帖
			UmengUtils.onEvent(this, "find_Community", "find_Community_tab", "hotpost");
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * 获取消息
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Refetching here updates the badge when the user returns from the message screen opened
		// by onClick.
		getMessageCountData();
	}

	public void getMessageCountData() {
		loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new FindCommunityMessageRequest(this),
				new ZCBaseHttpResponseHandler<FindCommunityMessageRequest>(System.currentTimeMillis()) {

					/**
					 * 刷新总社区消息动画显示
					 */

					@Override
					public void onSuccess(FindCommunityMessageRequest baseRequest) {
						super.onSuccess(baseRequest);
						// Only a response with code 0 counts. Any other response clears the badge
						// by passing 0.
						if (baseRequest != null && baseRequest.getResponseData() != null
								&& baseRequest.getResponseData().getCode() == 0) {

							updatePoint(baseRequest.getResponseData().getMessageCount());

						} else {
							updatePoint(0);
						}
					}

				});
	}

	/**
	 * A count of zero or less hides the badge at once, with no animation. A positive count is
	 * shown capped: 42 shows "42", and 100 or more shows "99+". The bubble animation then runs
	 * with 0 and 18 dp (converted to pixels) as its last two arguments.
	 */
	private void updatePoint(long msgCount) {
		if (msgCount <= 0) {
			tv_messageCount.setVisibility(View.INVISIBLE);
		} else {
			tv_messageCount.setVisibility(View.VISIBLE);
			if (msgCount > 99) {
				tv_messageCount.setText("99+");
			} else {
				tv_messageCount.setText("" + msgCount);
			}
			AnimationDevice.startBubbleAnim(tv_messageCount, 0, DisplayUtil.dip2px(this, 18.0F));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_right_layout) {
			Intent i_myCommunityMessage = new Intent(FindPostCardActivity.this, FindMyCommunityMessageActivity.class);
			startActivity(i_myCommunityMessage);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("FindPostCardActivity onActivityResult 1");
		// A result with no Intent is ignored before any extra is read. Under request code 1 and
		// RESULT_OK, the position falls back to -1 when the extra is absent.
		if (requestCode == 1 && data!=null) {
			if (resultCode == RESULT_OK) {
				int position = data.getIntExtra("key_position", -1);
				String articleId = data.getStringExtra("key_id");
				LogUtil.i("FindPostCardActivity onActivityResult 2");
			}
		}
	}

}

/*
 * Hosts a swipeable set of detail pages, one per OptionalBean passed in the "data" extra, opening
 * on the index given in the "pos" extra. onCreate builds the action bar first and the pager
 * second, because the initial theming writes to the action bar. Pages then refresh the title, the
 * index figures and the motif button through the public update methods. The motif button opens the
 * motif screen for the last data object handed to updateCanvas and records an analytics event, and
 * a static instance field exposes the current screen until onDestroy releases it.
 */
package com.ralrazo.storm.controller.activity.common.combdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionMotifActivity;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.ConfigManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class CombDetailOptionalActivity extends ZCNetTempActivity implements View.OnClickListener {
	public final static int REQUEST_COMB_VIEW_POINT_REFRESH = 98;
	public final static int REQUEST_COMB_VIEW_POINT = 99;
	public final static int REQUEST_COMB = 100;
	public final static int REQUEST_RUNMAP = 101;
	public final static int REQUEST_ATTITUDE = 102;
	public final static int REQUEST_CLICK_ATTITUDE = 103;
	public final static int REQUEST_NOTICE_DATA = 104;
	public final static int REQUEST_COMB_REFRESH = 105;
	public final static int STATUS_OFFLINE = -2;

	/**
	 * Static handle to the latest instance, used as a context by helpers here and elsewhere; it is
	 * cleared in onDestroy when it still points at the destroyed instance.
	 */
	public static CombDetailOptionalActivity instance = null;
	/**
	 * Starting page index from the "pos" extra, 0 when the extra is absent.
	 */
	public int defaultPos;

	private View frame_header;

	private ViewPager viewPager;

	private BusinessManager businessManager;
	private ConfigManager configManager;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comb_detail);
		// Set before setupCanvas and initData so that the helpers created there receive this
		// activity through the static field.
		instance = this;
		setupCanvas();
		initData();
		// Created last, after the pager has been attached.
		businessManager = new BusinessManager(instance, "zu_he_xiang_qing");
	}

	/**
	 * A null motif name hides the button but keeps its space, since INVISIBLE is used here and not
	 * GONE.
	 */
	public void updateActionBar(String titleName, String motifname) {
		if (motifname == null)
			btn_motif.setVisibility(View.INVISIBLE);
		else {
			btn_motif.setVisibility(View.VISIBLE);
			btn_motif.setText(motifname);
		}
		tv_combName.setText(titleName);
	}

	// 组合名称切换动画
	public void showTitleAnimation(boolean isShowAni) {
		AnimationManager.combintionTitleScrollAnimation(instance, tv_combName, tv_combIndex, isShowAni);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// The list must be non-empty, because updateTheme below reads element 0 whatever the
		// starting position is.
		ArrayList<OptionalBean> arrayList = getIntent().getParcelableArrayListExtra("data");
		defaultPos = getIntent().getIntExtra("pos", 0);
		configManager = new ConfigManager(instance);

		viewPager = (ViewPager) findViewById(R.id.pager);
		CombDetailOptionalPagerAdapter adapter = new CombDetailOptionalPagerAdapter(getSupportFragmentManager(), this);
		adapter.setData(arrayList);

		viewPager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive, so up to five fragments exist at
		// once.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(defaultPos);
		// The theme comes from the first bean, not from the one at defaultPos.
		updateTheme(arrayList.get(0));
	}

	private TextView tv_combName, tv_combIndex, btn_motif;

	/**
	 * Takes the title, subtitle and right-hand text view from the base class's action bar and
	 * restyles the right one as a 30 dp high button with an 8 dp right margin and 10 dp side
	 * padding.
	 */
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		tv_combName = actionBarLayout.getActionbar_title();
		tv_combIndex = actionBarLayout.getActionbar_subtitle();
		btn_motif = actionBarLayout.getActionbar_right_tv();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				DeviceManager.dip2px(this, 30));
		layoutParams.setMargins(0, 0, DeviceManager.dip2px(this, 8), 0);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		btn_motif.setLayoutParams(layoutParams);
		btn_motif.setPadding(DeviceManager.dip2px(this, 10), 0, DeviceManager.dip2px(this, 10), 0);
		btn_motif.setTextSize(15);
		btn_motif.setBackgroundResource(R.drawable.shape_border_half_transpernse_bg);
		// Placeholder label shown until a page supplies the real motif name.
		btn_motif.setText("所属组合");
	}

	private void setupCanvas() {
		initActionBar();
		frame_header = findViewById(R.id.frame_header);
		btn_motif.setOnClickListener(this);
	}

	private int motifBgColor;

	private HttpCombinationDetailVo data;

	/**
	 * Status 9 stores -2 and applies the dark gray bar; any other status stores the red resource
	 * id, so the switch lands on the red case and applies the red background.
	 */
	private void updateTheme(OptionalBean optionalBean) {
		if (optionalBean.getStatus().intValue() == 9) {
			motifBgColor = -2;
			actionBarLayout.setBgColorRes(R.color.label_darkgray);
		} else {
			motifBgColor = R.color.label_red;
			switch (motifBgColor) {
			case R.color.label_red:
			case 0:
				actionBarLayout.setBgColorRes(R.color.label_red);
				break;
			case R.color.label_blue:
			case 1:
				actionBarLayout.setBgColorRes(R.color.label_blue);
				break;
			case R.color.label_green:
			case 2:
				actionBarLayout.setBgColorRes(R.color.label_green);
				break;
			case R.color.label_purple:
			case 3:
				actionBarLayout.setBgColorRes(R.color.label_purple);
				break;
			case R.color.label_lightblue:
			case 4:
				actionBarLayout.setBgColorRes(R.color.label_lightblue);
				break;
			case R.color.label_orange:
			case 5:
				actionBarLayout.setBgColorRes(R.color.label_orange);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 更新ActionBar的标题与主题
	 * 
	 * @param position
	 *            当前页码
	 * @param data
	 *            当前页码对应的组合数据对象
	 */

	public void updateCanvas(int position, HttpCombinationDetailVo data) {
		tv_combIndex.setVisibility(View.VISIBLE);
		// A null data object only hides the motif button; the previous title, figures and stored
		// data are kept as they were.
		if (data == null) {
			btn_motif.setVisibility(View.INVISIBLE);
		} else {
			this.data = data;
			btn_motif.setVisibility(View.VISIBLE);
			btn_motif.setText(data.getMotifName());
			tv_combName.setText(data.getName());
			// Status 9 shows a dash in place of today's change, e.g. "——   A   B" with A the
			// overall percentage and B the forecast. Other statuses show "T   A   B", with today's
			// change first and fields three spaces apart, on the red bar.
			if (data.getStatus().intValue() == 9) {
				tv_combIndex.setText("——   " + StringUtil.changePercentWithSymbol(data.getPercentage().doubleValue())
						+ "   " + StringUtil.changePercentWithSymbol(data.getForcastPercent().doubleValue()));
				actionBarLayout.setBgColorRes(R.color.label_darkgray);
			} else {
				tv_combIndex.setText(StringUtil.changePercentWithSymbol(data.getTodayPercent().doubleValue()) + "   "
						+ StringUtil.changePercentWithSymbol(data.getPercentage().doubleValue()) + "   "
						+ StringUtil.changePercentWithSymbol(data.getForcastPercent().doubleValue()));
				actionBarLayout.setBgColorRes(R.color.label_red);
			}
		}
	}

	/**
	 * Hides the figures and the motif button with GONE, so unlike updateActionBar their space
	 * collapses.
	 */
	public void setInvalidComb() {
		tv_combIndex.setVisibility(View.GONE);
		btn_motif.setVisibility(View.GONE);
	}

	private int currentPage;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	@Override
	public void onClick(View v) {
		// Needs the data stored by updateCanvas; until a page supplies it, the tap does nothing.
		if (v == btn_motif && data != null) {
			Intent i = new Intent(this, CombintionMotifActivity.class);
			i.putExtra("motifId", data.getMotifId());
			i.putExtra("motifName", data.getMotifName());
			i.putExtra("fromPage", "产品");
			startActivity(i);

			HashMap<String, String> param = new HashMap<String, String>();
			param.put("motifName", data.getMotifName());
			MobclickAgent.onEvent(this, "comb_detail_motif");
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static field only while it still refers to this instance, so a newer instance
		// created before this one is destroyed keeps its reference.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The request hooks are empty and buildHttpRequest returns null, so this activity issues no
	 * requests through the base class.
	 */
	@Override
	protected void startLoading(int requestType) {

	}

	@Override
	protected void endLoading(int requestType) {

	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		return null;
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {

	}
}

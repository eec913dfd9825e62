/*
 * Lists the portfolios of one topic. onCreate parses the topic from the "data" JSON extra, builds
 * the list and adapter, then calls sendRequest, whose overrides here build an
 * HttpCombAdvertTopicInterface for the topic id and handle its result. A result fills the adapter,
 * and the optional flags are then synced from the local database; onResume repeats that sync. Row
 * callbacks open the detail screen, open the motif screen, or add the portfolio to the optional
 * list.
 */
package com.ralrazo.storm.controller.activity.tab2.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionMotifActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionViewAdapter;
import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionViewHolder;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.HttpCombAdvertEventTopicBeanVo;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.http.HttpCombAdvertTopicInterface;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CombintionTopicActivity extends ZCNetTempActivity implements
		CombintionViewHolder.OnCombinationViewClickListener {
	/**
	 * UI组件
	 */

	private ListView listView;
	private View mFootView;
	/**
	 * 数据
	 */
	public static final int REQUEST_INITDATA = 100;
	public static final int REQUEST_PULLLOAD = 101;
	public static final int REQUEST_PULLREFRESH = 102;
	public static final int REQUEST_INITDATA_RESET = 104;

	/**
	 * 适配器
	 */
	private CombintionViewAdapter adapter;
	/**
	 * 业务逻辑类
	 */
	private BusinessManager manager;

	/** 数据 */
	private HttpCombAdvertEventTopicBeanVo requestData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_combination_topic);
		// The caller must pass a "data" extra. Without any extras, getExtras returns null and this
		// line throws.
		String jsonData = getIntent().getExtras().getString("data");
		requestData = JSON.parseObject(jsonData,
				HttpCombAdvertEventTopicBeanVo.class);
		// Parsing must come first because initActionBar reads the topic name from requestData.
		setupCanvas();
		manager = new BusinessManager(this, getClass().getName());
		// The overrides below ignore the task number, so any value leads to the same request.
		sendRequest(0);
	}

	/**
	 * 初始化Actionbar
	 */
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText(requestData.getTopicName());
		actionBarLayout.setPushModeType(2);
	}

	/**
	 * 初始化UI
	 */
	private void setupCanvas() {
		initActionBar();
		ViewUtils.inject(this);
		listView = (ListView) this.findViewById(R.id.listView);
		adapter = new CombintionViewAdapter(this, listView, false);
		// 包装listview
		mFootView = LayoutInflater.from(this).inflate(
				R.layout.listview_combintion_footer, null);
		mFootView.setVisibility(View.GONE);
		listView.addFooterView(mFootView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The footer shows only when the list holds more items than fit on screen. With 10
				// items and 6 visible rows it shows; with 3 items and 4 visible rows it is hidden.
				if (adapter.getCount() > visibleItemCount) {
					mFootView.setVisibility(View.VISIBLE);
				} else {
					mFootView.setVisibility(View.GONE);
				}

			}

		});
		adapter.setOnCombinationViewClick(this);
		adapter.setCombType(6);
	}

	@Override
	protected void startLoading(int taskName) {
		loadingLayout.getLoading_xrz_lay();
	}

	@Override
	protected void endLoading(int taskName) {
		loadingLayout.setGoneView();
	}

	/**
	 * 创建请求工具
	 */
	@Override
	protected ZCBaseHttp buildHttpRequest(int taskName) {
		return new HttpCombAdvertTopicInterface(
				this, requestData.getTopicId());
	}

	@Override
	protected void requestResult(int taskName, int resultCode, ZCBaseHttp http) {
		if (resultCode == 0) {
			HttpCombAdvertTopicInterface httpInterface = (HttpCombAdvertTopicInterface) http;
			adapter.setData(httpInterface.getResponseData()
					.getPortfolios());
			// An empty portfolio list shows the no-data layout. Otherwise each item's optional
			// flag is reset from the database before the list redraws.
			if (adapter.getData().size() == 0) {
				loadingLayout.getNodata_layout();
			} else {
				DbManager.OptionalManager o = DbManager.OptionalManager
						.getInstance(CombintionTopicActivity.this);
				o.resetIsOptionalWithCombination(adapter.getData());
				adapter.notifyDataSetChanged();
			}
		} else {
			// Any nonzero result code is shown as the offline layout.
			loadingLayout.getOffline_xrz_lay();
		}
	}

	/**
	 * 组合条目点击事件监听
	 * 
	 * @param data
	 */
	@Override
	public void onCombinationViewClick(HttpCombinationBeanVo data) {
		// 跳转页面处理
		Intent i = new Intent(this, CombDetailActivity.class);
		i.putExtra("name", data.getName());
		i.putExtra("id", data.getId());
		// The five named label colors are passed through unchanged, and any other value sends
		// label_lightblue. A color of label_red sends label_red, while a color of 0 sends
		// label_lightblue.
		switch (data.getColor()) {
		case R.color.label_blue: {
			i.putExtra("bg", R.color.label_blue);
			break;
		}

		case R.color.label_green: {
			i.putExtra("bg", R.color.label_green);
			break;
		}
		case R.color.label_red: {
			i.putExtra("bg", R.color.label_red);
			break;
		}
		case R.color.label_purple: {
			i.putExtra("bg", R.color.label_purple);
			break;
		}
		case R.color.label_orange: {
			i.putExtra("bg", R.color.label_orange);
			break;
		}
		default: {
			i.putExtra("bg", R.color.label_lightblue);
			break;
		}
		}
		// The boolean is sent as an int: 1 when added, 0 when not.
		i.putExtra("isAdd", data.isAdd() ? 1 : 0);
		i.putExtra("fromPage", "产品");
		startActivity(i);
		// 友盟统计
		Map<String, String> map = new HashMap<String,String>();
		map.put("name", data.getName());
		// The id is turned into a string because the analytics map holds only strings.
		map.put("id", data.getId() + "");
		MobclickAgent.onEvent(this, "combination_detail", map);
	}

	/**
	 * 主题点击
	 */
	@Override
	public void onCombinationMotifClick(HttpCombinationBeanVo data) {
		Intent i = new Intent(CombintionTopicActivity.this,
				CombintionMotifActivity.class);
		i.putExtra("motifId", data.getMotifId());
		i.putExtra("motifName", data.getMotifName());
		i.putExtra("fromPage", "产品");
		startActivity(i);
		// 友盟统计
		Map<String, String> map = new HashMap<String,String>();
		map.put("motifName", data.getMotifName());
		MobclickAgent.onEvent(this, "combination_motif_comblist", map);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DbManager.OptionalManager o = DbManager.OptionalManager
				.getInstance(CombintionTopicActivity.this);
		// Re-reads the optional flags each time the screen resumes, so flags changed on the detail
		// screen show when the user returns.
		o.resetIsOptionalWithCombination(adapter.getData());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onOptionalViewClick(HttpCombinationBeanVo data) {
		manager.addOptionalBeanAndSync(new OptionalBean(data.getName(), data
				.getId(), 0, 0.0, 0.0, null));
		// The toast appears right after the add call without checking its outcome.
		showToast("添加成功");
	}

}

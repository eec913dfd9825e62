/*
 * Shows the list of combinations for one combination type, whose type id and title come from the
 * launching intent. An HTTP request built for that type fills the adapter. The loading, empty and
 * offline frames are toggled around that request, and a tap on the offline frame retries it. Row
 * taps open a combination detail or motif screen and log an analytics event, and each resume
 * re-syncs the optional flags from the local database. A swipe or the back button closes the
 * screen.
 */
package com.ralrazo.storm.controller.activity.tab2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionViewHolder;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpCombinationInterface;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CombintionTypeActivity extends ZCNetActivity implements SildingFinishLayout.OnSildingFinishListener, CombintionViewHolder.OnCombinationViewClickListener {
	
	public static final int REQUEST_INITDATA = 100;
	public static final int REQUEST_PULLLOAD = 101;
	public static final int REQUEST_PULLREFRESH = 102;
	public static final int REQUEST_INITDATA_RESET = 104;
	
	private ListView listView;
	private CombintionViewAdapter adapter;
	private TextView tv_title;
	private int combType;
	private String combName;
	private View mFootView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_combination_type);
		// Both extras must be present: getExtras returns null if the intent carries none, and a
		// missing combType reads as 0.
		this.combType = getIntent().getExtras().getInt("combType");
		this.combName = getIntent().getExtras().getString("combName");
		
		setupCanvas();
		
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.frame);
		mSildingFinishLayout.setOnSildingFinishListener(this);
		
		// buildHttpRequest ignores the request type, so this load and the offline retry fetch the
		// same list.
		sendRequest(0);
		
	}
	
	private View frame_loading;
	private View frame_nodata;
	private View frame_offline;
	
	private void setupCanvas() {
		ViewUtils.inject(this);
		adapter = new CombintionViewAdapter(this, (ListView) findViewById(R.id.listView), false);
		tv_title = (TextView) findViewById(R.id.header_center_title);
		listView = (ListView) findViewById(R.id.listView);
		mFootView = LayoutInflater.from(this).inflate(R.layout.listview_combintion_footer, null);
		mFootView.setVisibility(View.GONE);
		// The footer is added before setAdapter. It starts hidden, and the scroll listener below
		// toggles it.
		listView.addFooterView(mFootView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// show the footer only when the list does not fit on screen
				if(adapter.getCount() > visibleItemCount){
					mFootView.setVisibility(View.VISIBLE);
				}else{
					mFootView.setVisibility(View.GONE);
				}
			}
		});
		adapter.setOnCombinationViewClick(this);
		adapter.setCombType(combType);
		tv_title.setText(combName);
		
		frame_loading = findViewById(R.id.loading_xrz_lay);
		frame_nodata = findViewById(R.id.nodata_xrz_lay);
		frame_offline = findViewById(R.id.offline_xrz_lay);
		
		frame_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRequest(REQUEST_INITDATA_RESET);
			}
		});
	}

	@Override
	protected void startLoading(int requestType) {
		frame_loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the empty and offline frames as well, so a retry starts from a clean state and
	 * requestResult can show whichever one applies.
	 */
	@Override
	protected void endLoading(int requestType) {
		frame_loading.setVisibility(View.GONE);
		frame_nodata.setVisibility(View.GONE);
		frame_offline.setVisibility(View.GONE);
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		HttpCombinationInterface httpInterface = new HttpCombinationInterface(this, combType);
		return httpInterface;
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
		// A result code of 0 is treated as success. Any other code shows the offline frame, which
		// can be tapped to retry.
		if(resultCode == 0){
			HttpCombinationInterface httpInterface = (HttpCombinationInterface) http;
			adapter.setData(httpInterface.getResponseData().getPortfolios());
			adapter.notifyDataSetChanged();
			if(adapter.getData().size() == 0) {
				frame_nodata.setVisibility(View.VISIBLE);
			}else if(httpInterface.getResponseData().getDesc() != null) {
				DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(CombintionTypeActivity.this);
				o.resetIsOptionalWithCombination(adapter.getData());
				adapter.notifyDataSetChanged();
			}
		}else {	//如果connectionError
			frame_offline.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSildingFinish() {
		finish(0, R.anim.fade_out_fast);
	}
	
	/**
	 * Bound through ViewUtils.inject in setupCanvas. It closes with the default transition, unlike
	 * the swipe path.
	 */
	@OnClick(R.id.btn_left_img)
	public void gobackButtonClick(View view) {
		finish();
	}

	@Override
	public void onCombinationViewClick(HttpCombinationBeanVo data) {
		Intent i = new Intent(this, CombDetailActivity.class);
		i.putExtra("name", data.getName());
		i.putExtra("id", data.getId());
		
		// getColor holds a color resource id. The five known label colors pass through unchanged,
		// and any other value falls back to label_lightblue.
		switch (data.getColor()) {
		case R.color.label_blue:
			i.putExtra("bg", R.color.label_blue);
			break;
		case R.color.label_green:
			i.putExtra("bg", R.color.label_green);
			break;
		case R.color.label_red:
			i.putExtra("bg", R.color.label_red);
			break;
		case R.color.label_purple:
			i.putExtra("bg", R.color.label_purple);
			break;
		case R.color.label_orange:
			i.putExtra("bg", R.color.label_orange);
			break;
			
		default:	//R.color.label_lightblue
			i.putExtra("bg", R.color.label_lightblue);
			break;
		}
		
		// The flag is sent as an int, 1 or 0, not as a boolean.
		i.putExtra("isAdd",  data.isAdd() ? 1 : 0);
		i.putExtra("fromPage", "产品");
		startActivity(i);
		// After the detail screen starts, the name and id are logged as the analytics event
		// combination_detail.
		HashMap<String,String> map =new HashMap<String,String>();
		map.put("name", data.getName());
		map.put("id", data.getId()+"");
		MobclickAgent.onEvent(this,"combination_detail",map);
	}

	@Override
	public void onCombinationMotifClick(HttpCombinationBeanVo data) {
		Intent i = new Intent(this, CombintionMotifActivity.class);
		i.putExtra("motifId", data.getMotifId());
		i.putExtra("motifName", data.getMotifName());
		i.putExtra("fromPage", "产品");
		startActivity(i);
		HashMap<String,String> map =new HashMap<String,String>();
		map.put("motifName", data.getMotifName());
		MobclickAgent.onEvent(this,"combination_motif_comblist",map);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including the first one after onCreate, so optional
		// changes made elsewhere show up in the list.
		DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(this);
		o.resetIsOptionalWithCombination(adapter.getData());
		adapter.notifyDataSetChanged();
	}
}

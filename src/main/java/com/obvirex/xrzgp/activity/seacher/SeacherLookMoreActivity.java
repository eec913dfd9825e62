/*
 * Shows the complete result list for one category of a keyword search. onCreate reads the type,
 * title and keyword extras and labels the action bar and empty state. It then creates a
 * SeacherLookMoreAdapter whose mode comes from the type, and sends a single GET request. The
 * success handler appends the response's portfolio, stock and user lists to the adapter's matching
 * lists, then shows or hides the list depending on whether any rows resulted. The adapter is
 * refreshed on every resume and repeats its add action after a successful login result.
 */
package com.obvirex.xrzgp.activity.seacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.adapter.seacher.SeacherAllExpandableListAdapter;
import com.obvirex.xrzgp.adapter.seacher.SeacherLookMoreAdapter;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.seacher.SeacherAllResponse;
import com.obvirex.xrzgp.model.stock.EncourageResponse;
import com.obvirex.xrzgp.request.seacher.ZCSeacherLookMoreRequest;
import com.obvirex.xrzgp.utils.JsonUtils;

public class SeacherLookMoreActivity extends ZCXrzBaseFragmentActivity {

	private TextView tv_history_title;
	private ListView listView;
	private SeacherLookMoreAdapter seacherLookMoreAdapter;
	/**
	 * These three values come from intent extras and stay null when the caller omits them; type
	 * picks the adapter mode and, together with keyWord, forms the request.
	 */
	private String type;
	private String title;
	private String keyWord;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_stock_seacher_layout);

		// Order matters: initParams must fill type, title and keyWord before the action bar, the
		// adapter and the request read them.
		initParams();
		initActionbar();
		initLoadingView();
		initView();
		getData();
	}

	private void initParams() {
		type = getIntent().getStringExtra("key_type");
		title = getIntent().getStringExtra("key_title");
		keyWord = getIntent().getStringExtra("key_keyword");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the adapter's initOptional and redraws the rows each time the screen returns to the
		// foreground; the adapter exists once onCreate has run.
		if(seacherLookMoreAdapter != null) {
			seacherLookMoreAdapter.initOptional();
			seacherLookMoreAdapter.notifyDataSetChanged();
		}
	}


	private void initActionbar() {
		actionBarLayout.getActionbar_back_layout();

		// A null or empty title leaves the action bar's default title in place.
		if(!StringUtil.isNullOrEmpty(title)){
			actionBarLayout.getActionbar_title().setText(title);
		}
	}

	private void initLoadingView() {
		loadingLayout.getTv_loading().setText(getResources().getString(R.string.loading_info_txt2));
		loadingLayout.getTv_nodata().setText(getResources().getString(R.string.search_nonestr));
		loadingLayout.getImg_nodata().setBackgroundResource(R.drawable.icon_search);
	}


	private void initView() {
		tv_history_title = (TextView) findViewById(R.id.tv_history_title);
		tv_history_title.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.listView);
		// The adapter's display mode is the number derived from the type extra, while its lists
		// are filled later by getData.
		seacherLookMoreAdapter = new SeacherLookMoreAdapter(this,getSeacherType());
		seacherLookMoreAdapter.setOnFnuserAddListener(new SeacherAllExpandableListAdapter.OnFnuserAddListener() {

			@Override
			public void onAdd() {
				getFansFnuser();
			}
		});
		listView.setAdapter(seacherLookMoreAdapter);
	}
	private void getFansFnuser() {
	}


	/**
	 * Maps the type extra to a mode: "portfolio" gives 1 and "stock" gives 3, while "fnuser", any
	 * other string, null or empty all give the default 2; for example a type of "stock" returns 3.
	 */
	private int getSeacherType() {
		int seacherType = 2;
		if(!StringUtil.isNullOrEmpty(type)){

			if(type.equals("portfolio")){
				seacherType = 1;
			} else if(type.equals("stock")){
				seacherType = 3;
			}else if(type.equals("fnuser")){
				seacherType = 2;
			}
		}
		return seacherType;
	}

	/**
	 * 接收请求数据
	 */
	private void getData() {

		// Clears the adapter's lists first because the response is appended with addAll, so a
		// repeated call would otherwise duplicate rows.
		seacherLookMoreAdapter.resetData();

		// The request carries the raw type string, not the number from getSeacherType.
		ZCSeacherLookMoreRequest seacherLookMoreRequest = new ZCSeacherLookMoreRequest(this,keyWord,type);

		sendGetRequest(seacherLookMoreRequest,new  ZCBaseHttpResponseHandler<ZCSeacherLookMoreRequest>(-1L) {

			@Override
			public void onSuccess(ZCSeacherLookMoreRequest baseRequest) {
				super.onSuccess(baseRequest);
				SeacherAllResponse seacherAllResponse = baseRequest.getResponseData();
				// Results are used only when the response exists, its code is 0 and results are
				// present; in any other case nothing is added and control falls through to the
				// empty-state branch below.
				if(seacherAllResponse != null && seacherAllResponse.getCode() ==0 && seacherAllResponse.getResults() != null){
					// The portfolio, stock and user lists are each appended to their own adapter
					// list independently, so a missing or empty section is skipped without
					// affecting the others.
					if(seacherAllResponse.getResults().getPortfolios() != null && seacherAllResponse.getResults().getPortfolios().getData() !=null && seacherAllResponse.getResults().getPortfolios().getData().size() >0){
						seacherLookMoreAdapter.getDataComb().addAll(seacherAllResponse.getResults().getPortfolios().getData());
					}

					if(seacherAllResponse.getResults().getStocks() != null && seacherAllResponse.getResults().getStocks().getData() !=null && seacherAllResponse.getResults().getStocks().getData().size() >0){
						seacherLookMoreAdapter.getDataStock().addAll(seacherAllResponse.getResults().getStocks().getData());
					}

					if(seacherAllResponse.getResults().getUsers() != null && seacherAllResponse.getResults().getUsers().getData() !=null && seacherAllResponse.getResults().getUsers().getData().size() >0){
						seacherLookMoreAdapter.getDataFnuser().addAll(seacherAllResponse.getResults().getUsers().getData());
					}

				}

                // The adapter count after appending decides visibility: with at least one row the
                // list shows, otherwise it is hidden.
                if(seacherLookMoreAdapter.getCount() >0){
                    listView.setVisibility(View.VISIBLE);
                }else{
                    // 无数据
                    loadingLayout.getNodata_layout();
                    listView.setVisibility(View.GONE);
                }
				seacherLookMoreAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// When a result for REQUESTCODE_LOGIN arrives with RESULTCODE_LOGIN_SUCESS, the adapter
		// repeats its add action through addOrFansOnClick.
		if(requestCode == REQUESTCODE_LOGIN && resultCode == RESULTCODE_LOGIN_SUCESS){
			seacherLookMoreAdapter.addOrFansOnClick(); 
		}
	}
	public static final int REQUESTCODE_LOGIN = 10000;
	public static final int RESULTCODE_LOGIN_SUCESS = 20000;

	/**
	 * Parses the content as an EncourageResponse. On code 0 it adds one to the stored counter
	 * under "key_mine_fnuser_number" (a stored 4 becomes 5) and then lets the adapter update
	 * through addOrFansOnClickSuccess. Null or empty content changes nothing.
	 */
	private void successFnuser(String content) {
		if(!StringUtil.isNullOrEmpty(content)){
			EncourageResponse respon = JsonUtils.parseJson(content, EncourageResponse.class);
			if(respon.getCode() ==0){
				ConfigManager con = new ConfigManager(this);
				int fnUserNumber = con.getIntValue("key_mine_fnuser_number");
				fnUserNumber ++;
				con.setIntValue("key_mine_fnuser_number", fnUserNumber);
				seacherLookMoreAdapter.addOrFansOnClickSuccess();
			}
		}
	}




}

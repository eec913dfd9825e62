/*
 * Displays one news, announcement or report item chosen by the "key_stock_type" and "key_stock_id"
 * extras. Loading follows the ZCNetActivity cycle: sendRequest(4100) leads to buildHttpRequest
 * creating the request, and startLoading and endLoading toggle the loading and offline layers.
 * requestResult then fills the title, time and content, or shows the offline layer for a retry
 * tap. Two buttons switch the content between a big and a small text size, stored under
 * "info_txtSize_isBig" and restored when the screen opens. A completed swipe on the sliding layout
 * closes the screen.
 */
package com.obvirex.xrzgp.activity.stock;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.stock_detail.HttpStockDetailNewsInterface;
import com.ralrazo.storm.manager.util.DateUtils;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.ConfigManager;

public class StockNewsDeatilActivity extends ZCNetActivity implements
		View.OnClickListener, SildingFinishLayout.OnSildingFinishListener {
	private TextView header_center_title,tv_title,tv_time,tv_content;
	private View xrz_left_corner, offline_xrz_lay, loading_xrz_lay;
	private String type;
	private int id;
	private ConfigManager config;
	private Button btn_smallTxt,btn_bigTxt;
	
	/**
	 * Tracks the size now applied. It starts false, so a stored false preference at startup
	 * changes nothing, and the layout's default button backgrounds and text size stay.
	 */
	private boolean currentIsBigTxt = false;
	/**
	 * Passed to the news request along with the id and type.
	 */
	private String pageName = "stock_news_detail";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_news_detail_layout);
		initParams();
		initView();
		intTitle();
		// 4100 is the only request type this screen uses; buildHttpRequest and requestResult match
		// the same number.
		sendRequest(4100);	
	}
	
	private void initParams() {
		type = getIntent().getStringExtra("key_stock_type");
		id = getIntent().getIntExtra("key_stock_id", -1);
		// A missing id (default -1), any negative id, or a null or empty type closes the screen.
		if (id <0||StringUtil.isNullOrEmpty(type)) {
			finish();
		}
	}

	private void initView() {
		header_center_title = (TextView) findViewById(R.id.header_center_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		offline_xrz_lay = findViewById(R.id.offline_xrz_lay);
		offline_xrz_lay.setOnClickListener(this);
		loading_xrz_lay = findViewById(R.id.loading_xrz_lay);
		xrz_left_corner = findViewById(R.id.xrz_left_corner);
		xrz_left_corner.setOnClickListener(this);
		
		btn_smallTxt = (Button) findViewById(R.id.btn_smallTxt);
		btn_smallTxt.setOnClickListener(this);
		btn_bigTxt = (Button) findViewById(R.id.btn_bigTxt);
		btn_bigTxt.setOnClickListener(this);
		
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.frame);
		mSildingFinishLayout.setOnSildingFinishListener(this);
		config = new ConfigManager(this);
		 // config must be assigned before this call because setContentShowTextSize writes the
		 // preference back through it.
		 boolean isBig = config.getBooleanValue("info_txtSize_isBig");// 当前设置是否大字号
		setContentShowTextSize(isBig);
	}

	private void intTitle() {
		// Only "news", "announce" and "report" set a header title; other types keep the layout's
		// text.
		if (!StringUtil.isNullOrEmpty(type)) {
			if (type.equals("news")) {
				header_center_title.setText(getResources().getString(R.string.news_detail));
			} else if (type.equals("announce")) {
				header_center_title.setText(getResources().getString(R.string.announce_detail));
			}else if (type.equals("report")) {
				header_center_title.setText(getResources().getString(R.string.report_detail));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xrz_left_corner:
			finish();
			break;
		case R.id.offline_xrz_lay:
			sendRequest(4100);	
			break;
		case R.id.btn_smallTxt:
			setContentShowTextSize(false);
			break;
		case R.id.btn_bigTxt:
			setContentShowTextSize(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置文字显示大小
	 * 
	 * @param isBig
	 */
	private void setContentShowTextSize(boolean isBig) {

		// Acts only on a change: it saves the choice, swaps both buttons so the chosen one gets
		// its _sel drawable, and sets the content size. Big mode uses fontsize_stock_font and
		// small mode uses fontsize_big; getDimension already returns pixels, hence
		// COMPLEX_UNIT_PX.
		if (isBig != currentIsBigTxt) {
			config.setBooleanValue("info_txtSize_isBig", isBig);
			btn_bigTxt.setBackgroundResource(isBig ? R.drawable.btn_bigtxt_sel : R.drawable.btn_bigtxt);
			btn_smallTxt.setBackgroundResource(isBig ? R.drawable.btn_smalltxt : R.drawable.btn_smalltxt_sel);
			System.out.println("getResources().getDimensionPixelSize(R.dimen.fontsize_big):"
					+ getResources().getDimensionPixelSize(R.dimen.fontsize_big));
			tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, isBig ? getResources().getDimension(R.dimen.fontsize_stock_font): getResources().getDimension(R.dimen.fontsize_big));
			currentIsBigTxt = isBig;
		}
	}

	@Override
	protected void startLoading(int requestType) {
		// Loading shows the progress layer and hides the offline layer; endLoading hides both.
		loading_xrz_lay.setVisibility(View.VISIBLE);
		offline_xrz_lay.setVisibility(View.GONE);
	}

	@Override
	protected void endLoading(int requestType) {
		loading_xrz_lay.setVisibility(View.GONE);
		offline_xrz_lay.setVisibility(View.GONE);
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		if (4100 == requestType) {
			// The id goes as a string, together with pageName, the type extra and the request
			// type; other request types get no request object.
			return new HttpStockDetailNewsInterface(this, pageName, id + "", 1,requestType,type);
		}
		return null;
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
		// A resultCode of 0 fills the title, the formatted time and the content when data arrived.
		// Any other code shows the offline layer, which resends request 4100 when tapped.
		if (resultCode == 0) {
			if (4100 == requestType) {
				loading_xrz_lay.setVisibility(View.GONE);
				offline_xrz_lay.setVisibility(View.GONE);
				HttpStockDetailNewsInterface newsInterface = (HttpStockDetailNewsInterface) http;
				if (newsInterface != null&&newsInterface.getResponseData() != null) {
					tv_title.setText(newsInterface.getResponseData().getTitle());
					// 时间格式修改
					tv_time.setText(DateUtils.parseDateToFormat(newsInterface.getResponseData().getTime()));
					tv_content.setText(newsInterface.getResponseData().getContent());
				}
			}
		} else {
			loading_xrz_lay.setVisibility(View.GONE);
			offline_xrz_lay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSildingFinish() {
		// Called when the sliding layout's swipe completes; closes through the base finish
		// overload with the fade_out_fast animation.
		finish(0, R.anim.fade_out_fast);
	}
	
}

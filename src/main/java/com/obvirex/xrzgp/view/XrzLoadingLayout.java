/*
 * A FrameLayout that sends GET requests and shows progress and outcome according to a mode value.
 * Mode 0 shows one of three inflated panels (loading, offline, no data), mode 1 shows a modal
 * LoadingDialog, and the other values show no indicator. Results are forwarded to a caller's
 * BaseHttpResponse. Two pieces of state are shared across requests. saveRequest keeps the last
 * mode-0 request so that tapping the offline panel replays it. lastRequestTime holds the newest
 * handler timestamp, and callbacks belonging to older requests are dropped.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.manager.customview.dialog.LoadingDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.ZCHttpManger;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 网络访问提示控件
 * 
 */
public class XrzLoadingLayout extends FrameLayout implements View.OnClickListener {
	public static final int REQUEST_LOADCACHE = 0x3f;
	private Context context;
	private View view;
	private View offline_xrz_lay;
	private View loading_xrz_lay;
	private View nodata_layout;
	private TextView tv_loading;
	private TextView tv_nodata;
	private ImageView img_nodata;
	/**
	 * Written only by mode-0 requests and read by onClick; null until the first mode-0 call.
	 */
	private SaveRequest saveRequest;
	
	private LoadingDialog loadingDialog;
	/**
	 * Newest getCurrentTime() seen from a handler; -1 means no timestamped request has been made
	 * yet.
	 */
	private long lastRequestTime = -1;
	public HashMap<String, String> httpHeader;
	
	public XrzLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public XrzLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XrzLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setViewMinHeight(int minHeight) {
		this.view.setMinimumHeight(minHeight);
	}

	/**
	 * The layout is inflated with a null parent, so it stays detached until addLoadingViewParent
	 * runs. All three panels get this listener, but onClick only acts on the offline panel.
	 */
	private void init(Context context) {
		this.context = context;
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setLoadText(context.getResources().getString(
				R.string.loading_info_txt1));
		this.setBackgroundColor(getContext().getResources().getColor(
				R.color.color_f8f8f8));
		view = LayoutInflater.from(this.context).inflate(
				R.layout.xrz_loading_layout, null);
		offline_xrz_lay = view.findViewById(R.id.offline_xrz_lay);
		offline_xrz_lay.setOnClickListener(this);
		loading_xrz_lay = view.findViewById(R.id.loading_xrz_lay);
		loading_xrz_lay.setOnClickListener(this);
		nodata_layout = view.findViewById(R.id.nodata_layout);
		nodata_layout.setOnClickListener(this);
		tv_loading = (TextView) view.findViewById(R.id.tv_loading);
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		img_nodata = (ImageView) view.findViewById(R.id.img_nodata);
	}

	/**
	 * Replays the saved request with its original mode and handler. Because the saved mode is
	 * always 0, the replay saves itself again and switches back to the loading panel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_xrz_lay:
			if (saveRequest != null) {
				get(saveRequest.method, saveRequest.map,
						saveRequest.showLoadingView, saveRequest.isShowNoData,
						saveRequest.httpResponse);
			}
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Hides the panels but leaves the inflated view attached, so the next panel getter only
	 * toggles visibility.
	 */
	public void setGoneView() {
		view.setVisibility(View.GONE);
		offline_xrz_lay.setVisibility(View.GONE);
		nodata_layout.setVisibility(View.GONE);
		loading_xrz_lay.setVisibility(View.GONE);
	}

	/**
	 * Each panel getter attaches the view if needed and makes exactly one panel visible. It
	 * returns that panel so callers can adjust it.
	 */
	public View getOffline_xrz_lay() {
		addLoadingViewParent();
		view.setVisibility(View.VISIBLE);
		offline_xrz_lay.setVisibility(View.VISIBLE);
		nodata_layout.setVisibility(View.GONE);
		loading_xrz_lay.setVisibility(View.GONE);
		return offline_xrz_lay;
	}

	public View getLoading_xrz_lay() {
		addLoadingViewParent();
		view.setVisibility(View.VISIBLE);
		offline_xrz_lay.setVisibility(View.GONE);
		nodata_layout.setVisibility(View.GONE);
		loading_xrz_lay.setVisibility(View.VISIBLE);
		return loading_xrz_lay;
	}

	public View getNodata_layout() {
		addLoadingViewParent();
		view.setVisibility(View.VISIBLE);
		offline_xrz_lay.setVisibility(View.GONE);
		nodata_layout.setVisibility(View.VISIBLE);
		loading_xrz_lay.setVisibility(View.GONE);
		return nodata_layout;
	}

	public TextView getTv_loading() {
		return tv_loading;
	}

	public TextView getTv_nodata() {
		return tv_nodata;
	}

	public ImageView getImg_nodata() {
		return img_nodata;
	}

	private void showResponseErrorToast() {
		ToastUtil.showNetworkNoAvailable();
	}

	/**
	 * Mode -1 shows no indicator. In the shown code, mode 2 takes the same branches as -1, and
	 * both report errors only through the toast.
	 */
	public void get(String method, Map<String, String> map, boolean isShowNoData,
			BaseHttpResponse httpResponse) {
		get(method, map, -1, isShowNoData, httpResponse);
	}

	public void getLoadingAnim(String method, Map<String, String> map,
			boolean isShowNoData, BaseHttpResponse httpResponse) {
		get(method, map, 0, isShowNoData, httpResponse);
	}

	public void getDialog(String method, Map<String, String> map,
			boolean isShowNoData, BaseHttpResponse httpResponse) {
		get(method, map, 1, isShowNoData, httpResponse);
	}

	public void getToast(String method, Map<String, String> map,
			boolean isShowNoData, BaseHttpResponse httpResponse) {
		get(method, map, 2, isShowNoData, httpResponse);
	}

	/**
	 * Adding a child that already has a parent throws, so the view is attached only on first use.
	 * The two -1 values are MATCH_PARENT for width and height.
	 */
	private void addLoadingViewParent() {
		if (view.getParent() != this) {
			this.addView(view, new FrameLayout.LayoutParams(-1, -1));
		}
	}

	/**
	 * 
	 * @param method
	 * @param map
	 * @param showLoadingView
	 *            (0 canloading,1 dialog,2 toast等待)
	 * @param isShowNoData
	 *            (true 显示nodata界面，false 显示offline 界面)
	 * @param httpResponse
	 */
	public void get(String method, Map<String, String> map, int showLoadingView,
			boolean isShowNoData, BaseHttpResponse httpResponse) {
		// Modes other than 0 leave any earlier saved request in place, so a later offline-panel
		// tap still replays the last mode-0 call.
		if (showLoadingView == 0) {
			addLoadingViewParent();
			saveRequest = new SaveRequest();
			saveRequest.method = method;
			saveRequest.map = map;
			saveRequest.showLoadingView = showLoadingView;
			saveRequest.isShowNoData = isShowNoData;
			saveRequest.httpResponse = httpResponse;
		}
		// httpResponse must not be null, because it is dereferenced here before any of the later
		// null checks. A handler that returns -1 never moves lastRequestTime.
		if (httpResponse.getCurrentTime() != -1) {
			lastRequestTime = httpResponse.getCurrentTime();
		}
		// buildString adds no leading separator, so anything that must come before the parameters
		// has to be part of method.
		final String allUrl = "https://api.stockapp.example/xrz-app-web/" + method + buildString(map);
		LogUtil.d("request", "allUrl = " + allUrl);
		HttpUtils.getInstance().get(context, allUrl, null, null, new BaseHttpResponseHandler(1000L) {
			@Override
			public void onStart() {
				LogUtil.i("LoadingLayout onStart");
				// The indicator is shown before the handler's own onStart runs, so the handler
				// sees the loading state already in place.
				if (showLoadingView == 0) {
					getLoading_xrz_lay();
				} else if (showLoadingView == 1) {
					showDialog();
				}
				if(httpResponse != null && !isTimeOutResponse(httpResponse)){
	        		httpResponse.onStart();
	        	}	
			};

			@Override
			public void onFinish() {
				LogUtil.i("LoadingLayout onFinish");
				if(httpResponse != null && !isTimeOutResponse(httpResponse)){
	        		httpResponse.onFinish();
	        	}	
			};

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.i("LoadingLayout onFailure");
				// The dialog is dismissed even for a stale response. The panel switch and the
				// toast happen only for the current request, so a stale failure leaves the UI
				// unchanged.
				if (showLoadingView == 1) {
					dismissDialog();
				}
				if(httpResponse != null && !isTimeOutResponse(httpResponse)){
					if (showLoadingView == 0) {
						offline_xrz_lay.setVisibility(View.VISIBLE);
						loading_xrz_lay.setVisibility(View.GONE);
					}
					showResponseErrorToast();
	        		httpResponse.onFail();
	        	}	
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String json) {
				LogUtil.i("LoadingLayout onSuccess");
				if (showLoadingView == 1) {
					dismissDialog();
				}
				LogUtil.i("LoadingLayout onPostExecute json:" + json);
				// If parsing throws, the error is logged and data stays null, so malformed JSON
				// takes the same error branch as a nonzero code.
				BaseResponse data = null;
				try {
					data = JSON.parseObject(json, BaseResponse.class);
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
				}
				// A transport success is not enough: the body's code must be 0 for the handler to
				// receive onSuccess.
				if (data != null && data.getCode() == 0) {
					if (showLoadingView == 0) {
						setGoneView();
					}
					if(httpResponse != null && !isTimeOutResponse(httpResponse)){
		        		httpResponse.onSuccess(json);
		        	}	
				} else {
					// In mode 0, isShowNoData picks the no-data panel over the offline panel.
					// Other modes toast whether or not the response is stale.
					if (showLoadingView == 0) {
						if (isShowNoData) {
							getNodata_layout();
						} else {
							getOffline_xrz_lay();
						}
					} else {
						showResponseErrorToast();
					}
					if(httpResponse != null && !isTimeOutResponse(httpResponse)){
		        		httpResponse.onFail();
		        	}	
				}
			}
		});
	}
	
	/**
	 * Example: request A has timestamp 100 and request B has 200, so lastRequestTime becomes 200.
	 * When A's callbacks arrive, 100 < 200 and they are skipped. A handler returning -1 is never
	 * treated as stale.
	 */
	private boolean isTimeOutResponse(BaseHttpResponse httpResponse){
		return httpResponse != null && httpResponse.getCurrentTime() != -1 && httpResponse.getCurrentTime() < lastRequestTime;
	}

	/**
	 * Joins the pairs as key=value separated by '&', in the map's iteration order, with keys and
	 * values inserted as given. For example, {a=1, b=2} gives "a=1&b=2" or "b=2&a=1". A null or
	 * empty map gives "".
	 */
	private String buildString(Map<String, String> map) {
		if (map != null && map.size() > 0) {
			Set<String> keySet = map.keySet();
			Iterator<String> it = keySet.iterator();
			StringBuffer buf = new StringBuffer();
			while (it.hasNext()) {
				String key = it.next();
				String value = map.get(key);
				if (buf.length() == 0) {
					buf.append(key + "=" + value);
				} else {
					buf.append("&" + key + "=" + value);
				}
			}
			return buf.toString();
		}
		return "";
	}

	/**
	 * Runs the request on an AsyncTask through oneKeyRequest. It applies the same display rules as
	 * get, but it first checks for HTTP 200, and it forwards onFinish before handling the result.
	 */
	private class HttpAsync extends AsyncTask<Void, Integer, ZCHttpManger> {
		private int showLoadingView;
		private String url;
		private BaseHttpResponse httpResponse;
		private boolean isShowNoData;

		public HttpAsync(String url, int showLoadingView, boolean isShowNoData,
				BaseHttpResponse httpResponse) {
			super();
			this.url = url;
			this.isShowNoData = isShowNoData;
			this.showLoadingView = showLoadingView;
			this.httpResponse = httpResponse;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LogUtil.i("LoadingLayout onPreExecute");

			if (showLoadingView == 0) {
				getLoading_xrz_lay();
			} else if (showLoadingView == 1) {
				showDialog();
			}
			
			if(httpResponse != null && !isTimeOutResponse(httpResponse)){
        		httpResponse.onStart();
        	}	
		}

		@Override
		protected ZCHttpManger doInBackground(Void... v) {
			LogUtil.i("LoadingLayout doInBackground this.url:" + url);
			// Runs on a background thread, where the blocking oneKeyRequest calls may run.
			// onPreExecute and onPostExecute run on the main thread and touch the views.
			return oneKeyRequest(url, showLoadingView, httpResponse);
		}

		@Override
		protected void onPostExecute(ZCHttpManger http) {
			super.onPostExecute(http);
			LogUtil.i("LoadingLayout onPostExecute this.url:" + url);

			if(httpResponse != null && !isTimeOutResponse(httpResponse)){
				httpResponse.onFinish();
			}		

			int responseCode = http.getResponseCode();
			if (showLoadingView == 1) {
				dismissDialog();
			}
			LogUtil.i("LoadingLayout onPostExecute responseCode:" + responseCode);
			// Only status 200 reaches parsing. Any other code marks the offline panel in mode 0
			// and always shows the toast.
			if (responseCode == 200) {
				String json = http.getResponseData();
				LogUtil.i("LoadingLayout onPostExecute json:" + json);
				BaseResponse data = JSON.parseObject(json, BaseResponse.class);
				if (data != null && data.getCode() == 0) {
					if (showLoadingView == 0) {
						setGoneView();
					}
					if(httpResponse != null && !isTimeOutResponse(httpResponse)){
		        		httpResponse.onSuccess(json);
		        	}	
				} else {
					if (showLoadingView == 0) {
						if (isShowNoData) {
							getNodata_layout();
						} else {
							getOffline_xrz_lay();
						}
					} else {
						showResponseErrorToast();
					}
					if(httpResponse != null && !isTimeOutResponse(httpResponse)){
		        		httpResponse.onFail();
		        	}	
				}
			} else {
				// Here onFail is called before the UI is updated, the reverse of the order in
				// get's onFailure.
				if(httpResponse != null && !isTimeOutResponse(httpResponse)){
	        		httpResponse.onFail();
	        	}	
				if (showLoadingView == 0) {
					offline_xrz_lay.setVisibility(View.VISIBLE);
					loading_xrz_lay.setVisibility(View.GONE);
				}
				showResponseErrorToast();
			}
		}
	}

	/**
	 * showLoadingView defaults to -1, but get sets it to 0 whenever it creates an instance.
	 */
	public class SaveRequest {
		String method;
		Map<String, String> map;
		boolean isShowNoData;
		int showLoadingView = -1;
		BaseHttpResponse httpResponse;
	}

	/**
	 * Makes blocking HTTP calls, so it must run off the main thread. When no userId is stored, it
	 * first calls the fast-login endpoint and saves any userId it returns. It then issues the real
	 * request on the same ZCHttpManger, so the returned object holds the second response.
	 */
	public ZCHttpManger oneKeyRequest(String url, int showLoadingView, BaseHttpResponse httpResponse) {
		ZCHttpManger http = new ZCHttpManger();
		AppXrzUser appXrzUser = AppXrzUser.getInstance(getContext());
		
		// A failed or unparseable fast login is only logged. The main request still goes out with
		// whatever userId is stored, even an empty one.
		if (StringUtil.isNullOrEmpty(appXrzUser.userId)) { // 没登陆就进行自动登录
			String fastLogin = "https://api.stockapp.example/xrz-app-web//user/login/fastLogin.json?client=1&version="
					+ DeviceManager.getVersionName(context) + "&clientId="
					+ AppInfoUtils.getDevicesId(context);
			int fastLoginRespondCode = http.httpGet(fastLogin);
			if (fastLoginRespondCode == 200) {
				try {
					JSONObject json = new JSONObject(http.getResponseData());
					if (json.has("userId")) {
						String userId = json.getString("userId");
						AppXrzUser mxrzUser = AppXrzUser.getInstance(context);
						mxrzUser.userId = userId;
						mxrzUser.saveInstance(context);
					}
				} catch (Exception e) {
					LogUtil.e(e.getMessage(),e);
				}
			}
		}

		String allUrl = "";
		try {
			// The '&' prefix assumes url already carries a query string. The device string is
			// URL-encoded because it may contain spaces or other reserved characters.
			allUrl = url + "&userId=" + AppXrzUser.getInstance(getContext()).userId
					+ ZCBaseHttp.userInfo
					+ "&device="
					+ URLEncoder.encode(DeviceManager.getDevice() + "_"
							+ DeviceManager.getVendor(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			allUrl = url;
		}
		http.httpGet(allUrl);	
		return http;
	}
}

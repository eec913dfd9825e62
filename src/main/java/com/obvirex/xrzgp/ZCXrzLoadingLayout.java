/*
 * Wraps requests made through ZCBaseRequest and reflects their progress on screen as a loading
 * animation, a loading dialog, an offline panel, a no-data panel or a toast, chosen by
 * EnumLoadingStyle. get and post first call requestInit, which attaches the status view, keeps
 * SHOW_ANIM requests by URL for retry and records the caller's handler time for the request's
 * method. They then start the request with a MyZCBaseHttpResponseHandler that switches panels and
 * passes callbacks on to the caller. mOpenCounter counts SHOW_ANIM requests in flight, so panels
 * change only when the last one ends, and a click on the offline panel replays every kept request.
 */
package com.obvirex.xrzgp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.dialog.LoadingDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ZCXrzLoadingLayout extends FrameLayout implements View.OnClickListener {
	private Context context;
	/**
	 * -1 means unset; addLoadingViewParent applies a margin only when it is greater than zero.
	 */
	private int bottomMargin=-1,topMargin=-1;
	/**
	 * Static, so one value is shared by every instance; init reads "userid" from ConfigManager
	 * only while this is null or empty.
	 */
	public static String userId;// 用户Id
	/**
	 * Inflated holder of the offline, loading and no-data panels; it starts GONE and is attached
	 * to this layout only by addLoadingViewParent.
	 */
	private View view;
	public View offline_xrz_lay;// 离线
	public View loading_xrz_lay;// 加载中
	public View nodata_layout;// 无数据
	private LoadingDialog loadingDialog;
	private ConfigManager config;
	public TextView tv_loading,tv_nodata;
	private ImageView img_nodata;

	/**
	 * Everything onClick needs to send a call again with the same style, method and caller
	 * handler.
	 */
	private class SaveRequest<T extends ZCBaseRequest>{
		/**
		 * 加载效果，是动画加载还是对话框加载
		 */
		EnumLoadingStyle showLoading;
		/**
		 * 请求的实体类
		 */
		T baseRequest;
		ZCBaseHttpResponseHandler<T> responseHandler;
		/**
		 * 是否是get请求
		 */
		boolean isGetHttp;
	}
	/**
	 * Keyed by request URL, so a later SHOW_ANIM request to the same URL replaces the kept one.
	 */
	private HashMap<String, SaveRequest> saveRequestHashMap;

	/**
	 * 记录当前请求的时间，目的在于获取当前最后请求的时间，如果不是最后一个请求直接放弃请求结果
	 * */
	private HashMap<String,Long> lastRequestMap;
	/** 正在进行中的请求 **/
	private AtomicInteger mOpenCounter=new AtomicInteger();
	public ZCXrzLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public ZCXrzLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZCXrzLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setViewMinHeight(int height){
		view.setMinimumHeight(height);
	}
	
	private void init(Context context) {
		lastRequestMap=new HashMap<>();
		saveRequestHashMap=new HashMap<>();
		this.context = context;
		loadingDialog = new LoadingDialog(context);
		//设置加载中对话框文字
		loadingDialog.setLoadText(context.getResources().getString(R.string.loading_info_txt1));
		setBackgroundColor(getContext().getResources().getColor(R.color.color_f8f8f8));
		config = new ConfigManager(context);
		if (userId == null || userId.length() == 0) {
			userId = config.getStringValue("userid");
		}

		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Inflated with no parent, so its layout params come from addLoadingViewParent when it is
		// added.
		view = inflater.inflate(R.layout.xrz_loading_layout, null);
		view.setVisibility(View.GONE);
		offline_xrz_lay = view.findViewById(R.id.offline_xrz_lay);
		offline_xrz_lay.setOnClickListener(this);
		loading_xrz_lay = view.findViewById(R.id.loading_xrz_lay);
		loading_xrz_lay.setOnClickListener(this);
		tv_loading =  (TextView) view.findViewById(R.id.tv_loading);
		nodata_layout = view.findViewById(R.id.nodata_layout);
		nodata_layout.setOnClickListener(this);
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		img_nodata=(ImageView) view.findViewById(R.id.img_nodata);
	}

	@Override
	public void onClick(View v) {
		// Setting listeners on the loading and no-data panels makes them clickable, so they take
		// touches, but only the offline panel acts on a click.
		switch (v.getId()) {
			case R.id.offline_xrz_lay:
				// 离线时点击，重新发起保存的请求
				Collection<SaveRequest> list=saveRequestHashMap.values();
				// Each replay goes through get or post again, so it is kept again and raises
				// mOpenCounter in onStart like a new request.
				for(SaveRequest saveRequest:list){
					if(saveRequest != null){
						if(saveRequest.isGetHttp){
							get(saveRequest.showLoading, saveRequest.baseRequest, saveRequest.responseHandler);
						}else{
							post(saveRequest.showLoading, saveRequest.baseRequest, saveRequest.responseHandler);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 加载效果样式
	 * 
	 */
	public enum EnumLoadingStyle {
		/**
		 * 请求网络数据无提示
		 */
		NO_SHOW,
		/**
		 * 请求网络数据 增加动画效果(动画无提示，数据空时显示空数据页面，离线显示离线页面)
		 */
		SHOW_ANIM,
		/**
		 * 请求网络数据 增加对话框(对话框提示，不显示动画及空数据页面)
		 */
		SHOW_DIALOG,
		/**
		 * 请求网络数据 增加提示数据(Toast形式提示)
		 */
		SHOW_TOAST,
	}

	public void showDialog() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public View getView() {
		return view;
	}
	
	public void setBottomMargin(int bottomMargin) {
	    this.bottomMargin = bottomMargin;
	}

	public void setTopMargin(int topMargin) {
	    this.topMargin = topMargin;
	}
	
	/**
	 * Hides every panel but leaves the view attached, so a later panel getter only changes
	 * visibility.
	 */
	public void setGoneView() {
		view.setVisibility(View.GONE);
		offline_xrz_lay.setVisibility(View.GONE);
		nodata_layout.setVisibility(View.GONE);
		loading_xrz_lay.setVisibility(View.GONE);
	}

	/**
	 * Each of these panel getters attaches the view if needed and leaves exactly one panel visible
	 * before returning it.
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

	public ImageView getImg_nodata(){
		return img_nodata;
	}
	
	private void showResponseErrorToast(){
		ToastUtil.showNetworkNoAvailable();
	}
	
	/**
	 * 获取上次请求时间
	 */
	private long getLastRequestTime(ZCBaseRequest request){
		// Returns -1 when the request has no method name or no time has been recorded for it.
		if (request != null && !StringUtil.isNullOrEmpty(request.getMethos()) && lastRequestMap.containsKey(request.getMethos())) {
			return lastRequestMap.get(request.getMethos());
		}
		return -1;
	}
	
	/**
	 * 设置最后的请求时间
	 */
	private void setLastRequestTime(ZCBaseRequest request, long time){
		if (request != null && !StringUtil.isNullOrEmpty(request.getMethos())) {
			lastRequestMap.put(request.getMethos(), time);
		}
	}
	//添加加载中的view
	private void addLoadingViewParent(){
		// Checking the parent makes the add happen once; the margins are read only at that moment,
		// so setting them later has no effect on an attached view.
		if(view.getParent() != this){
			LayoutParams param = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			if(bottomMargin > 0){
				param.bottomMargin = bottomMargin;
			}
			if(topMargin > 0){
				param.topMargin = topMargin;
			}
			addView(view, param);
		}
	}
	
	/**
	 * 是否是超时的请求响应
	 */
	private boolean isTimeOutResponse(ZCBaseRequest request, ZCBaseHttpResponseHandler httpResponse){
		// True only when the handler has a time and it is earlier than the last time recorded for
		// the same method. Example: a call recorded at 1000, then a second at 2000; callbacks of
		// the first compare 1000 < 2000 and count as stale, those of the second compare 2000 <
		// 2000 and do not.
		return httpResponse != null && httpResponse.getCurrentTime() != -1 && httpResponse.getCurrentTime() < getLastRequestTime(request) ? true : false;
	}

	/**
	 * Sits between the request and the caller's handler, driving the panels and counter and
	 * filtering stale callbacks.
	 */
	private class MyZCBaseHttpResponseHandler<T extends ZCBaseRequest> extends ZCBaseHttpResponseHandler{
		private EnumLoadingStyle showLoadingView;
		private ZCBaseHttpResponseHandler<T> responseHandler;
		private T request;
		public MyZCBaseHttpResponseHandler(EnumLoadingStyle showLoadingView, T request, ZCBaseHttpResponseHandler<T> responseHandler){
			// Takes the caller's handler time, or -1 when there is no handler, which
			// isTimeOutResponse treats as never stale.
			super(null == responseHandler ? -1 : responseHandler.getCurrentTime());
			this.showLoadingView = showLoadingView;
			this.request = request;
			this.responseHandler = responseHandler;
		}

		@Override
		public long getCurrentTime() {
			return super.getCurrentTime();
		}

		@Override
		public void onStart(ZCBaseRequest baseRequest) {
			// Only SHOW_ANIM raises the counter; onFailure and onSuccess lower it for the same
			// style.
			if (EnumLoadingStyle.SHOW_ANIM == showLoadingView) {
				getLoading_xrz_lay();
				mOpenCounter.incrementAndGet();
			}else if (EnumLoadingStyle.SHOW_DIALOG == showLoadingView) {
				showDialog();
			}
			if (responseHandler != null && !isTimeOutResponse(request, responseHandler)) {
				responseHandler.onStart(request);
			}
		}
		
		@Override
		public void onFinish(ZCBaseRequest baseRequest) {
			if (responseHandler != null && !isTimeOutResponse(request, responseHandler)) {
				responseHandler.onFinish(request);
			}
			// onSuccess also dismisses; dismissDialog checks isShowing, so a second call does
			// nothing.
			if(showLoadingView == EnumLoadingStyle.SHOW_DIALOG){
				dismissDialog();
			}
		}

		@Override
		public void onFailure(ZCBaseRequest baseRequest) {
			if (responseHandler != null && !isTimeOutResponse(request, responseHandler)) {
				responseHandler.onFailure(request);
			}
			if (showLoadingView == EnumLoadingStyle.SHOW_ANIM) {
				// The offline panel appears only when the last animated request has failed and the
				// request has no cached content; otherwise the panels stay as they are.
				if(mOpenCounter.decrementAndGet()<=0 && !isHasCacheRequest(request)){
					getOffline_xrz_lay();
				}
			}
			// responseToast shows the request error toast for every loading style.
			responseToast(baseRequest, (showLoadingView == EnumLoadingStyle.SHOW_ANIM ? false : true));
		}

		@Override
		public void onSuccess(ZCBaseRequest baseRequest) {
			if(showLoadingView == EnumLoadingStyle.SHOW_DIALOG){
				dismissDialog();
			}
			// Only 200, 304 or the cache-done code count as a response here; any other code leaves
			// panels and counter unchanged and does not reach the caller.
			if (baseRequest.responseInfo.httpReponseCode == 200 || 
					baseRequest.responseInfo.httpReponseCode == 304 ||
					baseRequest.responseInfo.httpReponseCode == ZCBaseRequest.HTTPCACHE_CACHEDONE) {
				if (baseRequest.getResponseData() != null
						&& baseRequest.getResponseData().getCode() == 0) {
					// A response code of 0 means success; the view is hidden once no animated
					// request is left.
					if (showLoadingView == EnumLoadingStyle.SHOW_ANIM
							&& (mOpenCounter.decrementAndGet() <= 0)) {
						setGoneView();
					}
				} else {
					if (showLoadingView == EnumLoadingStyle.SHOW_ANIM) {
						if(mOpenCounter.decrementAndGet()<=0){
							// HTTPERROR_NO_INVALID hides the view; other failure codes show the
							// no-data panel only when the request reports new data.
							if (baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == ZCBaseHttp.HTTPERROR_NO_INVALID) {
								setGoneView();
							} else {
								if (baseRequest.isHasNewData()) {
									getNodata_layout();
								} else {
									setGoneView();
								}
							}
						}
					}else{
						// Styles other than SHOW_ANIM report a nonzero code with a toast instead
						// of a panel.
						responseToast(baseRequest, true);
					}
				}	
				// Unlike the other callbacks, onSuccess is passed on without the stale check.
				if(responseHandler != null){
					responseHandler.onSuccess(request);
				}
			}
		}

	}

	private void responseToast(ZCBaseRequest baseRequest, boolean isShowToast){
		ToastUtil.showRequestErrorToast(baseRequest);
	}


	/**
	 * A request counts as cached only when it is Cacheable, asks for caching and holds a non-empty
	 * cache string.
	 */
	private boolean isHasCacheRequest(ZCBaseRequest zcBaseRequest){
		if(zcBaseRequest instanceof ZCBaseRequest.Cacheable && ((ZCBaseRequest.Cacheable) zcBaseRequest).isNeedCache() && !StringUtil.isNullOrEmpty(zcBaseRequest.getCache())){
			return true;
		}
		return false;
	}
	
	/**
	 * Defaults to SHOW_ANIM, as does the short post below.
	 */
	public <T extends ZCBaseRequest> void get(T request, ZCBaseHttpResponseHandler<T> responseHandler) {
		get(EnumLoadingStyle.SHOW_ANIM, request, responseHandler);
	}
	
	public void post(ZCBaseRequest request, ZCBaseHttpResponseHandler<ZCBaseRequest> responseHandler) {
		post(EnumLoadingStyle.SHOW_ANIM, request, responseHandler);
	}

	public <T extends ZCBaseRequest> void get(EnumLoadingStyle showLoadingView, T request, ZCBaseHttpResponseHandler<T> responseHandler) {
		// requestInit runs before the request starts, so the time is recorded before any callback
		// compares against it.
		requestInit(showLoadingView, request, responseHandler, true);
		request.startGetRequest(new MyZCBaseHttpResponseHandler<>(showLoadingView, request, responseHandler));
	}

	/**
	 * 请求初始化
	 * */
	private <T extends ZCBaseRequest> void requestInit(EnumLoadingStyle showLoadingView, T request,
			ZCBaseHttpResponseHandler<T> responseHandler,boolean isGetHttp){
		if (request != null) {
			// The status view is attached only when the request has no response content yet.
			if(request.responseInfo == null || request.responseInfo.content == null){
				addLoadingViewParent();
			}
			if (EnumLoadingStyle.SHOW_ANIM == showLoadingView) {
				SaveRequest<T> saveRequest=new SaveRequest<>();
				saveRequest.showLoading=showLoadingView;
				saveRequest.isGetHttp=isGetHttp;
				saveRequest.baseRequest=request;
				saveRequest.responseHandler=responseHandler;
				saveRequestHashMap.put(request.getUrl(), saveRequest);
			}
			// A time is recorded only when the handler carries one, so handlers at -1 never
			// overwrite the last time.
			if (responseHandler != null && responseHandler.getCurrentTime() != -1) {
				setLastRequestTime(request, responseHandler.getCurrentTime());
			}
		}
	}
	
	public <T extends ZCBaseRequest> void post(EnumLoadingStyle showLoadingView, T request,
			ZCBaseHttpResponseHandler<T> responseHandler) {	
		requestInit(showLoadingView, request, responseHandler, false);
		request.startPostRequest(new MyZCBaseHttpResponseHandler<>(showLoadingView, request, responseHandler));
	}
}

/*
 * A FrameLayout that sends GET requests through HttpUtils and switches an inflated overlay between
 * loading, offline and no-data panels as each request progresses. get() wraps the caller's handler
 * in its own BaseHttpResponseHandler, which first drives the overlay or a LoadingDialog according
 * to showLoadingView and then forwards each callback unless the caller's handler is stale against
 * lastRequestTime. Requests made with SHOWANIM are kept in saveRequest, so a tap on the offline
 * panel issues them again. An optional BaseActivityResponseHandler also receives every success and
 * failure, tagged with the request code.
 */
package com.obvirex.xrzgp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ralrazo.storm.manager.customview.dialog.LoadingDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.BaseRequest;
import com.obvirex.xrzgp.utils.HttpUtils;

import org.apache.http.Header;

@SuppressWarnings("deprecation")
public class XrzLoadingLayout extends FrameLayout implements View.OnClickListener {

	/**
	 * Snapshot of one get() call's arguments, enough to replay it from onClick; showLoadingView
	 * defaults to -1, the same value as NO_SHOW.
	 */
	public class SaveRequest{
		int requestCode;
		BaseRequest baseRequest;
		int showLoadingView = -1;
		boolean isShowNoData;
		BaseHttpResponseHandler responseHandler;
	}
	
	/**
	 * Shared by every instance and loaded from config only while null or empty, so once it has a
	 * value later instances keep it.
	 */
	public static String userId;
	/**
	 * Modes for get(): only SHOWANIM (overlay panels) and SHOW_DIALOG (loadingDialog) change the
	 * UI; any other value leaves both untouched, and the failure toast appears in every mode.
	 */
	public static final int NO_SHOW = -1;
	public static final int SHOWANIM = 0;
	public static final int SHOW_DIALOG = 1;
	public static final int SHOW_TOAST = 2;
	
	/**
	 * Newest start time any caller handler has supplied, -1 until one does; it is both the time
	 * handed to each wrapper and the threshold for isTimeOutResponse.
	 */
	private long lastRequestTime = -1;
	private View loading_xrz_lay;
	private View offline_xrz_lay;
	private View nodata_layout;
	private TextView tv_loading;
	private TextView tv_nodata;
	private ImageView img_nodata;
	private Context context;	
	private ConfigManager config;
	/**
	 * Root of the inflated overlay; it only becomes a child of this layout through
	 * addLoadingViewParent.
	 */
	private View view;
	
	private SaveRequest saveRequest;
	
	private LoadingDialog loadingDialog;
	
	private BaseActivityResponseHandler baseActivityResponseHandler;
	
	public BaseActivityResponseHandler getBaseActivityResponseHandler() {
		return baseActivityResponseHandler;
	}
	
	public void setBaseActivityResponseHandler(
			BaseActivityResponseHandler baseActivityResponseHandler) {
		this.baseActivityResponseHandler = baseActivityResponseHandler;
	}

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
		view.setMinimumHeight(minHeight);
	}
	
	
	private void init(Context context) {
		this.context = context;
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setLoadText(context.getResources().getString(R.string.loading_info_txt1));
		setBackgroundColor(getContext().getResources().getColor(R.color.color_f8f8f8));
		config = new ConfigManager(context);
		// An empty or null static userId is refilled from the stored "userid" value; a non-empty
		// one is left alone.
		if (userId == null || userId.length() == 0) {
			userId = config.getStringValue("userid");
		}

		// Inflated with a null root, so the overlay is not attached yet and stays off screen until
		// one of the panel getters runs.
		view = LayoutInflater.from(this.context).inflate(R.layout.xrz_loading_layout, null);
		offline_xrz_lay = view.findViewById(R.id.offline_xrz_lay);
		// Registering listeners makes each panel clickable, so touches on a panel are consumed
		// rather than reaching the content beneath it.
		offline_xrz_lay.setOnClickListener(this);
		loading_xrz_lay = view.findViewById(R.id.loading_xrz_lay);
		loading_xrz_lay.setOnClickListener(this);
		tv_loading = (TextView) view.findViewById(R.id.tv_loading);
		nodata_layout = view.findViewById(R.id.nodata_layout);
		nodata_layout.setOnClickListener(this);
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		img_nodata = (ImageView) view.findViewById(R.id.img_nodata);
	}
	
	public final static int REQUEST_LOADCACHE = 0x3f;

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
			// retry the last saved request from the offline view
			case R.id.offline_xrz_lay:
				// Replays with the saved handler and request code; the saved mode is always
				// SHOWANIM, so the replay shows the loading panel again and saves itself anew.
				if (saveRequest != null) {
					get(saveRequest.requestCode, saveRequest.baseRequest, saveRequest.showLoadingView, saveRequest.isShowNoData, saveRequest.responseHandler);
				}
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
	 * Hides the overlay but keeps it attached, so the next panel getter only has to flip
	 * visibility.
	 */
	public void setGoneView() {
		view.setVisibility(View.GONE);
		offline_xrz_lay.setVisibility(View.GONE);
		nodata_layout.setVisibility(View.GONE);
		loading_xrz_lay.setVisibility(View.GONE);
	}
	
	/**
	 * Each panel getter attaches the overlay if needed, makes it visible and shows just its own
	 * panel, hiding the other two.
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

	/**
	 * The same network-unavailable toast is shown for every failure, whatever the status code.
	 */
	private void showResponseErrorToast() {
		ToastUtil.showNetworkNoAvailable();
    }
	
	
	/**
	 * The overlay only ever gets this layout as parent, so the check stops a second addView, which
	 * Android rejects for a view that already has a parent.
	 */
	private void addLoadingViewParent() {
		if (view.getParent() != this) {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * A null request does nothing at all: no overlay change and no callbacks.
	 */
	public void get(final int requestCode, final BaseRequest request, final int showLoadingView, final boolean isShowNoData, final BaseHttpResponseHandler responseHandler) {
		if (request != null) {
			
			
			// Only SHOWANIM requests are saved for retry, and each new one replaces the previous
			// snapshot.
			if (showLoadingView == SHOWANIM) {
				addLoadingViewParent();
				saveRequest = new SaveRequest();
				saveRequest.requestCode = requestCode;
				saveRequest.baseRequest = request;
				saveRequest.showLoadingView  = showLoadingView;
				saveRequest.isShowNoData = isShowNoData;
				saveRequest.responseHandler = responseHandler;
				
			}
			
			// A caller time of -1 leaves lastRequestTime as it was, so that handler is never
			// judged stale and the wrapper receives the previous value.
			if (responseHandler != null && responseHandler.getCurrentTime() != -1) {
				lastRequestTime = responseHandler.getCurrentTime();
			}
			HttpUtils.getInstance().get(getContext(), request.getUrl(), request.getHeaders(), request.getParams(), new BaseHttpResponseHandler(lastRequestTime) {
				
				@Override
				public void onStart() {

					if (showLoadingView == SHOWANIM) {
						getLoading_xrz_lay();
					} else if (showLoadingView == SHOW_DIALOG) {
						showDialog();
					}
					
					// Example: a request started at 100 and then one at 200 leave lastRequestTime
					// at 200, so the first request's callbacks skip its handler (100 < 200) while
					// overlay updates and baseActivityResponseHandler still run.
					if (responseHandler != null && !isTimeOutResponse(responseHandler)) {
						responseHandler.onStart();
					}
				}
				
				@Override
				public void onFinish() {
					
					if (responseHandler != null && !isTimeOutResponse(responseHandler)) {
						responseHandler.onFinish();
					}
					// Success has already dismissed the dialog; dismissDialog checks isShowing, so
					// this second call does nothing then.
					if (showLoadingView == SHOW_DIALOG) {
						dismissDialog();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					
					if (responseHandler != null && !isTimeOutResponse(responseHandler)) {
						responseHandler.onFailure(statusCode, headers, responseString, throwable);
					}
					
					// The offline panel is the one whose tap replays saveRequest.
					if (showLoadingView == SHOWANIM) {
						getOffline_xrz_lay();
					}							
					
					showResponseErrorToast();
					
					if(baseActivityResponseHandler != null){
						baseActivityResponseHandler.onFailure(requestCode, statusCode, headers, responseString, throwable);
					}
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {

					if (showLoadingView == SHOW_DIALOG) {
						dismissDialog();
					}			
					// A status other than 200 skips the overlay update and the caller's handler,
					// but baseActivityResponseHandler below still gets the call.
					if (statusCode == 200) {
						BaseResponse data = null;
						try {
							// Unparseable JSON ends as null data and so takes the same branch as a
							// non-zero code.
							data = JSON.parseObject(responseString, BaseResponse.class);
						} catch (JSONException e) {
							data = null;
						}
						
						// Code 0 hides the overlay; any other result shows the no-data panel only
						// in SHOWANIM mode with isShowNoData set.
						if (data != null && data.getCode().intValue() == 0) {
							if (showLoadingView == SHOWANIM) {
								setGoneView();
							}
						} else {
							if (showLoadingView == SHOWANIM && isShowNoData) {
								getNodata_layout();
							}
						}
						
						if (responseHandler != null && !isTimeOutResponse(responseHandler)) {
							responseHandler.onSuccess(statusCode, headers, responseString);
						}	
					}
					
					if(baseActivityResponseHandler != null){
						baseActivityResponseHandler.onSuccess(requestCode, statusCode, headers, responseString);
					}
					
				}
				
			});
			
			
			
		}
	}
	
	// a response is stale when a newer request has been started since
	 private boolean isTimeOutResponse(BaseHttpResponseHandler httpResponse) {
			// Null handlers and handlers carrying -1 are never stale, and a time equal to
			// lastRequestTime is not stale either.
			return httpResponse != null && httpResponse.getCurrentTime() != -1 && httpResponse.getCurrentTime() < lastRequestTime;
		}
	
}

/*
 * Shows a web page in a WebView on a screen with a title bar, a loading panel and an offline
 * panel. The address comes from the "url" extra or, failing that, from the "link" field of a JSON
 * "data" extra, and the first load is posted half a second after setup. The inner WebViewClient
 * switches the two panels from its page-start, error and finish callbacks, which share a
 * load-failed flag. Back handling walks WebView history first; once that is exhausted, a screen
 * opened in push mode returns to the main activity before it finishes.
 */
package com.ralrazo.storm.controller.activity.common.advert;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.manager.customview.dialog.LoadingXrzDialog;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("SetJavaScriptEnabled")
public class AdOutWebViewActivity extends ZCNetActivity {
	@ViewInject(R.id.webview)
	private WebView mWebView;
	@ViewInject(R.id.xrz_left_corner)
	private View mNavBackBtn;
	public String urlAddress;
	@ViewInject(R.id.loading_xrz_lay)
	View frame_loading;
	@ViewInject(R.id.offline_xrz_lay)
	View frame_offline;
	private LoadingXrzDialog loading;

	/**
	 * Read from the "is_push_mode" extra; it only decides where back navigation goes once WebView
	 * history is exhausted.
	 */
	private boolean isPushMode = false;
	
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_browser);
		ViewUtils.inject(this);
		isPushMode = getIntent().getBooleanExtra("is_push_mode", false);
		
		urlAddress = getIntent().getStringExtra("url");
		// With no direct address, fall back to the push payload, which is expected to be a JSON
		// object with a "link" string.
		if(urlAddress==null){
			//解析消息推送里面的链接
			String data = getIntent().getStringExtra("data");
			LogUtil.d("debug", "data = "+data);
			
			try{
				JSONTokener jsonParser = new JSONTokener(data);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				urlAddress = jsonObject.getString("link");
			}catch (Exception e) {
				e.printStackTrace();
				urlAddress = "";
			}
			
		}
		
		frame_offline.setVisibility(View.GONE);
		frame_loading.setVisibility(View.VISIBLE);
		// Tapping the offline panel retries the same address; onPageStarted then clears the
		// failure flag.
		frame_offline.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				frame_loading.setVisibility(View.VISIBLE);
				mWebView.loadUrl(urlAddress);
			}
		});
		// getExtras() must be non-null here, so callers have to send at least one extra.
		final String title = getIntent().getExtras().getString("title");
		((TextView) findViewById(R.id.header_center_title)).setText(title);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebView.setVerticalScrollBarEnabled(true);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		// Network images stay blocked until the first page finishes, where the client unblocks
		// them.
		webSettings.setBlockNetworkImage(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true); 	 
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
			mWebView.requestFocus();
			try {
				// The first load is posted on a handler to run 500 ms after onCreate instead of
				// running at once.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl(urlAddress);
					}
				}, 500);
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
	}

	

	/**
	 * Order matters: the special address closes at once, then WebView history is consumed, and
	 * only then does the screen itself close.
	 */
	@Override
	public void onBackPressed() {
		//如果是Yjb链接 返回直接finish
		if(!StringUtil.isNullOrEmpty(LinkAdressManager.getIntance().getYjbAddress()) 
				&& !StringUtil.isNullOrEmpty(urlAddress) 
				&& LinkAdressManager.getIntance().getYjbAddress().equals(urlAddress)){
			finish();
			return;
		}
		if (mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			
			LogUtil.d("debug", "adOut webview go back = "+isPushMode);
			
			if(isPushMode){
				//返回到首页
				Intent mainIntent = new Intent(this,XrzMainFragmentActivity.class);
				
				ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
				// Only the top task is inspected; if its root is the main activity, setting the
				// static flag is enough and no new main screen is started.
				List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
				if(appTask.size()>0&&appTask.get(0).baseActivity.equals(mainIntent.getComponent())){
					LogUtil.d("debug", "appTask.get(0).baseActivity="+appTask.get(0).baseActivity);
					Tabbar3Fragment.isPushFallBack = true;
					
				}else{
					// Otherwise the main activity is started with push-mode extras, so the user
					// lands there after this screen closes.
					mainIntent.putExtra("isPushMode", true);
					mainIntent.putExtra("type", 2);
					startActivity(mainIntent);
				}
				
				
				finish();
			}else{
				finish();
			}
		}
	}
	@OnClick({ R.id.xrz_left_corner })
	public void cancelButtonClick(View v) {
		onBackPressed();
	}

	class MyWebViewClient extends WebViewClient {

		/**
		 * Reset in onPageStarted and set in onReceivedError, so onPageFinished, which also fires
		 * after a failed load, keeps the offline panel visible.
		 */
		private boolean loadFailed = false;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.i("AdOutWebViewActivity MyWebViewClient shouldOverrideUrlLoading url:"+url);
			if(!StringUtil.getUrlToLoading(AdOutWebViewActivity.this, url))
				view.loadUrl(url);
			// Always returns true, so the WebView never navigates on its own: the URL is either
			// handled by StringUtil.getUrlToLoading or loaded here explicitly.
			return true;
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			LogUtil.i("AdOutWebViewActivity MyWebViewClient onLoadResource url:"+url);
			super.onLoadResource(view, url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.i("AdOutWebViewActivity MyWebViewClient onPageFinished url:"+url);
			 try{
					if(!loadFailed)
						frame_offline.setVisibility(View.GONE);
					frame_loading.setVisibility(View.GONE);
				}catch(Exception e){
					LogUtil.e(e.getMessage(), e);
				}
			 super.onPageFinished(view, url);
		     // Lifts the image block set in onCreate, and it stays lifted for later pages.
		     view.getSettings().setBlockNetworkImage(false);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.i("AdOutWebViewActivity MyWebViewClient onPageStarted url:"+url);
			loadFailed = false;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.i("AdOutWebViewActivity MyWebViewClient onReceivedError failingUrl:"+failingUrl);
			loadFailed = true;
			frame_loading.setVisibility(View.GONE);
			frame_offline.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void finish() {
		 try{
			// Hides the loading panel before closing; any error here is only logged, so finishing
			// still goes ahead.
			frame_loading.setVisibility(View.GONE);
		}catch(Exception e){
			LogUtil.e(e.getMessage(), e);
		}
		 
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The base-class network hooks are empty because this screen issues no requests through them,
	 * and buildHttpRequest returns null for every type.
	 */
	@Override
	protected void requestResult(int requestType, int resultCode,
			ZCBaseHttp http) {
		
	}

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

}

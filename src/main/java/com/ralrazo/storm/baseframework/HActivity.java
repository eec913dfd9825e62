/*
 * Base activity that ties HTTP request callbacks to one shared progress dialog. A request start
 * shows the dialog, a request end closes it, a failure shows a connection-broken toast, and a
 * success only logs the raw result. setContentView inflates the layout and then calls initView and
 * initData in that order, and the toast helpers use the activity context.
 */
package com.ralrazo.storm.baseframework;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.storm.manager.http.IHttpReqCallBack;
import com.ralrazo.storm.manager.util.ImeUtils;
import com.obvirex.xrzgp.R;

/**
 * 1.弹出Toast
 * 2.监听活动创建
 * 3.做网络响应
*/
public abstract class HActivity extends FragmentActivity implements IHttpReqCallBack {

    private static final String TAG = "BaseActivity";
	protected Context mContext = this;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();

    }

    protected abstract void initView();

    protected abstract void initData();

    /**
	 * 所有click事件，一般是onClick事件调用此方法自动关闭软键盘，由子类实现具体响应方法
	 * @param v被点击的View
	 */
	public void onWrapperClick(View v) {
		ImeUtils.controlSoftInputFrame(mContext, v, false);
		v.requestFocusFromTouch();
	}
	
    public void showToast(String text) {
    	Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int strId) {
    	Toast.makeText(mContext, strId, Toast.LENGTH_SHORT).show();
    }
    

    /* ********************
     * 点击请求弹出等待框
     * ********************/
    private ProgressDialog mProgressDialog = null;
    //显示等待框
    protected void showProgress() {
    	// Every overload funnels into showProgress(String, boolean), defaulting to an empty
    	// message and a non-cancelable dialog.
    	showProgress("", false);
    }
    
    protected void showProgress(boolean isCancelable) {
    	showProgress("", isCancelable);
    }
    
    protected void showProgress(String message) {
    	showProgress(message, false);
    }
    
    protected void showProgress(String message, boolean isCancelable) {
    	if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(isCancelable);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check keeps repeated or overlapping request starts from calling show on an
        // already visible dialog.
        if(!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgress() {
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            // cancel closes the dialog and also fires any cancel listener; the instance is kept
            // for the next showProgress.
            mProgressDialog.cancel();
        }
    }
    
    @Override
    public void onHttpReqConnSuccess(String result, int actionId) {
        // By default a success is only logged at error level; a subclass that needs the data per
        // actionId must override this.
        Log.e(TAG, "result:" + result);
    }

    @Override
    public void onHttpReqConnFail(int actionId) {
        showToast(getString(R.string.net_connect_break));
    }

    @Override
    public void onHttpReqStart(int actionId) {
        // Start and end pair up through the shared dialog, so a request that starts but never
        // reports end leaves the dialog on screen.
        showProgress();
    }

    @Override
    public void onHttpReqEnd(int actionId) {
        dismissProgress();
    }
    
    @Override
    public void onHttpReqCancelled(int actionId) {
    	
    }

}

/*
 * Base activity that runs the subclass's initView and then initData right after a layout is set.
 * It offers short toasts through the activity context and a click helper that drops keyboard
 * focus. On resume and pause it reports page start and end to analytics under the concrete class's
 * simple name.
 */
package com.ralrazo.storm.baseframework;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.storm.manager.http.IHttpReqCallBack;
import com.ralrazo.storm.manager.util.ImeUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 1.弹出Toast
 * 2.监听活动创建
 */
public abstract class BFActivity extends BaseFragmentActivity implements IHttpReqCallBack, View.OnClickListener{

	private Context mContext = this;
    @Override
    public void setContentView(int layoutResID) {
        // The hooks run only after super inflates the layout, so subclasses can look up views
        // inside them.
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

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}

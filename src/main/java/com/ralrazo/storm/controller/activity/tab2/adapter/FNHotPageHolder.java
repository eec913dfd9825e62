/*
 * Shows the top two users on a page that has a main view and a shadow copy. setupCanvas stores the
 * main view, wires clicks and starts a request. When the request finishes with parser code 0, both
 * views are filled from the response, and the response is kept in data. setupCanvasShadow can run
 * before or after loading, copying data if it exists. A null data means nothing has loaded yet,
 * and this drives the loading and failure frames, the click handling and reload. refresh and
 * notiyDataRefresh request again at any time.
 */
package com.ralrazo.storm.controller.activity.tab2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.interfaces.RefreshNoticeInterface;
import com.ralrazo.storm.entity.http.combination.HttpHotFnUserBeanVo;
import com.ralrazo.storm.entity.http.combination.HttpHotFnUserVo;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpHotFnUserInterface;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.fnuser.FnuserHotActivity;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;

import org.apache.http.Header;

public class FNHotPageHolder implements View.OnClickListener,RefreshNoticeInterface{

    private Context context;
	private View contentView,contentViewShadow;
	/**
	 * Null until the first successful response; after that, later failures keep the old content on
	 * screen.
	 */
	private HttpHotFnUserVo data;
	
	private View frame_loading,frame_loadFailed;
	
	private HttpHotFnUserInterface httpHotFnUserInterface;

	public FNHotPageHolder(Context context){
		this.context=context;
	}
	
	
	private void httpHotFnuserInferface(){
		// The loading and failure frames are only touched while nothing has loaded, and they are
		// looked up in contentView. For that reason setupCanvas must run before refresh or reload.
		if (data == null) {
			frame_loading = contentView.findViewById(R.id.frame_loading);
			frame_loadFailed = contentView.findViewById(R.id.frame_loadFailed);
			
			frame_loading.setVisibility(View.VISIBLE);
			frame_loadFailed.setVisibility(View.GONE);
		}
		httpHotFnUserInterface = new HttpHotFnUserInterface(context, 0);
		httpHotFnUserInterface.oneKeyRequestNew(new BaseHttpResponseHandler(
				System.currentTimeMillis()) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The spinner is hidden before the result is checked, so it goes away on both
				// success and failure.
				if (data == null) {
					frame_loading.setVisibility(View.GONE);
				}
				// Both views are updated. If the shadow has not been set up yet, updateCanvas
				// skips the null view, and setupCanvasShadow fills it later from data.
				if (httpHotFnUserInterface.paraserCode == 0) {
					// code = 0，请求成功
					HttpHotFnUserVo vo = httpHotFnUserInterface
							.getResponseData();
					updateCanvas(contentView,vo);
					updateCanvas(contentViewShadow,vo);
				} else {
					// 列表失败
					if (data == null)
						frame_loadFailed.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				super.onSuccess(statusCode, headers, responseString);
			}

		});
	}
	
	private void updateCanvas(View contentView,HttpHotFnUserVo data){
		if(data!=null&&contentView!=null){
			this.data=data;
			View frame1=contentView.findViewById(R.id.frame_item1);
			View frame2=contentView.findViewById(R.id.frame_item2);
			
			// With no users, both frames keep their layout content. With one user, only the first
			// frame is filled.
			if(data.getFnusers().size()>0)
			updateChildCanvas(frame1 ,data.getFnusers().get(0));
			
			if(data.getFnusers().size()>1)
			updateChildCanvas(frame2 ,data.getFnusers().get(1));
		}
		
	}

	private void updateChildCanvas(View frameItem, HttpHotFnUserBeanVo data) {
		if(data!=null){
			TextView tvName=(TextView) frameItem.findViewById(R.id.tv_name);
			TextView tv_hot=(TextView) frameItem.findViewById(R.id.tv_hot);
			ImageView iv=(ImageView) frameItem.findViewById(R.id.iv_photo);
			
			tvName.setText(data.getName());
			// The text reads as the weekly return label followed by the signed percentage, for
			// example "周收益  +5.20%".
			tv_hot.setText("周收益  "+StringUtil.changePercentWithSymbol(data.getPercentage()));
			
			ImageLoaderUtils.getInstance().displayImageType(data.getImage(), iv,data.getType(), null);
		}
	}
	
	public void setupCanvas(View convertView){
		contentView=convertView;
		initCanvas(convertView);
		httpHotFnuserInferface();
	}

	/**
	 * Can be called before or after the response arrives. If data already exists, the shadow is
	 * filled at once.
	 */
	public void setupCanvasShadow(View contentViewShadow2) {
		contentViewShadow=contentViewShadow2;
		initCanvas(contentViewShadow);
		if(data!=null){
			updateCanvas(contentViewShadow2,data);
		}
	}
	private void initCanvas(View convertView) {
		View frame1=convertView.findViewById(R.id.frame_item1);
		frame1.setBackgroundColor(frame1.getResources().getColor(R.color.frame_comb_color_top1));
		View frame2=convertView.findViewById(R.id.frame_item2);
		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		
		// Fixed orange and teal colours are set on the two user frames.
		frame1.setBackgroundColor(Color.rgb(0xff,0xac,0x36));
		frame2.setBackgroundColor(Color.rgb(0x4f,0xd2,0xbd));
		
		convertView.findViewById(R.id.frame_loading);
		View frame_loadFailed = convertView.findViewById(R.id.frame_loadFailed);
		
		// A tap on the failure frame runs reload, which retries only while nothing has loaded.
		frame_loadFailed.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Both user frames open the same hot-user list, and only once data has loaded.
		if(v.getId()==R.id.frame_item1){
			if(data!=null){
				Intent i=new Intent(context,FnuserHotActivity.class);
				context.startActivity(i);
			}
			
		}else if(v.getId()==R.id.frame_item2){
			if(data!=null){
			    Intent i=new Intent(context,FnuserHotActivity.class);
	            context.startActivity(i);
			}
		}else if(v.getId()==R.id.frame_loadFailed){
			reload();
		}
	}

	//失败后重新加载，
	public void reload() {
		// Retries only when nothing has loaded and the device is marked online. refresh itself
		// always sends a new request.
		if (data == null&& DeviceManager.IS_ONLINE) {
			//重新刷新
			refresh();
		}
	}
	public void refresh(){
		httpHotFnuserInferface();
	}

	@Override
	public void notiyDataRefresh() {
		refresh();
	}

	public View getConvertView() {
		return contentView;
	}
}

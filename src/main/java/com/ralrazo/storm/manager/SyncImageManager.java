/*
 * Fetches the list of startup image URLs from the server and preloads the images through the image
 * loader, telling a listener once they have loaded. syncImage stores the listener and requests the
 * list. When the first URL differs from the one saved under imagecache_last_image_name,
 * startLoadImage resets the counters and queues every URL with this object as the callback. The
 * listener receives the URL list when the completion count reaches the list size.
 */
package com.ralrazo.storm.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ralrazo.storm.manager.http.interfaces.HttpSyncImageInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SyncImageManager  implements ImageLoadingListener {

	private Context context;
	private OnAsyncImageCompleteListener listener;
	private List<String> imageUrls;
	private int taskNum;
	private int completeNum;
	
	public SyncImageManager(Context context) {
		this.context = context;
	}
	/**
	 * 同步存储启动图片的信息
	 */
	public void syncImage(OnAsyncImageCompleteListener listener){
		LogUtil.d("debug", "syncImage1");
		this.listener = listener;
		HttpSyncImageInterface http = new HttpSyncImageInterface(context);
		http.oneKeyRequestNew(new BaseHttpResponseHandler(System.currentTimeMillis()) {
			@Override
			public void onFinish()
			{
				super.onFinish();
				if (http.paraserCode == 0)
				{
					LogUtil.d("debug", "syncImage4");
					imageUrls = http.getResponseData().getImages();
					ConfigManager config = new ConfigManager(context);
					if(imageUrls != null && imageUrls.size() > 0 ){
						String lastImageName = config.getStringValue("imagecache_last_image_name");
						// The new first URL is saved before loading starts, so the next sync with
						// the same first image loads nothing.
						config.setStringValue("imagecache_last_image_name", imageUrls.get(0));
						// 首张图片有变化时才重新加载
						if(lastImageName == null || !lastImageName.equals(imageUrls.get(0))){
							LogUtil.d("debug", "syncImage5");
							startLoadImage();
						}
					}
				}
			}
		});
	}
	
	private void startLoadImage(){
		if(imageUrls != null){
			taskNum = imageUrls.size();
			completeNum = 0;
			for(String url : imageUrls){
				ImageLoaderUtils.getInstance().loadImage(url, this);
			}
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LogUtil.d("debug", "start loadImage");
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {	
		LogUtil.d("debug", "onLoadingFailed");
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LogUtil.d("debug", "complete loadImage");
		// Only successful loads are counted, and failed or cancelled loads are only logged. For a
		// list of three URLs, the listener fires on the third completion.
		completeNum++;
		if(completeNum == taskNum){
			listener.onAsyncImagCompleteListener(imageUrls);
		} 
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LogUtil.d("debug", "onLoadingCancelled");
	}
	
	public interface OnAsyncImageCompleteListener{
		public void onAsyncImagCompleteListener(List<String> images);
	}
}

/*
 * Shows the detail screen for one item from a "find" feed, in a mode picked by the "key_type"
 * extra: 0 adds an optional video or audio player, 1 an image header, and 2 or any other value a
 * plain post with a share and favourite pop-up menu. onCreate reads the intent, then builds the
 * action bar, the views and a CommunityListViewPlugin, and implements that plugin's delegate
 * methods to hand over the list, the header view and the detail request. Each detail response goes
 * into data, which drives the header holder, the title, the deleted-post state and sharing. For
 * types 0 and 1 with no media, list scrolling fades the red action bar in as the header image
 * moves under it. For type 0, lifecycle, configuration and result events are also passed to a
 * MediaPlayerLayoutController.
 */
package com.obvirex.xrzgp.activity.find;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.plugin.speech.view.CommunityListViewPlugin;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.optional_widget.ZCXExpandableListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.holdView.find.FindFnuserComingHeadHoldView;
import com.obvirex.xrzgp.holdView.find.FindPostCardDetailTitleHoldView;
import com.obvirex.xrzgp.holdView.find.FindPrizeActiveHeadHoldView;
import com.obvirex.xrzgp.holdView.find.IFindDetailHeadHoldView;
import com.obvirex.xrzgp.impl.mediaPlayer.MediaPlayerLayoutController;
import com.obvirex.xrzgp.impl.mediaPlayer.MyVideoView;
import com.obvirex.xrzgp.impl.mediaPlayer.OnControllerShowHideListeren;
import com.obvirex.xrzgp.impl.mediaPlayer.VideoControllerLayout;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.request.find.FindCollectionRequest;
import com.obvirex.xrzgp.request.find.FindCommunityRequest;
import com.obvirex.xrzgp.request.find.FindFnuserComingDetailRequest;
import com.obvirex.xrzgp.request.find.FindPostCardDetailRequest;
import com.obvirex.xrzgp.request.find.FindPrizeActiveDetailRequest;
import com.obvirex.xrzgp.response.find.BaseFindDetailResponse;
import com.obvirex.xrzgp.response.find.FindFnuserComingDetailResponse;
import com.obvirex.xrzgp.response.find.FindPostCardDetailResponse;
import com.obvirex.xrzgp.response.find.FindPrizeActiveDetailResponse;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FindPostCardDetailActivity extends ZCXrzBaseFragmentActivity implements CommunityListViewPlugin.CommunityListViewPluginDelegate,View.OnClickListener,OnControllerShowHideListeren,SensorEventListener{

	/** 提交*/
	private TextView tv_submit;
	
	/** 帖子评论*/
	public static final int REQUEST_CODE_POSTCARD = 1;
	/**
	 * Both codes are matched in onActivityResult, and a RESULT_OK for either makes the comment
	 * plugin reload its data.
	 */
	public static final int REQUEST_CODE_COMMUNITY = 2;
	
	// 页面的展示类型
	public int type;

	/**
	 * Item id from the "key_id" extra; initParam finishes the activity when it is null or empty,
	 * and every request is built with it.
	 */
	private String uuid;
	
	/**
	 * List position from "key_position", -1 when absent; on back it is returned with the id so the
	 * caller can update that row.
	 */
	private int postion = -1;
	/**
	 * Header image URL from "key_image_path", given to the header holders and, for type 0, loaded
	 * as the cover and the source of the blurred background.
	 */
	private String imgPath = "";
	/**
	 * videoPath and frequencyPath are filled only from a type-0 response; getPathType ranks them,
	 * video first, then frequency, else no media.
	 */
	private String videoPath = "";
	private String frequencyPath = "";
	/** app定制标题栏背景颜色*/
	private int actionBarBgColor = 0;
	/** app定制标题栏字体颜色*/
	private int actionBarTitleTextColor = 0;
	
	/**
	 * Header holder chosen by type in getHeadHoldView and refreshed through updateCanvas on each
	 * detail response.
	 */
	private IFindDetailHeadHoldView holdView;
	private com.ralrazo.storm.widget.optional_widget.ZCXExpandableListView expandableListView;
	/**
	 * Detail request, created lazily by getRequest with a class that depends on type.
	 */
	private ZCBaseRequest request;
	/**
	 * Last detail response, read by sharing, the title update and findDetele; each non-comment
	 * success first clears it.
	 */
	private BaseFindDetailResponse data;
	
	/**
	 * Anchor view for the pop-up menu, found in initPostCardPopupWindow.
	 */
	private View convertView;
	/** 是否收藏*/
    private boolean isFavour;
    /** 收藏图标*/
    private View iv_collection;
    /**
     * Built only for type 2, in onCreate.
     */
    private PopupWindow popupWindow;
    
    /** 评论*/
    private LinearLayout frame_community;
	/**
	 * Comment list plugin; the third constructor argument is true for every type except 2.
	 */
	private CommunityListViewPlugin plugin;
    
    /** 视频的相关内容*/
  	private FrameLayout video_layout,video_start_layout;
  	private MyVideoView mVideoView;
  	private MediaPlayerLayoutController mediaPlayerController;
  	private ImageView img,img_video_play,img_buf_anim;
  	/**
  	 * Optional "myCommunityUuid" extra, passed to the plugin only when it is not empty.
  	 */
  	private String myCommunityUuid;
  	
  	/** holdview以外的视频view*/
  	private VideoControllerLayout videControllerLayout;
  	
  	
  	/** 视频响应参数*/
  	private FindFnuserComingDetailResponse findFnuserComingDetailResponse;
  	
  	/** 返回按钮区域宽度，-1表示尚未测量*/
  	private int backWidth = -1;
  	
  	@Override
  	public int getXrzParentLayout() {
  		// Type 2 keeps the base parent layout; every other value of type selects the alternative
  		// framework layout.
  		return type == 2 ? super.getXrzParentLayout():R.layout.xrz_base_new_layout_zc_framekwork_2;
  	}
  	
  	@Override
	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
  		// Base colours that setActionBarBgColor and setActionBarTitleTextColor scale by the scroll
  		// fraction.
  		actionBarBgColor = getResources().getColor(R.color.app_textColor_red);
  		actionBarTitleTextColor = getResources().getColor(R.color.white);
  		// type and uuid must be set before the action bar, views, header holder and request are
  		// built, because each of them branches on type or uses uuid.
  		initParam();
  		setContentView(R.layout.activity_find_postcard_detail_layout);
  		initActionBar();
  		initLoadingLayout();
  		initView();
  		if(type == 2){
  			// The menu exists only for type 2; for that type the right action-bar button opens it
  			// instead of the share screen.
  			initPostCardPopupWindow();
  		}
  	}
  	
  	private void initParam(){
  		// A missing extra gives -1, which getHeadHoldView and getRequest handle the same way as
  		// type 2.
  		type = getIntent().getIntExtra("key_type", -1);
  		uuid = getIntent().getStringExtra("key_id");
  		imgPath = getIntent().getStringExtra("key_image_path");
  		myCommunityUuid = getIntent().getStringExtra("myCommunityUuid");
  		postion = getIntent().getIntExtra("key_position", -1); 
  		LogUtil.i("FindPostCardDetailActivity initParam postion:"+postion);
  		if(StringUtil.isNullOrEmpty(uuid)){
  			// finish only schedules closing; the rest of onCreate still runs.
  			finish();
  		}
  	}

  	private int getPathType(String videoPath,String frequencyPath){
  		// Returns 0 when a video URL is set, else 1 when a frequency URL is set, else 2; for
  		// example an empty video and a non-empty frequency give 1.
  		return !StringUtil.isNullOrEmpty(videoPath)?0:(!StringUtil.isNullOrEmpty(frequencyPath)?1:2);
  	}
  	
  	@Override
  	public void onWindowFocusChanged(boolean hasFocus) {
  		super.onWindowFocusChanged(hasFocus);
  		// Measured widths are only known after layout, so the first focus change does the
  		// measuring; a result of 0 is stored as well, which stops any later retry and leaves the
  		// margin unchanged.
  		if(backWidth <= -1){
	  		if(AppInfoUtils.isActivityShowHome(this)){
	  			backWidth = actionBarLayout.getActionbar_back_home_layout().getMeasuredWidth();
	  		}else{
	  			backWidth = actionBarLayout.getActionbar_back_layout().getMeasuredWidth();
	  		}
	  		if(backWidth > 0){
		  		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBarLayout.getActionbar_middle_layout().getLayoutParams();
		  		// Moves the title right past the back area plus 15dp; for example a 120px back
		  		// area on a density-2 screen gives a left margin of 150px.
		  		params.leftMargin = backWidth + DisplayUtil.dip2px(this,15);
	  		}
  		}
  	}
  	
  	private void initActionBar(){
  		actionBarLayout.setBgColorRes(R.color.app_textColor_red);
  		// Types 0 and 1 get a blank title, a blank back label and the share icon, and offetH is
  		// set to the video point height minus the action bar height.
  		if(type == 0 || type == 1){
  			actionBarLayout.getActionbar_title().setText("");
  			actionBarLayout.getTv_back_fanhui().setText("   ");
  			actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.icon_find_share);
  			Point point = ObviRexUtils.getWHVidoePoint(this, false);
  			// Scroll distance over which the bar goes from transparent to full colour; it stays 0
  			// for other types, which turns the fading off.
  			offetH = point.y - actionBarLayout.getHeight();
  		}else{
  			actionBarLayout.getActionbar_title().setText("帖子详情");
  			actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.icon_3dot);
  		}
  		actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
  		actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
  	}
  	
  	private void initLoadingLayout(){
  		
  	}
    
  	private void initView(){
  		tv_submit = (TextView) findViewById(R.id.tv_submit);
  		tv_submit.setOnClickListener(this);
  		tv_submit.setVisibility(View.GONE);
  		frame_community = (LinearLayout) findViewById(R.id.frame_community);
    	
    	video_layout = (FrameLayout) findViewById(R.id.video_layout);
    	video_layout.setVisibility(View.GONE);
    	if(type == 0){
    		videControllerLayout = (VideoControllerLayout) findViewById(R.id.videControllerLayout);
    		img_buf_anim = (ImageView) findViewById(R.id.img_buf_anim);
			video_start_layout = (FrameLayout) findViewById(R.id.video_start_layout);
	    	mVideoView  = (MyVideoView) findViewById(R.id.surface_view);
	    	img_video_play = (ImageView) findViewById(R.id.img_video_play);
	    	img_video_play.setVisibility(View.GONE);
	    	img_video_play.setOnClickListener(this);
	    	img = (ImageView) findViewById(R.id.img);
	    	initVideoViewListener(false);
    	}
  		expandableListView = (ZCXExpandableListView) findViewById(R.id.listview);
  		request = getRequest();
  		holdView = getHeadHoldView(); 
  		findViewById(R.id.btn_community).setOnClickListener(this);
  		// Passes true for every type except 2.
  		plugin = new CommunityListViewPlugin(this,this,type != 2);
  		if(!StringUtil.isEmpty(myCommunityUuid)){
  			plugin.setMyCommunityUuid(myCommunityUuid);
  		}
  		plugin.getData();
  		plugin.setOnScrollListener(new AbsListView.OnScrollListener() {
  			@Override
  			public void onScrollStateChanged(AbsListView view, int scrollState) {
  				
  			}
  			@Override
  			public void onScroll(AbsListView view, int firstVisibleItem,
  					int visibleItemCount, int totalItemCount) {
  				// The bar colour is recomputed on every scroll callback, not only when scrolling
  				// stops.
  				onScrollSetActionBarBgColor();
  			}
  		});
  	}
  	
  	private void setActionBarTitleTextColor(float fraction){
  		// For type 0 with video or frequency media the title colour is always computed with
  		// fraction 0, whatever value is passed in.
  		float getFraction = (type == 0 && getPathType(videoPath, frequencyPath) != 2)?0:fraction;
  		actionBarLayout.getActionbar_title().setTextColor(ObviRexUtils.getFractionBgColor(getFraction, actionBarTitleTextColor));
  	}

  	/** 动态背景相关*/
  	private int offetH = 0;
  	private void onScrollSetActionBarBgColor(){
  		LogUtil.i("FindPostCardDetailActivity onScrollSetActionBarBgColor offetH:"+offetH);
  		// Fades only for types other than 2, with no media, a header image present and a positive
  		// offetH.
  		if(type != 2 && getPathType(videoPath,frequencyPath) == 2 && holdView != null && holdView.getImg() != null && offetH > 0){
  			int[] location1 =new int[2];
  			int[] location2 =new int[2];
  			holdView.getImg().getLocationOnScreen(location1);
  			actionBarLayout.getLocationOnScreen(location2);
  			// Distance from the header image top up to the action bar top; it grows as the image
  			// scrolls up beneath the bar.
  			int currentOffetH = (location2[1] - location1[1]);
  			// For example offetH 400 with the image top 200px above the bar gives 0.5; the result
  			// is then clamped to the range 0 to 1.
  			float fraction = ((float)currentOffetH/offetH);
  			if(fraction <= 0){
  				fraction = 0;
  			}else if(fraction >= 1){
  				fraction = 1;
  			}
  			setActionBarBgColor(fraction);
  		}
  	}
  	
  	/**
  	 * 设置动态背景色
  	 * @param fraction 比例系数：0.0-1.0：0--全透明，1--全色
  	 */
  	public void setActionBarBgColor(float fraction){
  		actionBarLayout.setBgColor(ObviRexUtils.getFractionBgColor(fraction, actionBarBgColor));
  		// The title colour is updated with the same fraction so it stays in step with the
  		// background.
  		setActionBarTitleTextColor(fraction);
  	}

  	private void initVideoViewListener(boolean isVideoFile){
    	// The controller is created only once; later calls just switch it between video-file mode
    	// with video_start_layout and the other mode with img_video_play.
    	if(mediaPlayerController == null){
			mediaPlayerController = new MediaPlayerLayoutController(this, video_layout,videControllerLayout,
					mVideoView, isVideoFile,null,img_buf_anim);
	        mediaPlayerController.setViedoLayoutParams(video_layout,false);
	        mediaPlayerController.setOnControllerShowHideListeren(this);
    	}
    	mediaPlayerController.setIsVideoFile(isVideoFile,isVideoFile?video_start_layout:img_video_play);
    }
  	
  	private IFindDetailHeadHoldView getHeadHoldView(){
  		// Types 0 and 1 get image-based holders built with imgPath; type 2 and any other value get
  		// the title-only post holder.
  		return (type == 0) ? new FindFnuserComingHeadHoldView(this, imgPath):
  			(type == 1) ? new FindPrizeActiveHeadHoldView(this, imgPath):
  				(type == 2) ? new FindPostCardDetailTitleHoldView(this):
  					new FindPostCardDetailTitleHoldView(this);
  	}
  	
	@Override
	public void onRequestSucess(ZCBaseRequest baseRequest) {
		// Comment-list successes are only logged; every other success is handled as a detail
		// response.
		if(baseRequest instanceof FindCommunityRequest){
			//评论处理相关
			LogUtil.i("FindPostCardDetailActivity onRequestSucess data:"+data);
		}else{
			// Cleared first, so a request class not matched below leaves data null, and
			// updateCanvas and findDetele receive null.
			data = null;
			if(baseRequest instanceof FindFnuserComingDetailRequest){
				findFnuserComingDetailResponse = (FindFnuserComingDetailResponse) baseRequest.getResponseData();
				initFindnuserComing();
				// The apply button is shown only when the response says applying is allowed.
				if(findFnuserComingDetailResponse != null && findFnuserComingDetailResponse.isApply()){
					tv_submit.setVisibility(View.VISIBLE);
				}
				data = findFnuserComingDetailResponse;
			}else if(baseRequest instanceof FindPrizeActiveDetailRequest){
				data = (FindPrizeActiveDetailResponse) baseRequest.getResponseData();
			}else if(baseRequest instanceof FindPostCardDetailRequest){
				data = (FindPostCardDetailResponse) baseRequest.getResponseData();
				// The favourite state comes from the server, and the icon is set only when the
				// pop-up menu exists, that is for type 2.
				isFavour = ((FindPostCardDetailResponse) data).isCollected();
                if (iv_collection != null && isFavour) {
                    iv_collection.setBackgroundResource(R.drawable.btn_poplist1_sel);
                } else if (iv_collection != null) {
                    iv_collection.setBackgroundResource(R.drawable.btn_poplist1);
                }
			}
			// The header is updated before the bar colour is recomputed, because the new content
			// can move the header image.
			holdView.updateCanvas(data);
			onScrollSetActionBarBgColor();
			//设置标题
			if(type != 2 && data != null && !StringUtil.isNullOrEmpty(data.getTitle())){
				actionBarLayout.getActionbar_title().setText(data.getTitle());
			}
			findDetele();
		}
	}
	
	/** 进行列表无数据显示处理*/
	public boolean findDetele(){
		LogUtil.i("FindPostCardDetailActivity FindDetele data:"+data);
		boolean isDetele = false;
		// A response with code 0 and status 0 counts as a deleted post: the right action-bar
		// button is hidden, the no-data text is set and true is returned.
		if(data != null && data.getCode() == 0 && data.getStatus() == 0){
			LogUtil.i("FindPostCardDetailActivity FindDetele 1:");
			actionBarLayout.getActionbar_right_layout().setVisibility(View.GONE);
			loadingLayout.getTv_nodata().setText("该帖已删除");
			loadingLayout.getNodata_layout();
			isDetele = true;
		}
		return isDetele;
	}
	
	private void initFindnuserComing(){
		if(findFnuserComingDetailResponse != null){
			// With a null response, both paths keep their earlier values, which start as empty
			// strings.
			videoPath = findFnuserComingDetailResponse.getVideo();
			frequencyPath = findFnuserComingDetailResponse.getFrequency();
		}
		int pathType = getPathType(videoPath,frequencyPath);
		boolean isVideoFile = (pathType == 0);
		initVideoViewListener(isVideoFile);
		// A video file shows the play button and keeps the controller hidden until the user taps
		// play; a frequency source loads its path into the controller and shows the controls at
		// once.
		if(pathType != 2){
			video_layout.setVisibility(View.VISIBLE);
			if(isVideoFile){
				img_video_play.setVisibility(View.VISIBLE);
				mediaPlayerController.hideController();
			}else{
				img_video_play.setVisibility(View.GONE);
				mediaPlayerController.setVideoPath(frequencyPath);
				mediaPlayerController.showController();
			}
		}
		if(pathType != 2 && holdView != null && holdView instanceof FindFnuserComingHeadHoldView){
			// imgPath is loaded into img only for a video file; for a frequency source no view is
			// passed, and the listener turns the loaded bitmap into a blurred background, while
			// the home variant of imgPath goes into the controller's shape view.
			ImageLoaderUtils.getInstance().displayImageFind(imgPath, (pathType == 0)?img:null,imageLoadingListener);
			if(type == 0 && getPathType(videoPath,frequencyPath) == 1){
			    ImageLoaderUtils.getInstance().displayImageFind(StringUtil.getFindFnuserComingHome(imgPath), mediaPlayerController.getImg_videoShape(),null);
			}
		}else{
			((FindFnuserComingHeadHoldView)holdView).setVilibleImg();
		}
	}
	
	ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
		@Override
		public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
		}
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			LogUtil.i("FindPostCardDetailActivity initView onLoadingComplete ");
			// A null or recycled bitmap is ignored; blurring runs only for type 0 with a frequency
			// source, on a worker thread so the main thread is not blocked.
			if(loadedImage != null && !loadedImage.isRecycled()){
				LogUtil.i("FindPostCardDetailActivity initView onLoadingComplete getPathType:"+getPathType(videoPath,frequencyPath));
				if(type == 0 && getPathType(videoPath,frequencyPath) == 1){
					new MyThread(loadedImage).start();
				}
			}
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		
		}
	};
	
	/** 在后台线程中对图片做模糊处理，再交给主线程显示*/
	private class MyThread extends Thread{
		/**
		 * Bitmap to blur, handed over from onLoadingComplete and read on the worker thread.
		 */
		Bitmap loadedImage;
		public MyThread(Bitmap loadedImage) {
			this.loadedImage = loadedImage;
		}
		@Override
		public void run() {
			super.run();
			Drawable drawable = ImageLoaderUtils.BoxBlurFilter(loadedImage);
			// Removes any message 1 still waiting, so if several blur threads finish close
			// together an earlier result not yet delivered is dropped.
			mHandler.removeMessages(1);
			Message msg = mHandler.obtainMessage(1);
			msg.obj = drawable;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch img.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 1 carries the blurred drawable; it is applied only when img exists, which is
			// only for type 0.
			if(msg.what == 1 && msg.obj != null){
				Drawable drawable = (Drawable)msg.obj;
				if(drawable != null && img != null){
					img.setImageDrawable(drawable);
				}
			}
		};
	};

	@Override
	public ZCXExpandableListView getExpandableListView() {
		return expandableListView;
	}
	@Override
	public String getUuid() {
		return uuid;
	}
	
	@Override
	public View getCustomHeadView() {
		// holdView is assigned in initView before the plugin is created, so it is already set when
		// the plugin asks for the header.
		return holdView.setupCanvas();
	}
	
	@Override
	public ZCBaseRequest getRequest() {
		// Built once: it defaults to the post-detail request and is replaced for types 0 and 1.
		if(request == null){
			request = new FindPostCardDetailRequest(this, uuid);
			if(type == 0){
				request = new FindFnuserComingDetailRequest(this, uuid);
			}else if(type == 1){
				request = new FindPrizeActiveDetailRequest(this, uuid);
			}
		}
		return request;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a login started from the comment button succeeds, the reply screen it was opening
		// is started.
		if(requestCode == IntentUtils.REQUESTCODE_LOGIN && resultCode == IntentUtils.RESULTCODE_LOGIN_SUCESS){
			//先登录，再去评论
			IntentUtils.startFindReplyActivity(this, 0, getUuid());
		}else if(requestCode == REQUEST_CODE_COMMUNITY || requestCode == REQUEST_CODE_POSTCARD){
			if(resultCode == RESULT_OK){
				plugin.updateData(true);
			}
		}else{
			// Every other result goes to the player for type 0, provided the controller exists.
			if(type == 0 && mediaPlayerController != null){
				mediaPlayerController.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.i("AboutActivity onConfigurationChanged  :");
		if(type == 0 && mediaPlayerController != null){
			// In full screen the action bar and comment area are hidden; the bar shows only when
			// not in full screen and the system bar tint is on.
			boolean isFullScreen = DisplayUtil.isFullScreen(this);
			actionBarLayout.getActionbar_view().setVisibility((!isFullScreen) && DisplayUtil.isShowSystemBarTint()?View.VISIBLE:View.GONE);
			mediaPlayerController.setFullScreen(isFullScreen);
			mediaPlayerController.updateController();
			frame_community.setVisibility((!isFullScreen)?View.VISIBLE:View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i("FindPostCardDetailActivity onResume ");
		if(type == 0 && mediaPlayerController != null){
			mediaPlayerController.onResume();
		}
	}
	/** 初始化分享，收藏菜单*/
    public void initPostCardPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_postcard_menu, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with outside-touchable and focusable, so a touch
        // outside the menu or the back key closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        iv_collection = view.findViewById(R.id.iv_favour);
        iv_collection.setOnClickListener(this);
        convertView = findViewById(R.id.convertView);
    }

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i("FindPostCardDetailActivity onPause ");
		if(type == 0 && mediaPlayerController != null){
			mediaPlayerController.onPause();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The player is stopped for any type whose controller was created, before the base class
		// is destroyed.
		if(mediaPlayerController != null){
			mediaPlayerController.stop();
		}
		super.onDestroy();
	}
	@Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_community://评论
                // Without a login, the login screen is started for a result, and onActivityResult
                // then continues to the reply screen.
                if(AppXrzUser.getInstance(this).isLogin()){
                	IntentUtils.startFindReplyActivity(this, 0, getUuid());
                	// The analytics label is picked by type: type 0 and any unmatched value keep
                	// the default, while 1 and 2 replace it.
                	String umengString = "Icomedetails";
                	if(type == 1){
                		umengString = "Awardactivitydetails";
                	}else if(type == 2){
                		umengString = "podetails";
                    }
                	UmengUtils.onEvent(this, "Comment", "Comment_Entrance", umengString);
                }else{
                	IntentUtils.startActivityForResultLogin(this);
                }
                break;
            case R.id.actionbar_right_layout://分享
                if(type == 0 || type == 1){
                	if(data == null){
                		showToast("暂无内容");
                		return;
                	}
            		String desc = data.getDesc();
            		// Long descriptions are cut to 40 characters plus "..."; for example a
            		// 50-character description keeps its first 40 characters.
            		if(desc.length() > 40){
            			desc = desc.substring(0, 40)+"...";
            		}
            		String umengString = "Icome";
                	if(type == 1){
                		umengString = "Awardactivity";
                	}
                    UmengUtils.onEvent(this, "Share", "Share_Entrance", umengString);
                	IntentUtils.startShareActivity(this, data.getTitle(), desc, data.getShareUrl());
                	return;
                }
                int dis = DeviceManager.dip2px(this, 10);
                // Opens the menu at the top right, 58dp from the top (10dp plus 48dp).
                popupWindow.showAtLocation(convertView, Gravity.TOP | Gravity.RIGHT, 0, dis+DeviceManager.dip2px(this, 48));
                break;
            case R.id.iv_share://分享
            	if(data == null){
            		showToast("暂无内容");
            		return;
            	}
        		String desc = data.getDesc();
        		if(desc.length() > 40){
        			desc = desc.substring(0, 40)+"...";
        		}
                UmengUtils.onEvent(this, "Share", "Share_Entrance", "Post");
            	IntentUtils.startShareActivity(this, data.getTitle(), desc, data.getShareUrl());
                break;
            case R.id.iv_favour://收藏
                UmengUtils.onEvent(this, "Collection", "Collection_type", "podetails");
                // Toggling a favourite needs a login; without one the login screen opens and
                // nothing is sent.
                if (!BusinessManager.getUserIsLogin(this)) {
                    //未登录，跳到登录界面
                    IntentUtils.startActivityLogin(this);
                    return;
                }
                if (!DeviceManager.IS_ONLINE) {
                    showToast("当前网络不可用");
                } else {
                    // Asks the server for the opposite of isFavour; the state and icon change only
                    // when the response code is 0, with a message based on the old state.
                    loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new FindCollectionRequest(this, uuid, !isFavour), new ZCBaseHttpResponseHandler<ZCBaseRequest>(-1L) {
                        @Override
                        public void onFailure(ZCBaseRequest baseRequest) {
                            super.onFailure(baseRequest);
                        }

                        @Override
                        public void onSuccess(ZCBaseRequest baseRequest ) {
                            super.onSuccess(baseRequest);
            				int code = baseRequest.getResponseData().getCode();
            				if(code == 0){
            					if(isFavour){
            						showToast("已取消收藏");
            						iv_collection.setBackgroundResource(R.drawable.btn_poplist1);
            					}else{
            						showToast("收藏成功");
            						iv_collection.setBackgroundResource(R.drawable.btn_poplist1_sel);
            					}
            					isFavour = !isFavour;
            				}else{
            					showToast("操作失败");
            				}
                        }
                    });
                }
                break;
            case R.id.actionbar_back_layout://返回按钮
                onBackPressed();
                break;
            case R.id.tv_submit:{
                // The apply screen is opened with the uuid from the response itself, and only when
                // it is not null or empty.
                if(findFnuserComingDetailResponse != null && !StringUtil.isNullOrEmpty(findFnuserComingDetailResponse.getUuid())){
                	Intent intent = new Intent(v.getContext(), FindFnuserComingApplyActivity.class);
        			intent.putExtra("key_id", findFnuserComingDetailResponse.getUuid());
        			startActivity(intent);
                }
                break;
            }
            case R.id.img_video_play:{
            	start();
            	break;
            }
            default:
                break;
        }
    }
	
	@Override
	public void onBackPressed() {
		// In full screen the first back press only leaves full screen; otherwise, if the plugin
		// reports a praise, the id and position are returned with RESULT_OK before closing.
		if(onBack()){
			if(plugin != null && plugin.isPraised() ){
				LogUtil.i("FindPostCardDetailActivity onBackPressed onActivityResult");
				Intent intent = new Intent();
				intent.putExtra("key_id", uuid);
				intent.putExtra("key_position", postion);
				setResult(RESULT_OK,intent);
			}
			super.onBackPressed();
		}
	}

	/** 全屏播放时先退出全屏，返回false表示不执行返回*/
	private boolean onBack(){
		boolean isOnBackPressed = true;
		if(type == 0 && DisplayUtil.isFullScreen(this) && mediaPlayerController != null){
			// Passing false changes the orientation to leave full screen, so this back press does
			// not close the activity.
			mediaPlayerController.setRequestedOrientation(false);
			isOnBackPressed = false;
		}
		return isOnBackPressed;
	}

	public void start(){
		if(type == 0 && 
				getPathType(videoPath,frequencyPath) != 2 && 
				NetworkHttpUtils.isNetworkAvailable(this,true)){
			// Plays the video URL when one is set, otherwise the frequency URL.
			String s = getPathType(videoPath,frequencyPath) == 0?videoPath:frequencyPath;
			mediaPlayerController.startPlayAnim(img_video_play);
			mediaPlayerController.start(s);
		}
	}
	
	@Override
	public void onShow() {
		// The controller's show and dismiss callbacks set the title colour to full or transparent.
		setActionBarTitleTextColor(1);
	}

	@Override
	public void onDismiss() {
		setActionBarTitleTextColor(0);
	}

	private SensorManager sensorManager = null;

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
}

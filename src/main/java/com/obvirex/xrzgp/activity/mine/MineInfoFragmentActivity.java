/*
 * Profile screen that shows the user's avatar and nickname and lets the user replace the avatar by
 * camera or gallery, crop it, and upload it. Tapping the avatar row opens a popup: tv_ok calls
 * captureImage and tv_btn_1 calls getPicPath. onActivityResult then sends both the camera photo
 * and the gallery pick to the crop screen under TAKE_PHOTO_PICTURE, and finally uploads the
 * cropped file found at cropParams.uri. On a successful upload, the new URL is saved to AppXrzUser
 * and displayed. The name row opens the nickname editor, and onResume re-reads the name, so an
 * edit shows on return.
 */
package com.obvirex.xrzgp.activity.mine;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.AnimateFirstDisplayListener;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.ralrazo.storm.widget.CircleImageView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.mine.ImageUpLoadRequest;
import com.obvirex.xrzgp.response.mine.ImageUpLoadResponse;
import com.obvirex.xrzgp.utils.CropParams;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.view.PopupWindowDynamicView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class MineInfoFragmentActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {

	/** 裁剪完成 */
	private static final int TAKE_PHOTO_PICTURE = 4097;
	/** 相机拍照 */
	private static final int TAKE_CAPTURE_PICTURE = 4098;
	/** 相册选择 */
	private static final int TAKE_PIC_PICTURE = 4099;

	/** ==============头像相关参数初始化 */
	private CropParams cropParams;
	private CircleImageView userAvatar_img;
	private PopupWindowDynamicView popupWindowDynamicView;
	private RelativeLayout userAvatar_layout, name_layout;
	/** 初始化头像 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private AppXrzUser appXrzUser;
	private TextView tv_name;
	private static final int SELECT_PHOTO_REQUEST_CODE = 16385;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_info_layout);
		// cropParams must exist before any capture or crop starts, because its uri is the shared
		// output file for the camera, the crop, and the upload.
		cropParams = new CropParams(this);
		appXrzUser = AppXrzUser.getInstance(this);
		initParams();
		initActionBar();
		initView();
	}

	private void initParams() {

	}

	/** ============================== actionbar 相关============================== **/
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("个人资料");
	}

	/** ====================== 初始化页面 **/
	private void initView() {
		popupWindowDynamicView = new PopupWindowDynamicView(this, onPopUnWindowListener);
		popupWindowDynamicView.getTv_title().setVisibility(View.INVISIBLE);
		popupWindowDynamicView.getLine_2().setVisibility(View.INVISIBLE);
		popupWindowDynamicView.getTv_ok().setText("拍照");
		popupWindowDynamicView.getTv_btn_1().setText("从手机相册选择");
		userAvatar_layout = (RelativeLayout) findViewById(R.id.userAvatar_layout);
		userAvatar_layout.setOnClickListener(this);

		name_layout = (RelativeLayout) findViewById(R.id.name_layout);
		name_layout.setOnClickListener(this);

		userAvatar_img = (CircleImageView) findViewById(R.id.userAvatar_img);

		tv_name = (TextView) findViewById(R.id.tv_name);

		// When online, the avatar loads from the stored URL; otherwise the locally kept user icon
		// is shown.
		if (NetworkHttpUtils.isNetworkAvailable(this, false)) {
			ImageLoaderUtils.getInstance().displayImageType(appXrzUser.avatarImageUrl, userAvatar_img, appXrzUser.isFnuser() ? 3 : 1,
					animateFirstListener);
		} else {
			userAvatar_img.setImageBitmap(appXrzUser.getCurrentUserIcon(this));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.userAvatar_layout:
			if (popupWindowDynamicView != null)
				popupWindowDynamicView.show(null);
			break;
		case R.id.name_layout:
			Intent intent = new Intent(this, ModifyNickNameFragementActivity.class);
			// The editor fills its field from AppXrzUser.name itself, not from this extra.
			intent.putExtra("key_keyword", appXrzUser.name);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs in onResume rather than onCreate, so a nickname saved in
		// ModifyNickNameFragementActivity appears when this screen resumes.
		tv_name.setText(ValidateUtil.hidePhoneNumber(appXrzUser.name));
	}

	/**
	 * 头像选择 点击监听事件
	 */
	private PopupWindowDynamicView.OnPopUnWindowListener onPopUnWindowListener = new PopupWindowDynamicView.OnPopUnWindowListener() {

		@Override
		public void onShow(View view) {
			if (popupWindowDynamicView != null)
				popupWindowDynamicView.showAtLocation(loadingLayout, Gravity.BOTTOM, 0, 0);
		}

		@Override
		public void onDismiss(View view) {

		}

		@Override
		public void onConfirm(View view) {
			if (view != null) {
				if (view.getId() == R.id.tv_ok) {
					captureImage();
				} else if (view.getId() == R.id.tv_btn_1) {
					getPicPath();
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("MineInfoFragmentActivity onActivityResult");
		// Cancelling any step (camera, gallery or crop) ends the chain, and nothing is uploaded.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case TAKE_CAPTURE_PICTURE:
			LogUtil.i("MineInfoFragmentActivity onActivityResult TAKE_CAPTURE_PICTURE");
			// A null uri makes cropImageUri read the camera output at cropParams.uri. The crop
			// also writes back to that same uri.
			cropImageUri(TAKE_PHOTO_PICTURE, null);
			break;
		case TAKE_PHOTO_PICTURE:
			LogUtil.i("MineInfoFragmentActivity onActivityResult TAKE_PHOTO_PICTURE:" + cropParams.uri.getPath());
			// The cropped image is read from cropParams.uri rather than from data, since the crop
			// was told to write there.
			File f = new File(cropParams.uri.getPath());
			imageUpload(f);
			break;
		case TAKE_PIC_PICTURE:
			// The gallery returns a content uri; it is resolved to a file path through the
			// MediaStore DATA column.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor == null) {
				break;
			}
			String picturePath = null;
			try {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// An empty cursor or a missing DATA column leaves picturePath null, and the branch
				// then ends without cropping.
				if (cursor.moveToFirst() && columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
			} finally {
				// The cursor is closed in finally, so it is released even if reading the column
				// throws.
				cursor.close();
			}
			if (picturePath == null) {
				break;
			}
			LogUtil.i("MineInfoFragmentActivity onActivityResult TAKE_PIC_PICTURE picturePath:" + picturePath);
			// Only the crop input changes to the picked file; the output still goes to
			// cropParams.uri, so the result arrives in the TAKE_PHOTO_PICTURE branch and is
			// uploaded.
			cropImageUri(TAKE_PHOTO_PICTURE, cropParams.buildUri(picturePath));
			break;
		default:
			break;
		}
	}

	/***
	 * 上传头像
	 * 
	 * @param userImg
	 */
	private void imageUpload(final File userImg) {
		// The request runs with the dialog loading style, and the handler is stamped with the
		// current time.
		loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new ImageUpLoadRequest(this, userImg),
				new ZCBaseHttpResponseHandler<ImageUpLoadRequest>(System.currentTimeMillis()) {

					@Override
					public void onSuccess(ImageUpLoadRequest baseRequest) {
						super.onSuccess(baseRequest);
						// Only a response with code 0 counts as success. A missing request,
						// missing data, or any other code shows the failure toast.
						if (baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == 0) {
							ImageUpLoadResponse resp = baseRequest.getResponseData();
							if (resp.getCode() == 0) {
								ToastUtil.showShortMsg("上传头像成功");
								// The application-wide userChangeFlag is raised, and the new
								// avatar URL is persisted with saveInstance before the image is
								// redisplayed.
								BaseApplication.instance.userChangeFlag = true;
								appXrzUser.avatarImageUrl = resp.getAvatarUrl();
								appXrzUser.saveInstance(MineInfoFragmentActivity.this);
								ImageLoaderUtils.getInstance().displayImageType(resp.getAvatarUrl(), userAvatar_img, appXrzUser.isFnuser() ? 3 : 1,
										animateFirstListener);
							} else {
								ToastUtil.showShortMsg("上传头像失败");
							}
						} else {
							ToastUtil.showShortMsg("上传头像失败");
						}
					}

				});

	}

	/**
	 * This picks an image with the crop extras attached and uses TAKE_PHOTO_PICTURE, so its result
	 * would be handled like a finished crop and uploaded.
	 */
	private void cropImagePhoto() {

		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType(cropParams.type);
		intent.putExtra("crop", cropParams.crop);
		intent.putExtra("aspectX", cropParams.aspectX);
		intent.putExtra("aspectY", cropParams.aspectY);
		intent.putExtra("outputX", cropParams.outputX);
		intent.putExtra("outputY", cropParams.outputY);
		intent.putExtra("scale", cropParams.scale);
		intent.putExtra("return-data", cropParams.returnData);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropParams.uri);
		intent.putExtra("outputFormat", cropParams.outputFormat);
		intent.putExtra("noFaceDetection", cropParams.noFaceDetection);

		startActivityForResult(intent, TAKE_PHOTO_PICTURE);
	}

	private void captureImage() {
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropParams.uri);

		// The camera writes the full photo to cropParams.uri, which the TAKE_CAPTURE_PICTURE
		// branch then crops in place.
		startActivityForResult(takePhotoIntent, TAKE_CAPTURE_PICTURE);
	}

	private void cropImageUri(int requestCode, Uri uri) {

		// This uses the platform camera crop action, with every setting taken from CropParams.
		Intent intent = new Intent("com.android.camera.action.CROP", null);
		if (uri == null)
			intent.setDataAndType(cropParams.uri, cropParams.type);
		else
			intent.setDataAndType(uri, cropParams.type);
		intent.putExtra("crop", cropParams.crop);
		intent.putExtra("aspectX", cropParams.aspectX);
		intent.putExtra("aspectY", cropParams.aspectY);
		intent.putExtra("outputX", cropParams.outputX);
		intent.putExtra("outputY", cropParams.outputY);
		intent.putExtra("scale", cropParams.scale);
		intent.putExtra("scaleUpIfNeeded", cropParams.scaleUpIfNeeded);
		intent.putExtra("return-data", cropParams.returnData);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropParams.uri);
		intent.putExtra("outputFormat", cropParams.outputFormat);
		intent.putExtra("noFaceDetection", cropParams.noFaceDetection);

		startActivityForResult(intent, requestCode);
	}

	/** 从相册选择图片 */
	private void getPicPath() {
		// Picks from external-storage images; the chosen item comes back as a content uri under
		// TAKE_PIC_PICTURE.
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, TAKE_PIC_PICTURE);
	}

}

/*
 * Edits and publishes an article or post made of a title, a main text box and an ordered series of
 * image blocks, each block being a picture with its own caption box. The type comes from the
 * "articleType" extra and selects the title hint, the action bar title, the validation rules and
 * the preference keys used for the draft. Text and image blocks are flattened into one string in
 * which each image appears as its tag between SIGNAL_PIC_START and SIGNAL_PIC_END. onStop saves
 * that string as a draft, onCreate offers to rebuild it through loadCache, and postData sends it
 * with the image files. Image blocks are held both as children of linearLayout and in
 * imgLayoutArray; every insert and removal updates both, keeping array index i paired with child
 * position i + 1.
 */
package com.obvirex.xrzgp.activity.b_client.article;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.plugin.speech.impl.ImageSelectedManager;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.BitmapTools;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.activity.find.FindMyCommunityActivity;
import com.obvirex.xrzgp.activity.find.FindPostCardActivity;
import com.obvirex.xrzgp.activity.seacher.SeacherAllFragmentActivity;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.request.article.ArticleUploadRequest;
import com.obvirex.xrzgp.utils.NoticeUtils;
import com.obvirex.xrzgp.utils.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 发布文章
 * 
 */
public class BClientArticleEditActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {
	/**
	 * Values of articleType. Only ARTICLE_TYPE_BCLIENT_ARTICLE gets the "article_*" draft keys,
	 * the 3-30 title rule and the article messages. The other two types share the
	 * "find_postcard_*" keys.
	 */
	public final static int ARTICLE_TYPE_BCLIENT_ARTICLE = 0;// 文章
	public final static int ARTICLE_TYPE_POSTCARD = 1;// 明信片
	public final static int ARTICLE_TYPE_MY_COMMUNITY = 2;// 我的小区
	/**
	 * Image blocks in display order. Each is an inflated item_article_edit_pic layout whose iv_pic
	 * tag holds the image source string.
	 */
	private ArrayList<RelativeLayout> imgLayoutArray = new ArrayList<RelativeLayout>();
	/**
	 * onActivityResult treats ACT_REQUEST_INSERT_PHOTO as a picked image and any other code as a
	 * search result passed to insertUri.
	 */
	private final int ACT_REQUEST_INSERT_PHOTO = 1;
	private final int ACT_REQUEST_INSERT_COMB = 2;
	private final int ACT_REQUEST_INSERT_STOCK = 3;
	private final int ACT_REQUEST_INSERT_FNUSER = 4;
	private final int ACT_REQUEST_INSERT_ARTICLE = 5;
	/**
	 * The same pair both writes the markers in genralArticleContent and splits them in loadCache,
	 * so the two must stay identical for saved drafts to rebuild.
	 */
	private final String SIGNAL_PIC_START = "!&";
	private final String SIGNAL_PIC_END = "&!";
	/**
	 * initData clears this notification, so a result notice left from an earlier publish is
	 * removed when the editor opens again.
	 */
	private final int NOTICE_EDIT_ID = 100;
	private final int ID_IMAGE = 101;

	private LinearLayout linearLayout;
	private EditText et_title, et_mainContent;
	private ImageView btn_photo, btn_fnuser, btn_stock, btn_comb,
			btn_article;
	private Handler handler;
	private AnimationManager aniManager;
	private Uri imageUri;
	private ConfigManager configManager;
	private ImageSelectedManager photoManager;
	private SpeechUriManager speechUriManager;
	private ArrayList<File> imageFiles; // 图片文件集合
	/**
	 * Static, so the upload callbacks can still update it after postData has finished this
	 * activity.
	 */
	public static boolean isCommiting = false;
	/**
	 * Stays 0 unless the launching intent carries an "articleType" extra.
	 */
	private int articleType =0;// 0:文章 1.帖子
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_edit_layout);
		// initData must run first because initActionBar and initView read articleType and
		// isNeedLoadCache uses configManager. initView must run before loadCache, which fills the
		// views it finds.
		initData();
		initActionBar();
		initView();
		if (isNeedLoadCache()) {
			// Confirm rebuilds the saved draft. Cancel deletes the draft text for this type and
			// the temporary image folder.
			CustomDialog.showSelectDialog(this, "提示", "上次编辑未发布，是否继续上次编辑？", "继续编辑", "重新开始", new CustomDialog.DialogClickListener() {
				
				@Override
				public void confirm() {
					loadCache();
				}
				
				@Override
				public void cancel() {
					clearCache();
				}
			});
		}
	}

	/**
	 * Java evaluates the arguments left to right, so genralArticleContent refills imageFiles
	 * before imageFiles itself is passed. The activity finishes right after posting, so the
	 * callbacks report back through the application context, notifications and toasts.
	 */
	private void postData() {
		ArticleUploadRequest request = new ArticleUploadRequest(this,articleType,
				genralArticleTitle(), genralArticleContent(true), imageFiles);
		loadingLayout.post(request, new ZCBaseHttpResponseHandler<ZCBaseRequest>(1000) {
			public void onStart(ZCBaseRequest baseRequest) {
				super.onStart(baseRequest);
				LogUtil.d("debug", "start upload");
				isCommiting=true;
				
			};

			public void onFinish(ZCBaseRequest baseRequest) {
				super.onFinish(baseRequest);
				isCommiting=false;
			};

			public void onFailure(ZCBaseRequest baseRequest) {
				super.onFailure(baseRequest);
				LogUtil.d("debug", "failure upload");
				// The failure notice reopens this editor. Posts also pass their type back, so the
				// reopened editor reads the post draft keys. Articles need no extra because the
				// type defaults to 0.
				if(articleType==0){
					Intent i = new Intent(getApplicationContext(), BClientArticleEditActivity.class);
					NoticeUtils.sendNotice(getApplicationContext(),
							NOTICE_EDIT_ID, "发布文章失败", i);
				}else {
					Intent i = new Intent(getApplicationContext(), BClientArticleEditActivity.class);
					i.putExtra("articleType",articleType);
					NoticeUtils.sendNotice(getApplicationContext(),
							NOTICE_EDIT_ID, "发布帖子失败", i);
				}
				
			};

			public void onSuccess(ZCBaseRequest baseRequest) {
				super.onSuccess(baseRequest);
				LogUtil.d("debug", "sucess upload");
				if (baseRequest instanceof ArticleUploadRequest) {
					// Only a response code of 0 counts as published and clears the draft.
					if(baseRequest.getResponseData().getCode()==0){
						clearCache();
						if(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE){
							Intent i = new Intent(getApplicationContext(), BClientArticleActivity.class);
							NoticeUtils.sendNotice(getApplicationContext(),
									NOTICE_EDIT_ID, "发布文章成功！", i);
							ToastUtil.showShortMsg("文章发布成功");
						}else {
							// Type 1 opens FindPostCardActivity and type 2 opens
							// FindMyCommunityActivity, each with the type as "key_type".
							Class<?> cls = FindPostCardActivity.class;
							if(articleType == ARTICLE_TYPE_MY_COMMUNITY){
								cls = FindMyCommunityActivity.class;
							}
							Intent i = new Intent(getApplicationContext(), cls);
							i.putExtra("key_type", articleType);
							NoticeUtils.sendNotice(getApplicationContext(),
									NOTICE_EDIT_ID, "发布帖子成功！", i);
							ToastUtil.showShortMsg("发布帖子成功");
						}
					}else{
						if(articleType==0){
							Intent i = new Intent(getApplicationContext(), BClientArticleEditActivity.class);
							NoticeUtils.sendNotice(getApplicationContext(),
									NOTICE_EDIT_ID, "发布文章失败,失败原因:"+baseRequest.getResponseData().getMsg(), i);
							showToast("发布文章失败,失败原因:"+baseRequest.getResponseData().getMsg());
						}else {
							Intent i = new Intent(getApplicationContext(), BClientArticleEditActivity.class);
							i.putExtra("articleType",articleType);
							NoticeUtils.sendNotice(getApplicationContext(),
									NOTICE_EDIT_ID, "发布帖子失败,失败原因:"+baseRequest.getResponseData().getMsg(), i);
							showToast("发布帖子失败,失败原因:"+baseRequest.getResponseData().getMsg());
						}
						// Returning here keeps the saved draft, so the editor reopened from the
						// notice can offer to continue it.
						return;
					}
				} else {
					// Any other request type simply clears the draft.
					clearCache();
				}
				
				// A second clear two seconds later also removes a draft that saveCache wrote in
				// onStop after the first clear. Otherwise the published text would come back as a
				// draft.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						clearCache();						
					}
				}, 2000);
			};
		});
		if(articleType==0)
			showToast("默默的提交文章去了...");
		else {
			showToast("转向后台发布帖...");
		}
		// The editor closes without waiting for the response. onStop then saves the current
		// content as a draft until a success clears it.
		setResult(RESULT_OK);
		finish();
	}

	/** 生成文章标题 */
	private String genralArticleTitle() {
		// The title is returned untrimmed. isInputValid trims only to measure its length.
		return et_title.getText().toString();
	}

	/**
	 * 生成文章内容
	 * @param isNeedWrap  是否需要换行
	 */
	private String genralArticleContent(boolean isNeedWrap) {
		// Example: main text "Hi" and one image tagged "t" with caption "cap" gives
		// "Hi\n!&t&!\ncap" when wrapped and "Hi!&t&!cap" when not. Each call also rebuilds
		// imageFiles from the image blocks.
		StringBuffer sb = new StringBuffer();
		imageFiles = new ArrayList<File>();
		sb.append(et_mainContent.getText().toString());
		LogUtil.d("debug",
				"n nidex="
						+ et_mainContent.getText().toString().indexOf("\n"));
		for (RelativeLayout layout : imgLayoutArray) {
			ImageView iv = (ImageView) layout.findViewById(R.id.iv_pic);
			// 获取图片标识
			sb.append((isNeedWrap ? "\n" : "") + SIGNAL_PIC_START
					+ iv.getTag().toString() + SIGNAL_PIC_END
					+ (isNeedWrap ? "\n" : ""));// 添加图片后面跟的
			// 获取图片说明
			EditText et_content = (EditText) layout
					.findViewById(R.id.et_content);
			sb.append(et_content.getText().toString());
			// 获取文件
			boolean hasFile = false;
			// The same source-to-file-name mapping is used by loadBitmapFromSystem when the image
			// is cached, so the File built here points at that cached copy.
			String fileName = photoManager.changePath2CacheFileName(iv
					.getTag().toString());
			// An image inserted twice appears twice in the text but is uploaded as one file.
			for (File file : imageFiles) {
				if (file.getName().equals(fileName)) {
					hasFile = true;
				}
			}
			if (!hasFile) {
				imageFiles.add(new File(PhotoUtils.IMAGE_PATH + fileName));
			}
		}
		String content = sb.toString();
		LogUtil.d("debug", "content = " + content);
		return content;
	}

	/** 清空缓存 */
	private void clearCache() {
		// 清空当前目录下的所有文件
		PhotoUtils.clearImageTempDir();
		// 清空文本内容
		if(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE){
			configManager.setStringValue("article_title", null);
			configManager.setStringValue("article_content", null);
		}else {
			configManager.setStringValue("find_postcard_title", null);
			configManager.setStringValue("find_postcard_content", null);
		}
	}

	/** 保存缓存 */
	private void saveCache() {
		// 保存标题
		String title = genralArticleTitle();
		// A whitespace-only title is stored as null, so it alone does not make isNeedLoadCache
		// offer an empty draft.
		if (title.trim().length() == 0) {
			configManager.setStringValue(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE?
					"article_title":"find_postcard_title", null);
		} else {
			configManager.setStringValue(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE?
					"article_title":"find_postcard_title", title);
		}
		// 保存内容
		String content = genralArticleContent(false);
		if (content.trim().length() == 0) {
			configManager.setStringValue(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE?
					"article_content":"find_postcard_content", null);
		} else {
			configManager.setStringValue(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE?
					"article_content":"find_postcard_content", content);
		}
	}

	/** 判断是否有缓存 */
	private boolean isNeedLoadCache() {
		String title, content;
		title = configManager.getStringValue(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE?
				"article_title":"find_postcard_title");
		content = configManager.getStringValue(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE?
				"article_content":"find_postcard_content");
		// A draft is offered when either the title or the content is non-empty.
		if (!StringUtil.isEmpty(title) || !StringUtil.isEmpty(content)) {
			return true;
		}
		return false;
	}

	public void loadCache() {
		String title, content;
		if(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE){
			title = configManager.getStringValue("article_title");
		}else {
			title = configManager.getStringValue("find_postcard_title");
		}
		if (title != null) {
			et_title.setText(title);
		}
		
		if(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE){
			content = configManager.getStringValue("article_content");
		}else {
			content = configManager.getStringValue("find_postcard_content");
		}
		if (content != null) {
			ArrayList<String> list = StringUtil.subSection(content,
					SIGNAL_PIC_START, SIGNAL_PIC_END);
			// The loop below reads list.get(0) as the main text and list.get(i) as the caption
			// that follows image tag imageUri.get(i - 1).
			if (list == null || list.size() == 0) {
				setupUri(et_mainContent, content);
			} else {
				setupUri(et_mainContent, list.get(0));
				ArrayList<String> imageUri = StringUtil.subKey(content,
						SIGNAL_PIC_START, SIGNAL_PIC_END, false);
				// Images are rebuilt in order at the next free child position. An image whose
				// bitmap is no longer cached is skipped, and its caption is appended to the box
				// above it.
				int addIndex = 1;
				for (int i = 1; i < list.size(); i++) {
					Bitmap bmp = loadBitmapFromCache(imageUri.get(i - 1));
					LogUtil.d("debug", "imageUri = " + imageUri.get(i - 1));
					if (bmp == null) {
						// addIndex 1 means no image has been rebuilt yet, so the main box is used.
						// Otherwise the caption of the last rebuilt block is used, at array index
						// addIndex - 2. Example: after two rebuilt blocks addIndex is 3, so index
						// 1 is used.
						EditText previous = addIndex == 1 ? et_mainContent
								: (EditText) imgLayoutArray.get(addIndex - 2).findViewById(R.id.et_content);
						previous.append(list.get(i));
						continue;
					}
					// Passing an explicit position and caption skips insertImage's focus-based
					// placement and cursor split. addIndex++ keeps rebuilt blocks contiguous.
					insertImage(bmp, imageUri.get(i - 1), addIndex++, list.get(i));
				}
			}
		}
	}

	private void initData() {
		// Without extras the type stays ARTICLE_TYPE_BCLIENT_ARTICLE.
		if(getIntent().getExtras()!=null){
			articleType = getIntent().getExtras().getInt("articleType",0);
		}
		aniManager = new AnimationManager();
		handler = new Handler();
		configManager = new ConfigManager(this);
		photoManager = new ImageSelectedManager(this);
		speechUriManager = new SpeechUriManager(this);
		NoticeUtils.clearNotice(this, NOTICE_EDIT_ID);
	}

	private void initView() {
		et_title = (EditText) findViewById(R.id.et_title);
		if(articleType!=ARTICLE_TYPE_BCLIENT_ARTICLE){
			et_title.setHint("请输入帖子标题");
		}
		// While the title has focus, the five insert buttons are disabled and faded in. On losing
		// focus they are re-enabled and scaled in one after another, 150 ms apart. Checking
		// btn_photo's enabled state stops repeated focus events from replaying the animation.
		et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (btn_photo.isEnabled()) {
						btn_photo.setEnabled(false);
						btn_fnuser.setEnabled(false);
						btn_stock.setEnabled(false);
						btn_comb.setEnabled(false);
						btn_article.setEnabled(false);
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								AnimationDevice.fadeIn(btn_photo);
								AnimationDevice.fadeIn(btn_fnuser);
								AnimationDevice.fadeIn(btn_stock);
								AnimationDevice.fadeIn(btn_comb);
								AnimationDevice.fadeIn(btn_article);
							}
						}, 100);
					}
				} else {
					if (!btn_photo.isEnabled()) {
						btn_photo.setEnabled(true);
						btn_fnuser.setEnabled(true);
						btn_stock.setEnabled(true);
						btn_comb.setEnabled(true);
						btn_article.setEnabled(true);
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								AnimationDevice.scaleIn(btn_photo, 0, 150);
								AnimationDevice.scaleIn(btn_fnuser, 150, 150);
								AnimationDevice.scaleIn(btn_stock, 300, 150);
								AnimationDevice.scaleIn(btn_comb, 450, 150);
								AnimationDevice.scaleIn(btn_article, 600, 150);
							}
						}, 100);
					}
				}
			}
		});

		et_mainContent = ((EditText) findViewById(R.id.et_mainContent));

		btn_photo = (ImageView) findViewById(R.id.btn_photo);
		btn_fnuser = (ImageView) findViewById(R.id.btn_fnuser);
		btn_stock = (ImageView) findViewById(R.id.btn_stock);
		btn_article = (ImageView) findViewById(R.id.btn_article);
		btn_comb = (ImageView) findViewById(R.id.btn_comb);

		btn_photo.setOnClickListener(this);
		btn_fnuser.setOnClickListener(this);
		btn_stock.setOnClickListener(this);
		btn_comb.setOnClickListener(this);
		btn_article.setOnClickListener(this);
		// Tapping the content area focuses the last text box, either the main box or the last
		// caption, and shows the keyboard.
		linearLayout = (LinearLayout) findViewById(R.id.frame_content);
		linearLayout.setOnClickListener(this);
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_back_tv().setText("取消");
		actionBarLayout.getActionbar_middle_layout();
		if(articleType==ARTICLE_TYPE_BCLIENT_ARTICLE)
			actionBarLayout.getActionbar_title().setText("发布文章");
		else {
			actionBarLayout.getActionbar_title().setText("发布帖子");
		}
		// The right action bar item is the publish button, matched in onClick by its id.
		actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
		actionBarLayout.getActionbar_right_tv().setText("发布");
		setIsShowSystemBarTint(false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/*** 检查输入内容是否合法 */
	private int isInputValid() {
		if(articleType==0){
			if (et_title.getText().toString().trim().length() < 3
					|| et_title.getText().toString().trim().length() > 30) {
				showToast("文章标题在3-30字之内");
				return -1;
			}
		}else {
			if (et_title.getText().toString().trim().length() == 0) {
				showToast("请输入帖子标题");
				return -1;
			}else if(et_title.getText().toString().trim().length() > 30){
				showToast("帖子标题最多30个字");
				return -1;
			}
		}
		// The body passes if the main text or any caption has non-whitespace text. Posts also pass
		// with images alone. Example: empty text and one image with an empty caption gives -2 for
		// an article and 0 for a post.
		int length = et_mainContent.getText().toString().trim().length();
		if (length < 1) {
			for (RelativeLayout rLayout : imgLayoutArray) {
				EditText et = (EditText) rLayout.findViewById(R.id.et_content);
				length += et.getText().toString().trim().length();
				if (length >= 1) {
					return 0;
				}
			}
			if(articleType!=0 && imgLayoutArray.size()>0)
				return 0;
			showToast("正文内容不能为空");
			return -2;
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_right_layout) {
			if (isInputValid() == 0) {
				if (DeviceManager.IS_ONLINE) {
					if(articleType==0){
						postData();
					}else {
						// Posts must be confirmed on a rules dialog first. Cancel leaves the
						// editor unchanged.
						CustomDialog.showSelectDialog(this, "提示", "1、昵称、头像、个人主页、帖子、评论禁止包含任何广告信息。\n2、违反规定者，一旦发现，立即封号！", "继续发布" ,"取消发布", new CustomDialog.DialogClickListener() {
							
							@Override
							public void confirm() {
								postData();
							}
							
							@Override
							public void cancel() {
								
							}
						});
					}
					
				} else {
					showToast("网络链接异常，请检查网络后重试");
				}
			}
		} else if (v.getId() == R.id.btn_close) {
			// The removed block's caption is appended to the box above it, the main box for the
			// first block, so its text survives. The view and the array entry are removed together
			// to keep their positions paired.
			ViewParent viewParent = v.getParent();
			if (viewParent instanceof RelativeLayout) {
				RelativeLayout layout = (RelativeLayout) viewParent;
				int index = imgLayoutArray.indexOf(layout);
				if (index == -1) {
					return;
				}
				EditText editText = (EditText) layout.findViewById(R.id.et_content);
				if (index == 0) {
					et_mainContent.append(editText.getText());
				} else {
					EditText previousEditText = (EditText) imgLayoutArray.get(index - 1).findViewById(R.id.et_content);
					previousEditText.append(editText.getText());
				}
				linearLayout.removeView(layout);
				imgLayoutArray.remove(index);
			}
		} else if (v == linearLayout) {
			if (imgLayoutArray.size() == 0) {
				et_mainContent.requestFocus();
				InputMethodUtil.showSoftKeyboard(et_mainContent, this);
			} else {
				EditText et = (EditText) imgLayoutArray
						.get(imgLayoutArray.size() - 1).findViewById(
								R.id.et_content);
				et.requestFocus();
				InputMethodUtil.showSoftKeyboard(et, this);
			}
		} else if (v == btn_photo) {
			photoManager.startImageSelectIntent();
		} else {
			// Each remaining insert button opens the search screen with its own search type, hint
			// and request code. The choice comes back through onActivityResult as "dataName" and
			// "dataType".
			int searchType = 0;
			String searchHint = null;
			int requestCode = 0;
			if (v == btn_comb) {
				searchType = 3;
				searchHint = "请输入组合名称、投资达人";
				requestCode = ACT_REQUEST_INSERT_COMB;
			} else if (v == btn_fnuser) {
				searchType = 4;
				searchHint = "搜索投资达人";
				requestCode = ACT_REQUEST_INSERT_FNUSER;
			} else if (v == btn_stock) {
				searchType = 2;
				searchHint = "搜索股票";
				requestCode = ACT_REQUEST_INSERT_STOCK;
			} else if (v == btn_article) {
				searchType = 5;
				searchHint = "请输入标题、投资达人";
				requestCode = ACT_REQUEST_INSERT_ARTICLE;
			}
			Intent intent = new Intent(this, SeacherAllFragmentActivity.class);
			intent.putExtra("key_edit_hint_text", searchHint);
			intent.putExtra("key_search_type", searchType);
			intent.putExtra("animationType", 7);
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A picked image is copied into the cache and inserted at the focused box, with -1
			// meaning focus-based placement.
			if (reqCode == ACT_REQUEST_INSERT_PHOTO) {
				Uri uri = data.getData();
				Bitmap bmp = loadBitmapFromSystem(uri);
				insertImage(bmp, uri.toString(), -1, "");
			} else {
				String name = data.getStringExtra("dataName");
				// A missing "dataType" arrives as -1.
				int type = data.getIntExtra("dataType", -1);
				insertUri(type, name);
			}
		}
	}

	/** 插入解析链接 */
	private void insertUri(int type, String name) {
		speechUriManager.insertUriWithCurrentEditText(type, name);
	}

	/** 将内容编辑框里的链接转换对象 */
	private void setupUri(EditText et_target, String content) {
		speechUriManager.setupUriWithTargetEditText(et_target, content);
	}

	/** 将图片转换成bitmap */
	private Bitmap loadBitmapFromSystem(Uri imageUri) {
		ContentResolver cr = this.getContentResolver();
		Bitmap bitmap = null;
		try {
			// The image is stored under its mapped cache name, which loadBitmapFromCache and
			// genralArticleContent derive again from the same source string. A
			// FileNotFoundException leaves null, and insertImage ignores null.
			String fileName = photoManager
					.changePath2CacheFileName(imageUri.toString());
			photoManager.saveBitmap(
					cr.openInputStream(imageUri), fileName, true);
			bitmap = photoManager.loadBitmap(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 将图片转换成bitmap */
	private Bitmap loadBitmapFromCache(String fileName) {
		return photoManager.loadBitmap(photoManager
				.changePath2CacheFileName(fileName));
	}

	/**
	 * 插入新的图片布局，如果addIndex为-1，则在当前EditText后面
	 * 
	 * @param bitmap
	 *            要插入的图片
	 * @param addIndex
	 *            要插入的位置
	 * @param editTextContent
	 *            插入EditText的链接数据
	 * */
	private void insertImage(Bitmap bitmap, String fileTag, int addIndex,
			String editTextContent) {
		if (bitmap == null) {
			return;
		}
		float iamgeWidth = getResources().getDimension(R.dimen.article_pic_width);
		// Wider bitmaps are scaled to article_pic_width. Narrower ones keep their size.
		if (bitmap.getWidth() > getResources().getDimension(R.dimen.article_pic_width)) {
			bitmap = BitmapTools.zoomBitmap(bitmap, (int) iamgeWidth);
		}
		View currentFocusView = getCurrentFocus();
		String nextString = null;
		if (addIndex == -1) {// -1 插入到当前聚焦的输入框的下一个，否侧根据插入位置，获得当前编辑的EditText
			// Focus in a box whose parent is a LinearLayout places the block at child position 1.
			// Focus in a caption places it right after that caption's block, for example array
			// index 0 gives position 2. Any other focus leaves -1, and nothing is inserted.
			if (currentFocusView.getParent() instanceof LinearLayout) {
				addIndex = 1;
			} else if (currentFocusView.getParent() instanceof RelativeLayout) {
				RelativeLayout layout = (RelativeLayout) currentFocusView
						.getParent();
				addIndex = imgLayoutArray.indexOf(layout) + 2;// 在当前布局后面插入
			}
			// Text after the cursor moves into the new block's caption, so the image splits the
			// text. Example: "abcdef" with the cursor at 3 leaves "abc" in the box and gives the
			// caption "def".
			if (currentFocusView instanceof EditText) {
				EditText et = (EditText) currentFocusView;
				int nowSelection = et.getSelectionStart();
				String text = et.getText().toString();
				if (nowSelection < text.length()) {
					nextString = text.substring(nowSelection, text.length());
					et.getText().delete(nowSelection, text.length());
				}
			}
		}
		if (addIndex != -1) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.item_article_edit_pic, null);
			linearLayout.addView(layout, addIndex);
			// The array index is one less than the child position, keeping the pairing used by
			// onClick and loadCache.
			imgLayoutArray.add(addIndex - 1, layout);
			ImageView fillView = (ImageView) layout.findViewById(R.id.iv_pic);
			fillView.setTag(fileTag);
			fillView.setImageBitmap(bitmap);
			View closeView = layout.findViewById(R.id.btn_close);
			closeView.setOnClickListener(this);
			EditText et_content = (EditText) layout
					.findViewById(R.id.et_content);
			// A caption passed in by loadCache takes precedence over text split from the focused
			// box.
			if (!StringUtil.isEmpty(editTextContent)) {
				setupUri(et_content, editTextContent);
			} else {
				setupUri(et_content, nextString);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The draft is saved every time the screen stops, including right after postData finishes
		// the activity.
		saveCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Half a second after resuming, the keyboard is shown for the view that has focus, if
		// there is one.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getWindow().getCurrentFocus() != null) {
					InputMethodUtil.showSoftKeyboard(getWindow()
							.getCurrentFocus(), BClientArticleEditActivity.this);
				}
			}
		}, 500);
	}
}

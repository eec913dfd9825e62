/*
 * Composes a reply to a "find" item. The reply can hold text, inline expressions and inserted
 * links chosen through a search screen, plus an optional picture for postcard-type replies. Intent
 * extras set communityType, the target uuid and replyToUserId; people-type replies hide the
 * attachment buttons and send replyToUserId instead of a file. Results other than a photo are
 * inserted through SpeechUriManager. A picked photo is copied to a cache file, scaled and
 * previewed, and its uri is kept as iv_pic's tag, which both the send check and postData read. The
 * shared handler shows the overlay and sets isCommitting while a post runs, and it closes with
 * RESULT_OK when the response code is 0.
 */
package com.obvirex.xrzgp.activity.find;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralrazo.storm.baseframework.BaseFragmentActivity;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.plugin.speech.impl.ImageSelectedManager;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.BitmapTools;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.seacher.SeacherAllFragmentActivity;
import com.obvirex.xrzgp.adapter.find.FindReplyExpressionGridAdapter;
import com.obvirex.xrzgp.holdView.find.FindReplyExpressionGridHoldView;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.request.find.FindReplyRequest;
import com.obvirex.xrzgp.utils.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 发现评论、回复
 * 
 */
public class FindReplyActivity extends BaseFragmentActivity implements View.OnClickListener
{

	/**
	 * Values of the communityType extra; POSTCARD is the default when the extra is absent.
	 */
	public final static int COMMUNITY_TYPE_POSTCARD = 0;			//小熊明信片
	public final static int COMMUNITY_TYPE_PEOPLE = 1;				//牛人高手
	
	/**
	 * Request codes for startActivityForResult. In onActivityResult only the photo code is handled
	 * on its own, and every other code is treated as an inserted link.
	 */
	private final int ACT_REQUEST_INSERT_PHOTO = 1;					//插入图片界面回调
	private final int ACT_REQUEST_INSERT_COMB = 2;					//插入组合界面回调
	private final int ACT_REQUEST_INSERT_STOCK = 3; 				//插入股票界面回调
	private final int ACT_REQUEST_INSERT_ARTICLE = 5; 				//插入文章界面回调
	private final int ACT_REQUEST_INSERT_FNUSER = 4; 				//插入牛人界面回调
	
	/**
	 * keyboardType names what the toggle button offers next. EXPRESSION, the field's default 0,
	 * means the soft keyboard is in use and the grid is hidden; LETTER means the expression grid
	 * is showing.
	 */
	private final int KEY_BORARD_TYPE_EXPRESSION = 0;				//软键盘切换为表情
	private final int KEY_BORARD_TYPE_LETTER = 1;					//软键盘切换为字符类
	
	private SpeechUriManager uriManager;
	private ImageSelectedManager photoManager;						//图片选择插入

	private ImageView iv_pic;										//用户选择的图片容器
	private EditText et_content;									//输入框
	private View frame_loading; 									//提交时显示

	private View btn_comb, btn_stock, btn_article, btn_photo;		//选择类型
	private ImageView btn_keyboard;									//字符输入法切换
	private View btn_send; 											//发送

	/**
	 * Set in the handler's onStart and cleared in onFinish, so postData ignores taps while a post
	 * is in flight.
	 */
	private boolean isCommitting = false;							//是否正在提交
	private int keyboardType;										//当前软键盘类型
	private GridView grid;											//显示表情

	private int communityType;
	private String uuid;
	private String replyToUserId;
	
	/**
	 * One handler serves both postData branches and drives the loading overlay and the
	 * isCommitting flag.
	 */
	ZCBaseHttpResponseHandler handler = new ZCBaseHttpResponseHandler<ZCBaseRequest>(1000L) {
		public void onStart(ZCBaseRequest baseRequest) {
			super.onStart(baseRequest);
			frame_loading.setVisibility(View.VISIBLE);
			isCommitting = true;
		};
		public void onFinish(ZCBaseRequest baseRequest) {
			super.onFinish(baseRequest);
			frame_loading.setVisibility(View.GONE);
			isCommitting = false;
		};

		public void onFailure(ZCBaseRequest baseRequest) {
			super.onFailure(baseRequest);
			ToastUtil.showShortMsg("回复失败");
		}

		public void onSuccess(ZCBaseRequest baseRequest) {
			super.onSuccess(baseRequest);
			// Code 0 closes the editor with RESULT_OK; any other code shows the server message and
			// leaves the text in place for another try.
			if (baseRequest.getResponseData().getCode() == 0) {
				ToastUtil.showShortMsg("发送成功");
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtil.showShortMsg(baseRequest.getResponseData().getMsg());
			}
		}
	};

	
	private void initParams(){
		communityType = getIntent().getIntExtra("communityType",COMMUNITY_TYPE_POSTCARD);
		uuid = getIntent().getStringExtra("uuid");
		replyToUserId = getIntent().getStringExtra("replyToUserId");
	}
	
	/**
	 * 初始化界面布局
	 * */
	private void initCanvas() {

		tintManager.setTintAlpha(0);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		iv_pic.setVisibility(View.GONE);

		btn_comb = findViewById(R.id.btn_comb);
		btn_stock = findViewById(R.id.btn_stock);
		btn_keyboard = (ImageView) findViewById(R.id.btn_keyboard);
		btn_photo = findViewById(R.id.btn_photo);
		btn_send = findViewById(R.id.btn_send);
		btn_article = findViewById(R.id.btn_article);
		btn_comb.setOnClickListener(this);
		btn_stock.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_keyboard.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_article.setOnClickListener(this);
		convertView = findViewById(R.id.convertView);
		convertView.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		frame_loading = findViewById(R.id.frame_loading);

		// People-type replies allow text and expressions only. INVISIBLE hides these buttons but
		// keeps their space in the layout.
		if(communityType == COMMUNITY_TYPE_PEOPLE){
			btn_photo.setVisibility(View.INVISIBLE);
			btn_comb.setVisibility(View.INVISIBLE);
			btn_stock.setVisibility(View.INVISIBLE);
			btn_article.setVisibility(View.INVISIBLE);
		}
		
		et_content = (EditText) findViewById(R.id.et_content);
		grid = (GridView) findViewById(R.id.grid);

		grid.setAdapter(new FindReplyExpressionGridAdapter(this, KEY_BORARD_TYPE_EXPRESSION));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on the adapter having stored a FindReplyExpressionGridHoldView as each
				// cell's tag; its image id is inserted at the cursor.
				FindReplyExpressionGridHoldView holder = (FindReplyExpressionGridHoldView) view.getTag();
				uriManager.insertExpressionUri(holder.getImageId());

			}
		});
		// Starts hidden to match the default keyboardType, EXPRESSION.
		grid.setVisibility(View.INVISIBLE);

		et_content.setOnClickListener(this);
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				LogUtil.i("FindReplyActivity beforeTextChanged after:"+after+",count:"+count+",s:"+s);
				// count 1 with after 0 means a single character is about to be deleted. If an
				// ImageSpan sits at the cursor, isDel tells afterTextChanged to remove the whole
				// span, not just that one character.
				if(count == 1 && after == 0) {
					int indext = et_content.getSelectionStart();
					if(indext >= 1) {
						Editable message = et_content.getEditableText();
						ImageSpan[] list = message.getSpans(indext, indext, ImageSpan.class);
						LogUtil.i("FindReplyActivity beforeTextChanged 1:");
						if(list != null && list.length >= 1) {
							LogUtil.i("FindReplyActivity beforeTextChanged 2:");
							isDel = true;
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.i("FindReplyActivity afterTextChanged isDel:"+isDel+",s:"+s);
				// After the deletion the cursor has moved back one. For example, if a span covered
				// 3–7 and the cursor was at 7, the span now covers 3–6 with the cursor at 6. It is
				// then removed and its remaining text 3–6 is deleted, so no partial image text is
				// left.
				if(isDel) {
					isDel = false;
					int indext = et_content.getSelectionStart();
					if (indext >= 1) {
						Editable message = et_content.getEditableText();
						ImageSpan[] list = message.getSpans(indext, indext, ImageSpan.class);
						if (list != null && list.length >= 1) {
							int spanStart = message.getSpanStart(list[0]);
							int spanEnd = message.getSpanEnd(list[0]);
							LogUtil.i("FindReplyActivity afterTextChanged spanStart:"+spanStart+",spanEnd:"+spanEnd);
							message.removeSpan(list[0]);
							// A zero-length span has no text left to delete, so only the span
							// itself is removed.
							if(spanStart != spanEnd) {
								message.delete(spanStart, spanEnd);
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Carries the "image span being deleted" decision from beforeTextChanged to afterTextChanged.
	 */
	private boolean isDel=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_reply);
		
		// Must run before initCanvas, which reads communityType to decide which buttons to hide.
		initParams();
		
		initCanvas();
		
		uriManager = new SpeechUriManager(this);
		photoManager = new ImageSelectedManager(this);

	}



	@Override
	public void onClick(View v) {
		
		// The cancel button or a tap on the outer convertView closes the activity without setting
		// a result.
		if(v.getId() == R.id.btn_cancel || v == convertView) {
			finish();
		}else if(v == btn_send){

			// Over 140 characters is rejected. Empty text is allowed only when a picture is
			// attached, because iv_pic's tag is set only after a photo loads.
			if(et_content.getEditableText().toString().length()>140){
				ToastUtil.showShortMsg("回复内容不能多于140个字");
				
			}else if(et_content.getEditableText().toString().length() <= 0 && iv_pic.getTag() == null){
				ToastUtil.showShortMsg("回复内容不能为空");
				
			}else{
				postData();
				
			}
		} else if(et_content == v) {
			LogUtil.d("debug", "et_content is onclick ");
			// Tapping the field while the expression grid is showing reuses the toggle to switch
			// back to the soft keyboard.
			if(keyboardType == KEY_BORARD_TYPE_LETTER) {
				onClick(btn_keyboard);
			}
			
		}else if(v==btn_photo){
			
			photoManager.startImageSelectIntent();
			
		}else if(v==btn_keyboard){
			
			if(keyboardType == KEY_BORARD_TYPE_EXPRESSION) {
				btn_keyboard.setImageResource(R.drawable.icon_keyboard);
				keyboardType = KEY_BORARD_TYPE_LETTER;
				
				// The soft keyboard is hidden before the grid is shown, and ADJUST_PAN stays set
				// on the window from then on.
				InputMethodUtil.hideSoftKeyboard((EditText) getCurrentFocus(), FindReplyActivity.this);
				
				grid.setVisibility(View.VISIBLE);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}else {
				btn_keyboard.setImageResource(R.drawable.icon_expression);
				keyboardType = KEY_BORARD_TYPE_EXPRESSION;

				InputMethodUtil.showSoftKeyboard(getCurrentFocus(),this);
				
				grid.setVisibility(View.INVISIBLE);
			}
		}else if(v==btn_comb || v==btn_stock || v==btn_article){
			// Each button picks a search type, hint and request code for
			// SeacherAllFragmentActivity; all three results come back through the same non-photo
			// branch of onActivityResult.
			Intent intent = null;
			int searchType = 0;
			int requestCode = 0;
			String searchHint = null;
			if(v==btn_comb){
				
				searchType = 3;
				searchHint = "请输入组合名称、投资达人";
				requestCode = ACT_REQUEST_INSERT_COMB;
			}else if(v==btn_stock){
				
				searchType = 2;
				searchHint = "搜索股票";
				requestCode = ACT_REQUEST_INSERT_STOCK;
			}else if(v == btn_article) {
				
				searchType = 5;
				searchHint = "请输入标题、投资达人";
				requestCode = ACT_REQUEST_INSERT_ARTICLE;
			}
			intent = new Intent(this, SeacherAllFragmentActivity.class);
			intent.putExtra("key_edit_hint_text", searchHint);
			intent.putExtra("key_search_type", searchType);
			intent.putExtra("animationType", 7);
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			if(reqCode == ACT_REQUEST_INSERT_PHOTO) {
				
				Uri uri = data.getData();
				LogUtil.d("debug", "uriString = " + uri.toString());
				Bitmap bmp = loadBitmapFromSystem(uri);
				if(bmp == null) {
					ToastUtil.showShortMsg("图片加载失败");
					return;
				}
				// Wider bitmaps are scaled to the article_pic_width dimension, truncated to an
				// int. For example, a 1080 px wide image with a 600 px dimension is passed to
				// zoomBitmap with width 600.
				float imageWidth = getResources().getDimension(R.dimen.article_pic_width);
				if(bmp.getWidth() > imageWidth) {
					bmp = BitmapTools.zoomBitmap(bmp, (int)imageWidth);
				}
				// The tag keeps the source uri string, and postData later maps it to the cache
				// file that loadBitmapFromSystem wrote.
				iv_pic.setTag(uri.toString());
				iv_pic.setVisibility(View.VISIBLE);
				iv_pic.setImageBitmap(bmp);
			}else {
				// Link results carry dataName and dataType (-1 if absent), which uriManager
				// inserts into the current edit text.
				String name = data.getStringExtra("dataName");
				int type = data.getIntExtra("dataType", -1);
				uriManager.insertUriWithCurrentEditText(type, name);
			}
		}
	}

	/**
	 * Copies the picked image into a cache file named from its uri, then decodes that file.
	 * Returns null when the stream cannot be opened or access is refused; other exceptions are not
	 * caught here.
	 */
	private Bitmap loadBitmapFromSystem(Uri imageUri){
		Bitmap bitmap = null;
		ContentResolver cr = this.getContentResolver();
		try {
			String fileName = photoManager.changePath2CacheFileName(imageUri.toString());
			photoManager.saveBitmap(cr.openInputStream(imageUri), fileName, true);
			bitmap = photoManager.loadBitmap(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 提交需要发表的内容
	 * */

	public void postData() {
		if(isCommitting) return;
		// Reads the shared DeviceManager.IS_ONLINE flag instead of querying the network directly.
		if(DeviceManager.IS_ONLINE == false){
			ToastUtil.showShortMsg("当前网络不可用");
			return;
		}
		// Postcard replies send the picture file, which is null when none is attached; other types
		// send replyToUserId in its place.
		if(communityType == COMMUNITY_TYPE_POSTCARD){
			File file = null;
			if (iv_pic.getTag() != null) {
				
				// Rebuilds the cached file path with the same changePath2CacheFileName mapping
				// that was used when the picture was loaded.
				String fileName = photoManager.changePath2CacheFileName(iv_pic.getTag().toString());
				file = new File(PhotoUtils.IMAGE_PATH + fileName);
			}
			new FindReplyRequest(this,communityType, uuid,
							et_content.getEditableText().toString(),  file).startPostRequest(
					handler);
		}else{
			new FindReplyRequest(this,communityType, uuid,
					et_content.getEditableText().toString(),  replyToUserId).startPostRequest(
					handler);
		}
	}

	/**
	 * The outer container; taps on it dismiss the reply screen.
	 */
	private View convertView;	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Raises the soft keyboard 500 ms after resuming, and only when some view in the window
		// has focus.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(getWindow().getCurrentFocus() != null) {
					InputMethodUtil.showSoftKeyboard(getWindow().getCurrentFocus(), FindReplyActivity.this);
				}
			}
		}, 500);
	}
}

/*
 * Shows up to three "hot" motif entries in a ViewFlipper that flips every 3000 ms. setupCanvas
 * must run first: it binds the views, hooks attach and detach to start or stop the flip loop, and
 * sends the first request. A successful finish fills the frames and, the first time only, creates
 * the Handler that drives run. The field data also acts as a "loaded once" flag: the loading and
 * failure frames are touched only while it is null, so a failed later refresh keeps the entries
 * already shown. A click on any frame or on the icon opens the same hot-list screen.
 */
package com.ralrazo.storm.controller.activity.tab2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrazo.storm.baseframework.interfaces.RefreshNoticeInterface;
import com.ralrazo.storm.controller.activity.tab2.CombintionHotActivity;
import com.ralrazo.storm.entity.http.combination.HttpHotMotifBeanVo;
import com.ralrazo.storm.entity.http.combination.HttpHotMotifVo;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpHotMotifInterface;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.utils.UmengUtils;

import org.apache.http.Header;

public class MotifHotPageHolder implements View.OnClickListener, RefreshNoticeInterface,Runnable {
	// 控件
	private View frame_hot1;
	private View frame_hot2;
	private View frame_hot3;
	private View iv_icon_hot;
	private ViewFlipper vf;
	private View contentView;
    private View frame_loading;
    private View frame_loadFailed;
	// 控件data
	private HttpHotMotifVo data;

	// 请求
	private HttpHotMotifInterface httpHotMotifInterface;
	private Context context;
	private Handler handler;

	public MotifHotPageHolder(Context context) {
		this.context = context;
	}

	/*
	 * 网络相关
	 */
	private void httpHotMotifInterface() {
		// The loading and failure frames are looked up only on the first load. onFinish uses them
		// only under the same null check, which stays consistent because data is never set back to
		// null.
		if (data == null) {
			frame_loading = contentView.findViewById(R.id.frame_loading);
			frame_loadFailed = contentView.findViewById(R.id.frame_loadFailed);
			frame_loading.setVisibility(View.VISIBLE);
			frame_loadFailed.setVisibility(View.GONE);
		}

		// A new request object is made on every call. The callback below reads paraserCode and the
		// response from this field, so the field must hold the object that made the request.
		httpHotMotifInterface = new HttpHotMotifInterface(context);

		httpHotMotifInterface
				.oneKeyRequestNew(new BaseHttpResponseHandler(System
						.currentTimeMillis()) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Hides the spinner on the first-load path only; later refreshes never
						// showed it.
						if (data == null) {
							frame_loading.setVisibility(View.GONE);
						}
						if (httpHotMotifInterface.paraserCode == 0) {
							HttpHotMotifVo vo = httpHotMotifInterface
									.getResponseData();
							updateCanvas(contentView, vo);
	                        // The Handler is created only on the first success, so the flip loop
	                        // starts once. Later refreshes only redraw, and the attach listener
	                        // takes over restarting the loop.
	                        if(handler == null){
	                            handler = new Handler();
	                            handler.postDelayed(MotifHotPageHolder.this, 3000);
	                        }
						} else {
                            // A failed refresh after data exists shows nothing, so the old entries
                            // stay visible.
                            if(data == null){
                                frame_loadFailed.setVisibility(View.VISIBLE);
                            }
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						super.onSuccess(statusCode, headers, responseString);

					}

				});
	}

	/**
	 * 铺画UI
	 * 
	 * @param convertView
	 * @param httpHotMotifVo
	 */
	private void updateCanvas(View convertView, HttpHotMotifVo httpHotMotifVo) {
		// With a null response, a null motif list or a null view, data keeps its old value. On a
		// first load the flipper then stays invisible.
		if (httpHotMotifVo == null || httpHotMotifVo.getMotifs() == null || convertView == null) {
			return;
		}

		data = httpHotMotifVo;
        // This undoes the INVISIBLE set in initView, so the flipper appears only once real data
        // has arrived.
        vf.setVisibility(View.VISIBLE);
		// Frames past the list size are left as they were. With two motifs, frames 1 and 2 are
		// filled and frame 3 keeps its layout text or an earlier value.
		if (data.getMotifs().size() > 0) {
			updateChildCanvas1(frame_hot1, data.getMotifs().get(0));
		}

		if (data.getMotifs().size() > 1) {
			updateChildCanvas2(frame_hot2, data.getMotifs().get(1));
		}

		if (data.getMotifs().size() > 2) {
			updateChildCanvas3(frame_hot3, data.getMotifs().get(2));
		}
	}

	/**
	 * 铺画ChildUI-1
	 * 
	 * @param frameItem
	 * @param data
	 */
	private void updateChildCanvas1(View frameItem, HttpHotMotifBeanVo data) {
		if (data == null) {
			return;
		}
		TextView tvName = (TextView) frameItem.findViewById(R.id.tv_motif1);
		tvName.setText(data.getName());

		TextView tv_hot = (TextView) frameItem.findViewById(R.id.tv_hot1);
		SpannableString string = null;
		// Zero and positive changes are colored red and negative ones green. A percentage of 0
		// therefore shows in red.
		if (data.getPercentage() >= 0) {
			string = transeSpannable("热度涨跌幅  "
					+ StringUtil
							.changePercentWithSymbol(data.getPercentage()),
					tv_hot.getResources().getColor(R.color.app_textColor_red));
		} else {
			string = transeSpannable("热度涨跌幅  "
					+ StringUtil
							.changePercentWithSymbol(data.getPercentage()),
					tv_hot.getResources().getColor(R.color.app_textColor_green));
		}

		tv_hot.setText(string);
	}

	/**
	 * 铺画ChildUI-2
	 * 
	 * @param frameItem
	 * @param data
	 */
	private void updateChildCanvas2(View frameItem, HttpHotMotifBeanVo data) {
		if (data == null) {
			return;
		}
		TextView tvName = (TextView) frameItem.findViewById(R.id.tv_motif2);
		tvName.setText(data.getName());

		TextView tv_hot = (TextView) frameItem.findViewById(R.id.tv_hot2);
		SpannableString string = null;
		if (data.getPercentage() >= 0) {
			string = transeSpannable("热度涨跌幅  "
					+ StringUtil
							.changePercentWithSymbol(data.getPercentage()),
					tv_hot.getResources().getColor(R.color.app_textColor_red));
		} else {
			string = transeSpannable("热度涨跌幅  "
					+ StringUtil
							.changePercentWithSymbol(data.getPercentage()),
					tv_hot.getResources().getColor(R.color.app_textColor_green));
		}

		tv_hot.setText(string);
	}

	/**
	 * 铺画ChildUI-3
	 * 
	 * @param frameItem
	 * @param data
	 */
	private void updateChildCanvas3(View frameItem, HttpHotMotifBeanVo data) {
		if (data == null) {
			return;
		}
		TextView tvName = (TextView) frameItem.findViewById(R.id.tv_motif3);
		tvName.setText(data.getName());

		TextView tv_hot = (TextView) frameItem.findViewById(R.id.tv_hot3);
		SpannableString string = null;
		if (data.getPercentage() >= 0) {
			string = transeSpannable("热度涨跌幅  "
					+ StringUtil
							.changePercentWithSymbol(data.getPercentage()),
					tv_hot.getResources().getColor(R.color.app_textColor_red));
		} else {
			string = transeSpannable("热度涨跌幅  "
					+ StringUtil
							.changePercentWithSymbol(data.getPercentage()),
					tv_hot.getResources().getColor(R.color.app_textColor_green));
		}

		tv_hot.setText(string);
	}

	// 第一个空格之后的文字着色
	private SpannableString transeSpannable(String text, int color) {
		// The label "热度涨跌幅  " is five characters followed by two spaces. indexOf gives 5 and start
		// becomes 6, so the span covers the second space and the whole value.
		int start = text.indexOf(" ");
		start++;
		SpannableString valueSpannable = new SpannableString(text);
		// When there is no space, indexOf returns -1 and start becomes 0, so the text is returned
		// unstyled.
		if (start != 0) {
			ForegroundColorSpan loadingSpan = new ForegroundColorSpan(color);
			valueSpannable.setSpan(loadingSpan, start, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return valueSpannable;
	}

	/**
	 * 初始控件
	 * 
	 * @param convertView
	 */
	public void setupCanvas(View convertView) {
		// contentView and the views bound by initView must be set before the request, because both
		// the request and updateCanvas dereference them.
		this.contentView = convertView;
		initView(contentView);
		contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// The Handler is null until the first successful load, so attaching earlier starts
				// nothing. removeCallbacks runs before postDelayed so that repeated attaches never
				// run two loops at once.
				if (handler != null) {
					handler.removeCallbacks(MotifHotPageHolder.this);
					handler.postDelayed(MotifHotPageHolder.this, 3000);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (handler != null) {
					handler.removeCallbacks(MotifHotPageHolder.this);
				}
			}
		});
		httpHotMotifInterface();
	}

	/*
	 * 控件相关
	 */
	private void initView(View convertView) {
		vf = (ViewFlipper) convertView.findViewById(R.id.vf);
		vf.setInAnimation(context, R.anim.push_up_in);
        vf.setOutAnimation(context, R.anim.push_up_out);
        // INVISIBLE rather than GONE keeps the flipper's space in the layout while loading.
        vf.setVisibility(View.INVISIBLE);
		frame_hot1 = convertView.findViewById(R.id.frame_hot1);
		frame_hot2 = convertView.findViewById(R.id.frame_hot2);
		frame_hot3 = convertView.findViewById(R.id.frame_hot3);
		frame_hot1.setOnClickListener(this);
		frame_hot2.setOnClickListener(this);
		frame_hot3.setOnClickListener(this);

		iv_icon_hot = convertView.findViewById(R.id.iv_icon_hot);
		iv_icon_hot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Records the analytics event before opening the hot list. Every registered view takes
		// this same path, because v is not inspected.
		UmengUtils.onEvent(context,"portfolio_todayhot");
		Intent i = new Intent(context, CombintionHotActivity.class);
		context.startActivity(i);
	}

	public void reload() {

		// Requests only while nothing has loaded yet and the device is flagged online. refresh
		// requests unconditionally.
		if (data == null && DeviceManager.IS_ONLINE) {
			refresh();
		}
	}

	public void refresh() {
		httpHotMotifInterface();
	}

	@Override
	public void notiyDataRefresh() {
		refresh();
	}

    @Override
    public void run() {
        // After showNext, the method posts itself again while the content view is attached. The
        // loop stops once the view is detached and starts again when it is attached.
        if(vf != null){
            vf.showNext();
        }
        // getWindowToken is non-null only while the view is attached, so the loop ends on its own
        // after a detach.
        if(handler != null && contentView != null && contentView.getWindowToken() != null)
            handler.postDelayed(this, 3000);
    }
}

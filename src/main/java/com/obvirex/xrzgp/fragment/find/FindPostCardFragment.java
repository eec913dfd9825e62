/*
 * Shows a pull-to-refresh, load-more list of postcards for one category, the POS value given to
 * the factory. Each request is tagged with one of the REQUEST_ constants. A load-more request asks
 * for items after the uuid of the last loaded item, while initial and refresh requests ask for the
 * first page. On success the result is appended to the adapter's data or replaces it, and
 * isMaxPage, set from each non-empty page, blocks further load-more requests. A button opens the
 * article editor for logged-in users, and a result from another screen marks the matching item
 * praised and redraws its row if visible.
 */
package com.obvirex.xrzgp.fragment.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.tab5.adapter.FindPostCardHolder;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.find.HttpFindPostCardInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.b_client.article.BClientArticleEditActivity;
import com.obvirex.xrzgp.activity.find.FindPostCardActivity;
import com.obvirex.xrzgp.adapter.find.FindPostcardAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.IntentUtils;

/**
 * 
 * 明信片
 */
public class FindPostCardFragment extends ZCNetFragment implements XListView.IXListViewListener {

	private View frame_loading;
	private View frame_offline;
	
	public static final int FINDTYPE_NEW = 0;
	public static final int FINDTYPE_HOT = 1;
	
	private XListView listView;

	private boolean isMaxPage;
	private FindPostcardAdapter postcardAdapter;
	/**
	 * Category index sent with every request; the factory sets it, and onCreateView overwrites it
	 * from the arguments.
	 */
	public int POS;
	public static final int REQUEST_INITDATA = 100;
	public static final int REQUEST_PULLLOAD = 101;
	public static final int REQUEST_PULLREFRESH = 102;
	/**
	 * Holds the latest visibility hint; within this class it is only written, never read.
	 */
	private boolean isCurrentShow = false;
	
	/**
	 * Factory also keeps POS in the arguments Bundle, so a fragment recreated by the system
	 * restores it.
	 */
	public static FindPostCardFragment genralFindPostCardFragment(int pos){
		FindPostCardFragment fragment = new FindPostCardFragment();
		fragment.POS =pos;
		Bundle args = new Bundle();
		args.putInt("pos", pos);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The arguments survive recreation, unlike the field; using POS as the default keeps the
		// factory value when the key is missing.
		if(getArguments()!=null)
			POS = getArguments().getInt("pos", POS);
		View view = inflater.inflate(R.layout.fragment_find_type_postcard_list, null);
		setupCanvas(view);
		// The first page is requested as soon as the view exists, so setupCanvas must run first to
		// create listView and the adapter that buildHttpRequest reads.
		sendRequest(REQUEST_INITDATA);
		return view;
	}
	
	
	private void setupCanvas(View view){
		listView = (XListView)view.findViewById(R.id.listView);
		listView.setAdapter(postcardAdapter = new FindPostcardAdapter(getActivity(),this,25));
		listView.setXListViewListener(this);
		frame_loading = view.findViewById(R.id.loading_xrz_lay);
		frame_offline = view.findViewById(R.id.offline_xrz_lay);
		// Tapping the offline panel retries the initial load.
		frame_offline.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest(REQUEST_INITDATA);
			}
		});
		
		view.findViewById(R.id.btn_postcard).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Users who are not logged in are sent to the login screen instead of the editor.
				if(!BusinessManager.getUserIsLogin(getActivity())){
					IntentUtils.startActivityLogin(getActivity());
				}else{
					Intent i = new Intent(getActivity(), BClientArticleEditActivity.class);
					i.putExtra("animationType", 7);
					i.putExtra("articleType", 1);
					startActivity(i);
				}
			}
		});
	}
	
	
	@Override
    protected void startLoading(int requestType)
    {
		// Only the initial load shows the full-screen loading panel; pull gestures rely on the
		// list's own indicators.
		if(requestType == REQUEST_INITDATA)
			frame_loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void endLoading(int requestType)
    {
		// Hides both panels and stops both list indicators whatever the request type.
		frame_loading.setVisibility(View.GONE);
		frame_offline.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
    }
	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		ZCBaseHttp result = null;
		if(requestType == REQUEST_PULLLOAD && postcardAdapter.getCount() > 0){
			// Needs at least one loaded item; with an empty adapter the first page is requested
			// instead.
			String startId = postcardAdapter.getData().get(postcardAdapter.getCount()-1).getUuid();
			HttpFindPostCardInterface httpIntreface = new HttpFindPostCardInterface(getActivity(), POS,startId);
			// A page number is added only while the adapter reports more pages for the current
			// count; otherwise the request carries just the start id.
			if(!postcardAdapter.isMaxPage(postcardAdapter.getCount())){
				httpIntreface.setPage(postcardAdapter.getPageNumber());
			}
			result = httpIntreface;
		}else{
			// Initial load and pull-refresh land here, and so does load-more on an empty list, so
			// all three ask for the first page without a start id.
			HttpFindPostCardInterface httpIntreface = new HttpFindPostCardInterface(getActivity(),POS);
			result = httpIntreface;
		}
		
		return result;
	}
	
	
	@Override
	protected void requestResult(int requestType,int resultCode, ZCBaseHttp http) {
		// resultCode 0 means success; any other code shows the offline panel, even over data that
		// is already loaded.
		if (resultCode == 0) {
			HttpFindPostCardInterface httpIntreface = (HttpFindPostCardInterface)http;
			// An empty page only shows a toast and leaves the adapter and isMaxPage unchanged, so
			// a later load-more sends the same request again.
			if(httpIntreface.getResponseData().getPosts().size()==0){
				ToastUtil.showShortMsgInBottom("亲，没有更多数据啦！");
			}else{
				if(requestType == REQUEST_PULLLOAD){
					postcardAdapter.addData(httpIntreface.getResponseData().getPosts());
				}else{
					// Initial and refresh results replace the whole list.
					postcardAdapter.resetData(httpIntreface.getResponseData().getPosts());
				}
				// The adapter judges isMaxPage from the size of this page, not from the total
				// count.
				isMaxPage = postcardAdapter.isMaxPage(httpIntreface.getResponseData().getPosts().size());
				postcardAdapter.notifyDataSetChanged();
			}
		} else {
			frame_offline.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    isCurrentShow = isVisibleToUser;
	    LogUtil.d("debug", "isUserVisableHint = " + isVisibleToUser);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// Only a FindPostCardActivity host also reloads its message count; the instanceof check
		// skips any other host.
		if(getActivity()!=null&&getActivity() instanceof FindPostCardActivity)
			((FindPostCardActivity)getActivity()).getMessageCountData();
		sendRequest(REQUEST_PULLREFRESH);
	}

	@Override
	public void onLoadMore() {
		// After the last page, no request is sent, so the load-more indicator has to be stopped
		// here.
		if(isMaxPage){
			ToastUtil.showShortMsgInBottom("亲，没有更多数据啦！");
			listView.stopLoadMore();
		}else{
			sendRequest(REQUEST_PULLLOAD);
		}
	}
	
	ZCBaseHttpResponseHandler debugHandler = new ZCBaseHttpResponseHandler<ZCBaseRequest>(-1L){
		public void onStart(ZCBaseRequest baseRequest) {
			super.onStart(baseRequest);
		};

		public void onFinish(ZCBaseRequest baseRequest) {
			super.onFinish(baseRequest);
		};

		public void onFailure(ZCBaseRequest baseRequest) {
			super.onFailure(baseRequest);
			ToastUtil.showShortMsg("回复失败");
		};

		public void onSuccess(ZCBaseRequest baseRequest) {
			super.onSuccess(baseRequest);
			if(baseRequest.getResponseData().getCode() == 0){
				ToastUtil.showShortMsg("发送成功");
			}else{
				ToastUtil.showShortMsg("回复失败");
			}
		};
	};
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("FindPostCardFragment onActivityResult 1");
		// A result with request code 1 and RESULT_OK carries the position and uuid of an item to
		// mark as praised.
		if (requestCode == 1) {
			if (data != null) {
				if(resultCode == Activity.RESULT_OK){
					int position = data.getIntExtra("key_position", -1);
					String uuid = data.getStringExtra("key_id");
					LogUtil.i("FindPostCardFragment onActivityResult position:"+position+",uuid:"+uuid);
					// The position must index a loaded item; for example, with 10 items positions
					// 0 to 9 pass because count-1 is 9.
					if(!StringUtil.isNullOrEmpty(uuid)&&position>=0&&postcardAdapter!=null&&postcardAdapter.getCount()-1>=position){
						if(StringUtil.isNullOrEmpty(postcardAdapter.getItem(position).getUuid())){
							return ;
						}
						// If the item at that position has a different uuid, nothing is changed,
						// so a reordered list cannot mark the wrong item.
						if(postcardAdapter.getItem(position).getUuid().equals(uuid)){
							postcardAdapter.getItem(position).setPraised(true);
							int praiseCount = postcardAdapter.getItem(position).getPraiseCount() + 1;
							postcardAdapter.getItem(position).setPraiseCount(praiseCount);
							LogUtil.i("FindPostCardFragment onActivityResult getChildCount:"+listView.getChildCount());
							// Child views are numbered from the first visible row, and the +1
							// offsets one leading row; for example, item 5 with first visible
							// position 3 gives 5+1-3 = child 3.
							View v = listView.getChildAt(position + 1 - listView.getFirstVisiblePosition());
							// A null or foreign tag means the row is off screen or is not a
							// postcard holder, so only a visible postcard row is redrawn now.
							if(v!=null&&v.getTag()!=null&&v.getTag() instanceof FindPostCardHolder){
								((FindPostCardHolder)v.getTag()).updateCanvas(postcardAdapter.getItem(position),position);
							}
						} 
					}
				}
			}
		}
	}
}

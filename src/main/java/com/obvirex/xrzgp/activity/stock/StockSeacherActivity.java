/*
 * Drives a stock search screen where an empty query shows the saved search history and a non-blank
 * query sends a network search whose results replace the list. Text changes from the
 * SearcherEditLayout listener either call showHistoryView or call sendRequest with
 * REQEUSTTYPE_SEARCHRESULT. The inherited request hooks then build an HttpStockSeachInterface from
 * the current edit text, toggle the loading views and refill the adapter's shared list. When an
 * add is tapped while logged out, the adapter starts a login screen with REQUESTCODE_LOGIN, and a
 * matching successful result here lets the adapter finish that pending add.
 */
package com.obvirex.xrzgp.activity.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.search.HttpStockSeachInterface;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.stock.StockSeachAdapter;
import com.obvirex.xrzgp.view.SearcherEditLayout;

public class StockSeacherActivity extends ZCNetActivity {
    /**
     * Request type passed to sendRequest and checked in each request hook; it is the only type
     * used, so any other type gets no HTTP object and no result handling.
     */
    private static final int REQEUSTTYPE_SEARCHRESULT = 0x11;
    /**
     * Public so the adapter can start the login screen with it; onActivityResult matches it
     * together with RESULTCODE_LOGIN_SUCESS.
     */
    public static final int REQUESTCODE_LOGIN = 10000;
    public static final int RESULTCODE_LOGIN_SUCESS = 20000;

    private SearcherEditLayout seacherEidtLayout;
    private ListView listView;
    private LinearLayout frame_nodata;
    private View frame_loading;
    private StockSeachAdapter stockSeachAdapter;
    private TextView tv_history_title;

    /**
     * Links the search box to the list: edits switch between search results and history, and the
     * delete button brings back history.
     */
    private SearcherEditLayout.OnSearcherLayoutListener onSearcherLayoutListener = new SearcherEditLayout.OnSearcherLayoutListener() {
        @Override
        public void onEditorAction(String editStr) {

        }

        @Override
        public void afterTextChanged(String editStr) {
            // Hides the no-data panel on every edit so a "no results" view from the previous query
            // does not stay up while the next one runs.
            frame_nodata.setVisibility(View.GONE);
            // Whitespace-only input counts as empty and shows history instead of searching.
            if (editStr != null && editStr.trim().length() > 0) {
                listView.setVisibility(View.VISIBLE);
                tv_history_title.setVisibility(View.GONE);
                // Sends a new search on each non-blank edit; the query text is not passed here but
                // read again in buildHttpRequest.
                sendRequest(REQEUSTTYPE_SEARCHRESULT);
            } else {
                showHistoryView();
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_delete) {
                // showHistoryData leaves the list untouched when history is empty, so the title
                // visibility is decided from whatever the list holds afterwards.
                stockSeachAdapter.showHistoryData();
                if (stockSeachAdapter.getData() != null && stockSeachAdapter.getData().size() > 0) {
                    tv_history_title.setVisibility(View.VISIBLE);
                } else {
                    tv_history_title.setVisibility(View.GONE);
                }
                stockSeachAdapter.notifyDataSetChanged();
            }
        }
    };

    private String editHintText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_stock_seacher_layout);
        // Must run before initView, which reads editHintText to set the hint.
        initParams();
        initView();
    }

    private void initParams() {
        editHintText = getIntent().getStringExtra("key_edit_hint_text");
    }

    private void initView() {
        initSildingFinishLayout();
        seacherEidtLayout = (SearcherEditLayout) findViewById(R.id.seacherEidtLayout);

        tv_history_title = (TextView) findViewById(R.id.tv_history_title);
        listView = (ListView) findViewById(R.id.listView);
        frame_nodata = (LinearLayout) findViewById(R.id.frame_nodata);
        frame_loading = findViewById(R.id.frame_loading);

        seacherEidtLayout.setOnSearcherLayoutListener(onSearcherLayoutListener);
        // Constructing the adapter already loads the watchlist codes and search history, so
        // showHistoryView below has data to show.
        stockSeachAdapter = new StockSeachAdapter(this);
        listView.setAdapter(stockSeachAdapter);

        showHistoryView();

        ((TextView)findViewById(R.id.tv_loading_title)).setText("搜索中...");


        // Only a non-empty hint from the launching Intent replaces the layout's default hint.
        if (!StringUtil.isNullOrEmpty(editHintText)) {
            seacherEidtLayout.getEdit_search().setHint(editHintText);
        }


    }

    /**
     * 侧拉返回初始化
     */
    private void initSildingFinishLayout() {
        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.frame);
        mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                // Closes the screen with no enter animation and a fast fade-out.
                finish(0, R.anim.fade_out_fast);
            }

        });

        mSildingFinishLayout.setOnSlideScrollListener(new SildingFinishLayout.OnSlideScrollListener() {
            @Override
            public void onSlideScroll() {
                // Hides the soft keyboard as soon as a swipe starts so it does not stay over the
                // sliding screen.
                InputMethodUtil.hideInputMethod(StockSeacherActivity.this, seacherEidtLayout.getEdit_search());

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (stockSeachAdapter != null) {
            // Reloads watchlist codes and history on every resume, so rows reflect changes made
            // while another screen was in front.
            stockSeachAdapter.initData();
            stockSeachAdapter.notifyDataSetChanged();
        }

    }

    private void showHistoryView() {
        // Clears any leftover no-data panel from a search that returned nothing.
        frame_nodata.setVisibility(View.GONE);
        stockSeachAdapter.showHistoryData();

        // An empty history keeps the list's previous content, so the list is hidden instead of
        // left showing old search results.
        if (stockSeachAdapter.getData() != null && stockSeachAdapter.getData().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tv_history_title.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            tv_history_title.setVisibility(View.GONE);
        }

        stockSeachAdapter.notifyDataSetChanged();
    }

    @Override
    protected void startLoading(int requestType) {
        // The search view's loading state is toggled for every request type, but the loading frame
        // only for searches.
        seacherEidtLayout.startInitSearchView();
        if (requestType == REQEUSTTYPE_SEARCHRESULT) {
            frame_loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void endLoading(int requestType) {
        seacherEidtLayout.finishInitSearchView();
        // Hides the loading frame for every type, which also covers the search case.
        frame_loading.setVisibility(View.GONE);
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType) {
        ZCBaseHttp http = null;
        // Any other request type returns null.
        if (requestType == REQEUSTTYPE_SEARCHRESULT) {
            http = new HttpStockSeachInterface(this, seacherEidtLayout.getEditViewStr());
        }
        return http;
    }

    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
        if (requestType == REQEUSTTYPE_SEARCHRESULT) {
            if (resultCode == 0) {
                HttpStockSeachInterface httpSearch= (HttpStockSeachInterface) http;
                // Clears the shared list first, so a null or empty response keeps nothing from the
                // prior query and shows the no-data frame instead.
                stockSeachAdapter.getData().clear();
                if (httpSearch.getResponseData() != null && httpSearch.getResponseData().getResult() != null && httpSearch.getResponseData().getResult().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    frame_nodata.setVisibility(View.GONE);
                    stockSeachAdapter.getData().addAll(httpSearch.getResponseData().getResult());
                } else {
                    listView.setVisibility(View.GONE);
                    frame_nodata.setVisibility(View.VISIBLE);
                }
                stockSeachAdapter.notifyDataSetChanged();
            } else {
                // On a non-zero result code the list keeps what it showed before and only a toast
                // appears.
                showShortToast("网络异常");
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must also be non-null; a success code that comes with no Intent does not trigger
        // the pending add.
        if (requestCode == REQUESTCODE_LOGIN && resultCode == RESULTCODE_LOGIN_SUCESS && data != null) {
            //登录成功后自动添加自选
            stockSeachAdapter.addStockOptional();
        }
    }
}

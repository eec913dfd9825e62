/*
 * onCreate resolves the numeric article id, marks the article read and reads its favourite state,
 * then sends two requests: the article body and its praise state. A third request, the praise
 * itself, is sent only from a tap. buildHttpRequest maps each request code to its HTTP object, and
 * requestResult applies the answer to the fields info, praise and isPraised, from which the views
 * are drawn. The favourite toggle only touches the local favourite table and rereads it after each
 * change. The full-screen loading view is tied to the article request alone.
 */
package com.ralrazo.storm.controller.activity.common.infodetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.entity.UserFavor;
import com.ralrazo.storm.entity.http.info.HttpInfoDetailIndexVo;
import com.ralrazo.storm.entity.http.info.HttpInfoLikeVo;
import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpGetNewsInfoInterface;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpInfoDoLikeInterface;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpInfoLikeInterface;
import com.ralrazo.storm.manager.util.DateUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;

import java.util.ArrayList;

/**
 * 资讯详情: one article (info/column.json) with its praise count (info/praised.json), a praise
 * button (info/praise.json) and a favourite button kept in the local database. Opening it marks
 * the article read.
 * Opened with "key_id" (and "key_title" for the action bar), or with "INFOLIST" (a list of
 * InfoDetailBean) and "POSITION", which opens the article at that position.
 */
public class InfoDetailFragmentActivity extends ZCNetTempActivity implements View.OnClickListener {

    /** 文章内容 */
    public static final int REQUEST_INFO = REQUEST_INIT;
    /** 点赞数及是否已赞 */
    public static final int REQUEST_LIKE = 101;
    /** 点赞 */
    public static final int REQUEST_DO_LIKE = 102;

    /** Favourites of articles are stored with type 0 (the type the favourites list reads). */
    private static final int FAVOR_TYPE_INFO = 0;
    /** Read marks of articles are stored with type 0, as the news lists read them. */
    private static final int READ_TYPE_INFO = 0;

    /**
     * infoId is the article id as text, sent with every request; resId is the same value parsed,
     * used as the database key.
     */
    private String infoId;
    private Integer resId;
    private String title;
    /** The list entry the screen was opened with, if any. */
    private InfoDetailBean infoBean;

    /**
     * Stays null until the article request succeeds, so a favourite saved before then falls back
     * to infoBean or the bare title.
     */
    private HttpInfoDetailIndexVo info;
    /**
     * Both start at 0 and false until the praise-state request answers.
     */
    private int praise;
    private boolean isPraised;
    private boolean isFavored;

    private TextView tv_title, tv_time, tv_content, tv_like;
    private ImageView iv_like, iv_favour;

    private DbManager.UserFavorManager favorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail_layout);
        // initParams must run first, because the read mark, the favourite lookup and the requests
        // all need resId.
        if (!initParams()) {
            finish();
            return;
        }
        initActionBar();
        initView();

        // The article is marked read as soon as it opens, before its content arrives.
        DbManager.ResIsReadManager.getInstance(this).insert(resId, READ_TYPE_INFO);
        favorManager = DbManager.UserFavorManager.getInstance(this);
        isFavored = favorManager.isFavored(resId);
        updateFavourView();

        sendRequest(REQUEST_INFO);
        sendRequest(REQUEST_LIKE);
    }

    /**
     * Reads the article id from the extras; false when there is none that is a number.
     */
    @SuppressWarnings("unchecked")
    private boolean initParams() {
        // The list takes priority: when "INFOLIST" is present, "key_id" and "key_title" are
        // ignored.
        ArrayList<InfoDetailBean> list = (ArrayList<InfoDetailBean>) getIntent().getSerializableExtra("INFOLIST");
        if (list != null) {
            int position = getIntent().getIntExtra("POSITION", 0);
            // An out-of-range position leaves infoId null; Integer.valueOf(null) then throws
            // NumberFormatException, so the screen closes.
            if (position >= 0 && position < list.size()) {
                infoBean = list.get(position);
                // Concatenation turns the id into text, e.g. 345 gives "345".
                infoId = infoBean.getId() + "";
                title = infoBean.getTitle();
            }
        } else {
            infoId = getIntent().getStringExtra("key_id");
            title = getIntent().getStringExtra("key_title");
        }
        try {
            resId = Integer.valueOf(infoId);
        } catch (NumberFormatException e) {
            LogUtil.e(e.getMessage(), e);
            return false;
        }
        return true;
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        // The fixed heading is used when no title was passed or it is empty.
        actionBarLayout.getActionbar_title().setText(StringUtil.isNullOrEmpty(title) ? "资讯详情" : title);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_like = (TextView) findViewById(R.id.tv_like);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_favour = (ImageView) findViewById(R.id.iv_favour);
        findViewById(R.id.frame_like).setOnClickListener(this);
        iv_favour.setOnClickListener(this);
        // A list entry already has a title and time, so the header is filled before the article
        // arrives; requestResult overwrites both later.
        if (infoBean != null) {
            tv_title.setText(infoBean.getTitle());
            tv_time.setText(DateUtils.parseDateToFormat(infoBean.getTime()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_like:
                // An article can be praised once.
                if (isPraised) {
                    showToast("您已经赞过了");
                } else {
                    sendRequest(REQUEST_DO_LIKE);
                }
                break;
            case R.id.iv_favour:
                onFavourClick();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the article to the local favourites, or removes it when it is already there.
     */
    private void onFavourClick() {
        // The row is deleted and then reread from the database, so isFavored reflects what is
        // really stored; the toast shows only if the row is gone.
        if (isFavored) {
            favorManager.delete(resId);
            isFavored = favorManager.isFavored(resId);
            if (!isFavored) {
                showToast("已取消收藏");
            }
        } else {
            UserFavor favor = new UserFavor();
            favor.setResId(resId);
            favor.setType(FAVOR_TYPE_INFO);
            // Details come from the best source available: the loaded article, else the list
            // entry, else only the passed title.
            if (info != null) {
                favor.setUrl(info.getUrl());
                favor.setTime(info.getTime());
                favor.setTitle(info.getTitle());
                favor.setSeg(info.getSeg());
            } else if (infoBean != null) {
                favor.setUrl(infoBean.getUrl());
                favor.setTime(infoBean.getTime());
                favor.setTitle(infoBean.getTitle());
                favor.setSeg(infoBean.getSeg());
            } else {
                favor.setTitle(title);
            }
            favorManager.insert(favor);
            // Rereading after the insert means a failed insert shows 收藏失败 and leaves the icon
            // unselected.
            isFavored = favorManager.isFavored(resId);
            showToast(isFavored ? "收藏成功" : "收藏失败");
        }
        updateFavourView();
    }

    private void updateFavourView() {
        iv_favour.setImageResource(isFavored ? R.drawable.info_detail_favour_sel : R.drawable.info_detail_favour);
    }

    private void updateLikeView() {
        tv_like.setText(String.valueOf(praise));
        iv_like.setImageResource(isPraised ? R.drawable.info_detail_like_sel : R.drawable.info_detail_like);
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestCode) {
        if (requestCode == REQUEST_INFO) {
            // All three requests send the id as a string, not the parsed number.
            return new HttpGetNewsInfoInterface(this, infoId);
        } else if (requestCode == REQUEST_LIKE) {
            return new HttpInfoLikeInterface(this, infoId);
        } else if (requestCode == REQUEST_DO_LIKE) {
            return new HttpInfoDoLikeInterface(this, infoId);
        }
        return null;
    }

    @Override
    protected void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData) {
        if (requestCode == REQUEST_INFO) {
            if (errorCode == 0) {
                info = ((HttpGetNewsInfoInterface) requestData).getResponseData();
                // This replaces any header text that initView filled from the list entry.
                tv_title.setText(info.getTitle());
                tv_time.setText(DateUtils.parseDateToFormat(info.getTime()));
                tv_content.setText(info.getContent());
            } else {
                // Only a failed article request shows the offline view; a failed praise-state
                // request leaves praise at 0 and isPraised false.
                loadingLayout.getOffline_xrz_lay();
            }
        } else if (requestCode == REQUEST_LIKE) {
            if (errorCode == 0) {
                HttpInfoLikeVo like = ((HttpInfoLikeInterface) requestData).getResponseData();
                praise = like.getPraise();
                // Any nonzero praised value counts as already praised.
                isPraised = like.getPraised() != 0;
                updateLikeView();
            }
        } else if (requestCode == REQUEST_DO_LIKE) {
            if (errorCode == 0) {
                // The count is raised locally rather than fetched again, e.g. 7 becomes 8; later
                // taps are then refused in onClick.
                praise++;
                isPraised = true;
                updateLikeView();
            } else {
                showToast("点赞失败");
            }
        }
    }

    @Override
    protected void startLoading(int requestCode) {
        // The loading view is shown only while info is still null, i.e. for the first article
        // load.
        if (requestCode == REQUEST_INFO && info == null) {
            loadingLayout.getLoading_xrz_lay();
        }
    }

    @Override
    protected void endLoading(int requestCode) {
        // Only the article request hides the loading view, because the praise requests never show
        // it.
        if (requestCode == REQUEST_INFO) {
            loadingLayout.setGoneView();
        }
    }
}

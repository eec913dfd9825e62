/*
 * Feeds a ListView with the rows of a combination detail screen: zero or more message rows first,
 * then fixed rows for index, creator, reason, stocks, an optional viewpoint row, run map and
 * attitude. getItemViewType maps each position to a row type. getView builds a view and holder for
 * that type on first use through createConvertViewAndHolder, then fills it through updateCancas
 * from the data fields. The holders of the creator, stocks, viewpoint and run map rows are also
 * kept in fields, so the setters and the scroll callback can push fresh data straight into the
 * rows already on screen. setMotifTheme and setCombDetailInterface should be called before rows
 * are built, since building and filling rows read motifTheme, resourceId and listener.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold.FrameStocksHolder;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold.FrameViewPointHolder;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold.FramerReasonHolder;
import com.ralrazo.storm.entity.http.comb_detail.HttpAttitudeVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombNoticeDataVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailMessageVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpRunMapVo;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.ConfigManager;

import java.util.Iterator;

/**
 * Implements OnScrollListener so that, when set as the list's scroll listener, the run map row is
 * redrawn once scrolling stops.
 */
public class CombDetailAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Row types returned by getItemViewType; they run from 0 to 7, which keeps them below the 8
     * that getViewTypeCount reports, as ListView requires.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_CREATOR = 2;
    public static final int TYPE_REASON = 3;
    public static final int TYPE_STOCKS = 4;
    public static final int TYPE_VIEWPOINT = 5;
    public static final int TYPE_INDEXMAP = 6;
    public static final int TYPE_ATTITUDE = 7;

    /**
     * Number of message rows at the top of the list, recomputed by refreshMessage; the position of
     * every other row is shifted by this value.
     */
    private int messageCount = 0;
    private LayoutInflater mInflater;
    private HttpCombinationDetailVo data;
    private FrameStocksHolder stockHolder;
    private HttpCombViewPointVo viewPointData;
    private FrameViewPointHolder viewPointHolder;
    private FrameRunMapHolder runMapholder;
    private HttpAttitudeVo attitudeBean;
    private HttpCombNoticeDataVo noticeDataBean;
    private HttpRunMapVo mapBean;
    private Context context;

    /**
     * Theme code read by updateTheme and compared with 0xfffffffe when the creator and index rows
     * are filled; set by setMotifTheme.
     */
    int motifTheme;
    /**
     * Passed unchanged to the reason and stocks holders.
     */
    int resourceId;

    private CombDetailInterface listener;
    private ConfigManager configManager;
    private FrameCreatorHolder frameCreatorHolder;

    public CombDetailAdapter(Context ctx) {
        context = ctx;
        mInflater = LayoutInflater.from(ctx);
        configManager = new ConfigManager(ctx);
    }

    /**
     * getCount and getItemViewType also read viewPointData, so the row layout changes once
     * comments arrive; this method does not call notifyDataSetChanged itself, it only redraws a
     * viewpoint row that already exists.
     */
    public void setCombViewPointData(HttpCombViewPointVo data) {
        this.viewPointData = data;
        if (viewPointHolder != null && this.data != null)
            viewPointHolder.updateCanvas(data, this.data.getId());
    }

    @Override
    public int getCount() {
        // Six fixed rows, plus a seventh viewpoint row when there are comments, plus one row per
        // message; for example 2 messages with comments gives 9 rows.
        return viewPointData == null || viewPointData.getComments() == null ||
                viewPointData.getComments().size() == 0 ? 6 + messageCount : 7 + messageCount;
    }

    /**
     * Also recounts messages, which drops dismissed ones from the detail's own message list; no
     * notifyDataSetChanged is issued here.
     */
    public void setData(HttpCombinationDetailVo data) {
        this.data = data;
        refreshMessage();
    }

    public void setRunMapData(HttpRunMapVo data) {
        this.mapBean = data;
        if (this.runMapholder != null) {
            runMapholder.updateCanvas(data);
        }
    }

    public void setCombNoticeData(HttpCombNoticeDataVo data) {
        // Only the first non-null notice is kept; later calls are ignored while noticeDataBean is
        // set.
        if (noticeDataBean == null && data != null) {
            noticeDataBean = data;
            if (frameCreatorHolder != null) {
                frameCreatorHolder.updateFrameNotice(data);
            }
        }
    }

    public HttpCombNoticeDataVo getCombNoticeData() {
        return noticeDataBean;
    }

    /**
     * Only stored; the attitude row picks it up the next time updateCancas fills it.
     */
    public void setAttitudeData(HttpAttitudeVo attitudeBean) {
        this.attitudeBean = attitudeBean;
    }

    /**
     * The local counter shadows the field, and the field is written once at the end, so readers
     * never see a partly counted value.
     */
    private void refreshMessage() {
        int messageCount = 0;
        try {
            if (data != null && data.getMessages() != null) {
                Iterator<HttpCombinationDetailMessageVo> it = data.getMessages().iterator();
                while (it.hasNext()) {
                    HttpCombinationDetailMessageVo e = it.next();
                    // Messages already marked by deleteMessage are removed from data's list
                    // itself, which keeps list index equal to row position for the message rows.
                    if (!configManager.hasAlert(e.getId())) {
                        messageCount++;
                    } else {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            // On any exception during the scan no message rows are shown, but removals already
            // made stay in the list.
            e.printStackTrace();
            messageCount = 0;
        }
        this.messageCount = messageCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // messageCount only ever takes values counted up from 0, so this reports 8, one per TYPE_
        // constant.
        return messageCount >= 0 ? 8 : 7;
    }

    /**
     * Returns a row position for the codes 1000 and 1002, and 0 for any other code; with 2
     * messages, 1000 gives 6 and 1002 gives 7. Which row that is depends on whether the viewpoint
     * row is present.
     */
    public int getFirstTypeItem(int type) {
        int pos = 0;
        switch (type) {
            case 1000:
                pos = 4 + messageCount;
                break;
            case 1002:
                pos = 5 + messageCount;
                break;
        }

        return pos;
    }


    @Override
    public int getItemViewType(int position) {
        // 从0开始
        int type = TYPE_MESSAGE;
        // Messages come first, so positions below messageCount are all message rows.
        if (position < messageCount) {
            type = TYPE_MESSAGE;
        } else {

            // Without comments there is no viewpoint row, so positions count from the first row
            // after the messages: index, creator, reason, stocks, run map, attitude.
            if (viewPointData == null || viewPointData.getComments() == null
                    || viewPointData.getComments().size() == 0) {
                switch (position - messageCount) {
                    case 0:
                        type = TYPE_INDEX;
                        break;
                    case 1:
                        type = TYPE_CREATOR;
                        break;
                    case 2:
                        type = TYPE_REASON;
                        break;
                    case 3:
                        type = TYPE_STOCKS;
                        break;
                    case 4:
                        type = TYPE_INDEXMAP;
                        break;
                    case 5:
                        type = TYPE_ATTITUDE;
                        break;

                }
            } else {
                // With comments, the viewpoint row is inserted after stocks and pushes run map and
                // attitude one position later; e.g. with 2 messages, position 6 is the viewpoint
                // and position 8 is the attitude.
                switch (position - messageCount) {
                    case 0:
                        type = TYPE_INDEX;
                        break;
                    case 1:
                        type = TYPE_CREATOR;
                        break;
                    case 2:
                        type = TYPE_REASON;
                        break;
                    case 3:
                        type = TYPE_STOCKS;
                        break;
                    case 4:
                        type = TYPE_VIEWPOINT;
                        break;
                    case 5:
                        type = TYPE_INDEXMAP;
                        break;
                    case 6:
                        type = TYPE_ATTITUDE;
                        break;
                }
            }
        }

        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view comes from ListView for the same view type, so its tag already holds the
        // matching holder and only needs refilling.
        View v = convertView;
        LogUtil.d("debug", "combDetail pos = " + position);
        int type = getItemViewType(position);
        if (v == null) {
            v = createConvertViewAndHolder(type);
        }
        updateCancas(v, type, position);
        return v;
    }

    public View createConvertViewAndHolder(int type) {
        FrameMessageHolder msgHolder = null;
        FrameCombIndexHolder indexHolder = null;
        FramerReasonHolder reasonHolder = null;
        View v = null;
        switch (type) {
            case TYPE_CREATOR:
                // The field is overwritten each time a creator row is built, so setCombNoticeData
                // always reaches the most recently built creator row.
                v = mInflater.inflate(R.layout.listview_comb_detail_type_creator, null);

                frameCreatorHolder = new FrameCreatorHolder();
                frameCreatorHolder.setupCanvas(v);
                frameCreatorHolder.setCombDetailInterface(listener);
                v.setTag(frameCreatorHolder);
                break;
            case TYPE_INDEX:
                v = mInflater.inflate(R.layout.listview_comb_detail_type_index,
                        null);
                indexHolder = new FrameCombIndexHolder();
                indexHolder.setupCanvas(v);
                v.setTag(indexHolder);
                break;
            case TYPE_MESSAGE:
                v = mInflater.inflate(
                        R.layout.listview_comb_detail_type_message, null);
                msgHolder = new FrameMessageHolder();
                msgHolder.setupCanvas(v);
                msgHolder.setCombDetailInterface(listener);
                v.setTag(msgHolder);
                break;
            case TYPE_REASON:
                v = mInflater.inflate(R.layout.listview_comb_detail_type_reason, null);
                reasonHolder = new FramerReasonHolder();
                reasonHolder.setupCanvas(v);
                v.setTag(reasonHolder);
                break;

            case TYPE_ATTITUDE:
                v = mInflater.inflate(R.layout.listview_comb_detail_type_attitude, null);
                FrameAttitudeHolder frameAttitudeHolder = new FrameAttitudeHolder();
                frameAttitudeHolder.setupCanvas(v, motifTheme);
                frameAttitudeHolder.setCombDetailInterface(listener);
                // listener is dereferenced here, so setCombDetailInterface must have been called
                // before the first attitude row is built.
                listener.onAttitudeInitView(frameAttitudeHolder);
                v.setTag(frameAttitudeHolder);
                break;
            case TYPE_STOCKS:
                v = mInflater.inflate(R.layout.listview_comb_detail_type_stocks,
                        null);
                // No tag is set on this view; updateCancas fills the stocks row through the
                // stockHolder field instead.
                stockHolder = new FrameStocksHolder();
                stockHolder.setupCanvas(v, context);
                stockHolder.setCombDetailInterface(listener);
                break;
            case TYPE_VIEWPOINT:
                v = mInflater.inflate(
                        R.layout.listview_comb_detail_type_viewpoint, null);
                viewPointHolder = new FrameViewPointHolder();
                viewPointHolder.setupCanvas(v, context);

                v.setTag(viewPointHolder);

                break;
            case TYPE_INDEXMAP:
                v = mInflater.inflate(
                        R.layout.listview_comb_detail_type_runmap, null);
                runMapholder = new FrameRunMapHolder();
                runMapholder.setupCanvas(v);
                v.setTag(runMapholder);
                break;
            // Unknown types get a run map layout with no holder, and updateCancas leaves such
            // views unfilled.
            default:
                v = mInflater.inflate(R.layout.listview_comb_detail_type_runmap, null);
                break;
        }

        return v;
    }

    /**
     * Fills an already built row from the current fields. Views are expected to come from
     * createConvertViewAndHolder for the same type, because the tag is cast to that type's holder.
     * TYPE_INDEXMAP has no case here: the run map is refreshed only by setRunMapData and
     * onScrollStateChanged.
     */
    public void updateCancas(View v, int type, int position) {

        FrameMessageHolder msgHolder = null;
        FrameCombIndexHolder indexHolder = null;
        FramerReasonHolder reasonHolder = null;
        FrameCreatorHolder frameCreatorHolder = null;
        switch (type) {
            case TYPE_CREATOR:
                frameCreatorHolder = (FrameCreatorHolder) v.getTag();
                frameCreatorHolder.updateCanvas(data, motifTheme == 0xfffffffe);
                if (noticeDataBean != null) {
                    frameCreatorHolder.updateFrameNotice(noticeDataBean);
                }


                // When motifTheme equals 0xfffffffe the notice button is greyed out and made
                // unclickable; otherwise both notice buttons get the theme background and stay
                // clickable.
                if (motifTheme == 0xfffffffe) {
                    frameCreatorHolder.btn_notice.setBackgroundResource(R.drawable.shape_corner_darkgray_def);
                    frameCreatorHolder.btn_notice.setClickable(false);
                } else {
                    updateTheme(frameCreatorHolder.btn_notice);
                    frameCreatorHolder.btn_notice.setClickable(true);
                    updateTheme(frameCreatorHolder.btn_notice_cancel);
                    frameCreatorHolder.btn_notice_cancel.setClickable(true);
                }
                break;
            case TYPE_INDEX:
                indexHolder = (FrameCombIndexHolder) v.getTag();
                indexHolder.updateCanvas(data, motifTheme == 0xfffffffe);
                break;
            case TYPE_MESSAGE:
                msgHolder = (FrameMessageHolder) v.getTag();
                // position can index the message list directly because message rows occupy
                // positions 0 to messageCount-1 and refreshMessage has already removed dismissed
                // entries.
                msgHolder.updateCanvas(data.getMessages().get(position));
                break;
            case TYPE_REASON:
                reasonHolder = (FramerReasonHolder) v.getTag();
                reasonHolder.updateCanvas(data, resourceId);
                break;
            case TYPE_STOCKS:
                stockHolder.updateCanvas(data, resourceId);
                updateTheme(stockHolder.btn_adjust);
                break;
            case TYPE_VIEWPOINT:
                if (viewPointHolder != null && data != null)
                    viewPointHolder.updateCanvas(viewPointData, data.getId());
                break;
            // The attitude row is always filled with false as the second argument.
            case TYPE_ATTITUDE:
                FrameAttitudeHolder frameAttitudeHolder = (FrameAttitudeHolder) v.getTag();
                frameAttitudeHolder.updateCanvas(attitudeBean, false);
                break;
        }
    }

    /**
     * Records the message id in ConfigManager, then recounts so the message is removed from the
     * list, and notifies the ListView so rows and positions are rebuilt.
     */
    public void deleteMessage(HttpCombinationDetailMessageVo data) {
        configManager.setAlertCombination(data.getId());
        refreshMessage();
        notifyDataSetChanged();
    }

    public void setCombDetailInterface(CombDetailInterface listener) {
        this.listener = listener;

    }

    public void setMotifTheme(int motifTheme, int resourceId) {
        this.motifTheme = motifTheme;
        this.resourceId = resourceId;
    }

    /**
     * motifTheme may be either a small code from 0 to 5 or a color resource id; each pair selects
     * the same background. Code 1 and any other value fall through to blue.
     */
    private void updateTheme(View btn) {
        switch (motifTheme) {
            case 0:
            case R.color.label_red:
                btn.setBackgroundResource(R.drawable.bg_label_corner_red);
                break;
            case 2:
            case R.color.label_green:
                btn.setBackgroundResource(R.drawable.bg_label_corner_green);
                break;
            case 3:
            case R.color.label_purple:
                btn.setBackgroundResource(R.drawable.bg_label_corner_purple);
                break;
            case 4:
            case R.color.label_lightblue:
                btn.setBackgroundResource(R.drawable.bg_label_corner_lightblue);
                break;
            case 5:
            case R.color.label_orange:
                btn.setBackgroundResource(R.drawable.bg_label_corner_orange);
                break;
            default:
                btn.setBackgroundResource(R.drawable.bg_label_corner_blue);
                break;
        }
    }

    /**
     * Position of the first row after the messages, which is the index row.
     */
    public int getFirstIndex() {
        return messageCount;
    }

    public void showUpdateMsg() {
        // Does nothing until a stocks row has been built.
        if (stockHolder != null) {
            LogUtil.d("debug", "showMsg");
            stockHolder.showMsg(data);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The run map is redrawn only when the list comes to rest, using the latest mapBean.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (runMapholder != null) {
                runMapholder.updateCanvas(mapBean);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

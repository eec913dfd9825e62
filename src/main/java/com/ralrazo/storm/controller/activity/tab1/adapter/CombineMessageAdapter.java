/*
 * Feeds an ExpandableListView with message groups: each header object is one group, its date is
 * the group label, and its message list supplies the children. Data comes in through setData,
 * which appends and folds a leading header into the last group when both carry the same date, or
 * through resetData, which replaces everything. Both stamp each message's read flag from
 * ConfigManager first. Child rows are built and bound by CombneMessageHolder, which receives the
 * click listener set on this adapter.
 */
package com.ralrazo.storm.controller.activity.tab1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.HttpCombMessageBeanVo;
import com.ralrazo.storm.entity.http.HttpCombMessageHeaderVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class CombineMessageAdapter extends BaseExpandableListAdapter {

    /**
     * Handed to a holder only when its row view is first inflated, so set it before the list draws
     * rows; views created earlier keep whatever listener was set at that time.
     */
    private CombneMessageHolder.OnCombneMessageClickListener listener;

    public void setOnCombneMessageClickListener(CombneMessageHolder.OnCombneMessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Backing store for groups and children; getData hands out this same list, so outside changes
     * show up after the next notify.
     */
    private List<HttpCombMessageHeaderVo> data = new ArrayList<HttpCombMessageHeaderVo>();
    private Context context;
    private ConfigManager configManager;

    public CombineMessageAdapter(Context context) {
        super();
        this.context = context;
        configManager = new ConfigManager(context);
    }

    /**
     * Requires a non-null list whose headers all have non-null message lists, since setIsReaded
     * walks them directly before setData runs its checks.
     */
    public CombineMessageAdapter(Context context, List<HttpCombMessageHeaderVo> data) {
        this(context);
        setIsReaded(data);
        setData(data);
    }

    // 追加数据，首组日期与末组相同时合并到末组
    public void setData(List<HttpCombMessageHeaderVo> data) {
        // Null or empty input is ignored, and so is input whose first header has no messages, even
        // if later headers do.
        if (data == null || data.size() <= 0 || data.get(0).getMessages() == null || data.get(0).getMessages().size() <= 0) {
            return;
        }
        setIsReaded(data);

        // 重复过滤日期
        int currentGroupCount = getGroupCount();
        // If the adapter ends with a group dated D and the new list starts with D too, the new
        // first header's messages are appended to that existing group and the header is dropped,
        // so one D group shows instead of two.
        if (currentGroupCount >= 1) {
            String currentLastDate = getGroup(currentGroupCount - 1);
            String nowFirstDate = data.get(0).getDate();

            // Both dates must be non-empty and equal; otherwise the first header is added as a
            // group of its own.
            if (!StringUtil.isNullOrEmpty(currentLastDate) && !StringUtil.isNullOrEmpty(nowFirstDate) && currentLastDate.equals(nowFirstDate)) {
                this.data.get(currentGroupCount - 1).getMessages().addAll(data.get(0).getMessages());
                // Removes the header from the caller's own list, so the caller sees that list
                // shrink by one.
                data.remove(0);
            }
        }
        this.data.addAll(data);
    }

    // 清空后重新填充数据
    public void resetData(List<HttpCombMessageHeaderVo> data) {
        // Null keeps the current groups, while an empty list clears them all; unlike setData there
        // is no date merging and headers without messages are kept.
        if (data == null) {
            return;
        }
        this.data.clear();
        this.setIsReaded(data);
        this.data.addAll(data);
    }

    /**
     * For each message, asks ConfigManager with the fixed name "readed_combmessage" and the id as
     * a string, and overwrites the bean's flag with the result; a header with a null message list
     * throws here.
     */
    public void setIsReaded(List<HttpCombMessageHeaderVo> data) {
        for (HttpCombMessageHeaderVo bean : data) {
            for (HttpCombMessageBeanVo content : bean.getMessages()) {
                content.setReaded(configManager.getIsReadedMessage("readed_combmessage", "" + content.getId()));
            }
        }
    }

    public List<HttpCombMessageHeaderVo> getData() {
        return this.data;
    }

    @Override
    public HttpCombMessageBeanVo getChild(int groupPosition, int childPosition) {
        return this.data.get(groupPosition).getMessages().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int fatherPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
        CombneMessageHolder infoHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_message_combination, null);
            infoHolder = new CombneMessageHolder();
            infoHolder.setupCanvas(convertView);
            infoHolder.setOnCombneMessageClickListener(listener);
            // The holder rides on the view tag so a recycled view reuses its looked-up child views
            // instead of finding them again.
            convertView.setTag(infoHolder);
        } else {
            infoHolder = (CombneMessageHolder) convertView.getTag();
        }
        infoHolder.updateCanvas(this.data.get(fatherPos).getMessages().get(childPos));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with a null message list counts as having no children.
        return this.data.get(groupPosition).getMessages() != null ? this.data.get(groupPosition).getMessages().size() : 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        // The group object is the date string, the same value setData compares when merging.
        return this.data.get(groupPosition).getDate();
    }

    @Override
    public int getGroupCount() {
        return this.data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports the same id.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv_time;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_message_combination_header, null);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(tv_time);
        } else {
            tv_time = (TextView) convertView.getTag();
        }
        tv_time.setText(this.data.get(groupPosition).getDate());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps reach the holder through the click listener on each
        // row's content frame instead.
        return false;
    }

}

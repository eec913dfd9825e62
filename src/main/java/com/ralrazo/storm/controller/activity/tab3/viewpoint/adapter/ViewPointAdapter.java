/*
 * Feeds an ExpandableListView from one list it owns: each date group is a header and its items are
 * the children. The fragment appends pages with setData, replaces the list with resetData, and
 * reads the last item's date and id for paging. Child rows keep a ViewPointHolder in their tag so
 * it is reused, and every holder gets the click listener set here.
 */
package com.ralrazo.storm.controller.activity.tab3.viewpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpViewPointBeanHeaderVo;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPointAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * This list is never null: setData and resetData only change its contents, and getData returns
     * this same list.
     */
    private List<HttpViewPointBeanHeaderVo> data = new ArrayList<HttpViewPointBeanHeaderVo>();
    private ViewPointHolder.ViewPointClickListener l;

    public void setViewPointClickListener(ViewPointHolder.ViewPointClickListener l) {
        this.l = l;
    }

    public ViewPointAdapter(Context context) {
        this.context = context;
    }

    public ViewPointAdapter(Context context, List<HttpViewPointBeanHeaderVo> data) {
        this(context);
        setData(data);
    }

    /**
     * Appends after the existing groups with no duplicate check; unlike resetData, it does not
     * test for null.
     */
    public void setData(List<HttpViewPointBeanHeaderVo> data) {
        this.data.addAll(data);
    }

    /**
     * A null argument keeps the current groups; an empty list clears them.
     */
    public void resetData(List<HttpViewPointBeanHeaderVo> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public List<HttpViewPointBeanHeaderVo> getData() {
        return data;
    }

    /**
     * Returns the time of the last child in the last group. For groups of sizes [3,2] it reads
     * data.get(1).getInfos().get(1), so the last group must have at least one child.
     */
    public String getLastDate() {
        return data.get(data.size() - 1).getInfos().get(data.get(data.size() - 1).getInfos().size() - 1).getTime();
    }

    /**
     * Uses the same position as getLastDate and returns that child's id as a string.
     */
    public String getLastId() {
        return data.get(data.size() - 1).getInfos().get(data.get(data.size() - 1).getInfos().size() - 1).getId() + "";
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are their positions and every group id is 0, so hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewPointHolder infoHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_info_viewpoint_child, null);
            infoHolder = new ViewPointHolder();
            infoHolder.setupCanvas(convertView);
            // The listener is captured only when a row is created, so setViewPointClickListener
            // must run before rows are built.
            infoHolder.setViewPointClickListener(l);
            convertView.setTag(infoHolder);
        } else {
            infoHolder = (ViewPointHolder) convertView.getTag();
        }
        infoHolder.updateCanvas(data.get(groupPosition).getInfos().get(childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose infos list is null counts as having zero children.
        return data.get(groupPosition).getInfos() != null ? data.get(groupPosition).getInfos().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv_time;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_info_viewpoint_header, null);
            // The header's TextView is cached in the tag so recycled headers skip findViewById.
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(tv_time);
        } else {
            tv_time = (TextView) convertView.getTag();
        }
        tv_time.setText(data.get(groupPosition).getDate());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by each holder's frame_content.
        return false;
    }

}

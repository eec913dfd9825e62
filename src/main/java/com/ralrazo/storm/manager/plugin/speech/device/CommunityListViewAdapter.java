/*
 * Keeps its own list of comment models for ExpandableListView: the group count is the list size
 * and each child count is that comment's reply count. Each row view is built once by a holder's
 * setupCanvas and found again through the view's tag on reuse. Neither resetData nor addData
 * notifies the list, so call notifyDataSetChanged after them.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obvirex.xrzgp.model.find.FindCommunityItemModel;
import com.obvirex.xrzgp.model.find.FindCommunityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子评论列表：每条评论（楼层）一组，组下是它的回复。
 * 第一条回复上显示小三角，最后一条回复下留出收尾的空白。
 */
public class CommunityListViewAdapter extends BaseExpandableListAdapter {

    private Activity context;
    /**
     * The adapter's own list: elements are copied in, so later changes to the caller's list do not
     * show here.
     */
    private List<FindCommunityModel> data = new ArrayList<FindCommunityModel>();

    public CommunityListViewAdapter(Activity context) {
        this.context = context;
    }

    /**
     * 换成新的一页评论
     */
    public void resetData(List<FindCommunityModel> data) {
        // Clearing first means an empty list empties the adapter; a null list throws from addAll.
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * 接在后面（加载更多）
     */
    public void addData(List<FindCommunityModel> data) {
        this.data.addAll(data);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<FindCommunityItemModel> replys = data.get(groupPosition).getReplys();
        // A comment with a null reply list counts as having no children.
        return replys == null ? 0 : replys.size();
    }

    @Override
    public FindCommunityModel getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public FindCommunityItemModel getChild(int groupPosition, int childPosition) {
        // This has no null check, but the list asks only for children below the count, which is 0
        // for a null reply list.
        return data.get(groupPosition).getReplys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false: after resetData or addData
        // the same id can name a different comment.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is built only when there is none to reuse. The view must carry its holder as
        // tag, or the cast below fails.
        if (convertView == null) {
            convertView = new CommunityGroupHolder(context).setupCanvas();
        }
        CommunityGroupHolder holder = (CommunityGroupHolder) convertView.getTag();
        holder.updateCanvas(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = new CommunityChildHolder(context).setupCanvas();
        }
        CommunityChildHolder holder = (CommunityChildHolder) convertView.getTag();
        // Each reply is drawn with its parent comment's uuid alongside.
        holder.updateCanvas(getChild(groupPosition, childPosition), getGroup(groupPosition).getUuid());
        // Set on every bind, so a reused view moved to another slot gets the right look: the
        // triangle only on the first reply, the footer only on the last.
        holder.showTrangle(childPosition == 0);
        holder.showFooterWrapper(isLastChild);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

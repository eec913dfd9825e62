package com.obvirex.xrzgp.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.holdView.message.SettingMessageChildHoldView;
import com.obvirex.xrzgp.holdView.message.SettingMessageGroupHoldView;
import com.obvirex.xrzgp.model.message.SettingMessageData;
import com.obvirex.xrzgp.model.message.SettingMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of the push switches: each group is one SettingMessageData, its children the
 * switches in it. A child row keeps its SettingMessageChildHoldView as tag and its model under
 * R.id.tag_model, which the screen reads back after a switch has been saved.
 */
public class SettingMessageAdapter extends BaseExpandableListAdapter {

	/**
	 * The screen fills this list through getList(), and the adapter keeps no copy of it.
	 */
	private List<SettingMessageData> list = new ArrayList<SettingMessageData>();
	private LayoutInflater inflate;

	public SettingMessageAdapter(Context context, LayoutInflater inflate) {
		this.inflate = inflate;
	}

	/**
	 * Returns the live list, and changes show only after notifyDataSetChanged.
	 */
	public List<SettingMessageData> getList() {
		return list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	/** A group whose list is missing has no children. */
	@Override
	public int getChildrenCount(int groupPosition) {
		List<SettingMessageModel> children = list.get(groupPosition).getList();
		return children == null ? 0 : children.size();
	}

	@Override
	public SettingMessageData getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public SettingMessageModel getChild(int groupPosition, int childPosition) {
		// This assumes the group's list is non-null. getChildrenCount returns 0 for a null list,
		// so no child of such a group is asked for.
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are unique only within a group. hasStableIds is false, so the list does not rely on
		// them across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Groups carry no name; the group row only sets one block of switches off from the next.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SettingMessageGroupHoldView holdView;
		if (convertView == null) {
			holdView = new SettingMessageGroupHoldView();
			convertView = holdView.initView(inflate);
			convertView.setTag(holdView);
		} else {
			holdView = (SettingMessageGroupHoldView) convertView.getTag();
		}
		holdView.initData("");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		SettingMessageChildHoldView holdView;
		if (convertView == null) {
			holdView = new SettingMessageChildHoldView();
			convertView = holdView.initView(inflate);
			convertView.setTag(holdView);
		} else {
			holdView = (SettingMessageChildHoldView) convertView.getTag();
		}
		SettingMessageModel model = getChild(groupPosition, childPosition);
		// Set on every bind, since a reused row may have shown another switch. Reading the tag
		// back then gives the model now on screen.
		convertView.setTag(R.id.tag_model, model);
		holdView.initData(model, isLastChild);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

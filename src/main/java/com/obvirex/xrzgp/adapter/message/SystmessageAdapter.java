/*
 * Backs an ExpandableListView of system messages grouped by date: each SystmessageData is a group
 * whose date string heads the group and whose message list supplies the children. Read state is
 * tracked by message id in one string of the form "&id&id...", loaded from ConfigManager at
 * construction and written back in full by saveReadId, and getChildView checks it to mark each
 * child read or unread.
 */
package com.obvirex.xrzgp.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.holdView.message.SystmessageChildHoldView;
import com.obvirex.xrzgp.holdView.message.SystmessageGroupHoldView;
import com.obvirex.xrzgp.model.message.SystmessageData;
import com.obvirex.xrzgp.model.message.SystmessageModel;

import java.util.ArrayList;
import java.util.List;

public class SystmessageAdapter extends BaseExpandableListAdapter {

	private List<SystmessageData> list = new ArrayList<SystmessageData>();
	private LayoutInflater inflate;
	/**系统消息阅读记录**/
	private StringBuilder systemReadAllId = new StringBuilder();
	private ConfigManager config;
	public SystmessageAdapter(Context context,LayoutInflater inflate){
		this.inflate = inflate;
		config = new ConfigManager(context);
		// With nothing saved, the builder stays empty, so every message shows as unread.
		String saveStr = config.getStringValue("readed_systmessage");
		if(!StringUtil.isNullOrEmpty(saveStr)){
			systemReadAllId = new StringBuilder();
			systemReadAllId.append(saveStr);
		}
	}
	
	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes each group's message list is non-null; an empty list gives a group with no
		// children.
		return list.get(groupPosition).getDateSystemMsg().size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return list.get(groupPosition).getDate();
	}

	@Override
	public SystmessageModel getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getDateSystemMsg().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because they are just positions, which is why
		// hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SystmessageGroupHoldView holdView;
		if(convertView == null){
			holdView = new SystmessageGroupHoldView();
			convertView = holdView.initView(inflate);
			convertView.setTag(holdView);
		}
		else{
			holdView = (SystmessageGroupHoldView)convertView.getTag();
		}
		holdView.initData(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		SystmessageChildHoldView holdView;
		if(convertView == null){
			holdView = new SystmessageChildHoldView();
			convertView = holdView.initView(inflate);
			convertView.setTag(holdView);
		}
		else{
			holdView = (SystmessageChildHoldView)convertView.getTag();
		}
		// Example: with saved ids "&3&12", the test string is "&3&12&"; id 12 matches "&12&", but
		// id 1 does not match "&1&".
		SystmessageModel model = getChild(groupPosition, childPosition);
		// ids are stored as "&id&id..."; match the whole id, not a prefix
		holdView.initData(model, (systemReadAllId.toString() + "&").contains("&" + model.getId() + "&"));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public List<SystmessageData> getList(){
		return list;
	}
	
	/** 
	* 保存阅读过的系统消息id
	*/
	public void saveReadId(int id){
		// Appending is unconditional, so an id read twice is stored twice, and the lookup still
		// matches it. Example: saved "&3", then saveReadId(12) stores "&3&12".
		systemReadAllId.append("&" + id);
		config.setStringValue("readed_systmessage", systemReadAllId.toString());
	}
}

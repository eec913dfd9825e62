package com.ralrazo.storm.controller.activity.tab3.comment_economic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpCommentEcoBeanHeaderVo;
import com.ralrazo.storm.entity.http.info.HttpCommentEcoBeanVo;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable adapter over date groups, each holding a list of entries; group and child positions
 * index straight into data and each header's getInfos().
 */
public class CommentEcoAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<HttpCommentEcoBeanHeaderVo> data = new ArrayList<HttpCommentEcoBeanHeaderVo>();

	private CommentEcoHolder.CommentEcoClickListener listener;

	public CommentEcoAdapter(Context context) {
		this.context = context;
	}

	public CommentEcoAdapter(Context context, List<HttpCommentEcoBeanHeaderVo> data) {
		this(context);
		setData(data);
	}

	public void setCommentEcoClickListener(CommentEcoHolder.CommentEcoClickListener l) {
		this.listener = l;
	}

	/**
	 * Appends to the existing list rather than replacing it; unlike resetData there is no null
	 * check, so a null list is not skipped here.
	 */
	public void setData(List<HttpCommentEcoBeanHeaderVo> data) {
		this.data.addAll(data);
	}

	/**
	 * A null list leaves the current contents untouched; any other list, even empty, replaces
	 * them.
	 */
	public void resetData(List<HttpCommentEcoBeanHeaderVo> data) {
		if (data != null) {
			this.data.clear();
			this.data.addAll(data);
		}
	}

	public List<HttpCommentEcoBeanHeaderVo> getData() {
		return this.data;
	}

	/**
	 * Reads the last entry of the last group, so data and that group's infos must be non-empty or
	 * the get calls throw.
	 */
	public String getLastDate() {
		return this.data.get(this.data.size() - 1).getInfos().get(this.data.get(this.data.size() - 1).getInfos().size() - 1).getTime();
	}

	/**
	 * Same precondition as getLastDate; the id is turned into a String by concatenation.
	 */
	public String getLastId() {
		return this.data.get(this.data.size() - 1).getInfos().get(this.data.get(this.data.size() - 1).getInfos().size() - 1).getId() + "";
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int fatherPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
		CommentEcoHolder infoHolder;
		if (convertView == null) { // 结构复用
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_info_comment_eco_child, null);
			infoHolder = new CommentEcoHolder();
			infoHolder.setupCanvas(convertView);
			infoHolder.setCommentEcoClickListener(this.listener);
			convertView.setTag(infoHolder);
		} else {
			infoHolder = (CommentEcoHolder) convertView.getTag();
		}
		infoHolder.updateCanvas(this.data.get(fatherPos).getInfos().get(childPos), fatherPos, childPos);
		// Background and bottom padding depend on where the child sits in its group: a single
		// child gets the standalone card with 20 px below, the first of several gets the top
		// piece, the last gets the bottom piece with 20 px, others the middle piece.
		if (childPos == 0) {
			if (getChildrenCount(fatherPos) == 1) {
				infoHolder.setBackGround(R.drawable.bg_viewpoint);
				convertView.setPadding(0, 0, 0, 20);
			} else {
				infoHolder.setBackGround(R.drawable.bg_commenteco_top);
				// Padding is reset explicitly because a recycled view may still carry the 20 px
				// from a previous last or single row.
				convertView.setPadding(0, 0, 0, 0);
			}
		} else if (childPos == getChildrenCount(fatherPos) - 1) {
			infoHolder.setBackGround(R.drawable.bg_commenteco_bottom);
			convertView.setPadding(0, 0, 0, 20);
		} else {
			infoHolder.setBackGround(R.drawable.bg_commenteco_middle);
			convertView.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose infos is null counts as having no children.
		return this.data.get(groupPosition).getInfos() != null ? this.data.get(groupPosition).getInfos().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return this.data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv_time;
		if (convertView == null) { // 结构复用
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_info_comment_eco_header, null);
			tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
			convertView.setTag(tv_time);
		} else {
			tv_time = ((TextView) convertView.getTag());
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
		return false;
	}

}

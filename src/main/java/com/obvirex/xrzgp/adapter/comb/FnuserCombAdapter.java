/*
 * Lists portfolio items for a user detail page, binding each to a FnuserDetailCombHoldView. The
 * adapter is handed to each hold view as its click listener. A click on the item layout reads the
 * PortfoliosItem stored on the view and opens CombDetailActivity with the item's name, id and
 * isAdd flag. getList returns the live list, the only way to change its contents here.
 */
package com.obvirex.xrzgp.adapter.comb;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.holdView.fnuser.FnuserDetailCombHoldView;
import com.obvirex.xrzgp.model.fnuser.PortfoliosItem;
import com.obvirex.xrzgp.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class FnuserCombAdapter extends BaseAdapter implements View.OnClickListener {

	private List<PortfoliosItem> list=new ArrayList<PortfoliosItem>();
	private Context context;
	private LayoutInflater inflater;
	
	public FnuserCombAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public List<PortfoliosItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PortfoliosItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FnuserDetailCombHoldView holdView;
		if(convertView==null){
			holdView=new FnuserDetailCombHoldView();
			// The hold view receives this adapter, so the clicks it wires up arrive in onClick
			// below.
			convertView=holdView.initView(inflater,this);
			convertView.setTag(holdView);
		}else{
			holdView=(FnuserDetailCombHoldView) convertView.getTag();
		}
		
		holdView.initData(getItem(position));
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_layout:{      //点击组合
			UmengUtils.onEvent(context, "Idetails_Pdetails");
			// The item comes from the view's R.id.tag_model tag, not from a position, so the hold
			// view must set that tag on each bind.
			PortfoliosItem item=(PortfoliosItem) v.getTag(R.id.tag_model);
			Intent i = new Intent(context,CombDetailActivity.class);
			i.putExtra("name",item.getName());
			i.putExtra("id",item.getId());
			// The boolean isAdd is sent as an int extra, 1 for true and 0 for false.
			i.putExtra("isAdd",item.isAdd()?1:0);
			i.putExtra("fromPage", "投资达人组合列表");
			context.startActivity(i);
			
		}break;

		default:
			break;
		}
	}

}

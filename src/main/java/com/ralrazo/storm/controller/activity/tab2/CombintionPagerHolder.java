/*
 * Builds the hot-list header row that sits above the combination list. A tap on tv_pager_desc2
 * opens FnuserHotActivity, and two sub-holders, FNHotPageHolder and MotifHotPageHolder, each set
 * themselves up on the same convertView. When the context is a ZCNetActivity, both sub-holders are
 * registered for its refresh notices. The constructor only stores the context, so the fields are
 * filled only after setupCanvas runs.
 */
package com.ralrazo.storm.controller.activity.tab2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.controller.activity.tab2.adapter.FNHotPageHolder;
import com.ralrazo.storm.controller.activity.tab2.adapter.MotifHotPageHolder;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.fnuser.FnuserHotActivity;

public class CombintionPagerHolder {

	private FNHotPageHolder fnHotHolder;
	private MotifHotPageHolder motifFnHotPageHolder;
	private Context context;
	private View tv_pager_desc2;

	public CombintionPagerHolder(Context context) {
		this.context = context;
	}

	public void setupCanvas(View convertView, ListView fatherListView) {
		tv_pager_desc2 = convertView.findViewById(R.id.tv_pager_desc2);
		// The listener starts the activity from the holder's stored context, not from the clicked
		// view's context.
		tv_pager_desc2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FnuserHotActivity.class);
				context.startActivity(intent);
			}
		});

		fnHotHolder = new FNHotPageHolder(context);
		fnHotHolder.setupCanvas(convertView);

		motifFnHotPageHolder = new MotifHotPageHolder(context);
		motifFnHotPageHolder.setupCanvas(convertView);

		// Registration happens only for a ZCNetActivity context; in any other context the
		// sub-holders are still built but are not registered.
		if (context instanceof ZCNetActivity) {
			((ZCNetActivity) context).registerRefreshNotice(fnHotHolder);
			((ZCNetActivity) context).registerRefreshNotice(motifFnHotPageHolder);
		}
	}

	/**
	 * 
	 * <p>
	 * 描述：listview ，fragment 以及pagerview 之间通信
	 * <p>
	 */
	public interface OnCombinationPagerViewClickListener {
		public void onCombinationPagerClick();
	}
}

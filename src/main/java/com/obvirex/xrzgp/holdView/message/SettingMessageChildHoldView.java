/*
 * Binds one child row of the message settings list: the setting's name, a check icon whose
 * selected state follows the model, and a divider hidden for the last row.
 */
package com.obvirex.xrzgp.holdView.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.message.SettingMessageModel;

public class SettingMessageChildHoldView implements View.OnClickListener{
	private TextView tv_name;
	private ImageView img_check;
	private View line;
	public View initView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.listview_setting_message_child_item, null);
		tv_name = (TextView)view.findViewById(R.id.tv_name);
		tv_name.setOnClickListener(this);
		img_check = (ImageView)view.findViewById(R.id.img_check);
		line = view.findViewById(R.id.line);
		return view;
	}
	public void initData(SettingMessageModel model,boolean isLast){
		// A null model leaves the row's previous name, check state and divider unchanged.
		if(model != null){
			tv_name.setText(model.getName());
			// The check is shown through the image's selected state, so its resources decide how
			// checked and unchecked rows look.
			img_check.setSelected(model.isCheck());
			if(isLast){
				line.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
	}
}

/*
 * Binds one motif label cell in a grid. initView inflates the cell and keeps its colour strip and
 * title view, and initData, which must come after it, colours both by position and sets the title
 * text. Colours cycle through six pairs of a dark colour for the strip and a background drawable
 * for the title, chosen by pos % 6. The title also carries the model under tag_model and the
 * caller's click listener, so that listener can read the clicked motif back from the view.
 */
package com.obvirex.xrzgp.holdView.fnuser;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.fnuser.MotifsItem;

public class FnuserDetailMotifsHoldView{
	private TextView tv_motifTitle;
	private View bg_label;
	public View initView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.gridview_fnuser_detail_motifs_item, null);
		bg_label = view.findViewById(R.id.bg_label);
		tv_motifTitle = (TextView)view.findViewById(R.id.tv_motifTitle);

		return view;
	}
	
	public void initData(MotifsItem model, int pos, View.OnClickListener l){
		// Red is the starting value and also what case 5 picks; a negative pos gives a negative
		// remainder that matches no case, so it stays red. For example pos 7 gives 7 % 6 = 1,
		// which picks green.
		int darkcolor = R.color.label_red_dark;
		int colorDrawable = R.drawable.bg_label_red;
		switch (pos % 6) {
		case 0:
			darkcolor = R.color.label_blue_dark;
			colorDrawable = R.drawable.bg_label_blue;
			break;
		case 1:
			darkcolor = R.color.label_green_dark;
			colorDrawable = R.drawable.bg_label_green;
			break;
		case 2:
			darkcolor = R.color.label_lightblue_dark;
			colorDrawable = R.drawable.bg_label_lightblue;
			break;
		case 3:
			darkcolor = R.color.label_orange_dark;
			colorDrawable = R.drawable.bg_label_orange;
			break;
		case 4:
			darkcolor = R.color.label_purple_dark;
			colorDrawable = R.drawable.bg_label_purple;
			break;
		case 5:
			darkcolor = R.color.label_red_dark;
			colorDrawable = R.drawable.bg_label_red;
		default:
			break;
		}
		bg_label.setBackgroundColor(bg_label.getResources().getColor(darkcolor));
		tv_motifTitle.setBackgroundResource(colorDrawable);
		tv_motifTitle.setOnClickListener(l);
		tv_motifTitle.setTag(R.id.tag_model, model);
		
		// Four-character names are split two and two over two lines, so "ABCD" shows "AB" above
		// "CD", unless they start with "3", which stay on one line.
		if(model.getName().length() == 4){
			String mn;
			if(model.getName().startsWith("3")){
				mn = model.getName();

			}else{
				mn = model.getName().substring(0, 2) + "\n" + model.getName().substring(2, 4);

			}
			tv_motifTitle.setText(mn);

		}else if(model.getName().length() > 4){
			String mn;
			// Longer names break after two characters when they start with "PM", otherwise after
			// three; names under four characters are shown unchanged.
			if(model.getName().startsWith("PM")){
				mn = model.getName().substring(0, 2) + "\n" + model.getName().substring(2, model.getName().length());
			}else{
				mn = model.getName().substring(0, 3) + "\n" + model.getName().substring(3, model.getName().length());
			}
			tv_motifTitle.setText(mn);
		}else{
			tv_motifTitle.setText(model.getName());
		}
	}

}

/*
 * Builds and binds the single list row that shows the first two FindFnuserComingModel items side
 * by side. setupCanvas inflates the layout, caches its views, sizes the container from the screen
 * width and tags the root with this holder. updateCanvas then fills each half from one item, with
 * its names joined by setName and its status badge styled by updateLabel. Tapping either half
 * opens FindFnuserComingActivity.
 */
package com.ralrazo.storm.controller.activity.tab5.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindFnuserComingActivity;
import com.obvirex.xrzgp.model.find.FindFnuserComingModel;
import com.obvirex.xrzgp.model.find.FindFnuserItem;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 达人来了holder
 */
public class FindFnuserHolder implements View.OnClickListener {
	private Context context;
	/**
	 * Last list handed to updateCanvas; the views show at most its first two items.
	 */
	private List<FindFnuserComingModel> datas;
	
	private ImageView img_video_1,img_video_2;
	
	private LinearLayout  frame;
	private View frame1;
	private View frame2;
    private ImageView iv1,iv2;
    private TextView tv_name1,tv_name2;
    private TextView tv_label1,tv_label2;
    private TextView tv_title1,tv_title2;
	
	public FindFnuserHolder(Context context){
		this.context = context;
	}
	
    public View setupCanvas() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listview_find_type_fnuser, null);
        img_video_1 = (ImageView) convertView.findViewById(R.id.img_video_1);
        img_video_2 = (ImageView) convertView.findViewById(R.id.img_video_2);
        iv1 = (ImageView) convertView.findViewById(R.id.iv1);
        iv2 = (ImageView) convertView.findViewById(R.id.iv2);
        tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
        tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
        tv_label1 = (TextView) convertView.findViewById(R.id.tv_label1);
        tv_label2 = (TextView) convertView.findViewById(R.id.tv_label2);
        tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
        tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
        frame1 = convertView.findViewById(R.id.frame_fnuser1);
        frame1.setOnClickListener(this);
        frame2= convertView.findViewById(R.id.frame_fnuser2);
        frame2.setOnClickListener(this);
        frame = (LinearLayout)convertView.findViewById(R.id.frame);
        
        // The container height is half of 0.85714287 times the row width, plus 17dp; with a 1080
        // px screen and dpToPx giving 75 and 51, width is 1005 and height is (int)(430.71 + 51) =
        // 481.
        int width = DisplayUtil.getScrentWidth(context)-DisplayUtil.dpToPx(context, 25);
        int height= (int) (width * 0.85714287F/2+DisplayUtil.dpToPx(context, 17));
        
        
        // The cast assumes the container sits in a FrameLayout; when it already has params only
        // the height is replaced, keeping its layout margins, otherwise new full-width params get
        // a 10dp bottom margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        if(params==null){
        	params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
        			, height);
        	params.setMargins(0, 0, 0, DisplayUtil.dpToPx(context, 10));
        }else{
        	params.height = height;
        }
        
        
        frame.setLayoutParams(params);
        convertView.setTag(this);
        return convertView;
    }

	/**
	 * The text always comes from the status; status 0 shows a red badge, 1 an orange one and 2
	 * hides it, while any other value leaves visibility and colour from the item this recycled row
	 * showed before.
	 */
	private void updateLabel(int status,TextView tv_label) {
		tv_label.setText(ObviRexUtils.getFindFnuserComingStatusText(status));
		switch (status) {
		case 0:
			tv_label.setVisibility(View.VISIBLE);
			tv_label.setBackgroundColor(
					tv_label.getResources().getColor(R.color.label_red));
			break;
		case 1:
			tv_label.setVisibility(View.VISIBLE);
			tv_label.setBackgroundColor(
					tv_label.getResources().getColor(R.color.label_orange));
			break;
		case 2:
			tv_label.setVisibility(View.GONE);
			tv_label.setBackgroundColor(
					tv_label.getResources().getColor(R.color.label_blue));
			break;
		default:
			break;
		}
	}
	
	/**
	 * pos 0 writes the first name view and any other pos the second; an empty or null user list
	 * hides that view and returns.
	 */
	private void setName(int pos,FindFnuserComingModel model){
		  if(model.getFnUserList()==null 
				  || model.getFnUserList().size()==0){
			      if(pos==0){
					tv_name1.setVisibility(View.GONE);
			      }else{
			    	  tv_name2.setVisibility(View.GONE);
			      }
			      return;
		  }
		  // Names are joined with 、 and no trailing separator: users A, B, C give A、B、C, since i
		  // reaches the list size only on the last one.
		  int i=0;
		  int fnuserSize = model.getFnUserList().size();
		  StringBuffer sb = new StringBuffer();
		  for (FindFnuserItem item: model.getFnUserList()) {
			  i++;
			  sb.append(item.getFnUserName());
			  if(i!=fnuserSize){
				  sb.append("、");
			  }
		  }
		  if(pos==0){
			  tv_name1.setVisibility(View.VISIBLE);
			  tv_name1.setText(sb.toString());
		  }else{
			  tv_name2.setVisibility(View.VISIBLE);
			  tv_name2.setText(sb.toString());
		  }
	}
    
    /**
     * The datas list must not be null. Only the first two items are shown, and a missing second
     * item hides frame2 until a rebind supplies one.
     */
    public void updateCanvas(List<FindFnuserComingModel> datas) {
    	this.datas = datas;
    	if(datas.size()>0){
    		ImageLoaderUtils.getInstance().displayImageFind(datas.get(0).getImage(),iv1,null);
    		tv_title1.setText(datas.get(0).getTitle());
            setName(0,datas.get(0));
            updateLabel(datas.get(0).getActivityStatus(),tv_label1);
            // The item rides on the frame under tag_model for the click handler.
            frame1.setTag(R.id.tag_model, datas.get(0));
            
            // The video icon is hidden only when both the video and the frequency pass
            // StringUtil.isNullOrEmpty, and shown otherwise.
            if(StringUtil.isNullOrEmpty(datas.get(0).getVideo())
             && (StringUtil.isNullOrEmpty(datas.get(0).getFrequency()))){
            	img_video_1.setVisibility(View.GONE);
            }else{
            	img_video_1.setVisibility(View.VISIBLE);
            }
    	}
    	if(datas.size()>1){
    		ImageLoaderUtils.getInstance().displayImageFind(datas.get(1).getImage(),iv2,null);
    		tv_title2.setText(datas.get(1).getTitle());
            setName(1,datas.get(1));
            updateLabel(datas.get(1).getActivityStatus(),tv_label2);
            frame2.setTag(R.id.tag_model, datas.get(1));
            // frame2 is made visible again here because an earlier binding of this recycled row
            // may have hidden it in the else branch.
            frame2.setVisibility(View.VISIBLE);
            
            if(StringUtil.isNullOrEmpty(datas.get(1).getVideo())
            		 && (StringUtil.isNullOrEmpty(datas.get(1).getFrequency()))){
            	img_video_2.setVisibility(View.GONE);
            }else{
            	img_video_2.setVisibility(View.VISIBLE);
            }
    	}else{
    		frame2.setVisibility(View.GONE);
    	}
        
    }
    

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		FindFnuserComingModel tag = (FindFnuserComingModel) v.getTag(R.id.tag_model);
		switch (id) {
		case R.id.frame_fnuser1:
		case R.id.frame_fnuser2:

            // Both frames open the same screen, and the Intent carries no extras.
            Intent intent_fnuser_coming = new Intent(v.getContext(), FindFnuserComingActivity.class);
            v.getContext().startActivity(intent_fnuser_coming);
			
			break;

		default:
			break;
		}
	}

}

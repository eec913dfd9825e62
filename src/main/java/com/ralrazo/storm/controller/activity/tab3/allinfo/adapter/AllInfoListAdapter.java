/*
 * Backs a list of HttpAllInfoBeanVo rows, reusing row views through AllInfoHolder objects stored
 * as view tags. It also supplies XRZInfoHeaderListView with a pinned date header. Each getView
 * passes the previous item's stored lastTime to the holder, which uses it to decide whether the
 * row shows its date frame. That value exists only after the previous row has been bound, and
 * getHeaderViewState compares the same stored values.
 */
package com.ralrazo.storm.controller.activity.tab3.allinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpAllInfoBeanVo;
import com.ralrazo.storm.manager.util.DateUtils;
import com.ralrazo.storm.widget.XRZInfoHeaderListView;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class AllInfoListAdapter extends BaseAdapter implements XRZInfoHeaderListView.XRZInfoHeaderAdapter{
	/**
	 * Owned by the adapter and never replaced: setData appends, resetData replaces the contents,
	 * and getData returns this live list.
	 */
	private ArrayList<HttpAllInfoBeanVo> data=new ArrayList<HttpAllInfoBeanVo>();
	private Context context;
	private AllInfoHolder.AllInfoClickListener clickListener;
	public AllInfoListAdapter(Context context){
		this.context=context;
	}
	public AllInfoListAdapter(Context context,List<HttpAllInfoBeanVo> data){
		this(context);
		this.setData(data);
	}
	public void setData(List<HttpAllInfoBeanVo> data){
		if(data!=null){
			this.data.addAll(data);
		}
	}
	/**
	 * A null argument keeps the current items instead of clearing them.
	 */
	public void resetData(List<HttpAllInfoBeanVo> data){
		if(data!=null){
			this.data.clear();
			this.data.addAll(data);
		}
	}
	public ArrayList<HttpAllInfoBeanVo> getData(){
		return data;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Rows are not looked up by item or id; getItem returns null and getItemId returns 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		AllInfoHolder infoHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.listview_info_all, null);
			infoHolder=new AllInfoHolder();
			infoHolder.setupCanvas(convertView);
			// The listener is taken when the row is inflated, so setting a new listener later
			// reaches only rows inflated after that.
			infoHolder.setAllInfoClickListener(clickListener);
			convertView.setTag(infoHolder);
		}else{
			infoHolder=(AllInfoHolder)convertView.getTag();
		}
		// A position past the list end returns the reused view without rebinding it.
		if(pos<data.size()){
			if(pos==0){
				infoHolder.updateCanvas(data.get(pos),null,pos);
			}else{
				// The previous item's lastTime is set only when that item was bound through
				// drawTime; if it is null, the holder shows the date frame.
				infoHolder.updateCanvas(data.get(pos), data.get(pos-1).getLastTime(),pos);
			}
		}
		return convertView;
	}
    /** 2: date differs from the previous item, 1: same date, 0: first item or no data **/
    @Override
    public int getHeaderViewState(int position) {
        // The state comes from the lastTime values stored while binding; state 2 is returned when
        // this item's date differs from the previous item's.
        if(position>0&&data!=null&&data.get(position)!=null){
            if(!data.get(position).getLastTime().equals(data.get(position - 1).getLastTime())){
                return 2;
            }else{
                return 1;
            }
        }else{
            return 0;
        }
    }

    @Override
    public void configureHeaderView(View header, int position, int alpha) {
        // The header shows the date of the item just above the given position, and position 0
        // leaves the header unchanged.
        if(position>=1) {
            TextView tv_date = (TextView) header.findViewById(R.id.tv_year);
            TextView tv_day = (TextView) header.findViewById(R.id.tv_day);

            List<String> dateArray = DateUtils.parseDateForArray(data.get(position - 1).getTime());

            String yearDate = dateArray.get(0) + "." + dateArray.get(1);
            String day = dateArray.get(2);

            tv_date.setText(yearDate);
            tv_day.setText(""+day);
        }
    }

	/**
	 * Returns the last item's id as text, or an empty string when the list is empty.
	 */
	public String getLastId(){
		return data==null||data.isEmpty()?"":(data.get(data.size()-1).getId()+"");
	}
	public void setAllInfoClickListener(AllInfoHolder.AllInfoClickListener listener){
		clickListener=listener;
	}
}

/*
 * Backs the nested list inside each info row: setData regroups a flat portfolio list into rows of
 * one to three cells, and getView binds each row through a recycled ContainListViewHolder, passing
 * down the shared read flag and grid click listener.
 */
package com.ralrazo.storm.controller.activity.tab3.optional.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.info.HttpOptionalInfoCombitionBeanVo;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选资讯（嵌套三格风格的）外层listview适配器
 * @See OptionalInfoAdapter
 * @See ContainListViewHolder
 */
public class ContainListViewAdapter extends BaseAdapter{
	//基本属性
	private Context context;
	//业务数据
	private List<ArrayList<HttpOptionalInfoCombitionBeanVo>> containData = new ArrayList<ArrayList<HttpOptionalInfoCombitionBeanVo>>();
	/**
	 * Set by OptionalInfoHolder.drawIsRead and handed to every row on bind to choose the read or
	 * unread colors.
	 */
	private boolean isReadContent = false;
	//将一行的点击事件再递交到更上层接口

	private ContainListViewHolder.GridClickListener lv;

	public void setGridClickListener(ContainListViewHolder.GridClickListener lv){
		this.lv = lv;
	}


	public ContainListViewAdapter(Context context){
		this.context = context;
	}

	public void setIsRead(boolean isRead){
		this.isReadContent = isRead;
	}

	/**
	 * 设置扁平化数据，对数据进行自动分行提取
	 * @param data
	 */
	public void setData(List<HttpOptionalInfoCombitionBeanVo> data){
		// A null list leaves the previous rows in place; otherwise the rows are rebuilt from
		// scratch.
		if(data!=null){
			containData = new ArrayList<ArrayList<HttpOptionalInfoCombitionBeanVo>>();
			for(int i=0;i<data.size();i++){
				ArrayList<HttpOptionalInfoCombitionBeanVo> array = new ArrayList<HttpOptionalInfoCombitionBeanVo>();
				HttpOptionalInfoCombitionBeanVo bean = data.get(i);
				array.add(bean);
				//三栏总字数少于20个字才放入第三栏
				if(i+1<data.size()){
					i++;
					HttpOptionalInfoCombitionBeanVo bean2 = data.get(i);
					array.add(bean2);
					//三栏
					int len = 0;
					// A third cell is added only if the three names total under 20 characters;
					// e.g. names of 5, 6 and 7 characters (18) share a row, while 8, 8 and 8 (24)
					// push the third to start the next row.
					if(i+1<data.size()){
						HttpOptionalInfoCombitionBeanVo bean3 = data.get(i+1);
						len = bean.getName().length() + bean2.getName().length()+bean3.getName().length();
						if(len<20){
							array.add(bean3);
							i++;
						}
					}
				}
				LogUtil.d("debug", "size = "+array.size());
				containData.add(array);
			}
		}
	}

	@Override
	public int getCount() {
		return containData.size();
	}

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
		ContainListViewHolder gridHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_info_optional_grid,null);
			gridHolder = new ContainListViewHolder();
			gridHolder.setupCanvas(convertView);
			// The listener is attached only when a row view is first created, so it must be set
			// before the first getView.
			gridHolder.setGridClickListener(lv);
			convertView.setTag(gridHolder);
		}else{
			gridHolder = (ContainListViewHolder) convertView.getTag();
		}
		gridHolder.updateCanvas(containData.get(pos), isReadContent);
		return convertView;
	}

}

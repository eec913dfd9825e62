/*
 * Inflates a stock search row showing name, code and an add marker, with searchType fixing the
 * mode at inflation: 1 pre-labels tv_add, and values above 1 hide the whole add frame. The
 * one-argument initData serves mode 1 and marks stocks already present in the list passed to
 * setSearchData. The other overloads choose the marker from isAdd and isHistory.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.stock.StocksModel;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;

import java.util.ArrayList;

/**
 * Tuse 搜索股票及界面定义
 */
public class StockSeachHoldView {

	private TextView tv_add;
	private ImageView img_add;
	private TextView tv_name;
	private TextView tv_code;
	private View frame_add;
	private int searchType;
	private ArrayList<AdjustStockBeanResponse> search_type_stock_datas;

	public View initView(LayoutInflater inflater, int searchType) {
		View convertView = inflater.inflate(R.layout.listview_stock_seacher_item, null);
		convertView.setId(R.id.convertView);
		this.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		this.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
		this.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
		this.img_add = (ImageView) convertView.findViewById(R.id.img_add);
		this.frame_add = convertView.findViewById(R.id.frame_add);
		this.searchType = searchType;
		if (searchType == 1) {
			tv_add.setText("已添加");
		} else if (searchType > 1) {
			frame_add.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setSearchData(ArrayList<AdjustStockBeanResponse> search_type_stock_datas) {
		this.search_type_stock_datas = search_type_stock_datas;
	}

	public void initData(StocksModel stockModel, boolean isAdd) {
		initData(stockModel, isAdd, false);
	}

	public void initData(StocksModel stockModel) {
		// Outside mode 1, or before setSearchData has supplied a list, this method leaves the row
		// untouched.
		if (searchType == 1 && search_type_stock_datas != null) {
			boolean isAdd = false;
			for(AdjustStockBeanResponse vo : search_type_stock_datas){
				// Stocks are matched by name with equals, and the loop stops at the first match.
				if(vo.getName().equals(stockModel.getName())){
					isAdd = true;
					break;
				}
			}
			tv_name.setText(stockModel.getName());
			// substring(2) drops the first two characters of the code, so an eight-character code
			// shows its last six.
			tv_code.setText(stockModel.getCode().substring(2));
			// img_add shows only for a stock not yet added whose status is 0 or 2. Every other
			// case shows tv_add, with a text chosen below.
			if (!isAdd && (stockModel.getStatus().intValue() == 0 || stockModel.getStatus().intValue() == 2)) {
				tv_add.setVisibility(View.GONE);
				img_add.setVisibility(View.VISIBLE);
			} else {
				if (isAdd) {
					tv_add.setText("已添加");
				} else {
					// The switch unboxes the status, and a status with no matching case keeps
					// tv_add's earlier text.
					switch (stockModel.getStatus()) {
					case 1:
						tv_add.setText("涨停");
						break;
					case 2:
						tv_add.setText("跌停");
						break;
					case 3:
						tv_add.setText("停牌");
					}
				}
				tv_add.setVisibility(View.VISIBLE);
				img_add.setVisibility(View.GONE);
			}
		}
	}

	public void initData(StocksModel stockModel, boolean isAdd, boolean isHistory) {
		if (stockModel != null) {
			tv_name.setText(stockModel.getName());
			tv_code.setText(stockModel.getCode().substring(2));
			// A searchType of 0 or 1 outside history shows one marker picked by isAdd; otherwise
			// both markers are hidden.
			if (!isHistory && searchType <= 1) {
				if (isAdd) {
					tv_add.setVisibility(View.VISIBLE);
					img_add.setVisibility(View.GONE);
				} else {
					tv_add.setVisibility(View.GONE);
					img_add.setVisibility(View.VISIBLE);
				}
			} else {
				tv_add.setVisibility(View.GONE);
				img_add.setVisibility(View.GONE);
			}
		}
	}

	public TextView getTv_add() {
		return tv_add;
	}

	public ImageView getImg_add() {
		return img_add;
	}
}

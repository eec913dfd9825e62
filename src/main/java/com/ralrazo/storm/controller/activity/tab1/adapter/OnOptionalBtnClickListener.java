/*
 * Callback for row buttons and the row body, with one overload of each event for StocksModel rows
 * and one for OptionalBean rows, matching the two lists OptionalEditAdapter can show.
 */
package com.ralrazo.storm.controller.activity.tab1.adapter;

import android.view.View;

import com.ralrazo.storm.entity.OptionalBean;
import com.obvirex.xrzgp.model.stock.StocksModel;

public interface OnOptionalBtnClickListener {
    void onRemoveBtnClick(View convertView, StocksModel data);

    void onDeleteBtnClick(View convertView, StocksModel data);

    void onContentViewClick(View convertView, StocksModel data);

    void onRemoveBtnClick(View convertView, OptionalBean data);

    void onDeleteBtnClick(View convertView, OptionalBean data);

    void onContentViewClick(View convertView, OptionalBean data);
}

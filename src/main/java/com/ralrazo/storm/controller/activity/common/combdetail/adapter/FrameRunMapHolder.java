/*
 * Shows a combination's run chart in a LineChartView, or a status text when there is nothing to
 * draw. setupCanvas sets the text to a loading message. updateCanvas either shows a no-data
 * message or hides the text and passes new data to the chart.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.comb_detail.HttpRunMapVo;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.chart.line.LineChartView;
import com.obvirex.xrzgp.R;

public class FrameRunMapHolder {

	private LineChartView chartView;
	private TextView tv_chartNoData;
	private HttpRunMapVo data;

	public void setupCanvas(View convertView) {
		chartView = (LineChartView) convertView.findViewById(R.id.chartView);
		tv_chartNoData = (TextView) convertView
				.findViewById(R.id.tv_chartNoData);
		tv_chartNoData.setText("数据加载中");
	}

	public void updateCanvas(HttpRunMapVo data) {
		// A missing date list or compare list, or an empty one, counts as no data. The check
		// assumes data.getData() is non-null whenever data is.
		if (data == null || data.getData().getDate() == null
				|| data.getData().getDate().size() == 0
				|| data.getData().getCompares() == null
				|| data.getData().getCompares().size() == 0) {
			LogUtil.d("debug", "chart is no data");
			tv_chartNoData.setText("暂无数据");
			tv_chartNoData.setVisibility(View.VISIBLE);
			return;
		}
		// Compares by identity. Passing the same instance again skips redrawing the chart, though
		// a no-data call may have shown the status text since then.
		if (this.data == data) {
			return;
		}else{
			tv_chartNoData.setVisibility(View.GONE);
		}

		this.data = data;
		chartView.setData(data);
	}

}

/*
 * Draws a two-series comparison line chart with the XCL-Charts LineChart from an HttpRunMapVo.
 * setData is the entry point: it rebuilds and styles the two LineData series, fills their value
 * lists and the date labels, configures the axis range, steps, grid and legend, and then requests
 * a redraw. onSizeChanged keeps the plot area matched to the view, render passes drawing to the
 * chart, and lifting a finger shows a toast for the point under it.
 */
package com.ralrazo.storm.widget.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrazo.storm.entity.http.comb_detail.HttpRunMapCompareBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpRunMapVo;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.chart.GraphicalView;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XEnum;

/**
 * 
 * @Description: 折线图
 * 
 */
public class LineChartView extends GraphicalView {

	private String TAG = "LineChart01View";
	/**
	 * One chart instance is reused across setData calls. Its categories and data source are
	 * reassigned each time chartRender runs.
	 */
	private LineChart chart = new LineChart();
	
	// 两条折线的数据集
	LinkedList<Double> dataSeries1 = new LinkedList<Double>();
	/**
	 * setData clears and refills these same list instances, rather than replacing them, after
	 * chartDataSet has already handed them to the new LineData objects.
	 */
	LinkedList<Double> dataSeries2 = new LinkedList<Double>();
	// 标签集合
	private LinkedList<String> labels = new LinkedList<String>();
	/**
	 * Replaced together with labels each time chartDataSet runs. triggerClick indexes this list by
	 * the chart's data ID, so its order must match the order the series were given to the chart.
	 */
	private LinkedList<LineData> chartData = new LinkedList<LineData>();

	public LineChartView(Context context) {
		super(context);
		initView();
	}
	
	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LineChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
	}

	/**
	 * Ties the chart's drawing range to the view's pixel size, so a resized view draws at its new
	 * bounds.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		//设置绘图区大小
		chart.setChartRange(w, h);
	}
	
	/**
	 * Sizes the data axis from the data's max and min and styles the axes, grid and legend. It
	 * expects chartDataSet and the label fill in setData to have run already, because it passes
	 * the current labels and chartData lists to the chart.
	 */
	private void chartRender(HttpRunMapVo data) {
		if(data != null){
			try {

				// 设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
				int[] ltrb = getBarLnDefaultSpadding();
				chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

				chart.setCategories(labels);
				//数据源
				chart.setDataSource(chartData);

				//折线X方向偏移
				if (DeviceManager.getDPI() <= 240) {
					chart.setLineOffsetX(70);
				} else {
					chart.setLineOffsetX(100);
				}

				double tempD = 0;
				double max = 0;
				boolean isHasDistine = false;

				double[] axis = new double[] { 0.001d, 0.002d, 0.005d, 0.01d,
						0.02d, 0.05d, 0.1d, 0.2d, 0.5d, 1.0d };
				if (data.getData().getMax() > 0 && data.getData().getMin() < 0) {
					isHasDistine = true;

					// When the values straddle zero, the whole span is split into five parts;
					// otherwise the larger magnitude alone is split.
					tempD = (data.getData().getMax() - data.getData().getMin()) / 5;
				} else {

					if (Math.abs(data.getData().getMax()) > Math.abs(data.getData()
							.getMin())) {
						tempD = Math.abs(data.getData().getMax());
					} else {
						tempD = Math.abs(data.getData().getMin());
					}

					tempD /= 5;
				}

				// 取第一个大于五分之一跨度的刻度间隔
				for (double d : axis) {
					// Picks the first candidate step strictly larger than that fifth. For example,
					// a max of 0.08 and a min of -0.03 give a span of 0.11 and a fifth of 0.022,
					// so the step is 0.05. If the fifth is 1.0 or more, no candidate matches and
					// max stays 0.
					if (d > Math.abs(tempD)) {
						max = d;
						break;
					}
				}
				if (isHasDistine) {
					// The cast truncates toward zero, so one extra step is added on each side.
					// With the example above, maxNum is 1 and minNum is 0, giving an axis from
					// -0.05 to 0.1.
					int maxNum = (int) (data.getData().getMax() / max);
					int minNum = (int) (data.getData().getMin() / max);

					chart.getDataAxis().setAxisMax((maxNum + 1) * max);
					chart.getDataAxis().setAxisMin((minNum - 1) * max);
				} else {
					// Same-sign data gets five steps from zero toward the data; a step of 0.02
					// gives 0 to 0.1, or -0.1 to 0.
					if (data.getData().getMax() > 0) {
						chart.getDataAxis().setAxisMax(5 * max);
						chart.getDataAxis().setAxisMin(0);
					} else {
						chart.getDataAxis().setAxisMax(0);
						chart.getDataAxis().setAxisMin(-(5 * max));
					}
				}

				// 不显示坐标轴的小标记
				chart.getDataAxis().setTickMarksVisible(false);
				chart.getDataAxis().setAxisLineVisible(false);
				chart.getCategoryAxis().setTickMarksVisible(false);
				chart.getCategoryAxis().setAxisLineVisible(false);

				// 数据轴刻度间隔  
				chart.getDataAxis().getTickMarksPaint().setTextSize(28);
				// Uses the same step that sized the axis, so the range spans a whole number of
				// gridline steps.
				chart.getDataAxis().setAxisSteps(max);

				// 标签轴文字居中
				chart.getCategoryAxis().setHorizontalTickAlign(Paint.Align.CENTER);

				// 轴数据源显示在右侧
				chart.setDataAxisLocation(XEnum.LineDataAxisLocation.RIGHT);

				// 图所有Grid水平线线
				chart.getPlotGrid().showHorizontalLines();
				// 设置水平线的样式
				chart.getPlotGrid().getHorizontalLinePaint()
						.setStrokeWidth(1);
				chart.getPlotGrid().setHorizontalLineStyle(XEnum.LineStyle.SOLID);

				chart.getPlotGrid().getHorizontalLinePaint().setColor(Color.GRAY);
				// 线与轴相交处隐藏
				chart.setLineAxisIntersectVisible(false);
				// Runs after chartDataSet, so this legend size overrides the one set there.
				if (DeviceManager.getDPI() > 240) {                                                                    
					chart.getPlotLegend().getLegendLabelPaint().setTextSize(30);
				} else {
					chart.getPlotLegend().getLegendLabelPaint().setTextSize(17);
				}		
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	
	/**
	 * 线属性设置集 
	 */	
	private void chartDataSet(HttpRunMapVo data) {
		// Only the first two entries of getCompares are read, so the data must carry at least two
		// compare series. Fresh labels and chartData lists are created here, which is why setData
		// calls this before filling labels.
		if(data != null){
			labels = new LinkedList<String>();
			chartData = new LinkedList<LineData>();
			LineData lineData = null;

			lineData = new LineData(data.getData().getCompares().get(0)
					.getName(), dataSeries1, Color.rgb(228, 77, 60));
			lineData.setLabelVisible(true);
			lineData.setDotStyle(XEnum.DotStyle.DOT);
			lineData.getDotLabelPaint().setColor(Color.BLUE);
			lineData.getDotLabelPaint().setTextSize(Color.rgb(228, 77, 60));
			lineData.getDotLabelPaint().setTextAlign(Paint.Align.LEFT);

			// 屏幕宽度不小于1080
			if (DeviceManager.getScreenWidth() >= 1080) {
				lineData.getLinePaint().setStrokeWidth(6);
				lineData.setDotRadius(9);
				chart.getCategoryAxis().getTickLabelPaint().setTextSize(24);
				chart.getDataAxis().getTickLabelPaint().setTextSize(22);
				chart.getPlotLegend().getLegendLabelPaint().setTextSize(22);
			}
			// 低密度屏幕
			else if (DeviceManager.getDPI() <= 240) {
				lineData.getLinePaint().setStrokeWidth(3);
				lineData.setDotRadius(5);
				chart.getCategoryAxis().getTickLabelPaint().setTextSize(16);
				chart.getDataAxis().getTickLabelPaint().setTextSize(18);
				chart.getPlotLegend().getLegendLabelPaint().setTextSize(18);
			}
			// 其他屏幕
			else {
				lineData.getLinePaint().setStrokeWidth(4);
				lineData.setDotRadius(6);
				chart.getCategoryAxis().getTickLabelPaint().setTextSize(24);
				chart.getDataAxis().getTickLabelPaint().setTextSize(22);
				chart.getPlotLegend().getLegendLabelPaint().setTextSize(22);
			}

			LineData lineData1 = new LineData(data.getData().getCompares().get(1)
					.getName(), dataSeries2, Color.rgb(96, 153, 240));
			lineData1.setDotStyle(XEnum.DotStyle.DOT);
			lineData1.getPlotLine().getDotPaint().setColor(Color.rgb(96, 153, 240));
			lineData1.setLabelVisible(true);

			lineData1.getPlotLine().getPlotDot().setRingInnerColor(Color.GREEN);

			// 屏幕宽度不小于1080
			if (DeviceManager.getScreenWidth() >= 1080) {
				lineData1.getLinePaint().setStrokeWidth(6);
				lineData1.setDotRadius(9);
			}
			// 低密度屏幕
			else if (DeviceManager.getDPI() <= 240) {
				lineData1.getLinePaint().setStrokeWidth(3);
				lineData1.setDotRadius(5);
			}
			// 其他屏幕
			else {
				lineData1.getLinePaint().setStrokeWidth(4);
				lineData1.setDotRadius(6);
			}

			// The first compare series goes in at index 0 and the second at index 1; triggerClick
			// relies on this through the data ID.
			chartData.add(lineData);
			chartData.add(lineData1);
		}
	}
	
	@Override
	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * Consumes every touch event. Only ACTION_UP triggers the lookup, so each tap shows at most
	 * one toast.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(),event.getY());
		}
		return true;
	}

	//触发监听
	private void triggerClick(float x,float y) {
		
		// Null when the chart has no point recorded at these coordinates, in which case nothing is
		// shown.
		PointPosition record =  chart.getPositionRecord(x,y);
		
		if( null == record) return;
		
		LineData lData = chartData.get(record.getDataID());
		// The child ID indexes the point within that series' value list.
		Double lValue = lData.getLinePoint().get(record.getDataChildID());
		
		Toast.makeText(this.getContext(),
				record.getPointInfo()
				+" Key:" + lData.getLineKey()
				+" Label:" + lData.getLabel()
				+" Current Value:"+ Double.toString(lValue)
				, Toast.LENGTH_SHORT).show();

	}

	public void resetData() {
	}

	public void setData(HttpRunMapVo data) {
		// Returns early so that chartDataSet and the lines below never dereference missing data.
		if(data == null || data.getData() == null || data.getData().getCompares() == null){
			return;
		}
		chartDataSet(data);
		
		dataSeries1.clear();
		dataSeries1.addAll(data.getData().getCompares().get(0)
				.getData());
		
		dataSeries2.clear();
		dataSeries2.addAll(data.getData().getCompares().get(1)
				.getData());
		
		// Labels go into the fresh list that chartDataSet just created. For example, seven dates
		// keep text at indexes 0, 3 and 6 and blanks elsewhere, so there is still one category per
		// point.
		List<String> dateList = data.getData().getDate();
		for (int i = 0; i < dateList.size(); i++) {
			// 只显示首、中、尾三个日期标签
			String date = dateList.get(i);
			if (i == 0 || i == dateList.size() - 1
					|| i == dateList.size() / 2) {
				labels.add(StringUtil.generateDate(date));
			} else {
				labels.add("");
			}
		}
		
		// Runs only after the labels and series are filled. postInvalidate then schedules the
		// redraw, and it may be called from any thread.
		chartRender(data);
		//重绘
		postInvalidate();
		LogUtil.d("debug", "update map");
	}
}

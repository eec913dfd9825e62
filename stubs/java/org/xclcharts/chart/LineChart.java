/*
 * Stand-in for XCL-Charts' LineChart (the chart library is not served): a plain line chart. It
 * keeps the categories and lines it is given and, on render, draws into the chart range less the
 * padding: the horizontal grid, the data axis with its tick labels (on the left or right), the
 * category labels under the points, each line with its dots and value labels, and a legend in the
 * top padding. It remembers where it drew each point, for getPositionRecord.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.axis.CategoryAxis;
import org.xclcharts.renderer.axis.DataAxis;
import org.xclcharts.renderer.plot.PlotDot;
import org.xclcharts.renderer.plot.PlotGrid;
import org.xclcharts.renderer.plot.PlotLegend;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart {

    /** How near (px) a touch must be to a point to hit it. */
    private static final float CLICK_RADIUS = 40;
    /** The length of a tick mark and the gap between a label and what it labels (px). */
    private static final float TICK = 6;
    /** Most grid lines drawn, whatever the step. */
    private static final int MAX_TICKS = 100;

    private float width;
    private float height;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private List<String> categories = new ArrayList<String>();
    private List<LineData> dataSource = new ArrayList<LineData>();
    private int lineOffsetX;
    private XEnum.LineDataAxisLocation dataAxisLocation = XEnum.LineDataAxisLocation.LEFT;
    private boolean lineAxisIntersectVisible = true;
    private final DataAxis dataAxis = new DataAxis();
    private final CategoryAxis categoryAxis = new CategoryAxis();
    private final PlotGrid plotGrid = new PlotGrid();
    private final PlotLegend plotLegend = new PlotLegend();
    private final List<Record> records = new ArrayList<Record>();
    private final DecimalFormat valueFormat = new DecimalFormat("0.####");

    /** Where one point was drawn. */
    private static final class Record {
        final PointPosition position;
        final float x;
        final float y;

        Record(PointPosition position, float x, float y) {
            this.position = position;
            this.x = x;
            this.y = y;
        }
    }

    /** The size of the area the chart is drawn in, from the canvas's origin. */
    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The space kept free around the plot, for the axis labels and the legend. */
    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** The labels under the points, one for each point index. Keeps the list itself. */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /** The lines. Keeps the list itself. */
    public void setDataSource(List<LineData> dataSource) {
        this.dataSource = dataSource;
    }

    /** Keeps this many pixels free between the last point and the plot's right edge. */
    public void setLineOffsetX(int offset) {
        lineOffsetX = offset;
    }

    public void setDataAxisLocation(XEnum.LineDataAxisLocation location) {
        dataAxisLocation = location;
    }

    /**
     * Whether the dot of a point lying on the data axis's side of the plot (the first point when
     * the axis is on the left) is drawn.
     */
    public void setLineAxisIntersectVisible(boolean visible) {
        lineAxisIntersectVisible = visible;
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    /** The point drawn nearest to (x, y) at the last render, if within CLICK_RADIUS; else null. */
    public PointPosition getPositionRecord(float x, float y) {
        Record nearest = null;
        float best = CLICK_RADIUS * CLICK_RADIUS;
        for (Record r : records) {
            float d = (r.x - x) * (r.x - x) + (r.y - y) * (r.y - y);
            if (d <= best) {
                best = d;
                nearest = r;
            }
        }
        return nearest == null ? null : nearest.position;
    }

    public void render(Canvas canvas) {
        records.clear();
        float left = paddingLeft;
        float top = paddingTop;
        float right = width - paddingRight;
        float bottom = height - paddingBottom;
        if (right <= left || bottom <= top) {
            return;
        }

        double min = dataAxis.getAxisMin();
        double max = dataAxis.getAxisMax();
        if (max <= min) {
            min = Double.MAX_VALUE;
            max = -Double.MAX_VALUE;
            for (LineData line : dataSource) {
                for (Double v : line.getLinePoint()) {
                    if (v != null) {
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                }
            }
            if (max < min) {
                min = 0;
                max = 1;
            } else if (max == min) {
                min -= 1;
                max += 1;
            }
        }
        double steps = dataAxis.getAxisSteps() > 0 ? dataAxis.getAxisSteps() : (max - min) / 5;

        int count = categories.size();
        for (LineData line : dataSource) {
            count = Math.max(count, line.getLinePoint().size());
        }
        float lineRight = Math.max(left, right - lineOffsetX);
        float xStep = count > 1 ? (lineRight - left) / (count - 1) : 0;

        drawDataAxis(canvas, left, top, right, bottom, min, max, steps);
        drawCategoryAxis(canvas, left, bottom, right, xStep);

        float axisX = dataAxisLocation == XEnum.LineDataAxisLocation.RIGHT ? right : left;
        for (int i = 0; i < dataSource.size(); i++) {
            LineData line = dataSource.get(i);
            List<Double> points = line.getLinePoint();
            Path path = new Path();
            boolean started = false;
            for (int j = 0; j < points.size(); j++) {
                Double v = points.get(j);
                if (v == null) {
                    continue;
                }
                float x = left + j * xStep;
                float y = y(v, min, max, top, bottom);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            canvas.drawPath(path, line.getLinePaint());

            PlotDot dot = line.getPlotLine().getPlotDot();
            for (int j = 0; j < points.size(); j++) {
                Double v = points.get(j);
                if (v == null) {
                    continue;
                }
                float x = left + j * xStep;
                float y = y(v, min, max, top, bottom);
                if (lineAxisIntersectVisible || x != axisX) {
                    drawDot(canvas, line, dot, x, y);
                }
                if (line.isLabelVisible()) {
                    canvas.drawText(valueFormat.format(v), x + dot.getDotRadius(), y - dot.getDotRadius(),
                            line.getDotLabelPaint());
                }
                String category = j < categories.size() ? categories.get(j) : null;
                String info = "Point:" + (category == null || category.length() == 0 ? String.valueOf(j) : category);
                records.add(new Record(new PointPosition(i, j, info), x, y));
            }
        }

        drawLegend(canvas, left, top);
    }

    private static float y(double value, double min, double max, float top, float bottom) {
        return (float) (bottom - (value - min) / (max - min) * (bottom - top));
    }

    /** The grid lines and the tick marks and labels of the data axis, at each step from min to max. */
    private void drawDataAxis(Canvas canvas, float left, float top, float right, float bottom,
                              double min, double max, double steps) {
        boolean onRight = dataAxisLocation == XEnum.LineDataAxisLocation.RIGHT;
        float axisX = onRight ? right : left;
        Paint gridPaint = plotGrid.getHorizontalLinePaint();
        gridPaint.setPathEffect(plotGrid.getHorizontalLineStyle() == XEnum.LineStyle.DASH
                ? new DashPathEffect(new float[]{8, 6}, 0) : null);
        Paint labelPaint = dataAxis.getTickLabelPaint();
        labelPaint.setTextAlign(onRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
        double epsilon = steps / 1000;
        for (int i = 0; i <= MAX_TICKS; i++) {
            double value = min + i * steps;
            if (value > max + epsilon) {
                break;
            }
            float y = y(value, min, max, top, bottom);
            if (plotGrid.isHorizontalLinesVisible()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            if (dataAxis.isTickMarksVisible()) {
                canvas.drawLine(axisX, y, onRight ? axisX + TICK : axisX - TICK, y, dataAxis.getTickMarksPaint());
            }
            // Values within rounding of zero are written as 0.
            String label = valueFormat.format(Math.abs(value) < epsilon ? 0 : value);
            float labelX = onRight ? axisX + 2 * TICK : axisX - 2 * TICK;
            canvas.drawText(label, labelX, y + labelPaint.getTextSize() / 3, labelPaint);
        }
        if (dataAxis.isAxisLineVisible()) {
            canvas.drawLine(axisX, top, axisX, bottom, dataAxis.getAxisPaint());
        }
    }

    /** The category labels (and tick marks) under the points, and the axis line along the bottom. */
    private void drawCategoryAxis(Canvas canvas, float left, float bottom, float right, float xStep) {
        Paint labelPaint = categoryAxis.getTickLabelPaint();
        for (int j = 0; j < categories.size(); j++) {
            float x = left + j * xStep;
            if (categoryAxis.isTickMarksVisible()) {
                canvas.drawLine(x, bottom, x, bottom + TICK, categoryAxis.getTickMarksPaint());
            }
            String label = categories.get(j);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, x, bottom + TICK + labelPaint.getTextSize(), labelPaint);
            }
        }
        if (categoryAxis.isAxisLineVisible()) {
            canvas.drawLine(left, bottom, right, bottom, categoryAxis.getAxisPaint());
        }
    }

    private static void drawDot(Canvas canvas, LineData line, PlotDot dot, float x, float y) {
        float r = dot.getDotRadius();
        if (dot.getDotStyle() == XEnum.DotStyle.DOT) {
            canvas.drawCircle(x, y, r, line.getPlotLine().getDotPaint());
        } else if (dot.getDotStyle() == XEnum.DotStyle.RING) {
            canvas.drawCircle(x, y, r, line.getPlotLine().getDotPaint());
            Paint inner = new Paint(Paint.ANTI_ALIAS_FLAG);
            inner.setColor(dot.getRingInnerColor());
            canvas.drawCircle(x, y, r / 2, inner);
        }
    }

    /** A swatch in each line's colour and its label, side by side, in the top padding. */
    private void drawLegend(Canvas canvas, float left, float top) {
        Paint labelPaint = plotLegend.getLegendLabelPaint();
        float size = labelPaint.getTextSize();
        float y = top - size / 2;
        if (y - size / 2 < 0) {
            return;
        }
        float x = left;
        for (LineData line : dataSource) {
            Paint swatch = new Paint(line.getLinePaint());
            canvas.drawLine(x, y, x + size, y, swatch);
            x += size + TICK;
            String label = line.getLabel() == null ? "" : line.getLabel();
            canvas.drawText(label, x, y + size / 3, labelPaint);
            x += labelPaint.measureText(label) + 3 * TICK;
        }
    }
}

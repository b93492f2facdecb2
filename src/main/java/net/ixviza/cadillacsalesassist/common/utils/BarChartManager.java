/*
 * Wraps one MPAndroidChart BarChart. The constructor disables the right Y axis, and each setter
 * changes the chart and then calls invalidate to redraw it. showBarChart replaces all chart data
 * with a single data set on every call.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图的数据和坐标轴设置（只用左侧 Y 轴）
 */
public class BarChartManager {

    private final BarChart mBarChart;

    public BarChartManager(BarChart barChart) {
        mBarChart = barChart;
        mBarChart.getAxisRight().setEnabled(false);
    }

    /**
     * 每个 x 对应一根高为 y 的柱子，xValues 和 yValues 按下标配对
     */
    public void showBarChart(List<Float> xValues, List<Float> yValues, String label, int color) {
        List<BarEntry> entries = new ArrayList<>();
        // Pairs values only up to the shorter list: x=[1,2,3] with y=[5,7] gives two bars, at 1
        // and 2.
        int count = Math.min(xValues.size(), yValues.size());
        for (int i = 0; i < count; i++) {
            entries.add(new BarEntry(xValues.get(i), yValues.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(color);
        mBarChart.setData(new BarData(dataSet));
        mBarChart.invalidate();
    }

    public void setDescription(String str) {
        mBarChart.getDescription().setText(str);
        mBarChart.invalidate();
    }

    public void setYAxis(float max, float min, int labelsCount) {
        mBarChart.getAxisLeft().setAxisMaximum(max);
        mBarChart.getAxisLeft().setAxisMinimum(min);
        // false makes the label count approximate rather than forcing exactly labelsCount labels
        // between min and max.
        mBarChart.getAxisLeft().setLabelCount(labelsCount, false);
        mBarChart.invalidate();
    }
}

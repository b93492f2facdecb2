// Stand-in for MPAndroidChart (com.github.mikephil.charting): the legend (colour and label of each
// data set) drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

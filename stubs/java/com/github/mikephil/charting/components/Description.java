// Stand-in for MPAndroidChart (com.github.mikephil.charting): the text drawn in the chart's
// bottom right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String mText = "";

    public void setText(String text) {
        mText = text == null ? "" : text;
    }

    public String getText() {
        return mText;
    }
}

package com.github.mikephilNew.chartingNew.components;

/**
 * Stand-in for MPAndroidChart 3's Description: the small text drawn in a chart corner.
 */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

package com.github.mikephil.charting.data;

/**
 * One pie slice before it is placed: its value, the chart entry that will draw it and its label
 * text. Sorting orders slices by value, smallest first.
 */
public class Data implements Comparable<Data> {
    private final float value;
    private final Entry entry;
    private final String strValue;

    public Data(float value, Entry entry, String strValue) {
        this.value = value;
        this.entry = entry;
        this.strValue = strValue;
    }

    public float getValue() {
        return value;
    }

    public Entry getEntry() {
        return entry;
    }

    public String getStrValue() {
        return strValue;
    }

    @Override
    public int compareTo(Data other) {
        return Float.compare(value, other.value);
    }
}

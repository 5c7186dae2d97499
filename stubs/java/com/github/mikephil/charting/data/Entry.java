package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 2's Entry: a value at an x-index, plus an optional object the
 * caller attaches. Entries compare by identity, so each can key its own map slot.
 */
public class Entry {
    private float val;
    private int xIndex;
    private Object data;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public void setXIndex(int xIndex) {
        this.xIndex = xIndex;
    }

    public Object getData() {
        return data;
    }
}

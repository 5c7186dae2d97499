/*
 * Holds one menu entry's id, title and icon as mutable fields, filled through the three-argument
 * constructor or the setters.
 */
package com.evrabex.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a quick-action menu: an id, a title and an icon.
 */
public class ActionItem {
    /**
     * An item built with the empty constructor keeps -1 here until setActionId runs, and its title
     * and icon stay null.
     */
    private int actionId = -1;
    private String title;
    private Drawable icon;

    public ActionItem() {
    }

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}

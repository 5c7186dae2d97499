package com.evrabex.callback;

import android.view.View;

/**
 * Told when a list row is tapped, with the row's view and its position.
 */
public interface ClickListener {
    void onClick(View view, int position);
}

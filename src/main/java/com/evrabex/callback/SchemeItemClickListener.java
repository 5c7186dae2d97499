package com.evrabex.callback;

import android.view.View;

/**
 * Told when a scheme is picked from the list, with the scheme's data and the row's view.
 */
public interface SchemeItemClickListener {
    void onItemClick(Object object, View v);
}

package com.evrabex.callback;

/**
 * Lets the profile host ask its tab to fetch the profile again after an update.
 */
public interface CallProfileUpdateAPIInterface {
    void callProfileUpdateApi();
}

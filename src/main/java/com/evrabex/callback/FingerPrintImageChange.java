package com.evrabex.callback;

/**
 * Lets the fingerprint check tell the lock screen which icon to show: red after a failed touch,
 * green after a recognised one.
 */
public interface FingerPrintImageChange {
    void showRedFingerPrintImage(boolean isShow);

    void showGreenFingerPrintImage(boolean isShowGreen);
}

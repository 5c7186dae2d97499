package com.evrabex.callback;

/**
 * Told when a background task ends: whether it succeeded, which task it was (for example
 * "getToken") and its result, which may be null.
 */
public interface OnTaskCompletionListener {
    void taskComplete(boolean isSucces, String action, Object object);
}

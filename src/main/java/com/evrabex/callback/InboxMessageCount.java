package com.evrabex.callback;

/**
 * Told by the inbox list when a message is read or deleted, so the toolbar's count can be
 * refreshed.
 */
public interface InboxMessageCount {
    void notifyToolbar();
}

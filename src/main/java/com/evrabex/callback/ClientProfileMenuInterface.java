package com.evrabex.callback;

/**
 * Lets the profile tab tell its host whether the profile is being edited, so that the host can
 * switch its menu between edit and save.
 */
public interface ClientProfileMenuInterface {
    void getMenuItem(boolean isEditable);
}

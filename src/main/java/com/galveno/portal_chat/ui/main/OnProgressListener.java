/*
 * Callback that lets a component receive an integer progress value.
 */
package com.galveno.portal_chat.ui.main;

public interface OnProgressListener {
    void setProgress(int value);
}

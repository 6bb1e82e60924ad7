/*
 * Declares two host calls: start bottom navigation, optionally animated, and set a toolbar.
 */
package com.galveno.buzz.interfaces;

import android.support.v7.widget.Toolbar;

public interface FragmentActionCallback {
    void startBottomNavigation(boolean animation);
    void setToolbar(Toolbar toolbar);
}

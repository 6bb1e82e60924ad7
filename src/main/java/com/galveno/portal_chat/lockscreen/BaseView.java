package com.galveno.portal_chat.lockscreen;

/**
 * Base interface that all Views in an MVP should implement to configure itself.
 */

public interface BaseView {


    /**
     * Lets callers check the view is still usable before updating it.
     */
    boolean isActive();
    void finish();
}

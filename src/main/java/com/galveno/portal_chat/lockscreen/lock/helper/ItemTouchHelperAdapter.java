package com.galveno.portal_chat.lockscreen.lock.helper;

/**
 * An adapter whose items can be swiped away.
 */
public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
}

package com.galveno.portal_chat.lockscreen.lock.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical list whose scrolling can be switched off while a card is pulled open. A layout pass
 * that meets an adapter changed under it is dropped rather than crashing the lock screen.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    private boolean isScroll = true;

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return isScroll && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Defines the two faces the presenter uses to drive the lock-screen list adapter: View for load
 * status, mode and change notifications, and Model for list reads and edits.
 */
package com.galveno.portal_chat.lockscreen.lock;

import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;

import java.util.ArrayList;

public interface LockAdapterContract {
    /**
     * The notify methods match RecyclerView.Adapter's own signatures, so LockAdapter satisfies
     * them by inheritance.
     */
    interface View {
        void setLoadStatus(boolean isLoad, boolean hasItem);
        void notifyItemRangeChanged(int positionStart, int itemCount);
        void notifyItemInserted(int position);
        void notifyItemChanged(int position);
        void notifyDataSetChanged();
        void notifyItemRemoved(int position);
        void setMode(int mode);
    }

    interface Model {
        boolean canLoad();
        NotiInfo getItem(int position);
        void addItem(NotiInfo notiInfo);
        void removeItem(int position);
        void removeAll();
        void addAll(ArrayList<NotiInfo> notiInfos);
        void addItems(ArrayList<NotiInfo> notiInfos);
        boolean isEmpty();
    }
}

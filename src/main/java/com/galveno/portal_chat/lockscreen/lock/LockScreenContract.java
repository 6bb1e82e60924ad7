/*
 * Defines the contract between the lock screen and its presenter: LockScreenActivity implements
 * View and builds a LockScreenPresenter as Presenter, calling it for touches, menu actions, paging
 * and background loading. The presenter calls back through View to change mode, scroll, animate
 * dismissal and dismiss the keyguard.
 */
package com.galveno.portal_chat.lockscreen.lock;

import android.graphics.drawable.Drawable;

import com.galveno.portal_chat.lockscreen.BasePresenter;
import com.galveno.portal_chat.lockscreen.BaseView;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;

public interface LockScreenContract {
    interface Presenter extends BasePresenter {
        int getMode();
        void setMode(int mode);
        void setAdapter(LockAdapterContract.View view, LockAdapterContract.Model model);
        void onItemClicked(int position);
        void onItemDismiss(int position);
        void onDataLoaded(NotiInfo notiInfo);
        void onExpandItemClicked(int pos);
        void onAllReadClicked();
        void onFinish();
        void onReply(String reply, int position);
        void loadNotiViews(int position);
        Drawable doInBackground();
        void onPostExecute(Drawable drawable);
        void onBackPressed();
    }

    interface View extends BaseView {
        void setMode(int mode);
        void moveToFirst();
        void runDismissAnimation();
        /**
         * The activity calls back with true only after a successful keyguard dismissal and with
         * false when the device is not locked or the request fails.
         */
        void requestDismissKeyguard(final LockDataSource.Callback<Boolean> callback);
        void clearFocus();
        void setBackground(Drawable drawable);
    }
}

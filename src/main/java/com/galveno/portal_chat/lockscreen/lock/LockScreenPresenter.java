package com.galveno.portal_chat.lockscreen.lock;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galveno.portal_chat.lockscreen.ChatAdapter;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.LockRepository;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;

import java.util.ArrayList;

/**
 * The lock screen's logic: the unread notifications of shown apps, newest first, paged 30 at a
 * time from the chat adapter. LOCK_MODE shows the clock and at most three collapsed cards,
 * LIST_MODE the whole list. The lock repository and the context the activity passes are not
 * needed here.
 */
public class LockScreenPresenter implements LockScreenContract.Presenter {

    private final LockScreenContract.View view;
    private final ChatAdapter chatAdapter;
    private final WallpaperManager wallpaperManager;

    private LockAdapterContract.View adapterView;
    private LockAdapterContract.Model adapterModel;

    private int mode = LockScreenActivity.LOCK_MODE;

    public LockScreenPresenter(LockRepository repository, LockScreenContract.View view, ChatAdapter chatAdapter,
                               WallpaperManager wallpaperManager, Context context) {
        this.view = view;
        this.chatAdapter = chatAdapter;
        this.wallpaperManager = wallpaperManager;
    }

    @Override
    public void setAdapter(LockAdapterContract.View view, LockAdapterContract.Model model) {
        this.adapterView = view;
        this.adapterModel = model;
    }

    /** Loads the first page again each time the screen comes back. */
    @Override
    public void start() {
        chatAdapter.loadNotis(0, null, new LockDataSource.Callback<ArrayList<NotiInfo>>() {
            @Override
            public void onDataLoaded(ArrayList<NotiInfo> notiInfos) {
                adapterModel.removeAll();
                adapterModel.addItems(notiInfos);
                adapterView.setLoadStatus(false, true);
                if (adapterModel.isEmpty() && mode != LockScreenActivity.LOCK_MODE) {
                    setMode(LockScreenActivity.LOCK_MODE);
                } else {
                    adapterView.setMode(mode);
                }
            }
        });
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        view.setMode(mode);
        adapterView.setMode(mode);
    }

    /** The next page starts after the item at position, the oldest one shown. */
    @Override
    public void loadNotiViews(int position) {
        NotiInfo last = adapterModel.getItem(position);
        chatAdapter.loadNotis(last.getNotId(), last.getNotiAt(), new LockDataSource.Callback<ArrayList<NotiInfo>>() {
            @Override
            public void onDataLoaded(ArrayList<NotiInfo> notiInfos) {
                adapterModel.addItems(notiInfos);
                adapterView.setLoadStatus(false, !notiInfos.isEmpty());
                adapterView.notifyDataSetChanged();
            }
        });
    }

    /** A notification that arrives while the screen is up goes in at its place by time. */
    @Override
    public void onDataLoaded(NotiInfo notiInfo) {
        adapterModel.addItem(notiInfo);
        adapterView.notifyDataSetChanged();
        view.moveToFirst();
    }

    @Override
    public void onItemDismiss(int position) {
        NotiInfo info = adapterModel.getItem(position);
        chatAdapter.dismissNoti(info.getNotId(), info.getKey());
        adapterModel.removeItem(position);
        if (adapterModel.isEmpty()) {
            setMode(LockScreenActivity.LOCK_MODE);
        } else {
            adapterView.notifyDataSetChanged();
        }
    }

    /** Opens the conversation once the keyguard is gone, and closes the lock screen. */
    @Override
    public void onItemClicked(int position) {
        final NotiInfo info = adapterModel.getItem(position);
        view.requestDismissKeyguard(new LockDataSource.Callback<Boolean>() {
            @Override
            public void onDataLoaded(Boolean dismissed) {
                chatAdapter.goChat(info);
                view.finish();
            }
        });
    }

    @Override
    public void onExpandItemClicked(int position) {
        NotiInfo info = adapterModel.getItem(position);
        if (mode == LockScreenActivity.LOCK_MODE) {
            setMode(LockScreenActivity.LIST_MODE);
            info.setExpand(true);
            adapterView.notifyItemChanged(position);
        } else {
            info.setExpand(!info.isExpand());
            adapterView.notifyItemChanged(position);
        }
    }

    @Override
    public void onReply(String reply, int position) {
        NotiInfo info = adapterModel.getItem(position);
        chatAdapter.reply(info.getReplyKey(), reply, info.getNotId());
        view.clearFocus();
    }

    @Override
    public void onAllReadClicked() {
        view.runDismissAnimation();
        chatAdapter.dismissAllNoti();
        adapterModel.removeAll();
    }

    @Override
    public void onFinish() {
        view.finish();
    }

    /** Runs on a worker thread; without permission to read the wallpaper there is none. */
    @Override
    public Drawable doInBackground() {
        try {
            return wallpaperManager.getDrawable();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Drawable drawable) {
        if (view.isActive()) {
            view.setBackground(drawable);
        }
    }

    /** Back leaves the list for the lock view; on the lock view it does nothing. */
    @Override
    public void onBackPressed() {
        if (mode == LockScreenActivity.LIST_MODE) {
            setMode(LockScreenActivity.LOCK_MODE);
        }
    }
}

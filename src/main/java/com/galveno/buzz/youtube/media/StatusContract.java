/*
 * Contracts among the status presenter, the per-item fragment view, the hosting activity view and
 * download completion. The fragment drives Presenter calls such as init, loadContent,
 * downloadStart and shareContent, and DownloadCallback returns a download's folder, or a failure,
 * to whoever started it.
 */
package com.galveno.buzz.youtube.media;

import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.MediaData;
import com.galveno.buzz.data.media.StatusData;

import java.util.ArrayList;

interface StatusContract {
    interface Presenter {
        void init(MediaData mediaData);
        boolean isVideo();
        void loadContent();
        void setOnActivityView(ActivityView view);
        void loadMoreGif(int gifPosition);
        void loadSearchMoreGif(String searchKeyword, int gifPosition);
        void loadMoreStories(int firstMessageId);
        void loadPrevLoadMore(int gifPosition);
        /**
         * The fragment passes null when the item already has its own dir.
         */
        void shareContent(String path);
        void downloadStart(DownloadCallback callback);
        void updateProgressValue(int value);
        void downLoadDone();
        void cancelTask();
    }

    interface FragmentView {
        void loadImage(String url);
        void loadGif(String url);
        void loadVideo(String url);
        void switchImageOrVideoView(boolean isImage);
        void downDone();
        void shareContents(String downloadFolder);
        void setProgress(int value);
        void onTaskCancel();
        void onTaskStart(DownloadCallback callback);
    }

    interface ActivityView {
        void loadMoreGifDatas(ArrayList<GiphyData> datas);
        void finish();
        void loadFailDatas();
        void emptyDatas();
        void noMoreDatas();
        void loadMoreStories(ArrayList<StatusData> datas);
        void loadMorePrevGifDatas(ArrayList<GiphyData> datas);
    }

    interface DownloadCallback {
        /**
         * Receives the folder the file was written into, not the full file path.
         */
        void onSuccess(String downloadFolder);
        void onFail();
    }
}

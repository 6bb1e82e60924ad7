/*
 * Presents one status media item and pages of GIF and story lists. init copies a MediaData's path,
 * extension and mp4 URL into fields, and loadContent reads those fields, so init must run first.
 * loadContent chooses image, GIF or video display from the extension and records the video case in
 * isVideo. The GIF and story paging methods call the repositories and pass each callback outcome
 * to the activity view registered by setOnActivityView; GIF paging sends no request while none is
 * registered. downloadStart wraps the caller's download callback so the fragment view is updated
 * before the caller hears the result.
 */
package com.galveno.buzz.youtube.media;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.app.AppCompatActivity;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.data_source.GiphyDataSource;
import com.galveno.buzz.data.data_source.StatusDataSource;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.MediaData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.data.repository.GiphyRepo;
import com.galveno.buzz.data.repository.StatusRepo;

public class StatusPresenter implements StatusContract.Presenter {

    /**
     * Matched as suffixes of the lower-cased extension, so "JPG" and "jpeg" both count as images;
     * gif is tested separately afterwards.
     */
    private final String[] imgFileExtensions = {"jpg", "png", "jpeg"};

    private StatusContract.FragmentView mView;
    private AppCompatActivity mActivity;

    /**
     * Written only by loadContent: reset to false, then set true only when the extension matched
     * neither an image suffix nor "gif".
     */
    private boolean isVideo;

    private StatusRepo mStatusRepo;
    private GiphyRepo mGifRepo;
    private StatusContract.ActivityView mActivityView;

    private String mFilePath;
    private String mExt;
    private String mMp4url;

    public StatusPresenter(Context context, StatusContract.FragmentView view) {
        mView = view;
        mStatusRepo = StatusRepo.getInstance(context);
        mGifRepo = GiphyRepo.getInstance(context);
    }

    @Override
    public void loadContent() {

        // Reset first so a previous video item's flag does not carry over to an image or GIF. mExt
        // stays null until init has run, so init is a precondition.
        isVideo = false;
        for (String imgext : imgFileExtensions) {
            if (mExt.toLowerCase().endsWith(imgext)) {
                mView.switchImageOrVideoView(true);
                mView.loadImage(mFilePath);
                return;
            }
        }

        // Tested only after the image suffixes; anything else, including an empty extension, falls
        // through to video and plays mMp4url rather than mFilePath.
        if (mExt.toLowerCase().endsWith("gif")) {
            mView.loadGif(mFilePath);

        } else {
            isVideo = true;
            mView.switchImageOrVideoView(false);
            mView.loadVideo(mMp4url);
        }
    }

    @Override
    public void shareContent(String link) {
        mView.shareContents(link);
    }

    @Override
    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public void downLoadDone() {
        mView.downDone();
    }

    @Override
    public void updateProgressValue(int result) {
        // Skips the update when no fragment view was supplied to the constructor.
        if (mView != null) {
            mView.setProgress(result);
        }
    }

    @Override
    public void init(MediaData data) {
        // Keeps what loadContent needs; calling init again replaces the item before the next
        // loadContent.
        mFilePath = data.filePath;
        mExt = data.ext;
        String dir = data.dir;
        String mimeType = data.mimeType;
        String fileName = data.displayName;
        String url = data.url;
        mMp4url = data.mp4Url;
    }

    @Override
    public void loadMoreGif(int pageNo) {

        // With no registered activity view the request is not sent, so setOnActivityView must run
        // before paging.
        if (mActivityView != null) {
            mGifRepo.loadGifDatas(pageNo, new GiphyDataSource.GifLoadCallback() {
                @Override
                public void onSuccess(ContainerViewData<GiphyData> datas) {
                    // Each repository outcome maps to one activity-view call: success appends the
                    // page's childDatas, and the other three report failure, an empty result or
                    // the end of paging.
                    mActivityView.loadMoreGifDatas(datas.childDatas);
                }

                @Override
                public void onFail() {
                    mActivityView.loadFailDatas();
                }

                @Override
                public void onEmptyDatas() {
                    mActivityView.emptyDatas();
                }

                @Override
                public void noMoreDatas() {
                    mActivityView.noMoreDatas();
                }
            });
        }
    }

    @Override
    public void loadSearchMoreGif(String key, int pageNo) {
        if (mActivityView != null) {
            // Same outcome mapping as loadMoreGif, but pages the search results for key instead of
            // the general GIF list.
            mGifRepo.loadGifSearchDatas(key, pageNo, new GiphyDataSource.GifLoadCallback() {
                @Override
                public void onSuccess(ContainerViewData<GiphyData> datas) {
                    mActivityView.loadMoreGifDatas(datas.childDatas);
                }

                @Override
                public void onFail() {
                    mActivityView.loadFailDatas();
                }

                @Override
                public void onEmptyDatas() {
                    mActivityView.emptyDatas();
                }

                @Override
                public void noMoreDatas() {
                    mActivityView.noMoreDatas();
                }
            });
        }
    }

    @Override
    public void setOnActivityView(StatusContract.ActivityView callback) {
        mActivityView = callback;
    }

    @Override
    @UiThread
    public void cancelTask() {
        mView.onTaskCancel();
    }

    @Override
    public void downloadStart(StatusContract.DownloadCallback callback) {

        // The fragment view runs the download; its outcome first updates this presenter's view
        // through downLoadDone or cancelTask and only then reaches the caller's callback.
        mView.onTaskStart(new StatusContract.DownloadCallback() {
            @Override
            public void onSuccess(String filepath) {
                downLoadDone();
                callback.onSuccess(filepath);
            }

            @Override
            public void onFail() {
                cancelTask();
                callback.onFail();
            }
        });
    }

    @Override
    public void loadPrevLoadMore(int pageNo) {
        if (mActivityView != null) {
            // Pages the same GIF list as loadMoreGif but hands successes to loadMorePrevGifDatas;
            // the other three outcomes map the same way.
            mGifRepo.loadGifDatas(pageNo, new GiphyDataSource.GifLoadCallback() {
                @Override
                public void onSuccess(ContainerViewData<GiphyData> datas) {
                    mActivityView.loadMorePrevGifDatas(datas.childDatas);
                }

                @Override
                public void onFail() {
                    mActivityView.loadFailDatas();
                }

                @Override
                public void onEmptyDatas() {
                    mActivityView.emptyDatas();
                }

                @Override
                public void noMoreDatas() {
                    mActivityView.noMoreDatas();
                }
            });
        }
    }

    @Override
    public void loadMoreStories(int pageNo) {
        // The status string is not read; only a non-null datas reaches the activity view, and a
        // null one produces no call at all.
        mStatusRepo.loadMediaDatas(pageNo, new StatusDataSource.LoadStatusCallback() {
            @Override
            public void onLoadDone(String status, ContainerViewData<StatusData> datas) {

                if (datas != null) {
                    mActivityView.loadMoreStories(datas.childDatas);
                }
            }
        });
    }
}

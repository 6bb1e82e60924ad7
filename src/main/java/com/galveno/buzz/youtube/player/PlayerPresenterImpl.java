/*
 * Loads pages of PlayInfo items from the YoutubeRepo for a list shown under a player header. It
 * writes each page into the adapter model and reports progress, errors and item clicks to the
 * view. One pageToken field carries the paging state between calls: loadPlayListItems resets it
 * and replaces the list, while loadSearchDatas and loadMore send the current token and append the
 * next page. The view, adapter model and adapter view must be set through their setters before any
 * load or click, because every callback uses them without a null check. isLastData records that
 * the repository returned no next token.
 */
package com.galveno.buzz.youtube.player;

import android.content.Context;

import com.galveno.buzz.data.data_source.YoutubeDataSource;
import com.galveno.buzz.data.repository.YoutubeRepo;
import com.galveno.buzz.data.youtube.PlayInfo;

import java.util.ArrayList;

public class PlayerPresenterImpl implements PlayerPresenter {

    private PlayerPresenter.View mView;
    private PlayerAdapterContract.AdapterModel mAdapterModel;
    private PlayerAdapterContract.AdapterView mAdapterView;
    private YoutubeRepo repo;

    /**
     * Empty means the first page. The field is overwritten by the next token the repository
     * returns.
     */
    private String pageToken = "";
    private Context mContext;
    private boolean isLastData;
    /**
     * Set once in the constructor and passed unchanged to the repository on every search and
     * load-more request.
     */
    private int mDataType;

    public PlayerPresenterImpl(int type, Context context) {
        mContext = context;
        mDataType = type;
        this.repo = YoutubeRepo.getInstance(context);
    }

    @Override
    public boolean isMoreData() {
        // Stays true until a load-more or search response comes back with a null next token.
        // loadPlayListItems clears that state again.
        return !isLastData;
    }

    @Override
    public void showSnackBar(String errorString) {
        mView.showSnackBar(errorString);
    }

    @Override
    public void loadPlayListItems(String playlistId) {
        // A fresh playlist load starts again from the first page and clears the end-of-data flag,
        // so isMoreData reports true again even after a search that reached its last page.
        isLastData = false;
        setPageToken("");
        repo.loadPlayInfoDatas(getPageToken(), playlistId, new YoutubeDataSource.LoadPlayInfoCallback() {
            @Override
            public void onLoadDone(ArrayList<PlayInfo> playInfoData, String nextPageToken) {
                // Unlike the search and load-more paths, this stores the token even when it is
                // null, so a following loadMore sends whatever came back here.
                setPageToken(nextPageToken);
                // replace discards the items the list held, so this is the entry point for a new
                // playlist rather than a paging step.
                mAdapterModel.replace(playInfoData);
                mView.onTaskDone();
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                mView.onError(e);
            }
        });
    }

    @Override
    public void setHeaderView(int type) {
        // types 0 and 1 show the player header, every other type shows an image
        switch (type) {
            case 0:
            case 1:
                this.mView.setHeaderViewPlayer();
                break;
            default:
                mView.setHeaderViewImage();
                break;
        }
    }

    @Override
    public void setView(PlayerPresenter.View view) {
        mView = view;
    }

    @Override
    public void setAdapterModel(PlayerAdapterContract.AdapterModel model) {
        mAdapterModel = model;
    }

    @Override
    public void setAdapterView(PlayerAdapterContract.AdapterView view) {
        mAdapterView = view;
    }

    @Override
    public void itemClick(int position) {
        // The item is read before the adapter view is told, and the adapter view and the view both
        // get the same adapter position.
        PlayInfo data = mAdapterModel.getItem(position);
        mAdapterView.onItemClick(position);
        mView.itemClick(data, position);
    }

    @Override
    public void loadSearchDatas(String keyWord) {
        // While the view reports loading, a second call is dropped rather than queued, so two
        // requests with the same token do not run at once.
        if (!mView.isLoading()) {
            mView.onTaskStart();
            // pageToken is sent as it is, so a new keyword continues from the token left by the
            // last search or load-more.
            repo.loadSearchDatas(mDataType, pageToken, keyWord, new YoutubeDataSource.LoadMorePlayInfoCallback() {
                @Override
                public void onLoadDone(ArrayList<PlayInfo> youtubeData, String nextPageToken) {
                    mView.onTaskDone();
                    // A null next token means there are no further pages. The items of that
                    // last page are added too, and the token keeps its old value.
                    if (nextPageToken != null) {
                        setPageToken(nextPageToken);
                    }
                    mAdapterModel.addData(youtubeData, nextPageToken);
                    if (nextPageToken == null) {
                        isLastData = true;
                        // This resolves to the callback's own onDataNotAvailable below, not to a
                        // presenter method, so the snackbar appears after the last page has been
                        // appended.
                        onDataNotAvailable();
                    }

                }

                @Override
                public void onError(Exception e) {
                    mView.onError(e);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.showSnackBar("No more data");
                }
            });
        }
    }

    @Override
    public void loadMore(String keyWord) {
        if (!mView.isLoading()) {
            mView.onTaskStart();
            repo.loadMorePlayInfoDatas(keyWord, mDataType, pageToken, new YoutubeDataSource.LoadMorePlayInfoCallback() {
                @Override
                public void onLoadDone(ArrayList<PlayInfo> youtubeData, String nextPageToken) {
                    mView.onTaskDone();
                    if (nextPageToken != null) {
                        setPageToken(nextPageToken);
                    }
                    // The last page, without a next token, is added too; then paging stops.
                    mAdapterModel.addData(youtubeData, nextPageToken);
                    if (nextPageToken == null) {
                        isLastData = true;
                        // Resolves to this callback's onDataNotAvailable, which removes the
                        // adapter's loading row before showing the snackbar; the search callback
                        // shows only the snackbar.
                        onDataNotAvailable();
                    }
                }

                @Override
                public void onError(Exception e) {
                    mView.onError(e);
                }

                @Override
                public void onDataNotAvailable() {
                    mAdapterModel.removeLoadingView();
                    mView.showSnackBar("No more data");
                }
            });
        }
    }

    @Override
    public String getPageToken() {
        return pageToken;
    }

    @Override
    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }
}

package com.galveno.buzz.youtube.gif;

import android.content.Context;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.dao.GiphyRemoteDao;
import com.galveno.buzz.data.data_source.GiphyDataSource;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.MediaData;
import com.galveno.buzz.data.repository.GiphyRepo;

/**
 * The GIF list's logic: the first page, the next pages of the trending list or of a search, and
 * the GIF a viewer shows. Either view may be absent.
 */
public class GifPresenter implements GifContract.Presenter {

    private final GifContract.View view;
    private final GiphyRepo repo;
    private GifContract.FragmentView fragmentView;

    public GifPresenter(Context context, GifContract.View view) {
        this.view = view;
        this.repo = GiphyRepo.getInstance(context);
    }

    @Override
    public void setFragmentView(GifContract.FragmentView fragmentView) {
        this.fragmentView = fragmentView;
    }

    @Override
    public void loadDatas() {
        repo.loadGifDatas(0, new PageCallback(true));
    }

    /** next counts pages; the repository takes Giphy's item offset. */
    @Override
    public void loadMore(int next) {
        repo.loadGifDatas(next * GiphyRemoteDao.LIMIT, new PageCallback(false));
    }

    @Override
    public void loadMoreSearchDatas(int next, String searchKeyword) {
        repo.loadGifSearchDatas(searchKeyword, next * GiphyRemoteDao.LIMIT, new PageCallback(false));
    }

    @Override
    public void loadContent(MediaData mediaData) {
        if (view != null && mediaData instanceof GiphyData) {
            view.loadGif((GiphyData) mediaData);
        }
    }

    /** Hands a page to the list: the first page replaces it, later ones are added. */
    private class PageCallback implements GiphyDataSource.GifLoadCallback {
        private final boolean first;

        PageCallback(boolean first) {
            this.first = first;
        }

        @Override
        public void onSuccess(ContainerViewData<GiphyData> resultList) {
            if (fragmentView == null) return;
            if (first) {
                fragmentView.replaceAdapter(resultList.childDatas);
            } else {
                fragmentView.loadMoreGifDatas(resultList.childDatas);
            }
        }

        @Override
        public void onFail() {
            if (fragmentView != null) fragmentView.loadFailDatas();
        }

        @Override
        public void noMoreDatas() {
            if (fragmentView != null) fragmentView.noMoreDatas();
        }

        @Override
        public void onEmptyDatas() {
            if (fragmentView != null) fragmentView.emptyDatas();
        }
    }
}

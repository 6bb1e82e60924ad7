package com.galveno.buzz.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

/**
 * Endless scrolling: when the last item comes into view, asks for the next page, of the search
 * results while a keyword is set, until told there is no more.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public interface LoadMoreCallback {
        void onLoadMore(int page);

        void onLoadSearchDatas(int page);
    }

    private final LinearLayoutManager layoutManager;
    private LoadMoreCallback callback;
    private String searchKeyword;
    private boolean noMoreDatas;
    private int page = 0;
    private int requestedAtCount = -1;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setOnLoadMoreCallback(LoadMoreCallback callback) {
        this.callback = callback;
    }

    /** A new keyword starts its paging over. */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        page = 0;
        requestedAtCount = -1;
        noMoreDatas = false;
    }

    public void setNoMoreDatas(boolean noMoreDatas) {
        this.noMoreDatas = noMoreDatas;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int count = layoutManager.getItemCount();
        // One request per list size: the next comes once the page asked for has arrived.
        if (callback == null || noMoreDatas || count == 0 || count == requestedAtCount
                || layoutManager.findLastVisibleItemPosition() < count - 1) {
            return;
        }
        requestedAtCount = count;
        page++;
        if (TextUtils.isEmpty(searchKeyword)) {
            callback.onLoadMore(page);
        } else {
            callback.onLoadSearchDatas(page);
        }
    }
}

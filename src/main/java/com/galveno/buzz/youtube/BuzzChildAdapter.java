/*
 * Shows the items of one section in a nested RecyclerView, creating and binding each item through
 * BuzzViewHolderFactory with both the section's data type and the item's own view type. The item
 * list is the section's childDatas list handed in by the parent row and is used without copying,
 * so pages appended here also land in the parent's section. A null entry is a loading row. After
 * the constructor registers this adapter, the presenter pushes pages through addData, which keeps
 * only pages of this section's type that carry a new page token.
 */
package com.galveno.buzz.youtube;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.util.AppExecutors;
import com.galveno.buzz.youtube.viewholder.BuzzViewHolderFactory;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Nested list for one parent section. On construction the stories row registers itself with the
 * presenter as status child view, and a row of videos as child model and child view, so each
 * takes the pages of its own type.
 */
public class BuzzChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements YoutubeAdapterContract.ChildAdapterModel,
        YoutubeAdapterContract.ChildAdapterView, YoutubeAdapterContract.StatusChildAdapterModel {

    /**
     * Token of the last page appended; a page carrying the same token is taken as a repeat and
     * dropped. Once a page without a next token has been stored, this becomes null and no later
     * page is appended.
     */
    private String pageToken = "";
    private ArrayList<?> childDataList;
    private YoutubePresenter mPresenter;
    private Context mContext;
    private int mViewType;
    private final RequestManager mRequestManager;
    /**
     * Adapter position of the parent row at the moment it built this adapter; it is handed to
     * every holder created here.
     */
    private final int parentPosition;

    BuzzChildAdapter(Context context, int viewType, ArrayList<?> childDataList, YoutubePresenter presenter, RequestManager glide, int parentPoition) {
        this.childDataList = childDataList;
        this.mPresenter = presenter;
        this.mViewType = viewType;
        this.mContext = context;
        this.mRequestManager = glide;
        this.parentPosition = parentPoition;
        // Not the GIF (6), air-quality (7) or news (8) rows.
        if (viewType == 5) {
            mPresenter.setChildStatusAdapaterView(this);
        } else if (viewType < 6) {
            mPresenter.setChildAdapaterModel(this);
            mPresenter.setChildAdapaterView(this);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BuzzViewHolderFactory.getViewHolder(mViewType,viewType, parent, mRequestManager, parentPosition, mPresenter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BuzzViewHolderFactory.bind(holder, childDataList.get(position), mViewType);
    }

    @Override
    public int getItemCount() {
        return childDataList.size();
    }

    @Override
    public void onItemClick(int position) {
    }


    @Override
    public void addData(ContainerViewData containerViewData) {
        if (containerViewData.dataType != mViewType) {
            return;
        }

        // For example, with page A stored, a page tagged B is appended and a second page tagged B
        // is skipped.
        if (pageToken != null && !pageToken.equals(containerViewData.nextPageToken)) {
            // A trailing null is the loading row. It is dropped before the new items go in, and
            // notifyItemRemoved gets the new size, which is that row's old index: five entries
            // ending in null are removed at index 4.
            if (childDataList.get(childDataList.size() - 1) == null) {
                childDataList.remove(childDataList.size() - 1);
                notifyItemRemoved(childDataList.size());
            }
            int currentSize = childDataList.size();
            childDataList.addAll((Collection) containerViewData.childDatas);
            notifyItemRangeInserted(currentSize, containerViewData.childDatas.size());
            pageToken = containerViewData.nextPageToken;
        }
        // Glide's memory cache is cleared on the calling thread and its disk cache on the disk IO
        // executor, since Glide needs disk clearing off the main thread. Both run even when the
        // page was dropped.
        Glide.get(mContext.getApplicationContext()).clearMemory();
        new AppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext.getApplicationContext()).clearDiskCache();
            }
        });
    }

    /**
     * Null entries map to the loading type 3, and NewsData items report their own view type. Every
     * other item takes the section's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (childDataList.get(position) == null) {
            // loading item
            return 3;
        } else if (childDataList.get(position) instanceof NewsData) {
            return ((NewsData) childDataList.get(position)).getViewType();
        }
        return mViewType;
    }

    @Override
    public void notifyChangeData(final int startPosition, final int itemCount) {
        if(childDataList.size() > 0){
            // The insert notice is posted 500 ms later on a Handler bound to the calling thread's
            // looper. It is skipped while the list is empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemRangeInserted(startPosition,itemCount);
                }
            },500);
        }
    }

    @Override
    public Object getItem(int position) {
        return childDataList.get(position);
    }
}

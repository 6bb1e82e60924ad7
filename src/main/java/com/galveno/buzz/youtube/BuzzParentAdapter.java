/*
 * Drives the outer list of sections. Each entry is a ContainerViewData whose dataType picks the
 * row's look, and a null entry is the bottom loading row with view type 3. The presenter can fill
 * and edit the list only after setYoutubeListener or setStatusAdapterModel has registered this
 * adapter. It does so through replace, addData, emptyData, replaceStatusData and the clearing
 * methods, and reads data back through getItem, getList, getGifList and getStatusList. Each bound
 * section row builds a BuzzChildAdapter over that section's own childDatas list, so both adapters
 * work on the same item lists.
 */
package com.galveno.buzz.youtube;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galveno.buzz.R;
import com.galveno.buzz.data.AirQualityData;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.views.WrapContentLinearLayoutManager;
import com.galveno.buzz.youtube.viewholder.BuzzViewHolderFactory;

import java.util.ArrayList;
import java.util.Iterator;

public class BuzzParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements YoutubeAdapterContract.AdapterView, YoutubeAdapterContract.AdapterModel, YoutubeAdapterContract.StatusAdapterModel {

    /**
     * Sections in display order; a null entry stands for the loading row.
     */
    private ArrayList<ContainerViewData<?>> dataList = new ArrayList<>();
    /**
     * Next-page token of the last section appended by addData, used to drop a page that arrives
     * twice.
     */
    private String pageToken = "";
    private YoutubePresenter mPresenter;
    /**
     * Index of the last row, as set by replace, addData, emptyData and noMoreData. Its current
     * value is copied into each ContainerViewHolder when the holder is created.
     */
    private int parentLastIndex;
    private Context mContext;
    private RequestManager mRequestManager;

    BuzzParentAdapter(YoutubePresenter presenter, Context context) {
        mPresenter = presenter;
        mContext = context;
        // One Glide RequestManager tied to the context, shared by every section row and its child
        // adapter.
        mRequestManager = Glide.with(mContext);
    }

    public void setStatusAdapterModel(){
        mPresenter.setStatusAdapterModel(this);
    }


    public void setYoutubeListener() {
        mPresenter.setAdapterModel(this);
        mPresenter.setAdapterView(this);
    }

    /**
     * The viewType here is the section's dataType from getItemViewType. Every type except 3 gets a
     * titled row holding a nested list, and 3 gets the loading layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 3 is the loading item
        if (viewType != 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_parent_view, parent, false);
            return new ContainerViewHolder(view, mPresenter, mRequestManager, parentLastIndex, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_loading_view, parent, false);
            return new BuzzParentAdapter.LoadingViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (holder instanceof ContainerViewHolder) {
            ((ContainerViewHolder) holder).bind(dataList.get(position));
        }
    }

    /**
     * Appends the section rather than replacing one, points parentLastIndex at it and redraws the
     * whole list.
     */
    private void replaceData(ContainerViewData containerViewData) {
        dataList.add(containerViewData);
        parentLastIndex = dataList.size() - 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void addLoadingItem() {
        // Adds no notification itself; addData follows it with range notifications.
        dataList.add(null);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position) == null) {
            return 3;
        }
        return dataList.get(position).dataType;
    }

    @Override
    public void replace(ContainerViewData containerViewData) {
        replaceData(containerViewData);
    }

    /**
     * Does nothing while the list is empty. A trailing loading row is overwritten in place without
     * a token check, and otherwise the page is appended only when its token is new. A loading row
     * is always added at the end. Traces: [S0, null] becomes [S0, new, null], with row 1 changed
     * and one row inserted at 2. [S0, S1] with a new token becomes [S0, S1, new, null], with row 1
     * changed and two rows inserted at 2.
     */
    @Override
    public void addData(ContainerViewData containerViewData) {
        if (dataList.size() > 0) {
            parentLastIndex = dataList.size() - 1;
            if (dataList.get(parentLastIndex) == null) {
                dataList.set(parentLastIndex, containerViewData);
            } else if (!pageToken.equals(containerViewData.nextPageToken)) {
                dataList.add(containerViewData);
                pageToken = containerViewData.nextPageToken;
            }
            addLoadingItem();
            // The old last row changed; every row after it is new.
            notifyItemRangeChanged(parentLastIndex, 1);
            notifyItemRangeInserted(parentLastIndex + 1, dataList.size() - parentLastIndex - 1);
        }
    }

    @Override
    public void emptyData() {
        dataList = new ArrayList<>();
        ContainerViewData emptyBuzzViewData = new ContainerViewData<>();
        emptyBuzzViewData.childDatas = new ArrayList<>();
        emptyBuzzViewData.title = "No Result";
        dataList.add(emptyBuzzViewData);
        parentLastIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * Removes the trailing loading row, if present, and notifies its removal. A
     * NullPointerException raised inside is printed and swallowed.
     */
    @Override
    public void noMoreData() {
        try {
            if (dataList.size() > 0) {
                parentLastIndex = dataList.size() - 1;
                if (dataList.get(parentLastIndex) == null) {
                    dataList.remove(parentLastIndex);
                    notifyItemRemoved(parentLastIndex);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int groupPosition, int childPosition) {
        if (dataList.size() == 0) {
            return null;
        } else {
            return dataList.get(groupPosition).childDatas.get(childPosition);
        }
    }

    @Override
    public ArrayList<?> getList(int groupPosition) {
        ArrayList<?> list;
        int lastIndex = dataList.get(groupPosition).childDatas.size() - 1;

        if (dataList.get(groupPosition).childDatas.get(lastIndex) == null) {
            dataList.get(groupPosition).childDatas.remove(lastIndex);
        }
        list = dataList.get(groupPosition).childDatas;
        return list;
    }

    /**
     * Returns the first GIF section object held in dataList, or null. The cast to GiphyData is not
     * checked at runtime.
     */
    @Override
    public ContainerViewData<GiphyData> getGifList() {
        // dataType 6 marks the GIF section.
        return (ContainerViewData<GiphyData>) section(6);
    }

    /**
     * The first section of the data type; the loading row is a null entry. Null when there is
     * none.
     */
    private ContainerViewData<?> section(int dataType) {
        for (ContainerViewData<?> containerViewData : dataList) {
            // Skipping null entries keeps the loading row from being dereferenced.
            if (containerViewData != null && containerViewData.dataType == dataType) {
                return containerViewData;
            }
        }
        return null;
    }

    /**
     * The loading row reports -1; every section reports its own headerType.
     */
    @Override
    public int getHeaderType(int groupPosition) {
        if (dataList.get(groupPosition) == null) {
            return -1;
        } else {
            return dataList.get(groupPosition).headerType;
        }
    }

    @Override
    public void clearGifDatas() {
        if (dataList.size() > 0) {
            int index = 0;
            // The index rises only when a section is kept, so each removal is notified at its
            // position in the already shortened list. For [A, G, G, B], both GIF sections are
            // reported as removed at index 1.
            for (Iterator<ContainerViewData<?>> iterator = dataList.iterator(); iterator.hasNext(); ) {
                ContainerViewData<?> containerViewData = iterator.next();
                if (containerViewData != null && containerViewData.dataType == 6) {
                    iterator.remove();
                    notifyItemRemoved(index);
                } else {
                    index++;
                }
            }
        }
    }

    @Override
    public void clearAllDatas() {
        dataList.clear();
        notifyDataSetChanged();
    }



    /**
     * Builds the list in a fixed order: air quality, then stories, then news. Any of these that is
     * null or has no children is left out.
     */
    @Override
    public void replaceStatusData(@Nullable ContainerViewData<StatusData> statusViewData,
                                  @Nullable ContainerViewData<AirQualityData> airQualityData,
                                  @Nullable ContainerViewData<NewsData> newsData,
                                  boolean isExpended) {
        ArrayList<ContainerViewData<?>> datas = new ArrayList<>();
        if(airQualityData != null && airQualityData.childDatas != null && airQualityData.childDatas.size() != 0){
           datas.add(airQualityData);
        }
        if (statusViewData != null && statusViewData.childDatas != null && statusViewData.childDatas.size() != 0) {
            datas.add(statusViewData);
        }
        if(newsData != null && newsData.childDatas.size() != 0){
            datas.add(newsData);
        }
        // Clearing first drops every earlier section, including video and GIF sections and the
        // loading row, so afterwards the list holds at most these three sections.
        dataList.clear();
        dataList.addAll(0,datas);
        notifyDataSetChanged();
    }

    /**
     * Always returns null.
     */
    @Override
    public String getPlaylistId(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public ArrayList<StatusData> getStatusList(int groupPosition) {
        if(dataList != null && dataList.size() > 0){
            try {
                ArrayList<StatusData> list= new ArrayList<>();
                // Reads the stories section (dataType 5) regardless of groupPosition, found by its
                // type as getGifList finds the GIFs. It returns element-wise clones, so callers
                // can edit them without touching adapter data. Returns null on an empty list, with
                // no stories section or on a clone failure.
                ContainerViewData<?> stories = section(5);
                if (stories == null) return null;
                for(int i=0;i<stories.childDatas.size();i++){
                    // Each child of the stories section is cast to StatusData; a
                    // ClassCastException is not caught here.
                    list.add(((StatusData)stories.childDatas.get(i)).clone());
                }
                return list;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }else {
            return null;
        }
    }


    /**
     * Row for one section: a title bar, a "more" link and a nested list whose adapter is rebuilt
     * on every bind.
     */
    public class ContainerViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView moreTextView;
        private RelativeLayout titleContainer;
        private YoutubePresenter mPresenter;
        private int mLastIndex;
        private RequestManager mRequestManager;
        private LinearLayoutManager mLayoutManager;
        private RecyclerView recyclerView;

        ContainerViewHolder(@NonNull View itemView, YoutubePresenter presenter, RequestManager requestManager, int lastIndex, int viewType) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            moreTextView = itemView.findViewById(R.id.see_more);
            mLastIndex = lastIndex;
            mPresenter = presenter;
            mRequestManager = requestManager;
            recyclerView = itemView.findViewById(R.id.recycler_view);
            titleContainer = itemView.findViewById(R.id.title_container);

            // Orientation comes from the factory based on the section type, and layout is never
            // reversed.
            mLayoutManager = new WrapContentLinearLayoutManager(itemView.getContext(),
                    BuzzViewHolderFactory.getOrientation(viewType), false);
            recyclerView.setLayoutManager(mLayoutManager);

            // Both the title bar and the "more" link send the row's current adapter position to
            // the presenter. GIF sections (type 6) open the GIF view, and all other sections
            // report a parent click.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (viewType == 6) {
                        mPresenter.goGifView(getAdapterPosition());
                    } else {
                        mPresenter.parentItemClick(getAdapterPosition());
                    }
                }
            };
            moreTextView.setOnClickListener(clickListener);
            titleContainer.setOnClickListener(clickListener);
        }

        public void bind(ContainerViewData<?> data) {
            title.setText(data.title);
            moreTextView.setText(R.string.more);
            // The "more" link shows only for sections whose type is not 5, 7 or 8.
            moreTextView.setVisibility(data.dataType != 8 && data.dataType != 5
            && data.dataType != 7 ? View.VISIBLE : View.GONE);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = mLayoutManager.getItemCount();
                    int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItem >= visibleItemCount - 1) {
                        // end of the list reached; nothing more is loaded here
                    }
                }
            });
            // A new child adapter is built over data.childDatas itself on every bind, and building
            // it registers it with the presenter again. The row's adapter position at bind time
            // becomes its parentPosition.
            BuzzChildAdapter adapter = new BuzzChildAdapter(itemView.getContext(), data.dataType, data.childDatas, mPresenter, mRequestManager,getAdapterPosition());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Holder for the bottom loading layout; nothing is bound to it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}

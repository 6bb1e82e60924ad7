/*
 * Shows one tab of GIF entries as a vertical list, built from the arguments that newInstance
 * packs: the list, the tab index and title, the selected index and a search keyword. The adapter
 * renders each entry with Glide and keeps a null placeholder row at the end of a non-empty list,
 * drawn as a shimmer row. Scrolling drives LoadMoreScrollListener, whose callbacks ask a
 * GifPresenter for the next page, plain or by keyword. The presenter answers through the
 * FragmentView methods, which append, replace or drop the placeholder. Row clicks go to the host
 * activity through OnFragmentInteractionListener and move the highlighted row.
 */
package com.galveno.buzz.youtube.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.galveno.buzz.R;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.manager.FabricLogger;
import com.galveno.buzz.views.LoadMoreScrollListener;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GifContentsFragment extends Fragment implements LoadMoreScrollListener.LoadMoreCallback, GifContract.FragmentView {

    private static final String DATA = "data";
    private static final String TAB_TITLE = "tab_title";
    private static final String SELECTED_POSITOON = "selected_position";
    private static final String PARENT_POSITION = "parent_position";

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreScrollListener loadMoreScrollListener;
    ArrayList<GiphyData> mDatas;
    String tabTitle;
    int selectedPositon = 0;
    RecyclerView recyclerView;
    private GifPresenter mPresenter;
    private OnFragmentInteractionListener mListener;
    private GifAdapter mAdapter;
    private String mSearchKeyword;
    private int parentePos;

    public static GifContentsFragment newInstance(ArrayList<GiphyData> mDatas, int parentePos, String tabTitle, int selectedPosition, String searchKeyword) {

        GifContentsFragment fragment = new GifContentsFragment();

        Bundle args = new Bundle();
        args.putSerializable(DATA, mDatas);
        args.putInt(PARENT_POSITION, parentePos);
        args.putString(TAB_TITLE, tabTitle);
        args.putString(GifActivity.SEARCH_KEYWORD, searchKeyword);
        args.putInt(SELECTED_POSITOON, selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDatas = (ArrayList<GiphyData>) getArguments().getSerializable(DATA);
            tabTitle = getArguments().getString(TAB_TITLE);
            selectedPositon = getArguments().getInt(SELECTED_POSITOON);
            parentePos = getArguments().getInt(PARENT_POSITION);
            // A missing or null keyword becomes the empty string.
            mSearchKeyword = getArguments().getString(GifActivity.SEARCH_KEYWORD, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gif_contents, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView= view.findViewById(R.id.gridview);
        refreshLayout= view.findViewById(R.id.refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        // Each view creation builds a new presenter and adapter, so results reach only the current
        // view.
        mPresenter = new GifPresenter(getContext(), null);
        mPresenter.setFragmentView(this);
        // mListener is read here once, so the adapter keeps whatever onAttach set; if the host is
        // not a listener, row clicks do nothing. The constructor marks the selected entry, so
        // selectedPositon must be a valid index into a non-null list.
        mAdapter = new GifAdapter(getContext(), mDatas, mListener,parentePos,selectedPositon);
        loadMoreScrollListener=new LoadMoreScrollListener(layoutManager);
        loadMoreScrollListener.setOnLoadMoreCallback(this);
        loadMoreScrollListener.setSearchKeyword(mSearchKeyword);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.scrollToPosition(selectedPositon);
        recyclerView.addOnScrollListener(loadMoreScrollListener);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads from the start; the result arrives in replaceAdapter,
                // which stops the spinner.
                mPresenter.loadDatas();
            }
        });
    }

    private void onTaskDone() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore(int page) {
        mPresenter.loadMore(page);
    }

    @Override
    public void onLoadSearchDatas(int page) {
        // The keyword may be the empty string when none was passed.
        mPresenter.loadMoreSearchDatas(page, mSearchKeyword);
    }

    @Override
    public void replaceAdapter(ArrayList<GiphyData> datas) {
        // The new list replaces the old one in the adapter; the selected index is kept as it was.
        mAdapter.replaceData(datas);
        onTaskDone();
    }

    @Override
    public void loadMoreGifDatas(ArrayList<GiphyData> datas) {
        // The spinner is not stopped here; only replaceAdapter calls onTaskDone.
        mAdapter.addData(datas);
    }

    @Override
    public void loadFailDatas() {
        // Only the placeholder row goes; the scroll listener is not told anything, unlike in
        // noMoreDatas.
        mAdapter.removeLoadingView();
    }

    @Override
    public void noMoreDatas() {
        mAdapter.removeLoadingView();
        loadMoreScrollListener.setNoMoreDatas(true);
        showSnackBar();
    }

    @Override
    public void emptyDatas() {

    }

    private void showSnackBar() {
        // The view can be gone by the time a late result arrives, and then the snackbar is
        // skipped.
        if (getView() != null) {
            Snackbar.make(getView(), getString(R.string.no_next_item_string), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface becomes the listener; GifActivity does.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener != null) {
            mListener = null;
        }
    }

    public interface OnFragmentInteractionListener {
        void onItemClick(int mParentPos,int position, ArrayList<GiphyData> giphyDatas);

        void onLoadmore(int next);

        void onLoadSearchDatas(int next);
    }

    private static class GifViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTitleView;
        private RequestManager mRequestManager;
        private int color;
        private int itemSelectedColor;
        private ImageView mLogo;

        /**
         * Built once for each row view; it sends an analytics event and resolves the two theme
         * colors here, so onBind does not look them up again.
         */
        GifViewHolder(View itemView, RequestManager requestManager, GifAdapter.OnItemClick callback) {
            super(itemView);
            FabricLogger.getInstance().sendEvent(getClass().getSimpleName(), "Buzz", "GifMore");
            mRequestManager = requestManager;
            mImageView = itemView.findViewById(R.id.item);
            mLogo = itemView.findViewById(R.id.logo);
            mTitleView = itemView.findViewById(R.id.title_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is RecyclerView.NO_POSITION, which a row has while it is being removed or
                    // before layout, so such a click is dropped.
                    if (getAdapterPosition() != -1) {
                        callback.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            color = typedValue.data;
            TypedValue typedValue2 = new TypedValue();
            Resources.Theme theme2 = itemView.getContext().getTheme();
            theme2.resolveAttribute(R.attr.itemSelectedColor, typedValue2, true);
            itemSelectedColor = typedValue2.data;
        }

        /**
         * The background shows whether the entry is the selected one. The still image is loaded
         * without disk caching, center-cropped and then given rounded corners of radius 30 on
         * every corner; the logo drawable loads as an animated GIF. Any exception is printed and
         * swallowed.
         */
        private void onBind(GiphyData data) {
            try {
                if(data.isSelected){
                    itemView.setBackgroundColor(itemSelectedColor);
                }else{
                    itemView.setBackgroundColor(color);
                }
                mRequestManager.load(data.stillUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))).into(mImageView);
                mRequestManager.asGif().load(R.drawable.giphylogo).into(mLogo);
                mTitleView.setText(data.displayName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        private ShimmerFrameLayout shimmerFrameLayout;

        LoadingViewHolder(View itemView) {
            super(itemView);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);

        }

        public void bind() {
            shimmerFrameLayout.startShimmer();
        }
    }

    /**
     * Adapter over the entry list, whose GiphyData objects carry the isSelected flag used for
     * highlighting; a null element is the loading placeholder.
     */
    private static class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RequestManager mRequestManager;
        ArrayList<GiphyData> mDatas;
        OnFragmentInteractionListener mAcitivtyCallback;
        private static final int LOADING_VIEW_TYPE = 0x01;
        private int mParentPos=0;
        /**
         * Index of the highlighted row, moved by chageBackgroundColor.
         */
        private int mSelectedPos=0;

        GifAdapter(Context context, ArrayList<GiphyData> datas, OnFragmentInteractionListener listener,int parantePos,int selectedPos) {
            mDatas = datas;
            // The initial highlight is set before the placeholder is appended, so selectedPos must
            // be a valid index of a non-null list.
            datas.get(selectedPos).isSelected=true;
            mRequestManager = Glide.with(context);
            mAcitivtyCallback = listener;
            mParentPos=parantePos;
            mSelectedPos=selectedPos;
            setLoadingView();
        }

        /**
         * Keeps the rule that a non-empty list ends with one null loading row. An empty list gets
         * no placeholder, and a list that already ends with one, as a tab's list does when its
         * view is made again, gets no second.
         */
        private void setLoadingView() {
            if (mDatas.size() > 0 && mDatas.get(mDatas.size() - 1) != null) {
                mDatas.add(null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type other than the loading type gets a GIF row; only the loading type falls
            // through to the shimmer layout.
            if (viewType != LOADING_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif_detail_view, parent, false);
                return new GifViewHolder(view, mRequestManager, new OnItemClick() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The activity receives the adapter's own list, placeholder included, and
                        // the click position; the highlight moves only when a listener exists.
                        if (mAcitivtyCallback != null) {
                            mAcitivtyCallback.onItemClick(mParentPos,position, mDatas);
                            chageBackgroundColor(position);
                        }
                    }
                });
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_shimmer_horizontal_view, parent, false);
            return new LoadingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Placeholder rows are not bound, so they show the inflated layout as it is.
            if (holder instanceof GifViewHolder) {
                GifViewHolder viewHolder = (GifViewHolder) holder;
                viewHolder.onBind(mDatas.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null element maps to type 1; the base adapter returns 0 for every other row.
            return (mDatas.get(position) == null) ? LOADING_VIEW_TYPE : super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        void addData(ArrayList<GiphyData> datas) {
            // Example: 15 entries plus the placeholder and 15 new entries give removeLastIndex 15.
            // The null is removed, 15 entries are appended, and a new placeholder makes 31 rows.
            // Row 15 is reported changed and rows 16 to 30 (31 - 15 - 1 = 15) are reported
            // inserted.
            int removeLastIndex = mDatas.size() - 1;
            if (removeLastIndex > 0 && mDatas.get(removeLastIndex) == null) {
                mDatas.remove(removeLastIndex);
            }
            mDatas.addAll(datas);
            setLoadingView();
            // The old last row changed; every row after it is new.
            notifyItemChanged(removeLastIndex, datas.size() + 1);
            notifyItemRangeInserted(removeLastIndex + 1, mDatas.size() - removeLastIndex - 1);
        }

        void removeLoadingView() {
            // The placeholder is removed only when it is the last row, so a second call finds no
            // null and does nothing.
            if (mDatas.size() > 0) {
                int loadingPosition = mDatas.size() - 1;
                if (mDatas.get(loadingPosition) == null) {
                    mDatas.remove(loadingPosition);
                    notifyItemRemoved(loadingPosition);
                }
            }
        }

        void replaceData(ArrayList<GiphyData> datas) {
            // The new list is used as passed, not copied, and gains its own placeholder row.
            mDatas = datas;
            setLoadingView();
            notifyDataSetChanged();
        }

        public interface OnItemClick {

            void onItemClick(View view, int getAdapterPosition);
        }

        /**
         * Clears the old highlight, sets the new one on the clicked row and redraws both. When the
         * old index is past the end, as after a shorter list has replaced the old one, the last
         * row is cleared instead. Example: with the highlight on 3, a click on 7 clears row 3,
         * marks row 7, redraws both and sets mSelectedPos to 7. Any exception is printed and
         * swallowed.
         */
        private void  chageBackgroundColor(int position){
            try {
                if(mSelectedPos!=-1 && mDatas.size()> position) {
                    if(mSelectedPos<mDatas.size())
                        mDatas.get(mSelectedPos).isSelected = false;
                    else
                        mDatas.get((mDatas.size()-1)).isSelected = false;
                    mDatas.get(position).isSelected = true;
                    notifyItemChanged(mSelectedPos);
                    notifyItemChanged(position);
                    mSelectedPos = position;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

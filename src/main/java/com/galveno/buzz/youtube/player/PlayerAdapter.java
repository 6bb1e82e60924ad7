/*
 * RecyclerView adapter for the player's video list, driven by PlayerPresenter through the two
 * contract interfaces the constructor registers. The list may end in one null entry, a loading
 * placeholder that getItemViewType maps to a shimmer row; replace and addData append it after real
 * items, and removeLoadingView drops it. currentSelectedPosition tracks the highlighted row. Row
 * clicks go to the presenter's itemClick with the adapter position, and onItemClick, next, prev
 * and getSelectedInfo move or set the highlight by flipping PlayInfo.isSelected and notifying the
 * changed rows.
 */
package com.galveno.buzz.youtube.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.galveno.buzz.R;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.util.YoutubeHelper;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerAdapterContract.AdapterModel, PlayerAdapterContract.AdapterView {

    private static final int VIEW_TYPE = 0;
    private static final int LOADING_VIEW_TYPE = 1;

    private ArrayList<PlayInfo> mPlayList = new ArrayList<>();
    private PlayerPresenter mPresenter;
    /**
     * -1 means no selection; chageBackgroundColor moves the highlight only when this is not -1,
     * and getSelectedInfo turns -1 into 0.
     */
    private int currentSelectedPosition = -1;
    private Context mContext;
    /**
     * Token of the last page appended by addData; compared with TextUtils.equals, so two null
     * tokens also match.
     */
    private String pageToken = "";

    PlayerAdapter(int currentSelectedPostion, PlayerPresenter presenter, Context context) {
        mPresenter = presenter;
        currentSelectedPosition = currentSelectedPostion;
        // Registers this instance with the presenter as both list model and click view, so
        // presenter calls on either role reach it.
        mPresenter.setAdapterModel(this);
        mPresenter.setAdapterView(this);
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than LOADING_VIEW_TYPE gets a video row.
        if (viewType != LOADING_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_detail, parent, false);
            return new VideoViewHolder(view, mPresenter);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_shimmer_horizontal_view, parent, false);
            return new LoadingViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Placeholder rows are not bound, since their list entry is null.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.bind(mPlayList.get(position));
        }
    }

    private void chageBackgroundColor(int position) {

        // Needs an existing selection and a position below the list size. Example: size 5 with row
        // 4 selected, next() passes 5 and nothing changes.
        if (currentSelectedPosition != -1 && mPlayList.size() > position) {
            mPlayList.get(currentSelectedPosition).isSelected = false;
            mPlayList.get(position).isSelected = true;

            // Both rows are rebound so the old one repaints in the normal color and the new one in
            // itemSelectedColor.
            notifyItemChanged(currentSelectedPosition);
            notifyItemChanged(position);
            currentSelectedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mPlayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder.
        return (mPlayList.get(position) == null) ? LOADING_VIEW_TYPE : VIEW_TYPE;
    }

    @Override
    public void replace(ArrayList<PlayInfo> list) {
        // Keeps the caller's list and appends the placeholder to it; pageToken is left unchanged,
        // so the next addData still compares against the previous page's token.
        mPlayList = list;
        setLoadingView();
        notifyDataSetChanged();
    }

    /**
     * A token equal to the last one applied is ignored, so a page delivered twice is not appended
     * twice; the last page's null token counts too. The list must be non-empty.
     */
    @Override
    public void addData(ArrayList<PlayInfo> list, String pageToken) {
        if (TextUtils.equals(this.pageToken, pageToken)) {
            return;
        }

        // Removes the trailing placeholder first so new items follow the last real item; after
        // remove, size() equals the placeholder's old index.
        if( mPlayList.get(mPlayList.size() - 1) == null ){
            mPlayList.remove(mPlayList.size() - 1);
            notifyItemRemoved(mPlayList.size());
        }
        // Example: 10 items plus placeholder and a page of 5: placeholder removed at 10, items at
        // 10 to 14, new placeholder at 15, and 6 rows reported inserted from 10.
        int pos = mPlayList.size();
        mPlayList.addAll(list);
        setLoadingView();
        notifyItemRangeInserted(pos, mPlayList.size() - pos);
        // Recorded only after a page is appended, so a skipped duplicate never changes it.
        this.pageToken = pageToken;
    }

    @Override
    public void removeLoadingView() {
        // Requires a non-empty list; only a null last entry is removed.
        if( mPlayList.get(mPlayList.size() - 1) == null ){
            int removedPosition = mPlayList.size() - 1;
            mPlayList.remove(removedPosition);
            notifyItemRemoved(removedPosition);
        }
    }

    private void setLoadingView() {
        // Adds at most one placeholder: none to a null or empty list and none after an existing
        // one.
        if (mPlayList != null && mPlayList.size() > 0 && mPlayList.get(mPlayList.size() - 1) != null) {
            mPlayList.add(null);
        }
    }
    @Override
    public PlayInfo getItem(int position) {
        // Returns null at the placeholder position.
        return mPlayList.get(position);
    }

    @Override
    public void onItemClick(int position) {
        chageBackgroundColor(position);
    }

    /**
     * Playlist row: thumbnail, title and playItemCount passed through formatTime; thumbnail clicks
     * go to the presenter's itemClick.
     */
    private static class PlayListViewHolder extends RecyclerView.ViewHolder {

        private PlayerPresenter mPresenter;

        private ImageView imageView;
        private TextView titleTextView;
        private TextView playListCount;
        private RelativeLayout selectedContainer;
        private YoutubeHelper converter;

        PlayListViewHolder(View view, PlayerPresenter presenter) {
            super(view);

            mPresenter = presenter;

            imageView = view.findViewById(R.id.thumbnail);
            titleTextView = view.findViewById(R.id.name);
            playListCount = view.findViewById(R.id.item_count);
            converter = YoutubeHelper.getInstance();
        }

        public void bind(PlayInfo playInfo) {
            playListCount.setText(converter.formatTime(playInfo.playItemCount));

            titleTextView.setText(playInfo.title);

            setImage(playInfo.thumnailUrl);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });

            boolean isSelected = playInfo.isSelected;
        }

        void onItemClick() {
            if (getAdapterPosition() != -1) {
                mPresenter.itemClick(getAdapterPosition());
            }
        }

        void setImage(String url) {
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)));

            Glide.with(itemView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Row for one video: shows duration, title and rounded thumbnail, paints its background from
     * isSelected and forwards clicks with its adapter position.
     */
    private static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private PlayerPresenter mPresenter;

        private ImageView imageView;
        private TextView titleTextView;
        private TextView duration;
        private RelativeLayout selectedContainer;

        private int color;
        private int itemSelectedColor;

        VideoViewHolder(View view, PlayerPresenter presenter) {
            super(view);

            mPresenter = presenter;
            imageView = view.findViewById(R.id.thumbnail);
            // The thumbnail, title, duration and container all share one onClick, so a tap on any
            // of them selects the row.
            imageView.setOnClickListener(this);

            titleTextView = view.findViewById(R.id.name);
            titleTextView.setOnClickListener(this);

            duration = view.findViewById(R.id.duration);
            duration.setOnClickListener(this);

            selectedContainer = view.findViewById(R.id.selected_container);
            selectedContainer.setOnClickListener(this);

            // 기존 리스트 의 백그라운드 색상
            final TypedValue typedValue = new TypedValue();
            view.getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            color = typedValue.data;

            // 선택시 백그라운드 색상
            final TypedValue typedValue1 = new TypedValue();
            view.getContext().getTheme().resolveAttribute(R.attr.itemSelectedColor, typedValue1, true);
            itemSelectedColor = typedValue1.data;
        }

        public void bind(PlayInfo playInfo) {

            // Hidden when there is no play time text, so a recycled row does not keep another
            // item's duration.
            if( playInfo.totalPlaytime != null && !playInfo.totalPlaytime.isEmpty() ){
                duration.setVisibility(View.VISIBLE);
                duration.setText(playInfo.totalPlaytime);
            } else {
                duration.setVisibility(View.GONE);
            }

            // On a null title the text view is not updated.
            if( playInfo.title != null ){
                titleTextView.setText(playInfo.title);
            }

            setImage(playInfo.thumnailUrl);

            if (playInfo.isSelected) {
                selectedContainer.setBackgroundColor(itemSelectedColor);
            } else {
                selectedContainer.setBackgroundColor(color);
            }
        }

        void onItemClick() {
            // -1 is RecyclerView.NO_POSITION, returned while the holder has no bound position;
            // such clicks are dropped.
            if (getAdapterPosition() != -1) {
                mPresenter.itemClick(getAdapterPosition());
            }
        }

        void setImage(String url) {
            // Center-crops first, then rounds all four corners with radius 30 and no margin.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)));

            Glide.with(itemView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public void onClick(View v) {
            onItemClick();
        }
    }

    /**
     * True when the list has at least one entry, counting the placeholder.
     */
    boolean isNotNull() {
        return (mPlayList != null && mPlayList.size() > 0);
    }

    PlayInfo getSelectedInfo() {

        // With no selection the first row is chosen; this needs a non-empty list whose first entry
        // is a real item.
        if (currentSelectedPosition == -1) {
            currentSelectedPosition = 0;
        }

        mPlayList.get(currentSelectedPosition).setSelected(true);

        notifyItemChanged(currentSelectedPosition);

        return mPlayList.get(currentSelectedPosition);

    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    boolean hasNext() {

        // With a trailing placeholder the last real index is size-2. Example: 6 entries with the
        // last null and row 4 selected: 5 <= 4 is false, so no next; with row 3 selected, 4 <= 4
        // is true.
        PlayInfo playInfo = mPlayList.get( mPlayList.size() - 1 );

        if( playInfo == null ){
            if( (currentSelectedPosition+1) <= mPlayList.size()-2 ){
                return true;
            }
        } else {
            if( (currentSelectedPosition+1) <= mPlayList.size()-1 ){
                return true;
            }
        }
        return false;
    }

    public void next() {
        // Moves the highlight one row down through chageBackgroundColor; nothing changes while
        // currentSelectedPosition is -1.
        chageBackgroundColor(currentSelectedPosition + 1);
    }

    boolean hasPrev() {
        // Row 0 has no previous item; checking this first keeps prev from passing a negative
        // index.
        return (mPlayList != null && mPlayList.size() > 0 && (currentSelectedPosition - 1) >= 0);
    }


    public void prev() {
        chageBackgroundColor(currentSelectedPosition - 1);
    }

    /**
     * Holder for the null placeholder row, inflated from the horizontal shimmer layout; bind
     * starts the shimmer animation.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        private ShimmerFrameLayout shimmerFrameLayout;
        private ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        }

        public void bind() {
            shimmerFrameLayout.startShimmer();
        }
    }
}

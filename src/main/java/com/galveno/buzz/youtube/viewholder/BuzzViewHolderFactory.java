/*
 * Maps an item type to a row holder for the nested lists. getViewHolder inflates the layout and
 * builds the holder, bind casts the holder and the data to that same type and fills it, and
 * getOrientation picks the list direction. The type given to bind must match the one used to
 * create the holder, or the casts throw ClassCastException. News items (type 8) are split again by
 * a news view type, and the NEWS_IMAGE constants apply to that second choice.
 */
package com.galveno.buzz.youtube.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.galveno.buzz.R;
import com.galveno.buzz.data.AirQualityData;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.youtube.YoutubePresenter;

public class BuzzViewHolderFactory {
    /**
     * These are news view types, not item types; this 5 has no link to item type 5.
     */
    public static final int NEWS_IMAGE_SMALL = 5;
    public static final int NEWS_IMAGE_BIG = 6;

    // item types: 1, 2 youtube; 5 story; 6 gif; 7 air quality; 8 news; others loading
    public static RecyclerView.ViewHolder getViewHolder(int type, int newsViewType, ViewGroup viewGroup,
                                                        RequestManager requestManager,
                                                        int parentPosition,
                                                        YoutubePresenter presenter) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (type) {
            case 1:
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_youtube_child_view, viewGroup, false);
                holder = new YoutubeViewHolder(view,requestManager, parentPosition, presenter);
                break;
            case 5:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_child_status_view, viewGroup, false);
                holder = new StoryViewHolder(view, requestManager, presenter);
                break;
            case 6:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gif_child_view, viewGroup, false);
                holder = new GifViewHolder(view, presenter, requestManager);
                break;
            case 7:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_air_quality_layout, viewGroup, false);
                holder = new AirQualityViewHolder(view, requestManager, parentPosition, presenter);
                break;
            case 8:
                // Any news view type other than NEWS_IMAGE_SMALL, including NEWS_IMAGE_BIG, gets
                // the big-image holder.
                if (newsViewType == NEWS_IMAGE_SMALL) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_headline_image_layout, viewGroup, false);
                    holder = new NewsSmallImageViewHolder(view, requestManager, parentPosition, presenter);
                } else {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_headline_big_image_layout, viewGroup, false);
                    holder = new NewsBigImgViewHolder(view, requestManager, parentPosition, presenter);
                }
                break;
            // An unknown type falls back to a shimmer placeholder, so every type still gets a
            // holder.
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_child_shimmer_horizontal_view, viewGroup, false);
                holder = new LoadingViewHolder(view);
                break;
        }
        return holder;
    }

    public static void bind(RecyclerView.ViewHolder holder, Object object, int type) {
        // Types without a case, such as loading rows, are not bound here, and this method never
        // calls LoadingViewHolder.bind.
        switch (type) {
            case 1:
            case 2:
                ((YoutubeViewHolder) holder).bind((YoutubeViewData) object);
                break;
            case 5:
                // Type 5 data that is not a StatusData is skipped, and the holder's views are left
                // unchanged.
                if (object instanceof StatusData) {
                    ((StoryViewHolder) holder).bind((StatusData) object);
                }
                break;
            case 6:
                ((GifViewHolder) holder).bind((GiphyData) object);
                break;
            case 7:
                ((AirQualityViewHolder) holder).bind((AirQualityData) object);
                break;
            case 8:
                NewsData newsData = (NewsData) object;
                // The holder is picked from the data's own view type. For example, a holder made
                // with newsViewType 5 is small and expects data of view type 5, and data whose
                // view type is neither 5 nor 6 is not bound at all.
                if (newsData.getViewType() == NEWS_IMAGE_BIG) {
                    ((NewsBigImgViewHolder) holder).bind((NewsData) object);
                } else if (newsData.getViewType() == NEWS_IMAGE_SMALL) {
                    ((NewsSmallImageViewHolder) holder).bind((NewsData) object);
                }
                break;
        }
    }

    public static int getOrientation(int viewType) {
        switch (viewType) {
            // Only type 5 (story rows) scrolls horizontally; type 8 news, for example, returns
            // VERTICAL.
            case 5:
                return LinearLayoutManager.HORIZONTAL;
            default:
                return LinearLayoutManager.VERTICAL;
        }
    }
}

/*
 * Row holder for a news headline with a square image. bind loads the image through setImage at 600
 * by 600 pixels, center-cropped and rounded once ready, and sets the title, relative time and
 * source. Share and row taps go to the presenter with the parent row's position and this holder's
 * adapter position.
 */
package com.galveno.buzz.youtube.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galveno.buzz.R;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.youtube.YoutubePresenter;

public class NewsSmallImageViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    /**
     * Position of the enclosing row, set at construction and sent first in both click calls.
     */
    private int parentPosition;
    private RequestManager requestManager;
    private ImageView imageView;
    private TextView titleView;
    private TextView pubDateTextView;
    private TextView sourceTextView;
    private ImageView shareBtn;
    private LinearLayout containerLayout;
    private YoutubePresenter presenter;

    NewsSmallImageViewHolder(View item, RequestManager requestManager, int parentPosition, YoutubePresenter presenter) {
        super(item);
        this.mContext = item.getContext();
        this.presenter = presenter;
        this.parentPosition = parentPosition;
        this.requestManager = requestManager;
        imageView = item.findViewById(R.id.image_view);
        titleView = item.findViewById(R.id.title_text);
        pubDateTextView = item.findViewById(R.id.pub_date_text);
        sourceTextView = item.findViewById(R.id.source_text);
        shareBtn = item.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored while getAdapterPosition is -1 (no position), for example
                // while the item is being removed.
                if (getAdapterPosition() != -1) {
                    presenter.onClickNewsShare(parentPosition, getAdapterPosition(), mContext);
                }
            }
        });
        containerLayout = item.findViewById(R.id.item_container);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterPosition() != -1) {
                    presenter.onClickNewsItem(parentPosition, getAdapterPosition());
                }
            }
        });
    }

    void bind(NewsData data) {
        Log.i("bind", "data :" + data);
        // The image request starts first but completes later through the listener, while the three
        // texts below are set at once.
        setImage(data.getImageUrl(), requestManager, imageView);
        titleView.setText(data.getTitle());
        pubDateTextView.setText(data.getTimeAgo());
        sourceTextView.setText(data.getSource());
    }

    void setImage(String path, RequestManager manager, ImageView imageView) {
        manager.load(path)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(600, 600)
                        .centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // There is no error drawable, so on failure the view target is left
                        // without an image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Needs API 21: clipping to the outline of the round background shape
                        // gives the image rounded corners. Older devices show it square.
                        if (Build.VERSION.SDK_INT >= 21) {
                            imageView.setClipToOutline(true);
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_round_image);
                            imageView.setBackground(drawable);
                        }
                        // The view target also sets the image. Setting it here as well is harmless.
                        imageView.setImageDrawable(resource);
                        // false lets the view target set the result too.
                        return false;
                    }
                })
                .into(imageView);
    }


}

/*
 * Binds one video or playlist entry inside a parent list row: title, optional duration, optional
 * item count, a formatted upload time and a thumbnail fetched by Glide. The constructor finds the
 * views and wires the container's click, and bind fills the views and wires the thumbnail's click.
 * Both clicks go through onItemClick, which reports the parent row's position together with this
 * item's adapter position to the presenter.
 */
package com.galveno.buzz.youtube.viewholder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galveno.buzz.R;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.util.YoutubeHelper;
import com.galveno.buzz.youtube.YoutubePresenter;

public class YoutubeViewHolder extends AbstractViewHolder<YoutubeViewData> {

    /**
     * Position of the enclosing parent row, fixed at construction. It is sent with every click so
     * the presenter knows which row the tapped item sits in.
     */
    private final int mParentPosition;
    private TextView titleTextView, durationTextView, itemCountTextView, uploadTimeTextView;
    private ImageView imageView;
    private RelativeLayout mContainer;
    private YoutubeHelper utils;

    public YoutubeViewHolder(View view, RequestManager requestManager, int parentPosition, YoutubePresenter presenter) {
        super(view, presenter, requestManager);
        mParentPosition = parentPosition;
        mPresenter = presenter;
        utils = YoutubeHelper.getInstance();
        mContainer = view.findViewById(R.id.container);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        imageView = view.findViewById(R.id.thumbnail);
        titleTextView = view.findViewById(R.id.name);
        durationTextView = view.findViewById(R.id.duration);
        itemCountTextView = view.findViewById(R.id.item_count);
        uploadTimeTextView = view.findViewById(R.id.upload_date);
    }

    @Override
    public void bind(YoutubeViewData data) {
        titleTextView.setText(data.title);
        titleTextView.setVisibility(View.VISIBLE);
        // An empty duration hides the view rather than showing a blank. data.duration must not be
        // null here, or isEmpty throws.
        if (data.duration.isEmpty()) {
            durationTextView.setVisibility(View.GONE);
        } else {
            durationTextView.setVisibility(View.VISIBLE);
            durationTextView.setText(data.duration);
        }

        // Null or zero hides the count. A positive count is shown as its number, so 12 shows "12".
        // A negative count shows the max_item_count_string text instead and also hides the title.
        if (data.playItemCount != null && data.playItemCount != 0) {
            if (data.playItemCount > 0) {
                itemCountTextView.setVisibility(View.VISIBLE);
                itemCountTextView.setText(String.valueOf(data.playItemCount));
            } else {
                itemCountTextView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
                itemCountTextView.setText(R.string.max_item_count_string);
            }
        } else {
            itemCountTextView.setVisibility(View.GONE);
        }
        // The date is formatted again on every bind with the view's context, so a recycled row
        // shows the current item's time.
        uploadTimeTextView.setText(utils.convertTimeZoneFormat(data.date, itemView.getContext()));

        setImage(data.thumnailUrl, requestManager);

        // The listener is set again on each bind. It reads the adapter position only when clicked,
        // so it stays correct after the holder is recycled.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    void onItemClick() {
        // The position is read at click time, not cached, so the presenter gets the item's current
        // index. NO_POSITION means the item is gone or pending layout, and the click is ignored.
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            mPresenter.itemClick(mParentPosition, getAdapterPosition());
        }
    }

    /**
     * Each load skips both the memory and disk caches, so the thumbnail is fetched again on every
     * bind and is resized to 600 by 330 pixels.
     */
    void setImage(String url, RequestManager requestManager) {
        requestManager.load(url).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(600, 330)
        ).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its own failure handling, such as showing
                // an error drawable if one is set.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Clipping to the outline and the rounded background need API 21 or later, so
                // older devices get the unclipped image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageView.setClipToOutline(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_round_image);
                    imageView.setBackground(drawable);
                }
                // into() ties the request to imageView, so a newer request on the view replaces an
                // older one. Returning false lets Glide carry on with its normal handling.
                imageView.setImageDrawable(resource);
                return false;
            }
        }).into(imageView);
    }
}

/*
 * Row holder for one Giphy item. bind loads the animated GIF with a cross-fade into a
 * center-cropped thumbnail, rounds its corners once it is ready, and shows the Giphy logo and the
 * display name. A tap on the thumbnail asks the presenter to open the detail view for this adapter
 * position.
 */
package com.galveno.buzz.youtube.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galveno.buzz.R;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.youtube.YoutubePresenter;

public class GifViewHolder extends AbstractViewHolder<GiphyData> {


    private ImageView contentsImgView;
    private ImageView mLogo;
    private TextView titleTextView;
    private RequestManager mRequestManager;

    public GifViewHolder(@NonNull View itemView, YoutubePresenter presenter, RequestManager requestManager) {
        super(itemView, presenter, requestManager);

        contentsImgView = itemView.findViewById(R.id.thumbnail);
        mLogo = itemView.findViewById(R.id.logo);
        titleTextView = itemView.findViewById(R.id.title);
        mRequestManager = requestManager;


        contentsImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the adapter position is passed; this holder is not given a parent position.
                mPresenter.goGifDetailView(getAdapterPosition());
            }
        });

    }

    @Override
    public void bind(GiphyData data) {
        try {
            // DiskCacheStrategy.RESOURCE stores the decoded, center-cropped result on disk, so
            // rebinding the same URL skips the download and the transform.
            mRequestManager.asGif()
                    .load(data.gifUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop())
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // setClipToOutline and the background below need API 21. With the
                            // round shape as background, the default outline follows it and the
                            // GIF is clipped to rounded corners; older devices show square
                            // corners.
                            if (Build.VERSION.SDK_INT >= 21) {
                                contentsImgView.setClipToOutline(true);
                            }

                            if (Build.VERSION.SDK_INT >= 21) {
                                GradientDrawable shapeDrawable = (GradientDrawable) ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_round_image);
                                contentsImgView.setBackground(shapeDrawable);
                            }
                            // false lets Glide's view target display the GIF; returning true would
                            // leave the view without it.
                            return false;
                        }
                    }).into(contentsImgView);
            mRequestManager.asGif().load(R.drawable.giphylogo).into(mLogo);
            titleTextView.setText(data.displayName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows one status entry as a circular thumbnail, loaded with Glide from a local file path, and
 * passes taps to the presenter. bind loads data.filePath into profileImage with a cross-fade. The
 * click listener set in the constructor asks the presenter to open the story detail for the
 * holder's current adapter position.
 */
package com.galveno.buzz.youtube.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galveno.buzz.R;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.youtube.YoutubePresenter;

import java.io.File;

public class StoryViewHolder extends AbstractViewHolder<StatusData> implements View.OnClickListener{
    public ImageView profileImage;
    public RequestManager mRequestManager;
    public StoryViewHolder(View itemView, RequestManager requestManager, YoutubePresenter mPresenter) {
        super(itemView, mPresenter, requestManager);
        profileImage = itemView.findViewById(R.id.profile_img);
        profileImage.setOnClickListener(this);
        this.mRequestManager = requestManager;
    }

    @Override
    public void bind(StatusData data) {
        // The path is wrapped as a file Uri. With DiskCacheStrategy.RESOURCE, the circle-cropped
        // result is what gets written to disk.
        mRequestManager.load(Uri.fromFile(new File(data.filePath)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(
                new RequestOptions()
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        ).into(profileImage);
    }

    @Override
    public void onClick(View v) {
        // -1 is RecyclerView.NO_POSITION, which is returned while the holder's item is removed or
        // not yet laid out, so such taps are dropped.
        if (-1 != getAdapterPosition()) {
            mPresenter.goStoryDetailView(getAdapterPosition());
        }
    }
}

/*
 * Placeholder row for the nested lists. bind starts the shimmer animation on the container that
 * the constructor looks up once.
 */
package com.galveno.buzz.youtube.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galveno.buzz.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar progressBar;
    private ShimmerFrameLayout shimmerFrameLayout;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);
    }

    public void bind(){
        shimmerFrameLayout.startShimmer();
    }

}

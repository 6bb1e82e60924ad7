/*
 * Base class for row holders that bind one item of type T. It holds the presenter that receives
 * their clicks and the Glide RequestManager they load images with, and subclasses fill their views
 * in bind.
 */
package com.galveno.buzz.youtube.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.galveno.buzz.youtube.YoutubePresenter;

public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {

    protected YoutubePresenter mPresenter;
    protected RequestManager requestManager;

    public AbstractViewHolder(@NonNull View itemView, YoutubePresenter presenter, RequestManager requestManager) {
        super(itemView);
        mPresenter = presenter;
        this.requestManager = requestManager;
    }

    public abstract void bind(T data);
}

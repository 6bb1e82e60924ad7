/*
 * RecyclerView adapter that shows a flat list of Game rows and also serves as the presenter's
 * adapter model. Its constructor registers itself with the presenter, so the presenter can later
 * replace the list through addAll and resolve a clicked position to a detail URL. Each view holder
 * forwards a click on the row, or on any of its three child views, to the presenter as an adapter
 * position. The presenter then asks this adapter for the URL at that position.
 */
package com.galveno.buzz.game.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galveno.buzz.R;
import com.galveno.buzz.data.Game;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DetailGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DetailAdapterContract.AdapterModel {

    private ArrayList<Game> childDataList = new ArrayList<>();
    private GameDetailPresenter mPresenter;
    private Context mContext;

    public DetailGameAdapter(ArrayList<Game> childDataList, GameDetailPresenter detailPresenter, Context mContext) {
        mPresenter = detailPresenter;
        this.mContext = mContext;
        this.childDataList = childDataList;
        // Registering here means any presenter load after construction fills this adapter; a load
        // started before construction would have no model to fill.
        mPresenter.setAdapterModel(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_game_view, parent, false);
        return new DetailGameAdapter.GameViewHolder(view, mPresenter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GameViewHolder) holder).bind(childDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return childDataList.size();
    }

    @Override
    public void addAll(ArrayList<Game> datas) {
        // Replaces the list reference rather than copying entries, so later changes to the
        // caller's list show up here; notifyDataSetChanged then rebinds every visible row.
        childDataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public String getDetailUrl(int position) {
        return childDataList.get(position).detailUrl;
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private GameDetailPresenter mPresenter;
        private Context mContext;

        private ImageView thumbnailView;
        private TextView title;
        private TextView genre;

        GameViewHolder(View itemView, GameDetailPresenter presenter) {
            super(itemView);
            mContext = itemView.getContext();
            mPresenter = presenter;
            // The row and each child view share this listener, so a tap anywhere on the row
            // produces the same itemClick call.
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.name);
            title.setOnClickListener(this);
            genre = itemView.findViewById(R.id.genre);
            genre.setOnClickListener(this);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            thumbnailView.setOnClickListener(this);
        }

        void bind(Game game) {
            // Center-crops first, then rounds all four corners with radius 30 and margin 0, so the
            // rounding applies to the cropped image.
            Glide.with(mContext).load(game.imgUrl).apply(new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))).into(thumbnailView);
            title.setText(game.title);
            // The genre TextView shows the game's description field.
            genre.setText(game.description);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION when the holder has no current adapter
            // position, for example while a data change is pending; skipping that case avoids
            // passing an invalid index to getDetailUrl.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                mPresenter.itemClick(getAdapterPosition());
            }
        }

    }
}

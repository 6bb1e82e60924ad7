/*
 * Renders the games of a single section in the nested list of one outer row. Every holder is given
 * the section index (parentPosition) when it is created. A tap then reports that index together
 * with the row's own adapter position to GamePresenter.childItemClick, so the presenter can find
 * the Game in the outer adapter's data. The adapter keeps the list reference it receives and reads
 * it directly for the count and for binding.
 */
package com.galveno.buzz.game;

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

class GameChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Game> childDataList;
    /**
     * The index of the owning section in the outer list. It is fixed for this adapter's lifetime
     * and is copied into every holder it creates.
     */
    private final int parentPosition;
    private GamePresenter mPresenter;
    private Context mContext;

    public GameChildAdapter(ArrayList<Game> childDataList, int parentPosition, GamePresenter presenter, Context context) {
        mPresenter = presenter;
        mContext = context;
        this.parentPosition = parentPosition;
        this.childDataList = childDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false);
        return new GameViewHolder(view, parentPosition, mPresenter, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GameViewHolder) holder).bind(childDataList.get(position), parentPosition);
    }

    @Override
    public int getItemCount() {
        return childDataList.size();
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView title;
        private TextView description;
        private TextView category;
        private ImageView thumbnailView;
        private GamePresenter mPresenter;
        private final int parentPosition;
        private Context mContext;

        GameViewHolder(View itemView, int parentPosition, GamePresenter gamePresenter, Context context) {
            super(itemView);
            mContext = context;
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            mPresenter = gamePresenter;
            this.parentPosition = parentPosition;

            // The whole row, the title and the category all share one onClick, so a tap on any of
            // them reports the same child click.
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.name);
            title.setOnClickListener(this);
            description = itemView.findViewById(R.id.description);
            category = itemView.findViewById(R.id.category);
            category.setOnClickListener(this);
        }

        void bind(Game game, int position) {

            Context cxt = mContext;
            // Glide applies the MultiTransformation in order. The image is center-cropped to the
            // view first and then gets all four corners rounded with radius 30 and margin 0, so
            // the rounding follows the cropped edges.
            Glide.with(cxt)
                    .load(game.imgUrl)
                    .apply(RequestOptions
                            .bitmapTransform(
                                    new MultiTransformation(
                                            new CenterCrop(),
                                            new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL))))
                    .into(thumbnailView);

            title.setText(game.title);
            category.setText(game.category);
            description.setText(game.description);
        }

        @Override
        public void onClick(View v) {
            // -1 is RecyclerView's no-position value, returned while the holder is being removed
            // or a layout is pending. Ignoring the tap then avoids sending a stale row index.
            if (getAdapterPosition() != -1)
                mPresenter.childItemClick(parentPosition, getAdapterPosition());
        }
    }
}

/*
 * The outer list adapter: each row is one section with a title, a see-more link and a nested list
 * built with GameChildAdapter. The adapter also acts as the presenter's adapter model and adapter
 * view, and registers itself in its constructor. The presenter pushes each new result through
 * addAll and reads back through getItem and getGenreTitle. In search mode every bound row hides
 * its see-more link.
 */
package com.galveno.buzz.game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class GameParentAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GameAdapterContract.AdapterModel, GameAdapterContract.AdapterView {

    /**
     * Starts empty, so the list shows no rows until the first addAll or replaceData.
     */
    private ArrayList<ContainerViewData<Game>> dataList = new ArrayList<>();
    private GamePresenter mPresenter;
    private Context mContext;
    /**
     * Set by addAll and read on every bind to choose the see-more visibility.
     */
    private boolean mSearchmode;
    public GameParentAdpater(GamePresenter presenter, Context context) {
        this.mPresenter = presenter;
        mContext = context;
        mPresenter.setAdapterModel(this);
        mPresenter.setAdapterView(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buzz_parent_view, parent, false);
        return new ContainerViewHolder(view, mPresenter, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContainerViewHolder) holder).bind(dataList.get(position));
        // Visibility is set on every bind because holders are reused. Otherwise a row recycled
        // from search mode would keep its link hidden after switching back.
        holder.itemView.findViewById(R.id.see_more).setVisibility(mSearchmode ? View.GONE : View.VISIBLE);
    }

    public void replaceData(ArrayList<ContainerViewData<Game>> dataList) {
        // Stores the caller's list itself. Later changes made through that reference show up at
        // the next bind.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the whole list instead of appending to it. The search flag is set first, so the
     * rebind already uses the new see-more visibility.
     */
    @Override
    public void addAll(ArrayList<ContainerViewData<Game>> datasList, boolean search) {
        mSearchmode = search;
        replaceData(datasList);
        notifyDataSetChanged();
    }

    @Override
    public Game getItem(final int groupPosition, final int childPosition) {
        // Both indexes are used as given, so a stale section or row position throws
        // IndexOutOfBoundsException.
        return dataList.get(groupPosition).childDatas.get(childPosition);
    }

    public static class ContainerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private RecyclerView recyclerView;
        private GamePresenter gamePresenter;
        private Context mContext;

        public ContainerViewHolder(View itemView, GamePresenter presenter, Context context) {
            super(itemView);
            itemView.findViewById(R.id.see_more).setOnClickListener(this);
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recycler_view);

            gamePresenter = presenter;
            // The nested list gets its layout manager once per holder, while its adapter is
            // replaced on every bind.
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mContext = context;
        }

        public void bind(ContainerViewData<Game> data) {
            titleView.setText(data.title);
            // A fresh child adapter is made on every bind. It captures getAdapterPosition at that
            // moment as the section index that its child clicks report.
            GameChildAdapter adapter = new GameChildAdapter(data.childDatas, getAdapterPosition(), gamePresenter, mContext);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onClick(View v) {
            // The id check and the -1 guard mean that only see-more taps on a holder that still
            // has a position reach itemClick.
            if (v.getId() == R.id.see_more && getAdapterPosition() != -1) {
                gamePresenter.itemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public String getGenreTitle(int groupPosition) {
        return dataList.get(groupPosition).title;
    }

    @Override
    public void onItemClick(int itemPosition) {

    }
}

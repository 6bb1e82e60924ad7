/*
 * Shows a vertical list of comic sections, each row holding a title, a "see more" control and its
 * own nested RecyclerView of comics. The constructor registers the adapter with the presenter as
 * both adapter model and adapter view, so the presenter's load callbacks call addAll here, and its
 * click handlers read data back through getItem and getTitleString. addAll records whether the
 * data came from a search; binding then hides "see more" and shows the raw title instead of the
 * weekday text. A "see more" tap sends the section position to presenter.itemClick.
 */
package com.galveno.buzz.comic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.util.BuzzUtils;
import com.galveno.buzz.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class ComicParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ComicAdapterContract.AdapterModel, ComicAdapterContract.AdapterView {
    private ComicPresenter mPresenter;
    private Context mContext;
    private ArrayList<ContainerViewData<Comic>> dataList;
    private boolean mSearchmode;



    public ComicParentAdapter(ComicPresenter presenter, Context context) {
        dataList = new ArrayList<>();
        mSearchmode = false;
        this.mPresenter = presenter;
        mContext = context;
        // The presenter's load callbacks use the adapter model without a null check, so this
        // registration has to happen before any load is started.
        mPresenter.setAdapterModel(this);
        mPresenter.setAdapterView(this);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_buzz_parent_view, parent, false);
        return new ContainerViewHolder(view, mPresenter, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContainerViewHolder) holder).bind(dataList.get(position));
        ((ContainerViewHolder) holder).setVisibleItem(R.id.see_more, mSearchmode);
        // A search section's title is not a weekday.
        if (mSearchmode) ((ContainerViewHolder) holder).titleView.setText(dataList.get(position).title);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and binding read that
     * same list from now on.
     */
    public void replaceData(ArrayList<ContainerViewData<Comic>> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The mode and the list both apply at the next bind, so every row is redrawn with the matching
     * title text and "see more" visibility.
     */
    @Override
    public void addAll(ArrayList<ContainerViewData<Comic>> dataList, boolean search) {
        mSearchmode = search;
        replaceData(dataList);
        notifyDataSetChanged();
    }

    /**
     * The parent position comes from the section row and the child position from the nested
     * adapter; either one out of range throws IndexOutOfBoundsException.
     */
    @Override
    public Comic getItem(int parentPosition, int childPosition) {
        return dataList.get(parentPosition).childDatas.get(childPosition);
    }

    @Override
    public void onItemClick(int parentPosition) {

    }

    @Override
    public String getTitleString(int position) {
        return dataList.get(position).title;
    }


    /**
     * Each section row builds its nested list once with a vertical WrapContentLinearLayoutManager,
     * then gets a fresh child adapter on every bind.
     */
    public static class ContainerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerView recyclerView;
        private TextView titleView;
        private ComicPresenter comicPresenter;
        private Context mContext;

        public ContainerViewHolder(View itemView, ComicPresenter presenter, Context context) {
            super(itemView);
            itemView.findViewById(R.id.see_more).setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            comicPresenter = presenter;
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            mContext = context;
        }

        public void bind(ContainerViewData<Comic> containerViewData) {
            // The stored title is passed through the weekday lookup; in search mode
            // onBindViewHolder replaces this text afterwards.
            titleView.setText(BuzzUtils.getWeekGlobalString(itemView.getContext(), containerViewData.title));
            if (containerViewData.childDatas != null) {
                // The section's adapter position goes to the child adapter, so a child tap can be
                // resolved later as getItem(section, child).
                recyclerView.setAdapter(new ComicChildAdapter(containerViewData.childDatas, getAdapterPosition(), comicPresenter, mContext));
            }
        }

        /**
         * true hides the view with GONE and false shows it, so onBindViewHolder passing the search
         * flag hides "see more" only for search results.
         */
        public void setVisibleItem(int id, boolean gone) {
            if (gone) {
                itemView.findViewById(id).setVisibility(View.GONE);
            } else {
                itemView.findViewById(id).setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.see_more || v.getId() == R.id.title_container) {
                // NO_POSITION is reported while the row is being removed or the data is changing,
                // so the click is dropped instead of passing an invalid index.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    comicPresenter.itemClick(getAdapterPosition());
                }
            }
        }

    }
}

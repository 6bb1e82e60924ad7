/*
 * Keeps one flat list of MainItem entries in which each header sits just before the rows it heads,
 * and serves that list to a RecyclerView through two holder kinds. The presenter drives it through
 * the two contract interfaces it registers on construction. Load, paging and search calls replace
 * the list or append to it, new notifications reorder it, and edit-mode calls check and delete
 * rows. Mutations that can leave a header with nothing under it end in removeEmptyHeaders. Row
 * clicks flow out through OnAdapterListener, and check state is mirrored into the presenter's edit
 * list.
 */
package com.galveno.portal_chat.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.ImageManager;
import com.galveno.portal_chat.ui.main.dto.MainItem;
import com.galveno.portal_chat.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The conversation list, both the presenter's adapter view and its adapter model. Rows are
 * unread (0) and read (1) conversations and the blocked-notifications row (6), under the unread
 * (2) and read (3) headers, or search hits (4) under the search header (5). Only rows are
 * counted, checked and deleted; headers follow the rows they head.
 */
public class ChatMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ChatMainContract.AdapterView, ChatMainContract.AdapterModel {

    /**
     * Receives row clicks and long clicks by adapter position, and taps on the unread header's
     * mark-all-read button.
     */
    public interface OnAdapterListener {
        void onClick(int pos, boolean isLongClick);

        void itemChecked(int pos);

        void onClickAllReadMark();
    }

    public static final int UNREAD_ITEM = 0;
    public static final int READ_ITEM = 1;
    public static final int UNREAD_HEADER = 2;
    public static final int READ_HEADER = 3;
    public static final int SEARCH_HEADER = 5;
    public static final int BLOCK_ITEM = 6;

    private final Context context;
    private final ChatMainContract.Presenter presenter;
    private final ImageManager imageManager;
    private List<MainItem> mainList = new ArrayList<>();
    private OnAdapterListener listener;
    private String searchKeyword = "";
    private boolean isLoading;

    public ChatMainAdapter(Context context, ChatMainContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.imageManager = ImageManager.getInstance(context, FileManager.getInstance(context));
        // Hands itself to the presenter as both its view side and its model side, so calls on
        // either interface land on this one object.
        presenter.setAdapterView(this);
        presenter.setAdapterModel(this);
    }

    public List<MainItem> getMainList() {
        // Returns the live list, not a copy, so changes made through it bypass the adapter's
        // notify calls.
        return mainList;
    }

    private static boolean isHeader(MainItem item) {
        int type = item.getViewType();
        return type == UNREAD_HEADER || type == READ_HEADER || type == SEARCH_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        return mainList.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The three header types share one layout. Every other type, search hits and the blocked
        // row included, uses the row layout.
        if (viewType == UNREAD_HEADER || viewType == READ_HEADER || viewType == SEARCH_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_main_header, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.item_main_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainItem item = mainList.get(position);
        // The holder kind decides which bind runs, matching the layout that onCreateViewHolder
        // chose by view type.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bind(item);
        } else {
            ((RowHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return mainList.size();
    }

    // ---- AdapterView ----

    @Override
    public void setOnClickItem(OnAdapterListener onClickButton) {
        this.listener = onClickButton;
    }

    @Override
    public void setSearchKeyword(String searchKeyword) {
        // A null keyword becomes an empty string, so row binding never passes null to the
        // highlighter.
        this.searchKeyword = searchKeyword == null ? "" : searchKeyword;
    }

    @Override
    public void goDetailTitleFragment(int pos) {
        presenter.goDetailTitleFragment(mainList.get(pos));
    }

    @Override
    public void itemCheckedAndIsHeaderChecked(int pos) {
        MainItem item = mainList.get(pos);
        // Headers can't be checked, so a tap that reaches one changes nothing.
        if (isHeader(item)) {
            return;
        }
        // Toggles the row, then adds it to or removes it from the presenter's edit list to match
        // the new state.
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            presenter.addEditList(item);
        } else {
            presenter.removeEditList(item);
        }
        // The action bar's select-all box is on only when no row is left unchecked. With three
        // rows of which two are checked, checking the third sets it true, and unchecking any one
        // sets it false again.
        boolean isAllChecked = true;
        for (MainItem each : mainList) {
            if (!isHeader(each) && !each.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        presenter.setActionBarChecked(isAllChecked);
        // Only this row rebinds, which is enough because headers show no check state.
        notifyItemChanged(pos);
    }

    // ---- AdapterModel ----

    @Override
    public void setLoadStatus(boolean isLoad) {
        this.isLoading = isLoad;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public int getMainItemCnt() {
        int count = 0;
        for (MainItem item : mainList) {
            // Headers are skipped, so [unread header, A, read header, B] counts 2.
            if (!isHeader(item)) count++;
        }
        return count;
    }

    private int indexOfType(int viewType) {
        for (int i = 0; i < mainList.size(); i++) {
            if (mainList.get(i).getViewType() == viewType) return i;
        }
        return -1;
    }

    @Override
    public boolean isUnReadHeaderView() {
        return indexOfType(UNREAD_HEADER) >= 0;
    }

    @Override
    public boolean isReadHeaderView() {
        return indexOfType(READ_HEADER) >= 0;
    }

    @Override
    public boolean isExistReadItem() {
        for (MainItem item : mainList) {
            // Any non-header entry with an unread count of zero qualifies, including a search hit
            // or the blocked row.
            if (!isHeader(item) && item.getUnReadCnt() == 0) return true;
        }
        return false;
    }

    /**
     * A conversation that got a new message moves to the top of the unread rows; the mapped items
     * bring the unread header when there was none, and the read header when read rows follow.
     */
    @Override
    public void addNewItems(List<MainItem> newItems) {
        for (MainItem newItem : newItems) {
            if (isHeader(newItem)) continue;
            // Drops the older row of the same conversation so it isn't listed twice. This scan
            // runs once for each new row.
            for (Iterator<MainItem> it = mainList.iterator(); it.hasNext(); ) {
                MainItem old = it.next();
                if (!isHeader(old) && old.getGroupId() == newItem.getGroupId()) it.remove();
            }
        }
        int unreadHeader = indexOfType(UNREAD_HEADER);
        // Example: [unread header, A, read header, B] plus new [A2] from A's group first loses A,
        // then A2 goes right after the unread header, giving [unread header, A2, read header, B].
        // When the new items bring their own unread header they go to the top instead, and
        // removeEmptyHeaders then drops the older header if nothing follows it.
        if (unreadHeader >= 0 && newItems.get(0).getViewType() != UNREAD_HEADER) {
            mainList.addAll(unreadHeader + 1, newItems);
        } else {
            mainList.addAll(0, newItems);
        }
        removeEmptyHeaders();
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<MainItem> addDatas) {
        // Copies the given list so later changes to the caller's list don't reach the adapter.
        mainList = new ArrayList<>(addDatas);
        notifyDataSetChanged();
    }

    @Override
    public void addNextItems(List<MainItem> newItems) {
        // The next page is appended as given, headers included.
        mainList.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void setCheckedAll(boolean isChecked) {
        // Changes check state without notifying and without touching the presenter's edit list, so
        // the views show it only after a later notify.
        for (MainItem item : mainList) {
            if (!isHeader(item)) item.setChecked(isChecked);
        }
    }

    @Override
    public void copyAll(List<MainItem> undoList) {
        // Rebuilds the list from undoList with a new MainItem per entry, and sends no notify.
        mainList = new ArrayList<>();
        for (MainItem item : undoList) {
            mainList.add(new MainItem(item));
        }
    }

    @Override
    public void clearList() {
        mainList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void deleteList(HashMap<Integer, MainItem> editList) {
        for (Iterator<MainItem> it = mainList.iterator(); it.hasNext(); ) {
            MainItem item = it.next();
            // Rows are matched by groupId against the keys of editList.
            if (!isHeader(item) && editList.containsKey(item.getGroupId())) it.remove();
        }
        removeEmptyHeaders();
    }

    @Override
    public void deleteSearchList(HashMap<Integer, MainItem> editList) {
        for (Iterator<MainItem> it = mainList.iterator(); it.hasNext(); ) {
            MainItem item = it.next();
            // Search hits are matched by notiId rather than groupId. As in deleteList, no notify
            // is sent.
            if (!isHeader(item) && editList.containsKey(item.getNotiId())) it.remove();
        }
        removeEmptyHeaders();
    }

    /** Drops a header with no row under it, and the read header when no unread rows remain. */
    private void removeEmptyHeaders() {
        // Walks backward so a removal never shifts an entry not yet visited, and a header left
        // last by one removal is caught at the next step. For example, [unread header, read
        // header] loses the read header at index 1, then the unread header, now last, at index 0.
        for (int i = mainList.size() - 1; i >= 0; i--) {
            if (!isHeader(mainList.get(i))) continue;
            // A header counts as empty when it is last or is directly followed by another header.
            boolean rowFollows = i + 1 < mainList.size() && !isHeader(mainList.get(i + 1));
            if (!rowFollows) mainList.remove(i);
        }
        int readHeader = indexOfType(READ_HEADER);
        // Example: in [unread header, read header, B] the loop keeps the read header but drops the
        // unread header, and this line then drops the read header, leaving [B].
        if (readHeader >= 0 && indexOfType(UNREAD_HEADER) < 0) mainList.remove(readHeader);
    }

    @Override
    public List<MainItem> getOriginMainList() {
        return mainList;
    }

    @Override
    public int getHeaderViewPos(boolean setAllRead) {
        // true asks for the unread header's index and false for the read header's; the result is
        // -1 when that header is absent.
        return indexOfType(setAllRead ? UNREAD_HEADER : READ_HEADER);
    }

    /** Each page of search hits comes with its own header, which only the first page keeps. */
    @Override
    public void addSearchNextItems(List<MainItem> addDatas) {
        for (MainItem item : addDatas) {
            if (item.getViewType() != SEARCH_HEADER) mainList.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public void replaceSearchDatas(String query, List<MainItem> searchDataList) {
        // The keyword is set first so the rebind that notifyDataSetChanged triggers highlights the
        // new query.
        setSearchKeyword(query);
        mainList = new ArrayList<>(searchDataList);
        notifyDataSetChanged();
    }

    // ---- Holders ----

    private class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView allRead;

        HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.header_title);
            allRead = itemView.findViewById(R.id.all_read_btn);
            // The listener is attached once per holder but reads the listener field at click time,
            // so a listener set later still receives taps.
            allRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClickAllReadMark();
                }
            });
        }

        void bind(MainItem item) {
            int type = item.getViewType();
            title.setText(type == UNREAD_HEADER ? R.string.main_header_unread
                    : type == READ_HEADER ? R.string.main_header_read : R.string.main_header_search);
            // The mark-all-read button shows only on the unread header, and never in edit mode.
            allRead.setVisibility(type == UNREAD_HEADER && !presenter.isEditMode() ? View.VISIBLE : View.GONE);
        }
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView content;
        final TextView time;
        final TextView unread;
        final AppCompatCheckBox checkBox;

        RowHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            unread = itemView.findViewById(R.id.unread_count);
            checkBox = itemView.findViewById(R.id.check_box);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an adapter row, as when
                    // its row was just removed, so the click is dropped.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onClick(getAdapterPosition(), false);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onClick(getAdapterPosition(), true);
                    }
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }

        void bind(MainItem item) {
            // The blocked-notifications row uses a fixed title and icon instead of the item's own.
            if (item.getViewType() == BLOCK_ITEM) {
                title.setText(R.string.block_title_notifications);
                icon.setImageResource(R.drawable.ic_block_noti);
            } else {
                title.setText(item.getDisplayTitle());
                imageManager.loadNotiIcon(item.getPackageName(), item.getSimpleIconPath(), item.getAppIconSimplePath(), icon);
            }
            CommonUtils.changeSearchedTextView(content, item.getContent(), searchKeyword);
            // Shows characters 11 through 15 of notiAt, or nothing when notiAt is null or shorter
            // than 16 characters, where substring would throw.
            time.setText(item.getNotiAt() == null || item.getNotiAt().length() < 16 ? "" : item.getNotiAt().substring(11, 16));
            unread.setVisibility(item.getUnReadCnt() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(item.getUnReadCnt()));
            checkBox.setVisibility(presenter.isEditMode() ? View.VISIBLE : View.GONE);
            // Every bind sets both visibility and check state because holders are recycled between
            // rows.
            checkBox.setChecked(item.isChecked());
        }
    }
}

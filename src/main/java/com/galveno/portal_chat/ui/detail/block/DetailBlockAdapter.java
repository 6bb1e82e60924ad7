/*
 * Shows one chat's messages in a RecyclerView as three kinds of rows: incoming bubbles (with or
 * without a sender header), outgoing replies, and date header lines, chosen per item by
 * ChatItem.getViewType(). The constructor registers the adapter with the presenter as both its
 * adapter view and its adapter model; the presenter owns edit mode and feeds lists in through the
 * add methods. View holders send taps back through DetailItemInterface with their current adapter
 * position. The adapter's own click handlers then either toggle a row's check in edit mode, which
 * the presenter mirrors in its delete set, or open a picture or another app. The keyword given at
 * construction is highlighted in sender and message text on every bind.
 */
package com.galveno.portal_chat.ui.detail.block;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.ImageManager;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat Detail Adapter
 *
 */
public class DetailBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        DetailBlockContract.AdapterView,
        DetailBlockContract.AdapterModel {

    /**
     * View type codes returned by ChatItem.getViewType(). The two left codes share one layout and
     * differ only in whether the sender header is shown. Any value not listed here is built and
     * bound as a date header row.
     */
    public static final int LEFT_ITEM = 0;
    public static final int LEFT_NO_SENDER_ITEM = 1;
    public static final int RIGHT_VIEW = 2;
    public static final int HEAD_DATE_LINE = 3;
    private String appIconSimplePath;
    /**
     * Holds the caller's list itself after addAll, not a copy, so getChatList and getAllList hand
     * out the same live list the adapter draws from.
     */
    private List<ChatItem> chatList = new ArrayList<>();
    private Context context;
    private DetailBlockContract.Presenter presenter;
    private DetailItemInterface detailItemInterface;
    private FileManager fileManager;
    private ImageManager imageManager;
    private InputMethodManager im;
    /**
     * Fixed for the adapter's lifetime; passed to CommonUtils.changeSearchedTextView on every bind
     * of sender and message text.
     */
    private String searchKeyword;

    /**
     * The presenter must be non-null, because it immediately receives this adapter in both
     * contract roles and is consulted for edit mode on every bind.
     */
    public DetailBlockAdapter(Context context, DetailBlockContract.Presenter presenter, String keyword) {
        this.context = context;
        this.presenter = presenter;
        this.presenter.setAdapterView(this);
        this.presenter.setAdapterModel(this);

        fileManager = FileManager.getInstance(context);
        imageManager = ImageManager.getInstance(context, fileManager);
        searchKeyword = keyword;
    }

    /**
     * Holders copy this listener into final fields when they are created, so it must be set before
     * the first onCreateViewHolder; holders built earlier keep null and ignore every tap.
     */
    @Override
    public void setDetailItemInterface(DetailItemInterface detailItemInterface) {
        this.detailItemInterface = detailItemInterface;
    }

    public List<ChatItem> getChatList() {
        return chatList;
    }

    /**
     * Swaps in the given list reference and redraws every row; later addList or addNextList calls
     * then grow that same caller-owned list.
     */
    @Override
    public void addAll(List<ChatItem> chatItemList) {
        chatList = chatItemList;
        notifyDataSetChanged();

        LogUtil.LOGI("addAll", "size : " + chatItemList.size());
    }

    /**
     * Appends to the current list and redraws everything rather than notifying only the new range.
     */
    @Override
    public void addList(List<ChatItem> chatItemList) {
        chatList.addAll(chatItemList);
        notifyDataSetChanged();
    }

    @Override
    public ChatItem getLastChatItem() {
        // On an empty list the index falls back to 0, and get(0) then throws
        // IndexOutOfBoundsException, so callers need at least one item.
        return chatList.get(getItemCount() != 0 ? getItemCount() - 1 : 0);
    }

    @Override
    public List<ChatItem> getAllList() {
        return chatList;
    }

    @Override
    public ChatItem getChatItem(int pos) {
        return chatList.get(pos);
    }

    /**
     * Replaces the current last row with the new items. Example: 5 rows, lastIndex 4 is removed,
     * startIndex becomes 4, and 3 new items give 7 rows with range (4, 3) inserted. With zero or
     * one row the call changes nothing and the new items are not added.
     */
    @Override
    public void addNewItemList(List<ChatItem> chatItemList) {
        // lastIndex is taken before the removal so it names the old last row; startIndex is read
        // after removal so the insert starts where that row was.
        int startIndex, lastIndex = getItemCount() - 1;
        if (getItemCount() > 1) {
            chatList.remove(lastIndex);
            notifyItemRemoved(lastIndex);

            startIndex = chatList.size();
            chatList.addAll(chatItemList);
            notifyItemRangeInserted(startIndex, chatItemList.size());
        }
    }

    /**
     * Prepends at index 0 or appends at the end, notifying only the inserted range so existing
     * rows keep their bound state. Example: 10 rows plus 5 appended gives range (10, 5); the same
     * 5 prepended gives range (0, 5), shifting the old rows to 5..14.
     */
    @Override
    public void addNextList(boolean isPrepend, List<ChatItem> chatItemList) {
        int startIndex;
        if (isPrepend) {
            startIndex = 0;
            chatList.addAll(startIndex, chatItemList);
            notifyItemRangeInserted(startIndex, chatItemList.size());
        } else {
            startIndex = getItemCount();
            chatList.addAll(chatItemList);
            notifyItemRangeInserted(startIndex, chatItemList.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LogUtil.LOGI("onCreateViewHolder", "viewType : " +viewType);
        View view;

        // Must pick the same holder class that onBindViewHolder casts to for each view type; both
        // switches send unknown types to the date header.
        switch (viewType) {
            case LEFT_NO_SENDER_ITEM:
            case LEFT_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_left_detail,
                        parent, false);
                viewHolder = new LeftViewHolder(view, detailItemInterface);
                break;
            case RIGHT_VIEW:
                view = LayoutInflater.from(context).inflate(R.layout.item_right_detail,
                        parent, false);
                viewHolder = new ReplyViewHolder(view, detailItemInterface);
                break;
            case HEAD_DATE_LINE:
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_date_headline_detail,
                        parent, false);
                viewHolder = new DateHeadLineViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * The view type is read from the item itself, so each ChatItem decides which layout its row
     * uses.
     */
    @Override
    public int getItemViewType(int position) {
        return chatList.get(position).getViewType();
    }

    /**
     * Dispatches on the same type codes as onCreateViewHolder, so each cast in the bind helpers
     * matches the holder built for that row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case LEFT_NO_SENDER_ITEM:
            case LEFT_ITEM:
                onBindLeftItem(holder, position, viewType);
                break;
            case RIGHT_VIEW:
                onBindRightItem(holder, position);
                break;
            default:
                onBindDataHeadLineItem(holder, position);
                break;
        }
    }

    /**
     * Holders are recycled across positions, so every visibility, text, filter and image below is
     * set in both directions; leaving one branch out would let a previous message's state show on
     * this row.
     */
    private void onBindLeftItem(final RecyclerView.ViewHolder holder,
                                final int position, final int viewType) {
        final ChatItem chat = chatList.get(position);
        final LeftViewHolder cHolder = (LeftViewHolder) holder;

        // Only LEFT_ITEM shows the sender name and app icon; LEFT_NO_SENDER_ITEM hides the header
        // and leaves the icon as it was.
        if (viewType == LEFT_ITEM) {
            cHolder.titleTextView.setVisibility(View.VISIBLE);
            cHolder.titleTextView.setText(chat.getSender());
            CommonUtils.changeSearchedTextView(cHolder.titleTextView, chat.getSender(),
                    searchKeyword);
            imageManager.loadNotiIcon(chat.getPkgName(), chat.getImgPath(), appIconSimplePath,
                    cHolder.titleIconView);
            // Small icons are tinted with the item's background colour using MULTIPLY; large icons
            // get the filter cleared so a tint from a recycled row does not remain.
            if (!chat.isLargeIcon()) {
                cHolder.titleIconView.setColorFilter(chat.getImgBgColor(), PorterDuff.Mode.MULTIPLY);
            } else {
                cHolder.titleIconView.setColorFilter(null);
            }
        } else {
            cHolder.titleTextView.setVisibility(View.GONE);
        }

        CommonUtils.changeSearchedTextView(cHolder.messageTextView, chat.getMsg(), searchKeyword);

        // An empty or null time string hides the time view entirely instead of leaving an empty
        // gap.
        if (TextUtils.isEmpty(chat.getMsgAt())) {
            cHolder.messageAtTextView.setVisibility(View.GONE);
        } else {
            cHolder.messageAtTextView.setVisibility(View.VISIBLE);
            cHolder.messageAtTextView.setText(chat.getMsgAt());
        }

        // Click and long-click are turned back on only outside edit mode; nothing in this method
        // turns them off.
        if (!presenter.isEditMode()) {
            cHolder.messageTextView.setClickable(true);
            cHolder.messageTextView.setLongClickable(true);
        }

        if (presenter.isEditMode()) {
            cHolder.checkBoxDetail.setVisibility(View.VISIBLE);
            cHolder.normalModeBlankLayout.setVisibility(View.GONE);
        } else {
            cHolder.checkBoxDetail.setVisibility(View.GONE);
            cHolder.normalModeBlankLayout.setVisibility(View.VISIBLE);
        }

        // The checkbox state is applied even while it is hidden, so it is already correct when
        // edit mode shows it.
        cHolder.checkBoxDetail.setChecked(chat.isChecked());

        if (TextUtils.isEmpty(chat.getPicturePath())) {
            cHolder.pictureCardView.setVisibility(View.GONE);
        } else {
            cHolder.pictureCardView.setVisibility(View.VISIBLE);
            // Clears the previous bitmap first so a recycled row does not briefly show another
            // message's picture while the new one loads.
            cHolder.pictureView.setImageDrawable(null);
            // The load runs in a posted Runnable, after the current layout pass, rather than
            // inside the bind call.
            cHolder.contentLinearLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Cancels the holder's earlier request so a late result for the previous item
                    // cannot land in this row's picture view.
                    if (cHolder.pictureTarget != null) {
                        Glide.with(context).clear(cHolder.pictureTarget);
                    }
                    RequestOptions options = new RequestOptions();
                    // Skips both disk and memory cache, so the file is decoded again on every
                    // bind, and dontAnimate avoids a fade on recycled rows.
                    options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate();
                    cHolder.pictureTarget = Glide.with(context).asBitmap()
                            .load(new File(chat.getPicturePath()))
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // SimpleTarget is not tied to a view, so the loaded bitmap has
                                    // to be placed into pictureView by hand here.
                                    cHolder.pictureView.setImageBitmap(resource);
                                }
                            });
                }
            });
        }
    }

    /**
     * Binds an outgoing reply row; unlike left rows it has no sender header, icon or picture.
     */
    private void onBindRightItem(RecyclerView.ViewHolder holder, final int position) {
        final ChatItem chat = chatList.get(position);
        ReplyViewHolder holder1 = (ReplyViewHolder) holder;
        holder1.messageTextView.setText(chat.getMsg());
        holder1.messageAtTextView.setText(chat.getMsgAt());

        // highlight search keyword
        CommonUtils.changeSearchedTextView(holder1.messageTextView, chat.getMsg(), searchKeyword);
        // Text is selectable only in edit mode; outside it the text view keeps its click and
        // long-click handlers active.
        holder1.messageTextView.setTextIsSelectable(presenter.isEditMode());
        if (!presenter.isEditMode()) {
            holder1.messageTextView.setClickable(true);
            holder1.messageTextView.setLongClickable(true);
        }

        if (presenter.isEditMode()) {
            holder1.checkBoxDetail.setVisibility(View.VISIBLE);
        } else {
            holder1.checkBoxDetail.setVisibility(View.GONE);
        }

        holder1.checkBoxDetail.setChecked(chat.isChecked());
    }

    /**
     * A date header row displays the item's msgAt string as its label.
     */
    private void onBindDataHeadLineItem(RecyclerView.ViewHolder holder, int position) {
        DateHeadLineViewHolder dateHeadLineViewHolder = (DateHeadLineViewHolder) holder;
        dateHeadLineViewHolder.dateLineTextView.setText(chatList.get(position).getMsgAt());
    }

    /**
     * Empties the list without notifying the RecyclerView; a later notify call has to redraw the
     * rows.
     */
    @Override
    public void clearList() {
        chatList.clear();
    }

    /**
     * Returns 0 when chatList is null instead of throwing.
     */
    @Override
    public int getItemCount() {
        return chatList == null ? 0 : chatList.size();
    }

    /**
     * Sets every message row's check and skips date headers. It neither notifies the RecyclerView
     * nor updates the presenter's delete set.
     */
    @Override
    public void setCheckedAll(boolean isChecked) {
        for (ChatItem chatItem : chatList) {
            if (chatItem.getViewType() != HEAD_DATE_LINE) {
                if (chatItem.isChecked() != isChecked) {
                    chatItem.setChecked(isChecked);
                }
            }
        }
    }

    /**
     * Flips one row's check, adds or removes that item in the presenter's delete set, then scans
     * all non-header rows to decide whether the action-bar select-all box is checked. Example: a
     * header plus 3 messages with 2 checked; checking the third leaves no unchecked message, so
     * true is sent. Only the changed row is rebound.
     */
    private void itemCheckedAndIsHeaderChecked(int pos) {
        chatList.get(pos).setChecked(!chatList.get(pos).isChecked());
        if (chatList.get(pos).isChecked()) {
            presenter.addDeleteNotiInfos(chatList.get(pos));
        } else {
            presenter.removeDeleteNotiInfos(chatList.get(pos));
        }

        boolean isCheckedAll = true;
        for (ChatItem chatItem : chatList) {
            if (chatItem.getViewType() != HEAD_DATE_LINE) {
                if (!chatItem.isChecked()) {
                    isCheckedAll = false;
                    break;
                }
            }
        }
        presenter.setActionBarChecked(isCheckedAll);
        notifyItemChanged(pos);
    }

    /**
     * Taps on a bubble's container only toggle selection in edit mode; outside it they do nothing.
     */
    @Override
    public void onClickItem(int pos) {
        if (presenter.isEditMode()) {
            itemCheckedAndIsHeaderChecked(pos);
            presenter.invalidateOption();
        }
    }

    /**
     * Enters edit mode, gives the presenter the current list, redraws every row so checkboxes
     * appear, then selects the pressed row. Edit mode is set before the redraw so the rebinding
     * reads it as on; a long press already in edit mode is ignored.
     */
    @Override
    public void onLongClickItem(int pos) {
        if (!presenter.isEditMode()) {
            presenter.setEditMode(true);
            presenter.setOriginNotis(chatList);
            notifyDataSetChanged();
            itemCheckedAndIsHeaderChecked(pos);
        }
    }

    /**
     * In edit mode, content taps select just as container taps do. Otherwise a picture tap opens
     * that row's picture path full screen and a text tap passes the whole item to goOtherApps.
     */
    @Override
    public void onClickItemContents(boolean isPicture, int pos) {
        if (presenter.isEditMode()) {
            itemCheckedAndIsHeaderChecked(pos);
            presenter.invalidateOption();
        } else {
            if(isPicture) {
                presenter.goFullScreenFragment(chatList.get(pos).getPicturePath());
            } else {
                presenter.goOtherApps(chatList.get(pos));
            }
        }
    }

    /**
     * Keeps only items whose notiId is not a key in the given SparseArray and swaps in the new
     * list without notifying. Example: keys {7, 9} and items with ids 5, 7, 9 leave only the item
     * with id 5.
     */
    @Override
    public void deleteItems(SparseArray<ChatItem> pos) {
        ArrayList<ChatItem> list = new ArrayList<>();
        for(ChatItem chatItem : chatList) {
            if( pos.get(chatItem.getNotiId()) == null ) {
                list.add(chatItem);
            }
        }
        chatList = list;
    }

    /**
     * Implemented by this adapter; holders call it with getAdapterPosition(), so positions refer
     * to the adapter's current list.
     */
    public interface DetailItemInterface {
        void onClickItem(int pos);

        void onLongClickItem(int pos);

        void onClickItemContents(boolean isPicture, int pos);
    }

    /**
     * Outgoing row holder. Taps on the container select and long presses start edit mode; taps on
     * the message text go to the content handler. Every listener drops the event when the position
     * is -1 (RecyclerView.NO_POSITION), such as while the row is being removed.
     */
    private static class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView messageTextView, messageAtTextView;
        AppCompatCheckBox checkBoxDetail;
        RelativeLayout textContainerLayout;
        FrameLayout blankLayout;
        CardView textCardView;
        LinearLayout contentLinearLayout;

        DetailItemInterface detailItemInterface;

        ReplyViewHolder(View itemView, final DetailItemInterface detailItemInterface) {
            super(itemView);
            messageTextView = itemView.findViewById(R.id.text);
            messageAtTextView = itemView.findViewById(R.id.time);
            checkBoxDetail = itemView.findViewById(R.id.check_box_detail);
            textContainerLayout = itemView.findViewById(R.id.text_container);
            blankLayout = itemView.findViewById(R.id.blank);

            textCardView = itemView.findViewById(R.id.text_card_view);
            contentLinearLayout = itemView.findViewById(R.id.content_linear);

            this.detailItemInterface = detailItemInterface;

            textContainerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });

            textContainerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onClickItem(getAdapterPosition());
                        }
                    }
                }
            });

            messageTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(false, getAdapterPosition());
                        }
                    }
                }
            });

            messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Incoming row holder, with more tap targets than a reply: text card, container, message text
     * and picture. Only the picture reports isPicture as true, and every long press on any of them
     * goes to onLongClickItem.
     */
    private static class LeftViewHolder extends RecyclerView.ViewHolder {

        ImageView titleIconView;
        TextView titleTextView, messageTextView, messageAtTextView;
        AppCompatCheckBox checkBoxDetail;
        LinearLayout textContainerLayout;
        FrameLayout normalModeBlankLayout, blankLayout;
        CardView textCardView;

        ImageView pictureView;
        CardView pictureCardView;
        LinearLayout contentLinearLayout;
        /**
         * The current Glide target for this holder's picture, kept so the next bind can clear it
         * before starting a new load.
         */
        SimpleTarget<Bitmap> pictureTarget;

        LeftViewHolder(View itemView, final DetailItemInterface detailItemInterface) {
            super(itemView);
            titleIconView = itemView.findViewById(R.id.title_icon);
            titleTextView = itemView.findViewById(R.id.title);
            messageTextView = itemView.findViewById(R.id.text);
            messageAtTextView = itemView.findViewById(R.id.time);
            checkBoxDetail = itemView.findViewById(R.id.check_box_detail);
            textContainerLayout = itemView.findViewById(R.id.text_container);
            normalModeBlankLayout = itemView.findViewById(R.id.normal_mode_blank);
            blankLayout = itemView.findViewById(R.id.blank);

            pictureView = itemView.findViewById(R.id.picture_view);
            textCardView = itemView.findViewById(R.id.text_card_view);
            pictureCardView = itemView.findViewById(R.id.picture_card_view);
            contentLinearLayout = itemView.findViewById(R.id.content_linear);

            textCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(false, getAdapterPosition());
                        }
                    }
                }
            });

            textCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });

            textContainerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });

            textContainerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onClickItem(getAdapterPosition());
                        }
                    }
                }
            });

            // The message text view is kept out of keyboard focus; its taps still reach the click
            // listener below.
            messageTextView.setFocusable(false);
            messageTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(false, getAdapterPosition());
                        }
                    }
                }
            });

            messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });

            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(true, getAdapterPosition());
                        }
                    }
                }
            });

            pictureView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(getAdapterPosition() != -1) {
                        if(detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Date header holder registers no listeners, so header rows never reach the click callbacks
     * and so are never toggled through them.
     */
    private static class DateHeadLineViewHolder extends RecyclerView.ViewHolder {
        LinearLayout dateLineLayout;
        TextView dateLineTextView;

        public DateHeadLineViewHolder(View itemView) {
            super(itemView);
            dateLineLayout = itemView.findViewById(R.id.date_line);
            dateLineTextView = itemView.findViewById(R.id.date_line_input);
        }
    }
}

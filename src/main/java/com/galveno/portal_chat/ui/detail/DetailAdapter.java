/*
 * Displays a chat thread in a RecyclerView made of four kinds of rows: incoming messages with a
 * sender title, incoming messages without one, replies, and date header lines, each picked by the
 * item's own view type. The constructor registers the adapter with the presenter as both
 * AdapterView and AdapterModel, so the presenter pushes lists in and reads items back through this
 * object. View holders forward clicks and long presses, by adapter position, to the
 * DetailItemInterface set before they were created. The adapter's onClickItem, onLongClickItem and
 * onClickItemContents hold the selection logic, which branches on the presenter's edit mode.
 * Binding reads presenter state (edit mode, chat view shown) on every row, so a change in that
 * state needs a data-set refresh to show.
 */
package com.galveno.portal_chat.ui.detail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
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

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.ImageManager;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DetailContract.AdapterView, DetailContract.AdapterModel {
    /**
     * View type codes returned by ChatItem.getViewType(); any value other than these four is laid
     * out and bound as a date header line.
     */
    public static final int LEFT_ITEM = 0;
    public static final int LEFT_NO_SENDER_ITEM = 1;
    public static final int RIGHT_VIEW = 2;
    public static final int HEAD_DATE_LINE = 3;
    /**
     * This reference is replaced by addAll and deleteItems but appended to in place by addList,
     * addNewItemList and addNextList; getItemCount also copes with it being null.
     */
    private List<ChatItem> chatList = new ArrayList<>();
    private DetailContract.Presenter presenter;
    private Context context;
    private FileManager fileManager;
    private ImageManager imageManager;
    private RequestManager requestManager;
    /**
     * Passed to CommonUtils.changeSearchedTextView together with sender and message text on every
     * bind.
     */
    private String searchKeyword;
    private DetailItemInterface detailItemInterface;
    /**
     * Passed on to ImageManager.loadNotiIcon when sender icons are bound.
     */
    private String appIconSimplePath;
    /**
     * Handed to the presenter's hideSoftKeyboard when a long press enters edit mode.
     */
    private InputMethodManager im;

    /**
     * The presenter gets this adapter through setAdapterView and setAdapterModel before the
     * managers and keyword below are assigned, so anything it calls back into during those two
     * calls sees those fields still null.
     */
    public DetailAdapter(Context context, DetailContract.Presenter presenter, String searchKeyword, InputMethodManager im, String appIconSimplePath, FileManager fileManager, ImageManager imageManager, RequestManager requestManager) {
        this.context = context;
        this.presenter = presenter;
        this.presenter.setAdapterView(this);
        this.presenter.setAdapterModel(this);
        this.fileManager = fileManager;
        this.imageManager = imageManager;
        this.searchKeyword = searchKeyword;
        this.im = im;
        this.appIconSimplePath = appIconSimplePath;
        this.requestManager = requestManager;
    }

    /**
     * Holders copy this callback only in their constructors, so it must be set before the first
     * onCreateViewHolder; a later change reaches only holders created after it.
     */
    public void setDetailItemInterface(DetailItemInterface detailItemInterface) {
        this.detailItemInterface = detailItemInterface;
    }

    /**
     * Returns the live backing list, not a copy; changes made through it bypass the adapter's
     * notify calls.
     */
    public List<ChatItem> getChatList() {
        return chatList;
    }

    /**
     * Replaces the list reference instead of copying, so the adapter and the caller now share one
     * list, and redraws everything.
     */
    @Override
    public void addAll(List<ChatItem> list) {
        chatList = list;
        notifyDataSetChanged();
        LogUtil.LOGI("addAll", "size : " + list.size());
    }

    /**
     * Appends into the current list in place; if that list came from addAll, the caller's list
     * grows too.
     */
    public void addList(List<ChatItem> list) {
        chatList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Index is count minus one, clamped to 0, so with 5 items it reads index 4; an empty list
     * still calls get(0), which throws IndexOutOfBoundsException.
     */
    public ChatItem getLastChatItem() {
        int size = getItemCount() == 0 ? 0 : getItemCount() - 1;
        return chatList.get(size);
    }

    public ChatItem getChatItem(int position) {
        return chatList.get(position);
    }

    /**
     * Only acts when there are at least two items: it drops the current last row and appends the
     * batch after it. Example with 5 items and a batch of 3: index 4 is removed,
     * notifyItemRemoved(4) uses the new count, first is 4, and rows 4 to 6 are reported as
     * inserted. With zero or one item the batch is ignored.
     */
    public void addNewItemList(List<ChatItem> list) {
        if (getItemCount() > 1) {
            chatList.remove(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
            int first = chatList.size();
            chatList.addAll(list);
            notifyItemRangeInserted(first, list.size());
        }
    }

    /**
     * When isPrev is true the batch goes in at the top, from index 0; otherwise it is appended.
     * Example: 10 items plus 5 appended reports insertion at 10 to 14. Only the affected range is
     * notified.
     */
    public void addNextList(boolean isPrev, List<ChatItem> list) {
        if (isPrev) {
            chatList.addAll(0, list);
            notifyItemRangeInserted(0, list.size());
        } else {
            int first = chatList.size();
            chatList.addAll(list);
            notifyItemRangeInserted(first, list.size());
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.LOGI("onCreateViewHolder", "viewType : " + viewType);
        switch (viewType) {
            case LEFT_NO_SENDER_ITEM:
            case LEFT_ITEM:
                View item = LayoutInflater.from(context).inflate(R.layout.item_left_detail, parent, false);
                return new LeftViewHolder(item, detailItemInterface);
            case RIGHT_VIEW:
                View replyItem = LayoutInflater.from(context).inflate(R.layout.item_right_detail, parent, false);
                return new ReplyViewHolder(replyItem, detailItemInterface);
            default:
                View dateLineItem = LayoutInflater.from(context).inflate(R.layout.item_date_headline_detail, parent, false);
                return new DateHeadLineViewHolder(dateLineItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item itself, so each item's view type must be one of the four
        // constants above.
        return chatList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The default branch matches the default in onCreateViewHolder, so its cast to
        // DateHeadLineViewHolder holds for any other type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case LEFT_ITEM:
            case LEFT_NO_SENDER_ITEM:
                onBindLeftItem(holder, position, viewType);
                break;
            case RIGHT_VIEW:
                onBindRightItem(holder, position);
                break;
            default:
                onBindDataHeadLineItem(holder, position);
        }
    }

    /**
     * Holders are recycled, so each property set here must be set in every branch, or the row
     * shows the previous item's state.
     */
    private void onBindLeftItem(RecyclerView.ViewHolder holder, int position, int viewType) {
        ChatItem item = chatList.get(position);
        LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
        // Only LEFT_ITEM rows show the sender name and icon; LEFT_NO_SENDER_ITEM rows hide the
        // title text.
        if (viewType == LEFT_ITEM) {
            leftViewHolder.titleTextView.setVisibility(View.VISIBLE);
            leftViewHolder.titleTextView.setText(item.getSender());
            CommonUtils.changeSearchedTextView(leftViewHolder.titleTextView, item.getSender(), searchKeyword);
            imageManager.loadNotiIcon(item.getPkgName(), item.getImgPath(), appIconSimplePath, leftViewHolder.titleIconView);
            // Small icons are tinted with the item's background colour using MULTIPLY. Large icons
            // have the filter cleared so a recycled view keeps no old tint.
            if (!item.isLargeIcon()) {
                leftViewHolder.titleIconView.setColorFilter(item.getImgBgColor(), PorterDuff.Mode.MULTIPLY);
            } else {
                leftViewHolder.titleIconView.setColorFilter(null);
            }
        } else {
            leftViewHolder.titleTextView.setVisibility(View.GONE);
        }

        CommonUtils.changeSearchedTextView(leftViewHolder.messageTextView, item.getMsg(), searchKeyword);
        // An empty or null time string hides the time view instead of showing a blank line.
        if (TextUtils.isEmpty(item.getMsgAt())) {
            leftViewHolder.messageAtTextView.setVisibility(View.GONE);
        } else {
            leftViewHolder.messageAtTextView.setVisibility(View.VISIBLE);
            leftViewHolder.messageAtTextView.setText(item.getMsgAt());
        }
        // Click and long-click are only re-enabled outside edit mode; in edit mode these flags
        // keep whatever value they already had.
        if (!presenter.isEditMode()) {
            leftViewHolder.messageTextView.setClickable(true);
            leftViewHolder.messageTextView.setLongClickable(true);
        }
        // In edit mode the checkbox replaces the normal-mode spacer; outside it the spacer comes
        // back.
        if (presenter.isEditMode()) {
            leftViewHolder.checkBoxDetail.setVisibility(View.VISIBLE);
            leftViewHolder.normalModeBlankLayout.setVisibility(View.GONE);
        } else {
            leftViewHolder.checkBoxDetail.setVisibility(View.GONE);
            leftViewHolder.normalModeBlankLayout.setVisibility(View.VISIBLE);
        }
        // The checked state is applied even while the checkbox is hidden, so it is correct as soon
        // as edit mode shows it.
        leftViewHolder.checkBoxDetail.setChecked(item.isChecked());


        // The bottom spacer appears only on the final row, and only while
        // presenter.isShowChatView() is false.
        leftViewHolder.blankLayout.setVisibility(!presenter.isShowChatView() && position == chatList.size() - 1 ? View.VISIBLE : View.GONE);
        // A height of 0 leaves the picture view's current height, which on a recycled holder is
        // the previous item's height.
        if (item.getPictureHeight() != 0) {
            leftViewHolder.pictureView.getLayoutParams().height = item.getPictureHeight();
        }
        // An empty or null picture path hides the picture card. Otherwise Glide loads the local
        // file with no disk cache and no animation.
        if (TextUtils.isEmpty(item.getPicturePath())) {
            leftViewHolder.pictureCardView.setVisibility(View.GONE);
        } else {
            leftViewHolder.pictureCardView.setVisibility(View.VISIBLE);
            requestManager.load(Uri.fromFile(new File(item.getPicturePath())))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                    .into(leftViewHolder.pictureView);
        }
    }

    private void onBindRightItem(RecyclerView.ViewHolder holder, int position) {
        ChatItem item = chatList.get(position);
        ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
        // The plain text is set first, then changeSearchedTextView is called with the same message
        // and the search keyword.
        replyViewHolder.messageTextView.setText(item.getMsg());
        replyViewHolder.messageAtTextView.setText(item.getMsgAt());
        CommonUtils.changeSearchedTextView(replyViewHolder.messageTextView, item.getMsg(), searchKeyword);
        // Reply text can be selected only in edit mode; outside it the view is instead made
        // clickable and long-clickable.
        replyViewHolder.messageTextView.setTextIsSelectable(presenter.isEditMode());
        if (!presenter.isEditMode()) {
            replyViewHolder.messageTextView.setClickable(true);
            replyViewHolder.messageTextView.setLongClickable(true);
        }
        if (presenter.isEditMode()) {
            replyViewHolder.checkBoxDetail.setVisibility(View.VISIBLE);
        } else {
            replyViewHolder.checkBoxDetail.setVisibility(View.GONE);
        }
        replyViewHolder.checkBoxDetail.setChecked(item.isChecked());

        // Same final-row spacer rule as incoming messages.
        replyViewHolder.blankLayout.setVisibility(!presenter.isShowChatView() && position == chatList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    private void onBindDataHeadLineItem(RecyclerView.ViewHolder holder, int position) {
        DateHeadLineViewHolder dateHeadLineViewHolder = (DateHeadLineViewHolder) holder;
        ChatItem item = chatList.get(position);
        // A date header row shows the item's msgAt string as its date text.
        dateHeadLineViewHolder.dateLineTextView.setText(item.getMsgAt());
    }

    @Override
    public int getItemCount() {
        return chatList == null ? 0 : chatList.size();
    }

    /**
     * Date header lines are never checked. This method neither notifies the adapter nor updates
     * the presenter's delete list, so callers must handle the redraw and that bookkeeping.
     */
    @Override
    public void setCheckedAll(boolean isChecked) {
        for (ChatItem item : chatList) {
            if (item.getViewType() != HEAD_DATE_LINE) {
                if (item.isChecked() != isChecked) {
                    item.setChecked(isChecked);
                }
            }
        }
    }

    /**
     * Toggles one row, adds it to or removes it from the presenter's delete list to match, then
     * works out the select-all flag. The flag is true only if every non-date row is checked: with
     * 3 messages and a date line, checking the last unchecked message sets it to true. A list of
     * only date lines also yields true.
     */
    private void itemCheckedAndIsHeaderChecked(int position) {
        ChatItem item = chatList.get(position);
        boolean isChecked = chatList.get(position).isChecked();
        item.setChecked(!isChecked);
        if (chatList.get(position).isChecked()) {
            presenter.addDeleteNotiInfos(chatList.get(position));
        } else {
            presenter.removeDeleteNotiInfos(chatList.get(position));
        }
        boolean isHeadChecked = true;
        for (ChatItem eachItem : chatList) {
            if (eachItem.getViewType() != HEAD_DATE_LINE) {
                if (!eachItem.isChecked()) {
                    isHeadChecked = false;
                    break;
                }
            }
        }
        presenter.setActionBarChecked(isHeadChecked);
        // Only this row is redrawn; the action bar state is pushed through the presenter.
        notifyItemChanged(position);
    }

    @Override
    public void onClickItem(int position) {
        // Outside edit mode a row click does nothing.
        if (presenter.isEditMode()) {
            itemCheckedAndIsHeaderChecked(position);
            presenter.invalidateOption();
        }
    }

    @Override
    public void onLongClickItem(int position) {
        // Enters edit mode only once; a long press while already editing is ignored. The current
        // list goes to the presenter as the originals before any selection. The full refresh shows
        // checkboxes on every row, then the pressed row is toggled, so it starts selected if it
        // was unchecked.
        if (!presenter.isEditMode()) {
            presenter.setEditMode(true);
            presenter.setOriginNotis(chatList);
            notifyDataSetChanged();
            itemCheckedAndIsHeaderChecked(position);
            presenter.hideSoftKeyboard(im);
        }
    }

    @Override
    public void onClickItemContents(boolean isPicture, int position) {
        // In edit mode, tapping content toggles selection like a row tap. Otherwise a picture
        // opens full screen by its path and text is handed to the presenter to open another app.
        if (presenter.isEditMode()) {
            itemCheckedAndIsHeaderChecked(position);
            presenter.invalidateOption();
        } else {
            if (isPicture) {
                presenter.goFullScreenFragment(chatList.get(position).getPicturePath());
            } else {
                presenter.goOtherApps(chatList.get(position));
            }
        }
    }

    /**
     * Keeps only items whose notiId is not a key in the SparseArray, and does so in a new list
     * that replaces the reference. Example: ids 1, 2, 3 with keys {2} leave 1 and 3. Date lines
     * are kept unless their notiId is a key. No notify is issued, so the caller must refresh the
     * view.
     */
    @Override
    public void deleteItems(SparseArray<ChatItem> items) {
        List<ChatItem> removedList = new ArrayList<>();
        for (ChatItem item : chatList) {
            ChatItem removeItem = items.get(item.getNotiId());
            if (removeItem == null) {
                removedList.add(item);
            }
        }
        chatList = removedList;
    }


    /**
     * Callback the view holders use; every position passed is the holder's current adapter
     * position.
     */
    public interface DetailItemInterface {
        void onClickItem(int position);

        void onLongClickItem(int position);

        void onClickItemContents(boolean isPicture, int position);
    }

    /**
     * Reply row holder: a tap on the container goes to onClickItem (selection only), a tap on the
     * message text goes to onClickItemContents with isPicture false, and both long-press.
     */
    private static class ReplyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout textContainerLayout;


        TextView messageTextView;
        TextView messageAtTextView;
        AppCompatCheckBox checkBoxDetail;
        FrameLayout blankLayout;
        LinearLayout contentLinearLayout;
        CardView textCardView;

        DetailItemInterface detailItemInterface;

        ReplyViewHolder(View itemView, DetailItemInterface detailItemInterface) {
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
                    // RecyclerView reports -1 (NO_POSITION) while a holder is being removed or
                    // awaits layout, so such events are dropped.
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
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
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onClickItem(getAdapterPosition());
                        }
                    }
                }
            });


            messageTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(false, getAdapterPosition());
                        }
                    }
                }
            });
            messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    // The long press is left unconsumed, so the TextView's own long-press handling
                    // still runs after the callback.
                    return false;
                }
            });
        }
    }

    /**
     * Incoming row holder: a container tap goes to onClickItem, while taps on the text card and
     * message text go to onClickItemContents with false and picture taps with true. Every one of
     * these views forwards long presses to onLongClickItem.
     */
    private static class LeftViewHolder extends RecyclerView.ViewHolder {

        LinearLayout textContainerLayout;


        ImageView titleIconView;
        TextView titleTextView;
        TextView messageTextView;
        TextView messageAtTextView;
        AppCompatCheckBox checkBoxDetail;
        FrameLayout blankLayout;
        FrameLayout normalModeBlankLayout;

        ImageView pictureView;
        CardView textCardView;
        CardView pictureCardView;
        LinearLayout contentLinearLayout;

        LeftViewHolder(View itemView, DetailItemInterface detailItemInterface) {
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
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(false, getAdapterPosition());
                        }
                    }
                }
            });

            textCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });

            textContainerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    // Unlike the card, text and picture listeners, the container's long press is
                    // not consumed.
                    return false;
                }
            });

            textContainerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onClickItem(getAdapterPosition());
                        }
                    }
                }
            });
            messageTextView.setFocusable(false);

            messageTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(false, getAdapterPosition());
                        }
                    }
                }
            });
            messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onClickItemContents(true, getAdapterPosition());
                        }
                    }
                }
            });
            pictureView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() != -1) {
                        if (detailItemInterface != null) {
                            detailItemInterface.onLongClickItem(getAdapterPosition());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * No listeners are attached, so date header rows never reach the selection callbacks.
     */
    private static class DateHeadLineViewHolder extends RecyclerView.ViewHolder {

        LinearLayout dateLineLayout;
        TextView dateLineTextView;

        DateHeadLineViewHolder(View itemView) {
            super(itemView);
            dateLineLayout = itemView.findViewById(R.id.date_line);
            dateLineTextView = itemView.findViewById(R.id.date_line_input);
        }
    }
}

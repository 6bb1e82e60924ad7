/*
 * Backs the lock-screen notification list: a RecyclerView adapter holding NotiInfo entries, plus
 * one trailing progress row while more items load. The adapter registers itself with the presenter
 * as both its View and its Model. The presenter edits the list through the Model methods and must
 * then send the matching notify call itself, because those edits never notify. Each entry is drawn
 * by NotiBaseViewHolder, which switches between a fixed-height collapsed card and a wrap-content
 * expanded card with a big-content section and a reply box. The holder forwards card, header and
 * reply actions to the presenter by adapter position.
 */
package com.galveno.portal_chat.lockscreen.lock;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.lockscreen.lock.helper.ItemTouchHelperAdapter;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.lockscreen.util.Utils;
import com.galveno.portal_chat.util.DateUtil;

import java.util.ArrayList;
import java.util.Locale;

public class LockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter, LockAdapterContract.View, LockAdapterContract.Model {
    /**
     * View types returned by getItemViewType; only ITEM_VIEW builds a notification holder, and any
     * other type builds the progress row.
     */
    public static final int PROGRESS_VIEW = 0;
    public static final int ITEM_VIEW = 1;

    private final Context context;
    /**
     * The backing list, kept in display order; addAll swaps in the caller's list object itself
     * rather than a copy.
     */
    ArrayList<NotiInfo> notiInfos = new ArrayList<NotiInfo>();
    /**
     * While true, one progress row is counted after the last notification.
     */
    private boolean isLoad;
    /**
     * 0 is the collapsed mode, which caps the count at three and clears every item's expanded
     * flag; any other value shows the full list.
     */
    private int mode = 0;
    /**
     * Once false, canLoad returns false until setLoadStatus sets it back.
     */
    private boolean hasItem = true;
    private final LockScreenContract.Presenter presenter;

    public LockAdapter(Context context, LockScreenContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // Hands this adapter to the presenter as both its View and its Model from construction on.
        this.presenter.setAdapter(this, this);
    }

    @Override
    public void setLoadStatus(boolean isLoad, boolean hasItem) {
        this.isLoad = isLoad;
        this.hasItem = hasItem;
        // Redraws everything because the row count changes by one when isLoad flips.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW) {
            return new NotiBaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_noti_base, parent, false), presenter);
        } else {
            return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more_progress, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Decides by position, matching the holder type that onCreateViewHolder built for the same
        // position.
        if (getItemViewType(position) == ITEM_VIEW) {
            NotiInfo notiInfo = notiInfos.get(position);
            NotiBaseViewHolder viewHolder = (NotiBaseViewHolder) holder;
            viewHolder.onBind(notiInfo);
        } else {
            ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
            // Visibility and indeterminate spinning both follow isLoad.
            viewHolder.progressBar.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            viewHolder.progressBar.setIndeterminate(isLoad);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The progress row sits at index size(), one past the last item. With 4 items and isLoad
        // true, position 4 is PROGRESS_VIEW and positions 0 to 3 are ITEM_VIEW.
        boolean isProgressView = isLoad && position == notiInfos.size();
        return isProgressView ? PROGRESS_VIEW : ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        // In collapsed mode (0) at most three items are shown
        if (mode == 0 && notiInfos.size() > 3) return 3;
        // Example: 5 items in mode 0 give 3, so no progress row appears; 5 items in another mode
        // while loading give 6, the sixth being the progress row.
        return isLoad ? notiInfos.size() + 1 : notiInfos.size();
    }

    /**
     * Unlike getItemCount, ignores both the collapsed cap and the progress row.
     */
    public int getRealItemCnt() {
        return notiInfos.size();
    }

    public boolean hasReply() {
        return false;
    }

    @Override
    public boolean canLoad() {
        // Blocks a new load while one is running, and after a load has reported no more items.
        return !isLoad && hasItem;
    }

    @Override
    public NotiInfo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, including the progress
        // row's position.
        return notiInfos.get(position);
    }

    @Override
    public void addItem(NotiInfo notiInfo) {
        // Linear scan for the insertion point: the new entry goes just before the first existing
        // entry for which DateUtil.isAfter(context, existing, new) holds, or at the end if none
        // does. An empty list puts it at 0. Nothing is notified, so the caller must notify the
        // adapter afterwards.
        int index = 0;
        for (NotiInfo info : notiInfos) {
            if(DateUtil.isAfter(context, info, notiInfo)) {
                break;
            }
            index++;
        }
        notiInfos.add(index, notiInfo);
    }

    @Override
    public void removeItem(int position) {
        // Later entries shift down by one, and no notification is sent here.
        notiInfos.remove(position);
    }

    @Override
    public void removeAll() {
        notiInfos.clear();
    }

    @Override
    public void addAll(ArrayList<NotiInfo> notiInfos) {
        // Replaces the list reference with the caller's list, so later changes the caller makes to
        // that list show up here; the old entries are dropped, not kept.
        this.notiInfos = notiInfos;
    }

    @Override
    public void addItems(ArrayList<NotiInfo> notiInfos) {
        // Appends in the given order, without the date-based placement that addItem uses.
        this.notiInfos.addAll(notiInfos);
    }

    @Override
    public boolean isEmpty() {
        return notiInfos.size() == 0;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        // Collapsing resets every entry, not only the three shown, so switching to another mode
        // afterwards shows all cards collapsed.
        if (mode == 0) {
            for (NotiInfo info : notiInfos) {
                info.setExpand(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(int position) {
        // The adapter removes nothing itself here; the presenter only receives the swiped
        // position.
        presenter.onItemDismiss(position);
    }

    /**
     * Holder for the trailing load-more row; it carries only the progress bar.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Holder for one notification card. Views and listeners are wired once in the constructor and
     * reused across binds, so onBind must set every view state that varies per entry.
     */
    public static class NotiBaseViewHolder extends RecyclerView.ViewHolder {
        CardView container;
        ImageView smallIconImageView;
        TextView appNameTextView;
        LinearLayout subTitleContainer;
        TextView subTitleTextView;
        TextView timeTextView;
        LinearLayout headerContainer;
        ImageView largeIconImageView;
        TextView titleTextView;
        TextView contentTextView;
        ViewStub viewStub;
        TextView bigContentTextView;
        FrameLayout replyContainer;
        TextView replyTextView;
        EditText replyEditText;
        final LockScreenContract.Presenter presenter;
        InputMethodManager im;
        RelativeLayout replyView;
        TextView sendTextView;

        public NotiBaseViewHolder(View itemView, final LockScreenContract.Presenter presenter) {
            super(itemView);
            this.presenter = presenter;
            im = (InputMethodManager) itemView.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            container = (CardView) itemView.findViewById(R.id.card_view);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // the adapter has pending changes, so such clicks are dropped instead of
                    // passing -1.
                    if (presenter != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        presenter.onItemClicked(getAdapterPosition());
                    }
                }
            });

            smallIconImageView = (ImageView) itemView.findViewById(R.id.small_icon);
            appNameTextView = (TextView) itemView.findViewById(R.id.app_name);
            subTitleContainer = (LinearLayout) itemView.findViewById(R.id.sub_title_container);
            subTitleTextView = (TextView) itemView.findViewById(R.id.sub_title);
            timeTextView = (TextView) itemView.findViewById(R.id.time);
            headerContainer = (LinearLayout) itemView.findViewById(R.id.header_container);
            headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Header taps go to onExpandItemClicked instead of the card's
                        // onItemClicked.
                        presenter.onExpandItemClicked(getAdapterPosition());
                    }
                }
            });
            largeIconImageView = (ImageView) itemView.findViewById(R.id.large_icon);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
            contentTextView = (TextView) itemView.findViewById(R.id.content);

            // True when the default locale lays out left to right. Content text is then aligned
            // START, otherwise END, and the big content below gets the same alignment.
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
            contentTextView.setGravity(isRtl ? Gravity.START : Gravity.END);
            viewStub = (ViewStub) itemView.findViewById(R.id.big_view);
            // The stub is inflated up front so bigContentTextView and the reply views exist for
            // every holder. onBindViewStub must run before the gravity line below, which
            // dereferences bigContentTextView.
            View viewStubView = viewStub.inflate();
            onBindViewStub(viewStubView);
            // After inflation, a ViewStub forwards setVisibility to the inflated view, so this
            // call and onBind's later calls show or hide the big section.
            viewStub.setVisibility(View.GONE);
            bigContentTextView.setGravity(isRtl ? Gravity.START : Gravity.END);
        }

        public void setTextAlpha(int totalDy, int currentDy) {
            // Cross-fades the two content views by scroll progress: totalDy 200 and currentDy 50
            // give 0.25 alpha on the big text and 0.75 on the short text. A totalDy of 0 yields 0
            // instead of dividing by zero, and the ratio is not clamped.
            float percentage = (totalDy == 0 ? 0 : (float) currentDy / totalDy);
            bigContentTextView.setAlpha(percentage);
            contentTextView.setAlpha(1 - percentage);
        }

        public void showReplyView() {
            replyView.setVisibility(View.VISIBLE);
            // Focus is requested first, so the keyboard is shown for the edit box as the focused
            // view.
            replyEditText.requestFocus();
            im.showSoftInput(replyEditText, 0);
        }

        public void hideReplyView() {
            replyView.setVisibility(View.GONE);
            // Uses the edit box's window token, so the keyboard closes for the window that holds
            // this card.
            im.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
        }

        /**
         * Only the big content and reply box come from the inflated stub; replyView and
         * sendTextView are looked up on the whole item view.
         */
        void onBindViewStub(View viewStubView) {
            bigContentTextView = (TextView) viewStubView.findViewById(R.id.big_content);
            replyContainer = (FrameLayout) viewStubView.findViewById(R.id.reply_container);
            replyTextView = (TextView) viewStubView.findViewById(R.id.reply);
            replyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReplyView();
                }
            });

            replyEditText = (EditText) viewStubView.findViewById(R.id.reply_edit);
            replyEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Greys the send label while the box is empty and turns it white once there is
                    // text. sendTextView is assigned later in this method, but before any typing
                    // can happen.
                    sendTextView.setTextColor(ContextCompat.getColor(sendTextView.getContext(),
                            charSequence.length() == 0 ?
                                    android.R.color.darker_gray
                                    : android.R.color.white));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            replyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Accepts the Search or Done action, or an Enter key press delivered as a
                    // key-down event.
                    if (i == EditorInfo.IME_ACTION_SEARCH ||
                            i == EditorInfo.IME_ACTION_DONE ||
                            keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                                    keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION && presenter != null) {
                            if (!TextUtils.isEmpty(replyEditText.getText().toString())) {
                                presenter.onReply(replyEditText.getText().toString(), getAdapterPosition());
                            }
                        }
                        // The action is consumed even when nothing is sent, such as with empty
                        // text or no valid position; the box is not cleared here.
                        return true;
                    }
                    return false;
                }
            });

            replyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Losing focus closes the reply box and the keyboard; gaining focus does
                    // nothing.
                    if (im != null && !b) {
                        hideReplyView();
                    }
                }
            });

            replyView = (RelativeLayout) itemView.findViewById(R.id.reply_view);
            sendTextView = (TextView) itemView.findViewById(R.id.send);
            sendTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same send rule as the keyboard action: it needs a valid position and
                    // non-empty text.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && presenter != null) {
                        if (!TextUtils.isEmpty(replyEditText.getText().toString())) {
                            presenter.onReply(replyEditText.getText().toString(), getAdapterPosition());
                        }
                    }
                }
            });
        }

        void onBind(NotiInfo notiInfo) {
            container.setVisibility(View.VISIBLE);
            // Expanded cards show the big section and let the card wrap its content; collapsed
            // cards hide it and fix the height at 84 dp. Alphas are reset to 1 because
            // setTextAlpha may have left either text partly faded on a reused holder.
            if (notiInfo.isExpand()) {
                viewStub.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.GONE);
                bigContentTextView.setAlpha(1.0f);
                container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                viewStub.setVisibility(View.GONE);
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setAlpha(1.0f);
                container.getLayoutParams().height = Utils.dpToPx(84);
            }

            int color = notiInfo.getBackGroundColor();
            Glide.with(smallIconImageView)
                    .load(notiInfo.getSmallIcon())
                    .into(smallIconImageView);
            // With color 0 the icon gets a plain black filter and the app name turns black; any
            // other color is multiplied into the icon and also colors the name.
            if (color == 0) {
                smallIconImageView.setColorFilter(ContextCompat.getColor(appNameTextView.getContext(), android.R.color.black));
            } else {
                smallIconImageView.setColorFilter(notiInfo.getBackGroundColor(), PorterDuff.Mode.MULTIPLY);
            }
            appNameTextView.setText(notiInfo.getAppName());
            if (color != 0) {
                appNameTextView.setTextColor(notiInfo.getBackGroundColor());
            } else {
                appNameTextView.setTextColor(ContextCompat.getColor(appNameTextView.getContext(), android.R.color.black));
            }
            // An empty or null subtitle hides the whole subtitle container.
            if (TextUtils.isEmpty(notiInfo.getSubTitle())) {
                subTitleContainer.setVisibility(View.GONE);
            } else {
                subTitleContainer.setVisibility(View.VISIBLE);
                subTitleTextView.setText(notiInfo.getSubTitle());
            }
            timeTextView.setText(notiInfo.getAgo(timeTextView.getContext()));
            Glide.with(largeIconImageView)
                    .load(notiInfo.getLargeIcon())
                    .into(largeIconImageView);

            titleTextView.setText(notiInfo.getTitle());
            contentTextView.setText(notiInfo.getContent());
            // The big text gets the two-line form from makeBigContent, while the short text keeps
            // the raw content.
            bigContentTextView.setText(makeBigContent(notiInfo.getContent()));
            // The reply entry point appears only when the notification carries a non-empty reply
            // key.
            if (TextUtils.isEmpty(notiInfo.getReplyKey())) {
                replyContainer.setVisibility(View.GONE);
            } else {
                replyContainer.setVisibility(View.VISIBLE);
            }
        }

        // Breaks content longer than 20 characters into two lines at the last space within the first 20
        private String makeBigContent(String content) {
            // content must be non-null. Example: in "The quick brown fox jumps over", the last
            // space within the first 20 characters is at index 19, giving "The quick brown fox"
            // and "jumps over". With no space there, the cut falls at exactly 20.
            if (content.length() > 20) {
                int subStringPosition = content.substring(0, 20).lastIndexOf(" ");
                subStringPosition = (subStringPosition == -1) ? 20 : subStringPosition;
                String firstLine = content.substring(0, subStringPosition);
                String secondLine = content.substring(subStringPosition);
                return firstLine.trim() + "\n" + secondLine.trim();
            } else {
                return content;
            }
        }
    }
}

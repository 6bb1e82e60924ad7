/*
 * Shows one notification group's messages as a chat-style list with a reply box, a toolbar that
 * switches between a normal and a delete (edit) mode, and snackbars for delete-undo and copy.
 * onCreate reads the arguments that newInstance packed and builds the presenter. onViewCreated
 * then wires the views and listeners and asks the presenter for the first page. The presenter
 * calls back through the DetailContract.View methods, and the data-source callbacks here pass
 * loaded data back to the presenter with the app resources. The isScroll flag is shared by the
 * scroll, touch and stack-from-end logic, and isKeyEvent links the keyboard back key to
 * onCustomBackPressed.
 */
package com.galveno.portal_chat.ui.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.MainInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.FabricLogger;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.ImageManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.ui.RenewalFragment;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.util.ActivityUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.util.List;

public class DetailFragment extends RenewalFragment implements DetailContract.View, ChatsDataSource.LoadChatsCallback,
        RenewalFragment.BackKeyListener, ChatsDataSource.LoadNewChatCallback, ChatsDataSource.LoadMoreTasksCallback {
    /**
     * Page size used by every load call in this fragment, for the first page and for paging in
     * either direction.
     */
    public static final int PAGE_LIMIT = 100;
    public static final String PICTURE_PATH = "picturePath";
    public static final String SEARCH_KEYWORD = "search_keyword";
    /**
     * Argument key for the notification id; getInt returns 0 when the key is absent, and 0 selects
     * the non-widget scrolling behaviour below.
     */
    public static final String WIDGET_NOTI_ID = "WIDGET_NOTI_ID";
    private static final String TOOLBAR_INFO = "toolbar_info";
    private View mEmptyLayout;
    private TextView mEmptyText;
    private Toolbar toolbar;
    private BackPressEditText replyEditText;
    private InputMethodManager inputMethodManager;
    private DetailAdapter adapter;
    private RecyclerView recyclerView;
    private DetailContract.Presenter presenter;
    /**
     * Set when the keyboard back key is pressed in the reply box, so that the next
     * onCustomBackPressed call does nothing except reset it to false.
     */
    private boolean isKeyEvent;
    private RequestManager requestManager;
    /**
     * The group being shown; its notiInfo supplies the group id that filters refreshes, the
     * package name and icon for the toolbar, and the key passed with replies.
     */
    private MainInfo mainInfo;
    private FileManager fileManager;
    private ImageManager imageManager;
    private TextView sendButton;
    private RelativeLayout replyLayout;
    private String searchKeyword;
    private AsyncTask loadDetailNotiTask;
    private LinearLayoutManager linearLayoutManager;
    private CheckBox toolbarCheckBox;
    private TextView toolbarTextView;
    /**
     * Id of the view container that FullScreenFragment is added into.
     */
    private int containerId;
    /**
     * Nonzero only when passed in; together with a non-empty search keyword it makes scrolling
     * page both upward and downward.
     */
    private int widgetNotiId;

    /**
     * Stores the four values under the keys that onCreate reads back; the literal "container_frag"
     * key must match in both places.
     */
    public static DetailFragment newInstance(MainInfo mainInfo, int notiId,int containerId, String keyword) {
        DetailFragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TOOLBAR_INFO, mainInfo);
        bundle.putInt("container_frag", containerId);
        bundle.putString(SEARCH_KEYWORD, keyword);
        bundle.putInt(WIDGET_NOTI_ID, notiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the four fields keep their defaults (null or 0), and the presenter
        // below is built with a null mainInfo.
        if (getArguments() != null) {
            mainInfo = (MainInfo) getArguments().getSerializable(TOOLBAR_INFO);
            containerId = getArguments().getInt("container_frag");
            searchKeyword = getArguments().getString(SEARCH_KEYWORD);
            widgetNotiId = getArguments().getInt(WIDGET_NOTI_ID);
        }
        fileManager = FileManager.getInstance(getContext());
        imageManager = ImageManager.getInstance(getContext(), fileManager);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        requestManager = Glide.with(getContext());

        // The presenter is created here, before any view exists, so the adapter and listeners
        // built in onViewCreated can share this one instance.
        presenter = new DetailPresenter(Injection.provideTasksRepository(getContext()), this, PendingIntentManager.getInstance(getActivity())
                , fileManager, PrefManager.getInstance(getContext().getApplicationContext()),
                mainInfo, this.getActivity().getWindowManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dereferences mainInfo, so arguments from newInstance must be present by this point.
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName(), "Package Name", mainInfo.notiInfo.packageName);

        // Registers this fragment as its own BackKeyListener, so back presses reach
        // onCustomBackPressed below.
        setOnBackKeyListener(this);

        replyLayout = (RelativeLayout) view.findViewById(R.id.reply_layout);
        sendButton = (TextView) view.findViewById(R.id.reply_send_btn);
        replyEditText = (BackPressEditText) view.findViewById(R.id.reply_edit_text);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mEmptyText = (TextView) view.findViewById(R.id.empty_text);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new DetailAdapter(getActivity(), presenter,
                searchKeyword, inputMethodManager, mainInfo.appIconSimplePath,
                fileManager, imageManager, requestManager);

        recyclerView.setAdapter(adapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.LOGI("onScrolled",
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition() + "/" +
                                linearLayoutManager.findLastCompletelyVisibleItemPosition() + "/" +
                                (adapter.getItemCount()-1));
                // With both a keyword and a widget id, paging runs at both ends. For example, with
                // 5 rows all fully visible, first is 0 and last is 4 (count minus 1), so both
                // readMore(true) and readMore(false) fire.
                if (!TextUtils.isEmpty(searchKeyword) && widgetNotiId!=0) {

                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)
                    {
                        presenter.readMore(true);
                        presenter.readMore(false);
                    } else {


                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            presenter.readMore(true);
                        } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                            presenter.readMore(false);
                        }
                    }
                } else {
                    // Otherwise only upward paging happens, and only while a drag or fling is in
                    // progress. This keeps an onScrolled call that follows a layout pass, with no
                    // user scroll, from loading more.
                    if (isScroll) {
                        if(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){  // 첫번째 아이템의 상태이면 다 읽어
                            presenter.readMore(true);
                        }
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isScroll is true in both the dragging and the settling states, and false only at
                // idle.
                if(newState == recyclerView.SCROLL_STATE_IDLE)
                    isScroll = false;
                else
                    isScroll = true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Hides the keyboard when a tap is released while the list is not scrolling. It
                // returns false so the touch still reaches the rows. An IllegalArgumentException
                // from hiding is printed and ignored.
                try {
                    if (isScroll == false) {
                        if (e.getAction() == MotionEvent.ACTION_UP) {
                            presenter.hideSoftKeyboard(inputMethodManager);
                        }
                    }
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Each focus change re-evaluates stack-from-end. Gaining focus hands the edit text's
        // window token to the presenter, and losing focus hides the keyboard.
        replyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setStackFromEnd();
                if (hasFocus) {
                    presenter.setEditTextToken(replyEditText.getWindowToken());
                } else {
                    presenter.hideSoftKeyboard(inputMethodManager);
                }
            }
        });

        replyEditText.setKeyImeChangeListener(new BackPressEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // Only the key-down of the back key counts. Clearing focus here fires the focus
                // listener above, which hides the keyboard.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    isKeyEvent = true;
                    replyEditText.clearFocus();
                }
            }
        });

        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getResources throws when the fragment is not attached, hence the isAdded guard.
                // The text is not trimmed here, so whitespace alone turns the button black even
                // though a click then sends nothing.
                if (isAdded()) {
                    sendButton.setTextColor(getResources().getColor(TextUtils.isEmpty(s) ? R.color.secondary_text : R.color.black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text that is empty, such as "   ", sends nothing; otherwise the
                // presenter replies using the notification's key.
                String msg = replyEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    presenter.replyMessage(msg, getContext().getResources(), mainInfo.notiInfo.getKey());
                }
            }
        });

        // First page: limit 100, offset 0, with this fragment as the callback, so results arrive
        // in onChatsLoaded.
        presenter.loadChatList(mainInfo, searchKeyword,widgetNotiId, PAGE_LIMIT,0, this);
    }

    private boolean isScroll =false;

    @Override
    public void loadNotis(ChatItem item, boolean isTop) {
        presenter.loadMoreChatList(mainInfo.notiInfo.groupId, item.getNotiAt(), item.getNotiId(), PAGE_LIMIT, isTop, this);
    }

    @Override
    public void loadNotis(boolean isReset, String searchKeyword) {
        presenter.loadChatList(mainInfo, searchKeyword,widgetNotiId, PAGE_LIMIT,0, this);
    }

    @Override
    public void LoadedMoreChatList(boolean isTop, List<NotificationInfo> notiInfoList) {
        presenter.LoadedMoreChatList(isTop, notiInfoList, getContext().getResources());
    }

    @Override
    public void loadNotis(boolean isReset) {
        presenter.loadChatList(mainInfo, searchKeyword,widgetNotiId, PAGE_LIMIT,0, this);
    }

    @Override
    protected void onRefresh(int groupId) {
        LogUtil.LOGI("onRefresh", "id : " + groupId);
        if (groupId == mainInfo.notiInfo.groupId) {
            presenter.onRefresh(groupId, this);
        }
    }


    @Override
    public void onDataNotAvailable() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            if (getActivity() == null) return;
            boolean isEditMode = presenter.isEditMode();
            // Exactly one group is visible: normal items outside edit mode, delete items inside
            // it.
            menu.setGroupVisible(R.id.group_normal_mode, !isEditMode);
            menu.setGroupVisible(R.id.group_delete_mode, isEditMode);

            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();


            // In edit mode the home and up affordances are hidden; in both modes the custom view
            // is shown and the default title is hidden.
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(!isEditMode);
                actionBar.setDisplayHomeAsUpEnabled(!isEditMode);
                actionBar.setDisplayShowHomeEnabled(!isEditMode);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);

                LayoutInflater inflater = (LayoutInflater) actionBar.getThemedContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (inflater != null) {
                    if (isEditMode) {

                        // A new view is inflated on each call, so the title and checkbox fields
                        // always point at the current toolbar.
                        View customView = inflater.inflate(R.layout.toolbar_detail_delete_mode, null);

                        actionBar.setCustomView(customView);
                        toolbarTextView = (TextView) customView.findViewById(R.id.toolbar_title);
                        toolbarTextView.setText(getString(R.string.selected_count, presenter.deleteListSize() + ""));

                        toolbarCheckBox = (CheckBox) customView.findViewById(R.id.action_bar_check_box);
                        // The checkbox is restored before the listener is attached, so this
                        // setChecked call does not trigger select-all.
                        toolbarCheckBox.setChecked(presenter.actionBarIsChecked());
                        toolbarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Select-all rebuilds the selection from scratch, and unchecking
                                // leaves it empty. For example, with 10 rows, two of them with
                                // view type 3, checking selects 8 and the title shows 8.
                                presenter.clearEditList();
                                for (ChatItem item : adapter.getChatList()) {
                                    if (item.getViewType() != 3) {
                                        if (isChecked) {
                                            presenter.addEditList(item);
                                        }
                                    }
                                }
                                adapter.setCheckedAll(isChecked);
                                adapter.notifyDataSetChanged();
                                toolbarTextView.setText(getString(R.string.selected_count, presenter.deleteListSize() + ""));
                                toolbar.setSubtitle("");
                            }
                        });
                    } else {
                        // In normal mode the navigation arrow hides the keyboard if the reply box
                        // has focus, then finishes the activity.
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAdded()) {

                                    if (replyEditText.isFocused()) {
                                        presenter.hideSoftKeyboard(inputMethodManager);
                                    }
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }
                        });
                        View customView = inflater.inflate(R.layout.toolbar_detail_normal_mode, null);
                        actionBar.setCustomView(customView);
                        ImageView iconImageView = (ImageView) customView.findViewById(R.id.toolbar_logo);
                        imageManager.loadNotiIcon(mainInfo.notiInfo.packageName, mainInfo.notiInfo.simpleIconPath, mainInfo.appIconSimplePath, iconImageView);
                        // The icon is left untinted for large icons or an empty list; otherwise it
                        // is multiplied with the notification's background colour.
                        if (mainInfo.notiInfo.isLargeIcon || adapter.getItemCount() == 0)
                            iconImageView.setColorFilter(null);
                        else {
                            iconImageView.setColorFilter(mainInfo.notiInfo.backGroundColor, PorterDuff.Mode.MULTIPLY);
                        }

                        TextView titleTextView = (TextView) customView.findViewById(R.id.toolbar_title);
                        titleTextView.setText(mainInfo.notiInfo.displayTitle);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_delete_complete_mode) {
            presenter.onMenuDeleteClicked();
            return true;

        } else if (item.getItemId() == R.id.action_content_copy) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            presenter.onCopyButtonClicked(clipboard);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void loadedNewItem(NotificationInfo notiInfo) {
        if (getContext() != null) {
            presenter.LoadedNewChat(notiInfo, getContext().getResources());
        }
    }

    @Override
    public void onCustomBackPressed() {

        if (!isKeyEvent) {
            if (presenter.isEditMode()) {
                presenter.setEditMode(false);
                presenter.clearEditList();
                adapter.setCheckedAll(false);
                invalidateOption();
                adapter.notifyDataSetChanged();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
        isKeyEvent = false;
    }

    @Override
    public void onChatsLoaded(List<NotificationInfo> notis) {
        if (getContext() != null) {
            presenter.onChatsLoaded(notis, getContext().getResources());
        }
    }


    @Override
    public void goFullScreenFragment(String keyword) {
        if (getActivity() != null) {

            ActivityUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(),
                    FullScreenFragment.newInstance(keyword), containerId, true);
        }
    }

    @Override
    public void invalidateOption() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void clearFocusEditText() {
        replyEditText.clearFocus();
    }

    @Override
    public void popBackStack() {

    }

    @Override
    public void setStackFromEnd() {
        LogUtil.LOGI("setStackFromEnd","setStackFromEnd"+adapter.getItemCount());
        if (!isScroll) {
            if(adapter.getItemCount()>8 ) {
                linearLayoutManager.setStackFromEnd(true);
            }
            else
                linearLayoutManager.setStackFromEnd(false);
        }
    }

    @Override
    public void showOrHideChatView(boolean isShow) {
        LogUtil.LOGI("showOrHideChatView","isShow : "+isShow);
        if (isShow) {
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToPosition(final int lastEditedPos) {
        LogUtil.LOGI("scrollToPosition",lastEditedPos+"/"+(adapter.getItemCount()-1));
        if(adapter.getItemCount() > lastEditedPos) {
            recyclerView.scrollToPosition(lastEditedPos);

            if (TextUtils.isEmpty(searchKeyword)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(lastEditedPos);
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() != adapter.getItemCount() - 1) {
                            recyclerView.scrollToPosition(lastEditedPos);
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    public void setRecyclerViewScrollToPos(int lastPos) {
        recyclerView.smoothScrollToPosition(lastPos);
    }

    @Override
    public void clearEditText() {
        replyEditText.setText("");
    }

    @Override
    public void showSnackBar() {

        try {
            if (getView() == null)
                return;
            Snackbar.make(getView(), getResources().getString(R.string.delete),
                    Snackbar.LENGTH_SHORT)
                    .setActionTextColor(getResources().getColor(R.color.brightPink))
                    .setAction(getResources().getString(R.string.snack_bar_undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.onClickSnackBarUndo();
                        }
                    })
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar sb) {
                            super.onShown(sb);
                        }

                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                                presenter.onDismissedSnackBar();
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyView() {
        if (adapter.getItemCount() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyText.setText(getContext().getText(R.string.detail_title_empty));
        }
    }

    @Override
    public void showSnackBarWithCopy() {
        if (getView() == null)
            return;
        Snackbar.make(getView(), getString(R.string.snack_bar_copy_message),
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void runDeleteNotiDataTask() {
        new DeleteNotiDataTask(presenter, searchKeyword, DetailFragment.this).execute();
    }

    @Override
    public boolean onFragmentBackPressed() {
        if (getView() != null) {
            onCustomBackPressed();
        }
        return true;
    }

    /**
     * doInBackground runs the presenter's delete step on a background thread. onPostExecute then
     * runs on the main thread and hands the keyword and callback to the presenter, so the two
     * presenter steps always run in that order. The task holds the presenter and the callback,
     * which is the creating fragment.
     */
    public static class DeleteNotiDataTask extends AsyncTask<Void, Void, Void> {
        private DetailContract.Presenter presenter;
        private String searchKeyword;
        private ChatsDataSource.LoadChatsCallback loadChatsCallback;

        DeleteNotiDataTask(DetailContract.Presenter presenter, String keyword, ChatsDataSource.LoadChatsCallback callback) {
            this.presenter = presenter;
            searchKeyword = keyword;
            loadChatsCallback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (presenter != null) {
                presenter.doInBackgroundDeleteNotiTask();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (presenter != null) {
                presenter.onPostExecuteDeleteNotiTask(searchKeyword, loadChatsCallback);
            }
        }
    }

}

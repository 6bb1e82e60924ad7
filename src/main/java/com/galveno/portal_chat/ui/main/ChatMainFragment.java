/*
 * Runs the main chat list screen: a RecyclerView of MainItem rows supplied by a presenter, with
 * search, pull-to-refresh, paging on scroll, an edit mode with a select-all action bar, and
 * background tasks for delete, export and an app scan. The fragment is the presenter's view. It
 * forwards user events such as search submit, close, refresh, scroll, back and menu taps to the
 * presenter, and it exposes methods the presenter calls to change visibility, dialogs and the
 * toolbar. List loads go through loadMainList to presenter.loadItems with this fragment as the
 * callback, and onTasksLoaded hands the results back to the presenter. Most listeners read the
 * presenter's search keyword or edit mode, so the presenter must exist before onViewCreated wires
 * them.
 */
package com.galveno.portal_chat.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.FabricLogger;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.PkgManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.manager.ProtectedAppManager;
import com.galveno.portal_chat.ui.ContainerActivity;
import com.galveno.portal_chat.ui.RenewalFragment;
import com.galveno.portal_chat.ui.main.dto.MainItem;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.Constants;
import com.galveno.portal_chat.util.LogUtil;
import com.galveno.portal_chat.util.permission.PermissionUtil;

import java.util.List;

public class ChatMainFragment extends RenewalFragment implements ChatMainContract.View,
        ChatsDataSource.LoadTasksCallback, SearchView.OnQueryTextListener, RenewalFragment.BackKeyListener {
    public static final String LOGO_RES = "logo_res";

    /**
     * Request codes for the notification-access and battery-optimization permission flows.
     */
    public static final int PERMISSION_NOTI_ACCESS_REQUEST_CODE = 201;
    public static final int PERMISSION_IGNORE_BATTERY_OPTIMIZATIONS = 202;
    public static final int PERMISSION_FIRST_DIALOG = 1;
    /**
     * Page size for every list and search load. loadMore also uses it as a threshold: no further
     * page is requested until the last fully visible position is at least 99.
     */
    public static final int LIMIT_LOAD = 100;

    public static final int EXPORT = 300;

    /**
     * Bundle key under which newInstance stores the container id; onCreate reads it back into the
     * static containerId.
     */
    public static final String CONTAINER_FRAG = "container_frag";
    public static final String IS_USER_NOTI_ALLOWED = "IS_USER_NOTI_ALLOWED";
    private RecyclerView recyclerView;
    private ChatMainAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    protected View noResultLayout;
    private EmptySubmitSearchView mSearchView;
    private EditText mSearchEditText;
    protected TextView toolbarTitleTextView;
    protected CheckBox toolbarCheckBox;
    private PrefManager prefManager;
    private ProgressDialog progressDialog;

    private Context mContext;

    private AppBarLayout appBarLayout;
    private boolean isAppBarExpanded;
    private FileManager fileManager;
    private Toolbar toolbar;
    private ChatMainContract.Presenter presenter;

    private LinearLayout noResultLinearLayout;
    private LinearLayout firstEmptyLayout;

    /**
     * These fields are static, so every instance shares them and the most recent onCreate
     * overwrites the values.
     */
    public static Activity activity;
    public static int containerId;

    /**
     * Set in onAttach only when the host implements Callback. Otherwise it stays null and the app
     * bar listener skips the call.
     */
    public ChatMainFragment.Callback bottomNavigationCallback;

    public static ChatMainFragment newInstance(int containerId) {
        ChatMainFragment fragment = new ChatMainFragment();
        Bundle args = new Bundle();
        args.putInt(CONTAINER_FRAG, containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, containerId keeps whatever an earlier instance stored, or 0 if
        // nothing ever set it.
        if(getArguments() != null){
            containerId = getArguments().getInt(CONTAINER_FRAG);
        }

        setHasOptionsMenu(true);
        fileManager = FileManager.getInstance(getContext());
        activity = getActivity();
        prefManager = PrefManager.getInstance(getContext());
        // The ProtectedAppManager argument casts the host to AppCompatActivity, so hosting this
        // fragment in any other activity type throws ClassCastException here.
        presenter = new ChatMainPresenter(Injection.provideTasksRepository(getContext()),
                this,
                PrefManager.getInstance(getContext().getApplicationContext()),
                PkgManager.getInstance(getContext().getApplicationContext()),
                LocalBroadcastManager.getInstance(getContext()),
                fileManager,
                getContext().getResources(),
                ProtectedAppManager.getInstance((AppCompatActivity) getActivity()));
        // Last: the base class's permission check may start the first app scan, which needs the
        // container id and the presenter set above.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void recreateService() {
        CommonUtils.startNotiCatchService(getContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // event 기록
        FabricLogger.getInstance().sendEvent(this.getClass().getSimpleName());
        setOnBackKeyListener(this);
        LogUtil.LOGI("Constraints", "onViewCreated");
        if (getContext() != null) {
            // mContext is needed below for the hint color, so the search setup depends on the
            // fragment being attached at this point.
            mContext = getContext();
        }

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mSearchView = (EmptySubmitSearchView) view.findViewById(R.id.search_view);
        // Tapping anywhere on the search view expands it and sets the keyboard action to search,
        // so the keyboard's submit key reaches onQueryTextSubmit.
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.LOGI("searchView", "expanded");
                mSearchView.onActionViewExpanded();
                mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            }
        });
        // Reaches into the appcompat SearchView's internal text field by its library id, so the
        // input type and hint color can be set directly.
        mSearchEditText = (EditText) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        mSearchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEditText.setHintTextColor(ContextCompat.getColor(mContext, R.color.search_hint_color));
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

            }
        });
        // Setting a click listener replaces the close button's existing one, so closing goes to
        // the presenter instead of the SearchView's own clear-text handling.
        ImageView close = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClickSearchClosedBtn();
            }
        });
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets the SearchView still carry out its default close after the
                // presenter is told.
                presenter.closeSearchView();
                return false;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // There are three cases. In normal mode with no keyword, the first page reloads from
        // offset 0 with a dialog. With a keyword, the search offset is reset and the same keyword
        // is searched again. In edit mode with no keyword, nothing loads. The spinner is stopped
        // right away in every case, and onTasksLoaded stops it again when data arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!presenter.isEditMode() && presenter.getSearchKeyword().isEmpty()) {
                    loadMainList(LIMIT_LOAD, 0, true);
                } else if (!presenter.getSearchKeyword().isEmpty()) {
                    presenter.clearCacheSearchOffset();
                    presenter.onKeywordSubmitted(presenter.getSearchKeyword(), LIMIT_LOAD, true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        noResultLayout = view.findViewById(R.id.no_result_layout);
        firstEmptyLayout = (LinearLayout) view.findViewById(R.id.first_empty_view);
        noResultLinearLayout = (LinearLayout) view.findViewById(R.id.no_result_linear_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Removal animations run for 400 ms, so rows removed by a delete visibly fade out.
        recyclerView.getItemAnimator().setRemoveDuration(400);
        adapter = new ChatMainAdapter(getContext(), presenter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Every scroll event in normal mode calls loadMore, which only posts a check; edit mode
        // never pages so the selection set stays stable.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!presenter.isEditMode()) {
                    loadMore();
                }
            }
        });

        // Resets the cached search offset on each view creation, so a search after returning
        // starts from the first page.
        presenter.clearCacheSearchOffset();

        // animation 처리
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        // The offset i is 0 when the bar is fully expanded and minus the total scroll range when
        // it is fully collapsed. With a range of 200, i = -150 passes true to the callback, while
        // i = -200 passes false. isAppBarExpanded is true only at exactly 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if(bottomNavigationCallback != null)
                    bottomNavigationCallback.startBottomNavigation((Math.abs(i) < appBarLayout.getTotalScrollRange()));
                isAppBarExpanded = i == 0;
            }
        });
    }

    /**
     * load more data
     */
    private void loadMore() {
        // Posted so the check runs after the pending layout pass, when visible positions reflect
        // the current adapter data.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int pos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Three conditions must hold: the last fully visible position is at least 99, no
                // page is in flight, and that position equals presenter.getMainItemCnt(). For
                // example, with a count of 100 the request fires only when position 100 is the
                // last fully visible row, and the next load starts at offset 100.
                // setLoadStatus(true) is called before the request so further scroll events cannot
                // start a duplicate load.
                if (pos >= LIMIT_LOAD - 1 && !presenter.isLoadingReadMore() && pos == presenter.getMainItemCnt()) {
                    LogUtil.LOGI("loadMore", "in..");
                    presenter.setLoadStatus(true);
                    recyclerView.smoothScrollToPosition(presenter.getMainItemCnt());
                    if (presenter.getSearchKeyword().isEmpty()) {
                        loadMainList(LIMIT_LOAD, presenter.getMainItemCnt(), false);
                    } else {
                        presenter.onKeywordSubmitted(presenter.getSearchKeyword(), LIMIT_LOAD, false);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.LOGI("onResume", "onResume");
        if(!presenter.getSearchKeyword().isEmpty()) {
            // 검색중인 경우는 처음부터 다시 검색한다.
            presenter.clearCacheSearchOffset();
            presenter.onKeywordSubmitted(presenter.getSearchKeyword(), LIMIT_LOAD, true);
        } else {
            // Without a keyword the presenter rebuilds the normal list on every resume, not only
            // the first time.
            presenter.onViewCreate();
        }
    }

    @Override
    public void setDownSearchKeyBoard() {
        mSearchView.clearFocus();
    }

    @Override
    public void setSearchViewText(String query) {
        mSearchEditText.setText(query);
    }

    @Override
    public void setVisibleSearchView(int visibility) {
        mSearchView.setVisibility(visibility);
    }

    @Override
    public void setSwipeRefreshLayout(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void scrollToPosition(int position) {
        // Scrolling happens only to a position below the current item count; an index equal to or
        // beyond the count is ignored.
        if(presenter.getMainItemCnt() > position)
            recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void setLoadResultView(int visibility, boolean loadResult) {
        LogUtil.LOGI("setLoadResultView","visible : "+visibility+"/"+loadResult);
        noResultLayout.setVisibility(visibility);
        if (!loadResult) {
            firstEmptyLayout.setVisibility(View.VISIBLE);
            noResultLinearLayout.setVisibility(View.GONE);
        } else {
            firstEmptyLayout.setVisibility(View.GONE);
            noResultLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRefresh(int refreshSender) {
        // Forwards the base class's refresh trigger, tagged with its sender, to the presenter
        // unchanged.
        presenter.onRefresh(refreshSender);
    }

    /**
     * On activity created.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            AppCompatActivity activity = ((AppCompatActivity) getActivity());
            // The toolbar found in onViewCreated becomes the support action bar; this lifecycle
            // step runs after onViewCreated, so the field is already set.
            activity.setSupportActionBar(toolbar);
        }
    }

    @Override
    public void loadMainList(int limit, int offset, boolean showDialog) {
        // Passing this fragment as the callback routes the loaded rows to onTasksLoaded.
        presenter.loadItems(limit, offset, showDialog, this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The normal and delete menu groups always have opposite visibility, driven by the
        // presenter's edit mode, and the action bar is then switched to match.
        boolean isEditMode = presenter.isEditMode();
        menu.setGroupVisible(R.id.group_normal_mode, !isEditMode);
        menu.setGroupVisible(R.id.group_delete_mode, isEditMode);
        setToolbarMode();
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sets toolbar mode.
     */
    public void setToolbarMode() {
        // Guarded by isAdded because the activity cast and getString below both need an attached
        // fragment.
        if (isAdded()) {
            boolean isEditMode = presenter.isEditMode();

            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Edit mode hides the home button and title and shows a custom view; normal mode
                // does the reverse and leaves the custom view alone.
                actionBar.setHomeButtonEnabled(!isEditMode);
                actionBar.setDisplayShowCustomEnabled(isEditMode);
                actionBar.setDisplayShowTitleEnabled(!isEditMode);
                LayoutInflater inflater = (LayoutInflater) actionBar.getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null && isEditMode) {
                    // The custom view is inflated again on every call in edit mode, so
                    // toolbarTitleTextView and toolbarCheckBox always point at the newest copy and
                    // the older listener is discarded.
                    View customActionBarView = inflater.inflate(R.layout.toolbar_main_edit_mode, null);
                    actionBar.setCustomView(customActionBarView);
                    toolbarTitleTextView = (TextView) customActionBarView.findViewById(R.id.toolbar_title);
                    // The selected count is the edit list size, passed as a string into the format
                    // resource.
                    toolbarTitleTextView.setText(getString(R.string.selected_count, presenter.getEditListSize() + ""));
                    toolbarCheckBox = (CheckBox) customActionBarView.findViewById(R.id.action_bar_check_box);
                    toolbarCheckBox.setChecked(presenter.actionBarIsChecked());
                    // Select-all first empties the edit list. When checked, it then adds back
                    // every row whose view type is 0 or 1, so other row types are never selected.
                    // Unchecking leaves the list empty. For example, 5 rows with 3 of type 0 or 1
                    // give a count of 3.
                    toolbarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            presenter.clearEditList();
                            for (MainItem mainItem : adapter.getMainList()) {
                                if (mainItem.getViewType() == 1 || mainItem.getViewType() == 0) {
                                    if (isChecked)
                                        presenter.addEditList(mainItem);
                                }
                            }

                            adapter.setCheckedAll(isChecked);
                            adapter.notifyDataSetChanged();
                            toolbarTitleTextView.setText(getString(R.string.selected_count, presenter.getEditListSize() + ""));
                            toolbar.setSubtitle("");
                        }
                    });
                    // Removes the toolbar logo while in edit mode.
                    toolbar.setLogo(null);
                }
            }
        }
    }

    @Override
    public void setExpandedAppBarLayout(boolean expanded) {
        // While expanding, nested scrolling is turned off so list scrolls do not drive the app
        // bar. setExpanded is called only when the bar is not already fully expanded.
        recyclerView.setNestedScrollingEnabled(!expanded);
        if (expanded && !isAppBarExpanded)
            appBarLayout.setExpanded(true);
    }

    /**
     * On create options menu.
     *
     * @param menu     the menu
     * @param inflater the inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In edit mode the menu is cleared before inflating; in normal mode menu_main is inflated
        // onto whatever the menu already holds.
        if (presenter.isEditMode()) {
            menu.clear();
        }
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * On options item selected.
     *
     * @param item the item
     * @return the boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_complete_mode) { // 삭제 버튼
            presenter.onMenuDeleteClicked();
            // After the presenter handles the delete tap, false is returned so the selection is
            // not reported as consumed.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomBackPressed() {
        if (!isAdded()) {
            return;
        }
        // Back presses are handled in order. Edit mode exits to normal mode and clears the
        // selection. An expanded search with no keyword collapses. An active keyword closes the
        // search and reloads the list. Otherwise the press goes to the activity, or to finish when
        // there is no activity.
        if (presenter.isEditMode()) {
            // 편집 모드에서는 백버튼을 클릭하면 모드를 일반모드로 바꿈
            presenter.setNormalMode();
            presenter.clearEditList();
        } else if (!presenter.isEditMode() && presenter.getSearchKeyword().isEmpty() && !mSearchView.isIconified()) {
            mSearchView.onActionViewCollapsed();
        } else if (!presenter.getSearchKeyword().isEmpty()) {
            presenter.closeSearchView();
            presenter.onViewCreate();
        } else {
            if(getActivity() != null)
                getActivity().onBackPressed();
            else
                finish();
        }
    }

    /**
     * On action view collapsed.
     */
    @Override
    public void onActionViewCollapsed() {
        // The query text is cleared before collapsing, so the collapsed view does not keep the old
        // keyword.
        mSearchEditText.setText("");
        mSearchView.onActionViewCollapsed();
    }

    @Override
    public void finish() {
        // Finishing happens only while attached, so a call after detach does nothing.
        if (getActivity() != null && isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void setToolbarTitle(String chatTitle) {
        if (toolbar != null) {
            // A null or empty title falls back to the app name.
            toolbar.setTitle(TextUtils.isEmpty(chatTitle) ? getString(R.string.app_name) : chatTitle);
        }
    }

    @Override
    public boolean isActivityFinishing() {
        return false;
    }

    @Override
    public void onTasksLoaded(int count, boolean resultEmpty, List<GroupNotificationInfo> items) {
        // Stops the refresh spinner before handing the count, the empty flag and the rows to the
        // presenter.
        swipeRefreshLayout.setRefreshing(false);
        presenter.onTasksLoaded(count, resultEmpty, items);
    }

    /**
     * 클릭 한 아이템을 기준으로 고유한 수신자의 채팅방으로 이동
     *
     * @param item the item
     */
    @Override
    public void goDetailTitleFragment(MainItem item, String keyword) {
        // Items with group id 0 are not opened. The detail screen starts with request code 7, and
        // its result reaches onActivityResult, which forwards it to the presenter.
        if (getActivity() != null && item != null && item.getGroupId() != 0) {
            mSearchView.clearFocus();
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            intent.putExtra("MAIN_ITEM", item);
            intent.putExtra("search_keyword", keyword);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 7);
        }
    }

    @Override
    public void appManagerTask() {
        // A new scan starts only when no progress dialog is showing, so a second scan cannot begin
        // while an earlier run's dialog is still up.
        if (progressDialog == null || !progressDialog.isShowing()) {
            ChatMainFragment.AppManagerTask task = new ChatMainFragment.AppManagerTask(presenter, getContext().getPackageManager(), fileManager);
            task.execute();
        }
    }

    /**
     * "검색" 키보드 버튼 클릭 시 호출됨
     *
     * @param s
     * @return
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets the SearchView also do its default submit handling.
        presenter.onKeywordSubmitted(s, LIMIT_LOAD, true);
        return false;
    }

    /**
     * 검색 watcher : "검색" 키보드 버튼 클릭하지 않고, 텍스트가 글자 바뀔 때마다 일어나는 일
     *
     * @param s
     * @return
     */
    @Override
    public boolean onQueryTextChange(String s) {
        // Each text change resets the cached search offset, so the next submit starts from the
        // first page and does not continue the old keyword's paging.
        presenter.clearCacheSearchOffset();
        return false;
    }

    @Override
    public void deleteTask() {
        // The presenter's delete work runs on a worker thread, and its completion step runs back
        // on the main thread.
        new DeleteTask(presenter).execute();
    }

    /**
     * The type Delete task.
     */
    public static class DeleteTask extends AsyncTask<Void, Void, Void> {
        /**
         * The task is a static nested class, so it holds only the presenter and keeps no implicit
         * reference to the fragment.
         */
        private final ChatMainContract.Presenter presenter;

        /**
         * Instantiates a new Delete task.
         *
         * @param presenter the presenter
         */
        public DeleteTask(ChatMainContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            presenter.deleteTaskDoInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            presenter.deleteTaskOnPostExecute();
        }
    }

    /**
     * 전체 메세지내보내기를 위한 AsyncTask
     */
    static class ExportTask extends AsyncTask<Void, Void, Uri> {
        /**
         * listener may be null; exportTask always passes null.
         */
        final ChatMainContract.Presenter presenter;
        final OnProgressListener listener;

        ExportTask(ChatMainContract.Presenter presenter, OnProgressListener listener) {
            this.presenter = presenter;
            this.listener = listener;
        }

        /**
         * Pre execute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (presenter != null)
                presenter.onPrepareExportTask();

        }

        /**
         * Do in background uri.
         *
         * @param params the params
         * @return the uri
         */
        @Override
        protected Uri doInBackground(Void... params) {
            try {
                // Any exception during export is logged, and a null Uri then reaches
                // onPostExportTask.
                return presenter.onBackgroundExportTask(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * On post execute.
         *
         * @param uri the uri
         */
        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            if (presenter != null)
                presenter.onPostExportTask(uri);
        }
    }

    /**
     * Progress flows like this: the presenter's background work calls doProgress, which publishes
     * on the worker thread; onProgressUpdate then relays the first value to presenter.setProgress
     * on the main thread. onPreExecute first asks the presenter for the first-run dialog.
     */
    static public class AppManagerTask extends AsyncTask<Void, Integer, Void> {
        private final ChatMainContract.Presenter presenter;
        private final PackageManager packageManager;
        private final FileManager fileManager;

        AppManagerTask(ChatMainContract.Presenter presenter, PackageManager packageManager, FileManager fileManager) {
            this.presenter = presenter;
            this.packageManager = packageManager;
            this.fileManager = fileManager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (presenter != null)
                presenter.showProgressDialog(true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (presenter != null)
                presenter.setProgress(values[0]);

        }

        /**
         * This public method is needed because publishProgress is protected, so it lets the
         * presenter report progress from outside the task.
         */
        public void doProgress(int value) {
            publishProgress(value);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (presenter != null)
                presenter.appManagerTaskDoInBackground(packageManager, fileManager, this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (presenter != null) {
                presenter.appManagerTaskOnPostExecute();
            }
        }
    }

    @Override
    public void setExportPermissionsDeniedView(List<String> permissions) {
    }

    @Override
    public void exportTask() {
            LogUtil.LOGI("Main_ExportTask", "!");
            if (getActivity() == null)
                return;
        try {
            // Storage permissions are requested only when any of them is missing.
            if (!PermissionUtil.hasPermissions(getActivity(), Constants.Permission.PERMISSIONS_STORAGE)) {
                // When any storage permission is missing, the permissions are requested on the
                // activity and no export starts in this call.
                PermissionUtil.requestPermissions(getActivity(), Constants.Permission.REQUEST_STORAGE_EXPORT, Constants.Permission.PERMISSIONS_STORAGE);
            } else {
                new ExportTask(presenter, null).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        if(getActivity() != null) {
            // This dialog has no message and keeps the default cancel behavior, unlike the
            // overload below.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }
    }

    @Override
    public void showProgressDialog(boolean first) {
        try {
            // first picks the loading message over the update message. The dialog cannot be
            // dismissed by back or an outside touch, and a null number format hides the count
            // text. Any failure is logged, and progressDialog may then hold a dialog that was
            // never shown.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(getString( first ? R.string.loading_msg : R.string.loading_update_msg ));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressNumberFormat(null);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void popBackStack() {
        try {
            // Skips the pop when detached or when the activity is already finishing.
            if(getActivity() == null || getActivity().isFinishing())
                return;
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setProgressDialog(int progress) {
        // Progress updates that arrive before a dialog exists are dropped.
        if (progressDialog !=  null)
            progressDialog.setProgress(progress);
    }

    @Override
    public void setMainNormalMode() {
        presenter.setNormalMode();
    }

    @Override
    public void invalidateOption() {
        if(getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the returned Intent is not passed on.
        presenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onRefreshMainView() {

    }

    @Override
    public void showSnackBar() {

        try {
            if (getView() == null)
                return;
            // The undo action calls the presenter's undo. onDismissed calls the presenter's
            // dismiss handler for every other dismissal, such as a timeout or a swipe, so for each
            // snackbar only one of the two paths runs.
            Snackbar.make(getView(), getResources().getString(R.string.delete), Snackbar.LENGTH_SHORT)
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
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                                presenter.onDismissedSnackBar();
                            }
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Always returns true, consuming the back press; the custom handling runs only while a
        // view exists.
        if(getView() != null)
            onCustomBackPressed();
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host receives app bar state only if it implements Callback.
        if(context instanceof Callback)
            bottomNavigationCallback = (Callback)context;
    }

    /**
     * The interface Callback.
     */
    public interface Callback {
        /**
         * The argument is true while the app bar is not fully collapsed.
         */
        public void startBottomNavigation(boolean isAppBarExpand);
    }
}

/*
 * Shows a scrolling feed of video, status and GIF content with a search box, while a
 * YoutubePresenter does the loading and calls back through the View methods here. newInstance
 * packs the setup into arguments, onCreate reads them, and onViewCreated builds the views, the
 * presenter and two adapters that share it. Once the activity exists, a remote key list is
 * fetched, then getResultsFromApi checks the storage permission and calls refresh. refresh loads
 * categories first; categoriesSyncDone then runs refresh again to load the feed or the search
 * results. The keyword field decides between feed and search for refresh, scroll paging and the
 * back key.
 */
package com.galveno.buzz.youtube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.galveno.buzz.DeveloperKey;
import com.galveno.buzz.R;
import com.galveno.buzz.buzz.BaseFragment;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.interfaces.FragmentActionCallback;
import com.galveno.buzz.library.airquality.AirQualityService;
import com.galveno.buzz.library.airquality.AirQualityServiceImpl;
import com.galveno.buzz.manager.FabricLogger;
import com.galveno.buzz.manager.FirebaseManager;
import com.galveno.buzz.service.BuzzService;
import com.galveno.buzz.util.ActivityExt;
import com.galveno.buzz.util.Constants;
import com.galveno.buzz.util.YoutubeHelper;
import com.galveno.portal_chat.util.permission.AfterPermissionGranted;
import com.galveno.portal_chat.util.permission.PermissionUtil;
import com.galveno.buzz.views.WrapContentLinearLayoutManager;
import com.galveno.buzz.youtube.gif.GifActivity;
import com.galveno.buzz.youtube.media.MediaLoadActivity;
import com.galveno.buzz.youtube.player.PlayerActivity;
import com.galveno.buzz.youtube.player.PlayerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The presenter reports progress, errors and navigation through YoutubePresenter.View; the other
 * interfaces bring key, query-text, focus and permission callbacks into this same object.
 */
public class YoutubeFragment extends BaseFragment implements YoutubePresenter.View,
        View.OnFocusChangeListener,
        SearchView.OnQueryTextListener,
        PermissionUtil.PermissionCallbacks,
        View.OnKeyListener
{
    private static final String TAG = "YoutubeFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate; the status bar colour uses
     * the literal key "STATUSBAR_COLOR" instead of a constant, and TOOLBAR_THEME_RES is reused as
     * an extra name for PlayerActivity.
     */
    private static final String YOUTUBE_DATA_TYPE = "YOUTUBE_DATA_TYPE";
    private static final String YOUTUBE_SEARCH_KEYWORD = "YOUTUBE_SEARCH_KEYWORD";
    private static final String LOGO = "LOGO";
    private static final String SEARCH_BACKGROUND_RES = "SEARCH_BACKGROUND_RES";
    private static final String SEARCH_ICON_RES = "SEARCH_ICON_RES";
    private static final String IS_ENABLE_TOOLBAR = "IS_ENABLE_TOOLBAR";
    private static final String TOOLBAR_THEME_RES = "TOOLBAR_THEME_RES";
    private static final String ACCOUNT_NAME = "ACCOUNT_NAME";
    private static final String TOOLBAR_TITLE = "TOOLBAR_TITLE";
    public static final String WEB_VIEW_PARAMS_DATA = "WEB_VIEW_PARAMS_DATA";
    /**
     * Request codes that onActivityResult switches on; REQUEST_AUTHORIZATION goes with the intent
     * from a recoverable auth error, and REQUEST_GOOGLE_PLAY_SERVICES is handed to the Play
     * services error dialog.
     */
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    /**
     * Default shared preference flag read in onTaskDone; when true, the shimmer is also hidden
     * through setEmptyView.
     */
    static final String IS_CHOOSE_ACCOUNT_CANCEL = "IS_CHOOSE_ACCOUNT_CANCEL";
    private static final String PREF_ACCOUNT_NAME = "accountName";
    static final int CAMERA_REQUEST_CODE = 10033;

    /**
     * Created in onCreate, handed to the presenter, and also fed every permission result.
     */
    private AirQualityService airQualityService;
    private YoutubePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshView;
    private Context mContext;
    /**
     * A value of -1 leaves the toolbar without a logo.
     */
    private int logoRes;
    /**
     * Passed to the presenter, to loadCategories and to player extras; when no title is given, the
     * value 1 picks the music title.
     */
    private int dataType;
    /**
     * Set in onAttach only when the host implements FragmentActionCallback and cleared in
     * onDetach, so each use checks for null.
     */
    public FragmentActionCallback mCallback;
    /**
     * An empty string means feed mode and any other text means search mode; newInstance stores ""
     * in place of null so the isEmpty calls work.
     */
    private String keyword;
    private ShimmerFrameLayout mShimmerViewContainer;
    private int searchBackgroundRes;
    private int searchIconRes;
    private SearchView searchView;
    private Toolbar mToolbar;
    private View mNoresultView;
    /**
     * A colour resource id; -1 leaves the status bar untouched.
     */
    private int statubarColor;
    private boolean isToolbarHidden = true;
    private String toolbarTitle = null;
    /**
     * -1 means the layout is inflated with BuzzAppTheme.
     */
    private int toolbarThemeRes = -1;
    /**
     * The first touch on the search text makes the field focusable.
     */
    boolean init;
    EditText searchText;


    /**
     * Set when the search field loses focus while empty; the back key then collapses the search
     * view before popping the back stack.
     */
    private boolean isOpen;
    /** A denial counts as permanent only after the storage permission was asked for. */
    private boolean storageRequested;
    /**
     * Set true in onTaskStart and false in onTaskDone.
     */
    private boolean isLoading;
    /**
     * Stops scroll paging once true; showSnackBar sets it with every message, and only a swipe
     * refresh clears it.
     */
    boolean isLast;

    /**
     * Requires a non-null listener, otherwise it throws; the key it returns is stored globally
     * before the fragment exists, so later API calls have it. Settings travel in the arguments
     * bundle so they survive re-creation, and a null keyword is stored as "".
     */
    public static YoutubeFragment newInstance(@Nullable String accountName,
                                              int statubarColor,
                                              int toolbarThemeRes,
                                              boolean isToolbarHidden,
                                              String toolbarTitle,
                                              int searchBackgroundRes,
                                              int searchIconRes,
                                              int logoRes,
                                              int dataType,
                                              String keyword,
                                              DeveloperKeyListener developerKeyListen) throws Exception {

        if(developerKeyListen == null) throw  new Exception("implements DeveloperKeyListener");
        DeveloperKey.setYoutubeApiKey(developerKeyListen.getOnDeveloperKey());
        YoutubeFragment fragment = new YoutubeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(YOUTUBE_DATA_TYPE, dataType);
        bundle.putInt(SEARCH_BACKGROUND_RES, searchBackgroundRes);
        bundle.putInt(SEARCH_ICON_RES, searchIconRes);
        bundle.putInt(LOGO, logoRes);
        bundle.putBoolean(IS_ENABLE_TOOLBAR, isToolbarHidden);
        bundle.putInt(TOOLBAR_THEME_RES, toolbarThemeRes);
        bundle.putInt("STATUSBAR_COLOR", statubarColor);
        bundle.putString(TOOLBAR_TITLE, toolbarTitle);
        bundle.putString(ACCOUNT_NAME, accountName);
        bundle.putString(YOUTUBE_SEARCH_KEYWORD, keyword == null ? "" : keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as keyword, isLast and storageRequested across
        // activity re-creation, but onViewCreated still runs again and builds a fresh presenter.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Without arguments the fields keep their defaults: isToolbarHidden true, toolbarThemeRes
        // -1 and a null keyword.
        if(getArguments() != null) {
            dataType = getArguments().getInt(YOUTUBE_DATA_TYPE);
            keyword = getArguments().getString(YOUTUBE_SEARCH_KEYWORD);
            logoRes = getArguments().getInt(LOGO);
            searchBackgroundRes = getArguments().getInt(SEARCH_BACKGROUND_RES);
            searchIconRes = getArguments().getInt(SEARCH_ICON_RES);
            isToolbarHidden = getArguments().getBoolean(IS_ENABLE_TOOLBAR);
            toolbarTitle = getArguments().getString(TOOLBAR_TITLE);
            toolbarThemeRes = getArguments().getInt(TOOLBAR_THEME_RES);
            statubarColor = getArguments().getInt("STATUSBAR_COLOR");
        }
        airQualityService = new AirQualityServiceImpl(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName(), "Buzz", "Main");
        // The inflater is cloned into a theme wrapper so the layout's attributes resolve against
        // the chosen theme; with no activity the given inflater is used instead.
        int layoutTheme = toolbarThemeRes != -1 ? toolbarThemeRes : R.style.BuzzAppTheme;
        ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), layoutTheme);
        LayoutInflater localInflater = getActivity() != null ? getActivity().getLayoutInflater().cloneInContext(context) : inflater;
        return localInflater.inflate(R.layout.fragment_youtube, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mContext = getContext();
        // The root view takes focus so that onKey receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
        mToolbar = view.findViewById(R.id.toolbar);
        if(logoRes != -1) mToolbar.setLogo(ContextCompat.getDrawable(mContext, logoRes));
        // Title priority: an explicit title, then the music title when dataType is 1, otherwise
        // the layout's own title.
        if(toolbarTitle != null) mToolbar.setTitle(toolbarTitle);
        else if(dataType == 1)mToolbar.setTitle( getString(R.string.fragment_title_music));
        if(isToolbarHidden) mToolbar.setVisibility(View.GONE);

        mNoresultView = view.findViewById(R.id.no_result_view);

        searchView = view.findViewById(R.id.buzz_search_view);
        // The EditText inside the SearchView is found through the appcompat id so its focus, touch
        // and text can be managed directly.
        searchText = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView recyclerViewStories = view.findViewById(R.id.recycler_view_stories);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
            }
        });

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the listener SearchView put on its close button, so closing goes
                // through the presenter instead of the widget's own clearing.
                mPresenter.onClickSearchClosedBtn();
            }
        });

        YoutubeHelper.getInstance().settingSearchView(searchView, mContext, searchBackgroundRes, searchText, searchIconRes);
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && searchText.getText().toString().isEmpty()) {
                    isOpen = true;
                }
            }
        });

        // The field starts non-focusable; the first touch below and every onTaskDone make it
        // focusable again.
        searchText.setFocusable(false);
        searchText.setFocusableInTouchMode(false);

        // This runs before the query listener is attached, so filling in the preset keyword does
        // not reach onQueryTextChange.
        if(!keyword.isEmpty())  {
            searchView.onActionViewExpanded();
            searchText.setText(keyword);
        }


        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!init) {
                    init = true;
                    searchText.setFocusable(true);
                    searchText.setFocusableInTouchMode(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    searchView.onActionViewExpanded();
                }
                // Returning false lets the EditText handle the touch as usual after this listener
                // runs.
                return false;
            }
        });

        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The presenter is built before the adapters because both adapters take it in their
        // constructors.
        mPresenter = new YoutubePresenterImpl(dataType, mContext, airQualityService, displaymetrics);
        mPresenter.setView(this);
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        // Two adapters share one presenter: this one serves the main feed, the one below the
        // stories list through setStatusAdapterModel.
        BuzzParentAdapter adapter = new BuzzParentAdapter(mPresenter, mContext);
        adapter.setYoutubeListener();
        RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewStories.setLayoutManager(layoutManager);
        BuzzParentAdapter statusAdapter = new BuzzParentAdapter(mPresenter, mContext);
        statusAdapter.setStatusAdapterModel();
        recyclerViewStories.setAdapter(statusAdapter);
        // Both lists have nested scrolling off and sit inside the NestedScrollView, so paging is
        // driven by that scroll view's listener, not by the RecyclerViews.
        recyclerViewStories.setNestedScrollingEnabled(false);
        recyclerViewStories.setHasFixedSize(true);

        // load the next page once the scroll reaches the bottom
        ((NestedScrollView) view.findViewById(R.id.nested_scroll)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(v.getChildCount() - 1);
                if (view != null) {
                    // Fires when scrolling down reaches the bottom of the last child; for example
                    // a 3000 px child in a 1200 px viewport triggers at scrollY 1800 or more. Feed
                    // mode with synced categories pages the feed; every other case, including an
                    // empty keyword before sync, goes to loadSearchDatas.
                    if (!isLast && scrollY >= view.getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                        if(keyword.isEmpty() && mPresenter.isCategorySync()) mPresenter.loadMore();
                        else mPresenter.loadSearchDatas(keyword);
                    }
                }
            }
        });


        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRefreshView = view.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isLast lets scroll paging resume after an error message stopped it.
                isLast = false;
                refresh();
            }
        });

        ((AppBarLayout) view.findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bottom navigation is shown until the app bar is fully collapsed; with a 200
                // px range, offset -150 shows it and -200 hides it.
                if (mCallback != null)
                    mCallback.startBottomNavigation(Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange());
            }
        });
    }


    @Override
    public void goWebViewActivity(String link) {
        // Opens the link with any app that handles ACTION_VIEW for the parsed URI.
        startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)));
    }

    @Override
    public boolean isSearchMode() {
        // Search mode is a keyword that is neither null nor empty.
        return !TextUtils.isEmpty(keyword);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        mRefreshView.setRefreshing(true);
        // Two-phase load: before categories sync only loadCategories runs, and the presenter's
        // categoriesSyncDone calls refresh again to take the first branch.
        if(mPresenter.isCategorySync()) {
            mPresenter.clearAllDatas();

            // Feed mode loads the videos, statuses and GIFs; search mode resets the page token
            // first so results start from the first page.
            if(keyword.isEmpty()) {
                mPresenter.loadDatas();
                mPresenter.loadStatusDatas(true);
                mPresenter.loadGifDatas();
            }
            else {
                mPresenter.clearSearchToken();
                mPresenter.loadSearchDatas(keyword);
            }
        } else {
            mPresenter.loadCategories(dataType);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() != null ) {
            // The host receives the toolbar only after the activity exists, and only when it
            // implements the callback.
            if (mCallback != null) mCallback.setToolbar(mToolbar);


            // Applies only when a colour was given and on Lollipop or later; setStatusBarColor
            // needs the translucent flag cleared and the system-bar-background flag set.
            if(statubarColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), statubarColor));
            }

            // Both outcomes continue to getResultsFromApi; on success the key list reaches the
            // presenter first, before any load starts.
            FirebaseManager.getInstance(getContext()).fetch(new FirebaseManager.YoutubeFetchCallback() {
                @Override
                public void done(ArrayList<String> datas) {
                    mPresenter.setKeyList(datas);
                    getResultsFromApi();
                }

                @Override
                public void failFetch() {
                    getResultsFromApi();
                }
            });
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Only hides the shimmer placeholder; the lists and the no-result view are left as they are.
     */
    private void setEmptyView() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A granted authorization retries the load while a refusal just ends the loading state; a
        // failed Play services fix only shows a toast, a success retries.
        switch (requestCode) {
            case REQUEST_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK) getResultsFromApi();
                else onTaskDone();
                break;
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != Activity.RESULT_OK) {
                    String alertMsg = getString(R.string.google_install_msg);
                    Toast.makeText(mContext, alertMsg, Toast.LENGTH_SHORT).show();

                } else getResultsFromApi();
                break;
        }
    }

    /**
     * PermissionUtil calls this again after a full grant of REQUEST_STORAGE. Granted storage loads
     * at once; a permanent denial, counted only after a request, loads anyway with an offline
     * toast; otherwise the permission is requested. A plain denial therefore leads to a new
     * request through onPermissionsDenied.
     */
    @AfterPermissionGranted(Constants.Permission.REQUEST_STORAGE)
    private void getResultsFromApi() {
        try {
            if (PermissionUtil.hasPermissions(getActivity(), Constants.Permission.PERMISSIONS_STORAGE)) {
                refresh();
            } else if(storageRequested && PermissionUtil.somePermissionPermanentlyDenied(this, Arrays.asList(Constants.Permission.PERMISSIONS_STORAGE))) {
                if (!isDeviceOnline()) Toast.makeText(mContext, R.string.no_network_str, Toast.LENGTH_SHORT).show();
                refresh();
            }
            else {
                storageRequested = true;
                PermissionUtil.requestPermissions(this, Constants.Permission.REQUEST_STORAGE, Constants.Permission.PERMISSIONS_STORAGE);
            }
        } catch (Exception e) {
            // Any exception here is printed and swallowed, so the load simply does not start.
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results go first to the air-quality service, then to PermissionUtil, which dispatches
        // onPermissionsGranted, onPermissionsDenied and the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The location request for the air-quality card comes back here through the host.
        airQualityService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A full grant of the storage request re-enters getResultsFromApi through its
        // @AfterPermissionGranted(REQUEST_STORAGE); a denial re-enters below. Each decides again from the
        // current permission state.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the storage request re-enters the load; other denials are ignored here.
        if (requestCode == Constants.Permission.REQUEST_STORAGE) getResultsFromApi();
    }


    /**
     * Returns false when the connectivity service is missing or no active network is connected.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if(connMgr != null)networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    void showGooglePlayServicesAvailabilityErrorDialog(
            int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Builds the Play services error dialog for the given status code with
        // REQUEST_GOOGLE_PLAY_SERVICES as its request code.
        Dialog dialog = apiAvailability.getErrorDialog(getActivity(), connectionStatusCode, REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }


    @Override
    public void onTaskDone() {
        // Ends every loading indicator and makes the search field focusable even if no touch
        // happened yet.
        mRefreshView.setRefreshing(false);
        isLoading = false;
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        // Reads the flag from the default shared preferences, defaulting to false.
        if (getContext() != null && PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getBoolean(IS_CHOOSE_ACCOUNT_CANCEL, false))
            setEmptyView();
    }

    @Override
    public void onTaskStart() {
        // Starts the shimmer placeholder and marks loading; onTaskDone undoes both.
        mShimmerViewContainer.startShimmer();
        isLoading = true;
    }

    @Override
    public void onError(Exception e) {
        // Play services problems show the resolution dialog and auth problems start the consent
        // intent, both without ending the loading state; onActivityResult later retries or ends
        // it.
        if (e instanceof GooglePlayServicesAvailabilityIOException) {
            showGooglePlayServicesAvailabilityErrorDialog(
                    ((GooglePlayServicesAvailabilityIOException) e)
                            .getConnectionStatusCode());
        } else if (e instanceof UserRecoverableAuthIOException) {
            startActivityForResult(
                    ((UserRecoverableAuthIOException) e).getIntent(),
                    REQUEST_AUTHORIZATION);
        } else {
            e.printStackTrace();
            try {
                // The snackbar needs an attached fragment and a host callback; showSnackBar also
                // sets isLast, which stops paging until a swipe refresh.
                if (isAdded() && mCallback != null) {
                    showSnackBar(getString(R.string.fail_message));
                }
                onTaskDone();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
        }
    }


    @Override
    public void goVideoPlayAll(String currentPageToken, String categoryId, int currentPosition, int headerType, ArrayList<PlayInfo> totalDatas) {
        Intent intent = new Intent(getContext(), PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ENTRIES", totalDatas);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("KEYWORD", keyword);
        intent.putExtra("CURRENT_PAGE_TOKEN", currentPageToken);
        intent.putExtra("HEADER_TYPE", headerType);
        intent.putExtra("DATA_TYPE", dataType);
        intent.putExtra("CURRENT_POSITION", currentPosition);
        intent.putParcelableArrayListExtra("ENTRIES", totalDatas);
        intent.putExtra(TOOLBAR_THEME_RES, toolbarThemeRes);
        intent.putExtra("STATUSBAR_COLOR", statubarColor);
        startActivity(intent);
    }

    @Override
    public void goPlayList(String playListId, int headerType) {
        // Adds the playlist fragment through the child fragment manager into
        // BuzzService.CONTAINER_ID, and only while an activity is present.
        if(getActivity() != null) ActivityExt.addFragmentToActivity(getChildFragmentManager(), PlayerFragment.newInstance(playListId, dataType, headerType), BuzzService.CONTAINER_ID, true);
    }

    @Override
    public void showSnackBar(String errorMessage) {
        View view = getView();

        if (view != null)
            Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT).show();
        // Every message shown here, not just errors, stops further scroll paging.
        isLast = true;
    }

    @Override
    public void onStatusLoadStart() {

    }

    @Override
    public void categoriesSyncDone() {
        // Called by the presenter after loadCategories; refresh now takes the synced branch.
        refresh();
    }

    @Override
    public void setNoResultsView(boolean isResult) {
        // True shows the no-result view and hides the list; false does the opposite.
        mNoresultView.setVisibility(isResult ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isResult ? View.GONE : View.VISIBLE);
    }

    @Override
    public void goMediaActivity(ArrayList<GiphyData> mediaDatas, int position, int viewType, int pageTotalCount) {
        // The GIF-page total is sent for media items; the status variant below sends no page
        // count.
        Intent intent = new Intent(getActivity(), MediaLoadActivity.class);
        intent.putExtra("MEDIA_DATAS", mediaDatas);
        intent.putExtra("SELECTED_POSITION", position);
        intent.putExtra("view_type", viewType);
        intent.putExtra("GIF_TOTAL_PAGE_COUNT", pageTotalCount);
        startActivity(intent);
    }

    @Override
    public void onStatusLoadDone() {

    }

    @Override
    public void goStatusMediaActivity(ArrayList<StatusData> mediaDatas, int position, int viewType) {
        Intent intent = new Intent(getActivity(), MediaLoadActivity.class);
        intent.putExtra("MEDIA_DATAS", mediaDatas);
        intent.putExtra("SELECTED_POSITION", position);
        intent.putExtra("view_type", viewType);
        startActivity(intent);
    }

    @Override
    public void goGifActivity(ArrayList<GiphyData> mediaDatas, int position, int viewType, int pageTotalCount) {
        Intent intent = new Intent(getActivity(), GifActivity.class);
        intent.putExtra("GIF_DATAS", mediaDatas);
        intent.putExtra("SELECTED_POSITION", position);
        intent.putExtra("GIF_TOTAL_PAGE_COUNT", pageTotalCount);
        intent.putExtra("view_type", viewType);
        intent.putExtra("SEARCH_KEYWORD", keyword);
        startActivity(intent);
    }


    /**
     * True when at least one activity resolves the action with MATCH_DEFAULT_ONLY.
     */
    public boolean isIntentAvailable(Context context, String action) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query reaches the presenter as an argument, so keyword is stored after the call;
        // returning false leaves SearchView's default submit handling in place.
        mRefreshView.setRefreshing(true);
        mPresenter.loadSearchDatas(query);
        keyword = query;
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each edit resets the search token so the next search starts at page one; no load happens
        // until submit or scroll.
        keyword = newText;
        mPresenter.clearSearchToken();
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (mCallback != null) {
            // Restores the bottom navigation before dropping the host reference, so leaving never
            // strands it hidden.
            mCallback.startBottomNavigation(true);
            mCallback = null;
        }
    }

    @Override
    public void clearSearchView() {
        // The keyword is cleared first so refresh takes the feed branch; clearing the text also
        // reaches onQueryTextChange with an empty string.
        keyword = "";
        searchText.getText().clear();
        searchView.onActionViewCollapsed();
        mPresenter.clearSearchToken();
        refresh();
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is handled only on key-up, in order: clear an active search, collapse an open empty
        // search, then pop the activity's back stack; returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            boolean b = false;
            if(!keyword.isEmpty()) {
                b = true;
                clearSearchView();
            } else {
               if(isOpen) {
                   isOpen = false;
                   b = true;
                   searchView.onActionViewCollapsed();
               } else  {
                   if (getActivity() != null ) {
                       AppCompatActivity activity = ((AppCompatActivity) getActivity());
                       FragmentManager fm = activity.getSupportFragmentManager();
                       int number = fm.getBackStackEntryCount();
                       if(number > 0) {
                           b = true;
                           activity.getSupportFragmentManager().popBackStack();
                       }
                   }
               }
            }

            return b;
        }
        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mCallback null, and every use checks for that.
        if(context instanceof  FragmentActionCallback) {
            mCallback = (FragmentActionCallback) context;
        }
    }



}

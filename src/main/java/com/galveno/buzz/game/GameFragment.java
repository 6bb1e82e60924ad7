/*
 * Hosts the game catalog screen: sections of games in a vertical RecyclerView, with a search box,
 * pull-to-refresh, a shimmer placeholder and a toolbar that can be hidden. All configuration
 * arrives as newInstance arguments, which onCreate reads. onCreateView inflates through a themed
 * inflater, and onViewCreated wires the views, creates the presenter and the outer adapter (which
 * registers itself with the presenter) and starts the first load. The presenter reports back
 * through onTaskStart, onTaskDone and the two navigation calls. The back key is handled on the
 * root view in a fixed order: first clear a search, then close an open empty search box, then pop
 * the back stack.
 */
package com.galveno.buzz.game;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galveno.buzz.FullscreenActivity;
import com.galveno.buzz.R;
import com.galveno.buzz.buzz.BaseFragment;
import com.galveno.buzz.game.detail.GameDetailFragment;
import com.galveno.buzz.interfaces.FragmentActionCallback;
import com.galveno.buzz.manager.FabricLogger;
import com.galveno.buzz.service.BuzzService;
import com.galveno.buzz.util.ActivityExt;
import com.galveno.buzz.util.YoutubeHelper;
import com.galveno.buzz.views.WrapContentLinearLayoutManager;

public class GameFragment extends BaseFragment implements GamePresenter.View, SearchView.OnQueryTextListener, View.OnFocusChangeListener, View.OnKeyListener {
    private static final String TAG = GameFragment.class.getSimpleName();

    /**
     * Argument keys. The toolbar theme and status bar colour use the inline literals
     * "TOOLBAR_THEME_RES" and "STATUSBAR_COLOR" instead, which must stay spelled the same in
     * newInstance and onCreate.
     */
    private static final String LOGO = "LOGO";
    private static final String SEARCH_BACKGROUND_RES = "SEARCH_BACKGROUND_RES";
    private static final String SEARCH_ICON_RES = "SEARCH_ICON_RES";
    private static final String IS_ENABLE_TOOLBAR = "IS_ENABLE_TOOLBAR";
    private static final String TOOLBAR_TITLE = "TOOLBAR_TITLE";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshView;
    private ShimmerFrameLayout mShimmerFrameLayout;

    private YoutubeHelper converter;
    private GamePresenter mPresenter;
    public FragmentActionCallback mCallback;
    Toolbar mToolbar;

    private int logoRes;
    private int searchBackgroundRes;
    private int searchIconRes;
    private int statubarColor;
    private int toolbarTheme;
    /**
     * Starts as true, but onCreate replaces it with the argument whenever arguments exist.
     */
    private boolean isToolbarHidden = true;
    private String toolbarTitle = null;

    private SearchView searchView;
    private EditText searchText;
    private View mNoresultView;

    /**
     * Set when the search text loses focus while empty. onKey uses it to spend one back press on
     * collapsing the search box, and clears it when it does.
     */
    private boolean isOpen;
    private Context mContext;

    public static GameFragment newInstance(int statusbarColor, int toolbarTheme, boolean isToolbarHidden, String toolbarTitle, int searchBackgroundRes, int searchIconRes, int searchLogoRes) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putInt(LOGO, searchLogoRes);
        args.putInt(SEARCH_BACKGROUND_RES, searchBackgroundRes);
        args.putInt(SEARCH_ICON_RES, searchIconRes);
        // The IS_ENABLE_TOOLBAR key carries the isToolbarHidden value, so true here hides the
        // toolbar.
        args.putBoolean(IS_ENABLE_TOOLBAR, isToolbarHidden);
        args.putString(TOOLBAR_TITLE, toolbarTitle);
        args.putInt("TOOLBAR_THEME_RES", toolbarTheme);
        args.putInt("STATUSBAR_COLOR", statusbarColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments the int fields stay 0, not -1, so the -1 checks below treat them as
        // real resource ids.
        if (getArguments() != null) {
            logoRes = getArguments().getInt(LOGO);
            searchBackgroundRes = getArguments().getInt(SEARCH_BACKGROUND_RES);
            searchIconRes = getArguments().getInt(SEARCH_ICON_RES);
            isToolbarHidden = getArguments().getBoolean(IS_ENABLE_TOOLBAR);
            toolbarTitle = getArguments().getString(TOOLBAR_TITLE);
            toolbarTheme = getArguments().getInt("TOOLBAR_THEME_RES");
            statubarColor = getArguments().getInt("STATUSBAR_COLOR");
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sends one event with the class name each time the view is created, so recreating the
        // view counts again.
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName());
        int themeRes = R.style.BuzzAppTheme;
        // -1 means no custom theme and keeps the app's default style.
        if (toolbarTheme != -1) themeRes = toolbarTheme;
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), themeRes);

        converter = YoutubeHelper.getInstance();

        // Cloning the activity's inflater into the themed context makes the layout pick up the
        // chosen theme. When there is no activity, the plain inflater is used and the layout is
        // not themed.
        LayoutInflater localInflater = (getActivity() != null) ? getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper) : inflater;

        return localInflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();

        // The root view has to be focusable in touch mode and hold focus, or the key listener
        // never receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(this);

        //bind toolbar
        mToolbar = view.findViewById(R.id.toolbar);
        // -1 means no logo, and a null title keeps whatever title the layout defines.
        if (logoRes != -1)
            mToolbar.setLogo(ContextCompat.getDrawable(mContext, logoRes));
        if (toolbarTitle != null)
            mToolbar.setTitle(toolbarTitle);

        if (isToolbarHidden) mToolbar.setVisibility(View.GONE);

        // The presenter must exist before the adapter is built, because the GameParentAdpater
        // constructor registers itself on the presenter.
        mPresenter = new GamePresenterImpl(mContext);
        mPresenter.setView(this);


        mRefreshView = view.findViewById(R.id.refresh);
        mShimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);

        searchView = view.findViewById(R.id.buzz_search_view);
        mNoresultView = view.findViewById(R.id.no_result_view);

        // This is the SearchView's internal EditText. Its text drives the search state that onKey
        // and the focus listener check.
        searchText = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        converter.settingSearchView(searchView, mContext, searchBackgroundRes, searchText, searchIconRes);

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        // Closing the search empties the text, collapses the view and reloads the full catalog,
        // not the last search.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
                searchView.onActionViewCollapsed();
                refresh();
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
            }
        });

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (searchText.getText().toString().isEmpty()) {
                        isOpen = true;
                    }
                }
            }
        });


        // A swipe repeats whichever mode is active: with an empty query it reloads the catalog,
        // and otherwise it searches again with the current query.
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (searchView.getQuery().toString().isEmpty()) {
                    mPresenter.loadDatas();
                } else {
                    mPresenter.loadSearchDatas(searchView.getQuery().toString());
                }
            }
        });

        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);

        GameParentAdpater adapter = new GameParentAdpater(mPresenter, mContext);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        // i is the app bar's vertical offset, zero or negative. With a scroll range of 200, an
        // offset of -150 passes true and -200 passes false, so the value flips only once the bar
        // is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (mCallback != null) {
                    mCallback.startBottomNavigation(Math.abs(i) < appBarLayout.getTotalScrollRange());
                }

            }
        });

        // The spinner is shown before the request, and onTaskDone turns it off.
        mRefreshView.setRefreshing(true);
        mPresenter.loadDatas();
        searchView.requestFocus();
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
    }

    /**
     * Always loads the full catalog and ignores any query still in the search box.
     */
    public void refresh() {
        mPresenter.loadDatas();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 leaves the status bar alone. Setting its colour needs API 21, and the translucent
        // flag is cleared so the colour is actually drawn.
        if (getActivity() != null && statubarColor != -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), statubarColor));
            }
        }
        // The toolbar is handed to the host only if onAttach found a FragmentActionCallback.
        if (getActivity() != null) {
            if (mCallback != null)
                mCallback.setToolbar(mToolbar);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onTaskDone(boolean isEmpty) {
        mShimmerFrameLayout.stopShimmer();
        mShimmerFrameLayout.setVisibility(View.GONE);
        mRefreshView.setRefreshing(false);
        mNoresultView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTaskStart() {
        // Only restarts the animation. Its visibility stays as onTaskDone last left it.
        mShimmerFrameLayout.startShimmer();
    }

    @Override
    public void goGameDetail(String id) {
        if(getActivity() != null){
            Fragment fragment = GameDetailFragment.newInstance(statubarColor, toolbarTheme, id);
            ActivityExt.addFragmentToActivity(getActivity().getSupportFragmentManager(), fragment, BuzzService.CONTAINER_ID, true);
        }
    }

    @Override
    public void goGameView(String url) {
        if(getActivity() != null){
            // The URL opens in FullscreenActivity along with this screen's theme and status bar
            // colour.
            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            intent.putExtra("WHERE", 1);
            intent.putExtra("URL", url);
            intent.putExtra("THEME", toolbarTheme);
            intent.putExtra("STATUS_BAR", statubarColor);
            startActivity(intent);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView's default submit handling in place after the
        // search starts.
        mPresenter.loadSearchDatas(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept only when the host implements FragmentActionCallback, so every use
        // of mCallback is guarded by a null check.
        if (context instanceof FragmentActionCallback) {
            mCallback = (FragmentActionCallback) context;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled. The press and every other key return false
        // and carry on as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // The checks run in order. With text "abc" a back press clears it, collapses the box and
        // reloads the catalog. With empty text and isOpen set, it only collapses the box.
        // Otherwise it pops a back stack entry.
        if (!searchText.getText().toString().isEmpty()) {
            searchText.getText().clear();
            searchView.onActionViewCollapsed();
            refresh();
            return true;
        } else if (isOpen) {
            isOpen = false;
            searchView.onActionViewCollapsed();
            return true;
        } else {
            if (getActivity() != null) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                // With an empty back stack the method returns false, so the activity's own back
                // handling takes over.
                if (appCompatActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    appCompatActivity.getSupportFragmentManager().popBackStack();
                    return true;
                }
            }
        }
        return false;
    }
}

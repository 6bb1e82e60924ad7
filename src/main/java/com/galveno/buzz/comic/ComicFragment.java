/*
 * Shows the main comic list: a toolbar, a search field, pull-to-refresh and a vertical list of
 * parent rows that ComicParentAdapter fills from ComicPresenterImpl. The fragment is the
 * presenter's view. onTaskStart starts the shimmer and refresh spinner, and onTaskDone hides the
 * shimmer and shows either the list or a no-result view. goComicDaily and goComicDetail open a
 * daily fragment in the shared container or a FullscreenActivity. A submitted query goes to
 * loadSearchDatas. Closing the search, clearing it with back, or swipe-refreshing with an empty
 * query reloads the full list through loadDatas. The back key on the root view unwinds the search
 * state before it pops the back stack.
 */
package com.galveno.buzz.comic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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
import com.galveno.buzz.comic.daily.ComicDailyFragment;
import com.galveno.buzz.manager.FabricLogger;
import com.galveno.buzz.service.BuzzService;
import com.galveno.buzz.util.ActivityExt;
import com.galveno.buzz.util.InternetUtil;
import com.galveno.buzz.util.YoutubeHelper;

public class ComicFragment extends BaseFragment implements ComicPresenter.View,
        SearchView.OnQueryTextListener, View.OnFocusChangeListener, View.OnKeyListener {

    private static final String TAG = "ComicFragment";

    /**
     * Set only when the attaching context implements FragmentActionCallback, and every use checks
     * it for null.
     */
    public com.galveno.buzz.interfaces.FragmentActionCallback mCallback;

    private ComicPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private Context mContext;
    private SwipeRefreshLayout mRefreshView;
    private ShimmerFrameLayout mShimmerLayout;
    private SearchView searchView;

    private int toolbarTheme;
    private int statubarColor;
    private View mNoresultView;
    /**
     * Set when the search text loses focus while empty. The back key then collapses the search and
     * resets the flag.
     */
    private boolean isOpen;

    private EditText searchText;
    private int searchBackgroundRes;
    private int searchIconRes;
    private Toolbar mToolbar;
    private int logoRes;
    /**
     * When true the toolbar is hidden. The newInstance argument overwrites this default.
     */
    private boolean isToolbarHidden = true;
    private String toolbarTitle = null;
    private YoutubeHelper converter;



    public ComicFragment() {
    }

    /**
     * Passing -1 for logoRes, toolbarTheme or statusBarColor means no logo, the app theme, and an
     * untouched status bar.
     */
    public static ComicFragment newInstance(int statusBarColor, int toolbarTheme, boolean isToolbarHidden, String toolbarTitle,
                                           int searchBackgroundRes, int searchIconRes, int logoRes) {
        ComicFragment fragment = new ComicFragment();
        Bundle args = new Bundle();
        args.putInt("LOGO", logoRes);
        args.putInt("SEARCH_BACKGROUND_RES", searchBackgroundRes);
        args.putInt("SEARCH_ICON_RES", searchIconRes);
        args.putBoolean("IS_ENABLE_TOOLBAR", isToolbarHidden);
        args.putString("TOOLBAR_TITLE", toolbarTitle);
        args.putInt("TOOLBAR_THEME_RES", toolbarTheme);
        args.putInt("STATUSBAR_COLOR", statusBarColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // The logo defaults to -1 when the argument is missing, so no logo is set. The other
            // ints default to 0.
            logoRes = getArguments().getInt("LOGO", -1);
            searchBackgroundRes = getArguments().getInt("SEARCH_BACKGROUND_RES");
            searchIconRes = getArguments().getInt("SEARCH_ICON_RES");
            // The value stored under IS_ENABLE_TOOLBAR is used as "hidden", so true hides the
            // toolbar.
            isToolbarHidden = getArguments().getBoolean("IS_ENABLE_TOOLBAR");
            toolbarTitle = getArguments().getString("TOOLBAR_TITLE");
            toolbarTheme = getArguments().getInt("TOOLBAR_THEME_RES");
            statubarColor = getArguments().getInt("STATUSBAR_COLOR");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName());
        int theme = ((toolbarTheme != -1) ? toolbarTheme : R.style.BuzzAppTheme);

        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), theme);
        LayoutInflater localInflater = getActivity() != null ?
                getActivity().getLayoutInflater().cloneInContext(wrapper) : inflater;

        // The helper is fetched here because onViewCreated needs it to style the search view.
        converter = YoutubeHelper.getInstance();
        return localInflater.inflate(R.layout.fragment_comic, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getContext();
        // Making the root view focusable in touch mode and focusing it lets it receive the back
        // key that onKey handles.
        view.setFocusableInTouchMode(true);

        view.requestFocus();
        view.setOnKeyListener(this);

        mToolbar = view.findViewById(R.id.toolbar);
        if(logoRes != -1) {
            mToolbar.setLogo(ContextCompat.getDrawable(mContext, logoRes));
        }

        if(toolbarTitle != null) {
            mToolbar.setTitle(toolbarTitle);
        }

        if(isToolbarHidden) {
            mToolbar.setVisibility(View.GONE);
        }

        // A new presenter is made for each view. setView must run before loadDatas, because the
        // load reports back through this view.
        mPresenter = new ComicPresenterImpl(mContext);
        mPresenter.setView(this);


        mShimmerLayout = view.findViewById(R.id.shimmer_view_container);
        searchView = view.findViewById(R.id.buzz_search_view);
        mNoresultView = view.findViewById(R.id.no_result_view);

        // The EditText inside the support SearchView, used to read and clear the typed query.
        searchText = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        converter.settingSearchView(searchView, mContext, searchBackgroundRes, searchText, searchIconRes);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewExpanded();
            }
        });

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && searchText.getText().toString().isEmpty()) {
                    isOpen = true;
                }
            }
        });

        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the query, collapses the field and reloads the unfiltered list.
                searchText.setText("");
                searchView.onActionViewCollapsed();
                refresh();
            }
        });


        InternetUtil.offlineCheck(view, mContext);

        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);

        mRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads whatever is showing: the full list when the query is
                // empty, otherwise the current search.
                if (searchView.getQuery().toString().isEmpty()) {
                    mPresenter.loadDatas();
                } else {
                    mPresenter.loadSearchDatas(searchView.getQuery().toString());
                }
            }
        });


        ComicParentAdapter adapter = new ComicParentAdapter(mPresenter, mContext);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Keeps up to seven off-screen rows cached, so scrolling back shows them without binding
        // them again.
        mRecyclerView.setItemViewCacheSize(7);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });


        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With a total scroll range of 200, an offset of -50 gives 50 < 200 and shows the
                // bar. An offset of -200 gives 200, not less than 200, and hides it.
                if (mCallback != null) {
                    // Show the bottom navigation while the app bar is not fully collapsed
                    mCallback.startBottomNavigation(Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange());
                }
            }
        });

        mPresenter.loadDatas();

        // The search view asks for focus only after the first load has started.
        searchView.requestFocus();
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null && (statubarColor != -1)) {
            // setStatusBarColor needs API 21. Clearing the translucent flag and drawing system bar
            // backgrounds lets the colour show.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), statubarColor));
            }
        }

        if (getActivity() != null) {
            // The toolbar is handed to the host activity only when it implements the callback
            // interface.
            if (mCallback != null) {
                mCallback.setToolbar(mToolbar);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Always reloads the full list and ignores any text still in the search field.
     */
    private void refresh() {
        mPresenter.loadDatas();
    }

    @Override
    public void onTaskDone(boolean isEmpty) {
        mShimmerLayout.stopShimmer();
        mShimmerLayout.setVisibility(View.GONE);
        mRefreshView.setRefreshing(false);
        mNoresultView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTaskStart() {
        mShimmerLayout.startShimmer();
        mRefreshView.setRefreshing(true);
    }


    @Override
    public void goComicDaily(String url) {

        if (getActivity() != null) {
            ActivityExt.addFragmentToActivity(
                    getActivity().getSupportFragmentManager(),
                    ComicDailyFragment.newInstance(statubarColor, toolbarTheme, url),
                    BuzzService.CONTAINER_ID, true);
        }
    }

    @Override
    public void goComicDetail(String url) {
        if (getActivity() != null) {

            // The full-screen activity receives the URL, the theme and the status bar colour, with
            // WHERE set to 0.
            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            intent.putExtra("WHERE", 0);
            intent.putExtra("URL", url);
            intent.putExtra("THEME", toolbarTheme);
            intent.putExtra("STATUS_BAR", statubarColor);
            startActivity(intent);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The spinner starts at once, before the search reports back. Returning false lets
        // SearchView also run its default submit handling.
        mRefreshView.setRefreshing(true);
        mPresenter.loadSearchDatas(query);

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView; no search runs until the query is
        // submitted.
        return false;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mCallback is assigned only here, so it stays null for hosts that do not implement the
        // interface.
        if (context instanceof com.galveno.buzz.interfaces.FragmentActionCallback) {
            mCallback = (com.galveno.buzz.interfaces.FragmentActionCallback) context;
        }
    }


    /**
     * Steps in order. First, a typed query is cleared and the full list reloaded. Next, an open
     * empty search is collapsed. Last, the support back stack is popped. Only the release of the
     * back key goes through these steps; other key events are passed on.
     */
    @Override
    public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
        // Filtering to ACTION_UP makes one back press act once rather than on both key down and
        // key up.
        if (keycode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (!searchText.getText().toString().isEmpty()) {
            searchText.getText().clear();
            searchView.onActionViewCollapsed();
            refresh();
            return true;
        }
        if (isOpen) {
            isOpen = false;
            searchView.onActionViewCollapsed();
            return true;
        }
        if (getActivity() != null) {
            // The host is cast to AppCompatActivity to reach its support fragment manager.
            AppCompatActivity fragmentManager = ((AppCompatActivity) getActivity());
            if (fragmentManager.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                fragmentManager.getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }

}

/*
 * Screen listing one day's comics. It reads the day title, toolbar theme and status bar color from
 * its arguments, inflates its layout with a themed inflater, wires a fresh
 * ComicDetailPresenterImpl to itself and to a DetailChildAdapter, then starts a load. The
 * presenter frames each load with onTaskStart and onTaskDone, which drive the shimmer placeholder
 * and the pull-to-refresh spinner. Tapping a comic opens FullscreenActivity with the detail URL
 * and the same theme values.
 */
package com.galveno.buzz.comic.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galveno.buzz.FullscreenActivity;
import com.galveno.buzz.R;
import com.galveno.buzz.buzz.BaseFragment;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.manager.FabricLogger;
import com.galveno.buzz.util.BuzzUtils;
import com.galveno.buzz.util.InternetUtil;
import com.galveno.buzz.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class ComicDailyFragment extends BaseFragment implements ComicDetailPresenter.View {
    private static final String TAG = ComicDailyFragment.class.getSimpleName();
    private static final String TITLE = "TITLE";
    private String mDailyKeyTitle;

    private ComicDetailPresenter mPresenter;
    private Context mContext;
    private SwipeRefreshLayout mRefreshView;
    private ShimmerFrameLayout mShimmerLayout;
    private int toolbarTheme;
    private Toolbar toolbar;
    private int statubarColor;







    /**
     * Passing -1 for toolbar keeps BuzzAppTheme and -1 for statusBar leaves the status bar color
     * alone; title is both the source of the toolbar text and the key sent to the repository.
     */
    public static ComicDailyFragment newInstance(int statusBar, int toolbar, String title) {
        ComicDailyFragment fragment = new ComicDailyFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putInt("TOOLBAR_THEME_RES", toolbar);
        args.putInt("STATUSBAR_COLOR", statusBar);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three fields keep their Java defaults: null, 0 and 0.
        if (getArguments() != null) {
            mDailyKeyTitle = getArguments().getString(TITLE);
            toolbarTheme = getArguments().getInt("TOOLBAR_THEME_RES");
            statubarColor = getArguments().getInt("STATUSBAR_COLOR");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName());
        LayoutInflater localInflater = inflater;
        int theme = R.style.BuzzAppTheme;
        // -1 means no override, so the layout is inflated with BuzzAppTheme.
        if (toolbarTheme != -1) {
            theme = toolbarTheme;
        }
        final ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(getActivity(), theme);
        // Without an attached activity the inflater passed in is used as is, so the custom theme
        // is not applied.
        if (getActivity() != null) {
        localInflater = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper);
        }
        return localInflater.inflate(R.layout.fragment_comic_daily, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        // A new presenter is created each time the view is created, and setView comes before any
        // load so that onTaskStart has a target.
        mPresenter = new ComicDetailPresenterImpl(mContext);
        mPresenter.setView(this);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar title, like the navigation click handler, is set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setTitle(BuzzUtils.getWeekGlobalString(mContext, mDailyKeyTitle));
        }
        InternetUtil.offlineCheck(view, mContext);
        mRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mShimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        // The adapter starts empty and registers itself as the presenter's adapter model in its
        // constructor; it must exist before refresh, because the load callback calls addAll on it.
        DetailChildAdapter childAdapter = new DetailChildAdapter(new ArrayList<Comic>(), mPresenter, mContext);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(childAdapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // First load: the presenter calls onTaskStart before asking the repository, so the shimmer
        // and spinner start at once.
        refresh();



    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already assigned toolbar by the time this runs.
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Popping the back stack returns to whatever fragment opened this day view.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Handle the Toolbar nav icon click
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
            }
            // statubarColor holds a color resource id, which ContextCompat.getColor turns into the
            // actual color value.
            if (statubarColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), statubarColor));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads with the same day title each time; a successful result replaces the whole adapter
     * list.
     */
    private void refresh() {
        mPresenter.loadDatas(mDailyKeyTitle);
    }



    /**
     * Once the shimmer is set to GONE it never becomes visible again, so later refreshes show only
     * the spinner even though onTaskStart restarts the shimmer.
     */
    @Override
    public void onTaskDone() {
        mShimmerLayout.stopShimmer();
        mShimmerLayout.setVisibility(View.GONE);
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void onTaskStart() {
        mShimmerLayout.startShimmer();
        mRefreshView.setRefreshing(true);
    }

    @Override
    public void goComicDetail(String detailUrl) {
        // 0은 webtoon
        if (getActivity() != null) {
            // The theme and status bar values are passed on unchanged, including -1, so the full
            // screen view can match this screen's colors.
            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            intent.putExtra("WHERE", 0);
            intent.putExtra("URL", detailUrl);
            intent.putExtra("THEME", toolbarTheme);
            intent.putExtra("STATUS_BAR", statubarColor);
            startActivity(intent);
        }

    }


}

/*
 * Fragment that lists the games for one title passed in at creation, styled by a toolbar theme and
 * status bar color also passed as arguments. newInstance packs those three values into the
 * arguments bundle and onCreate unpacks them. onCreateView inflates the layout with the chosen
 * theme, and onViewCreated wires up the presenter, adapter and pull-to-refresh before starting the
 * first load. The presenter calls back onTaskStart and onTaskDone to drive the shimmer placeholder
 * and refresh spinner, and goGameDetail to open a tapped game full screen.
 */
package com.galveno.buzz.game.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.galveno.buzz.data.Game;
import com.galveno.buzz.util.InternetUtil;
import com.galveno.buzz.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Objects;

public class GameDetailFragment extends BaseFragment implements GameDetailPresenter.View {

    private Context mContext;
    private static final String TITLE = "TITLE";
    private static final String TAG = "GameDetailFragment";
    private String mGameTitle;
    private ShimmerFrameLayout mShimmerLayout;
    private GameDetailPresenter mPresenter;
    private SwipeRefreshLayout mRefreshView;
    private Toolbar toolbar;


    private int statubarColor;
    /**
     * -1 means no theme was supplied; onCreateView then falls back to BuzzAppTheme.
     */
    private int toolbarTheme = -1;

    public static GameDetailFragment newInstance(int statusBarResId, int toolbarThemeResId, String title) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putInt("TOOLBAR_THEME_RES", toolbarThemeResId);
        args.putInt("STATUSBAR_COLOR", statusBarResId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, which is why the title and
     * styling travel in the arguments bundle rather than as constructor parameters.
     */
    public GameDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: a null title, toolbarTheme -1 and
        // statubarColor 0.
        if (getArguments() != null) {
            mGameTitle = getArguments().getString(TITLE);
            toolbarTheme = getArguments().getInt("TOOLBAR_THEME_RES");
            statubarColor = getArguments().getInt("STATUSBAR_COLOR");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), toolbarTheme != -1 ? toolbarTheme : R.style.BuzzAppTheme);
        // Cloning the activity's inflater into the themed wrapper makes the inflated views resolve
        // attributes against the toolbar theme; when there is no activity, the plain inflater is
        // used and the theme is not applied.
        LayoutInflater layoutInflater = getActivity() != null ? getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper) : inflater;
        return layoutInflater.inflate(R.layout.fragment_comic_daily, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();

        // Order matters here. setView must come before the adapter is built, because the adapter
        // constructor registers itself as the presenter's model, and both must be in place before
        // refresh calls loadDatas.
        mPresenter = new GameDetailPresenterImpl(mContext);
        mPresenter.setView(this);

        toolbar = view.findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setTitle(mGameTitle);
        }

        InternetUtil.offlineCheck(view, mContext);
        mRefreshView = view.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mShimmerLayout = view.findViewById(R.id.shimmer_view_container);

        DetailGameAdapter adapter = new DetailGameAdapter(new ArrayList<Game>(), mPresenter, mContext);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Starts the initial load right away; each swipe-to-refresh runs the same path again.
        refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            if (statubarColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the translucent-status flag and adding the system-bar-backgrounds flag
                // are both needed for setStatusBarColor to take visible effect.
                Window window = getActivity().getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), statubarColor));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pops the top entry of the activity's fragment back stack, returning to
                        // the previous screen.
                        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
                    }
                });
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

    private void refresh() {
        mPresenter.loadDatas(mGameTitle);
    }

    @Override
    public void onTaskDone() {
        // The presenter calls this on both success and no-data, so the shimmer is hidden and the
        // spinner stopped whatever the load outcome.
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
    public void goGameDetail(String url) {
        // Skipped when the fragment has no activity to start from. Otherwise it forwards this
        // screen's theme and status bar color along with the URL and a WHERE value of 1.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            intent.putExtra("WHERE", 1);
            intent.putExtra("URL", url);
            intent.putExtra("THEME", toolbarTheme);
            intent.putExtra("STATUS_BAR", statubarColor);
            startActivity(intent);
        }

    }
}

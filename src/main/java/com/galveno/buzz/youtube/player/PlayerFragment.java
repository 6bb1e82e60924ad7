/*
 * Hosts an embedded YouTube player above a scrolling list of videos, and plays whichever item the
 * adapter reports as selected. The list comes either from the launch arguments or from the
 * presenter loading a playlist, and the presenter reports progress back through onTaskStart and
 * onTaskDone. onTaskDone triggers playback of the current selection. Player callbacks log state
 * strings and move to the next item when a video ends. Playback position and selection are saved
 * with the instance state so that the same video can resume at its saved offset. Fullscreen,
 * back-key and orientation handling switch between an immersive landscape layout and the normal
 * portrait layout with the toolbar.
 */
package com.galveno.buzz.youtube.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.galveno.buzz.DeveloperKey;
import com.galveno.buzz.R;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.manager.FabricLogger;
import com.galveno.buzz.util.ActivityExt;
import com.galveno.buzz.util.YoutubeHelper;

import java.util.ArrayList;
import java.util.Objects;

public class PlayerFragment extends Fragment implements YouTubePlayer.PlayerStateChangeListener,
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaylistEventListener, YouTubePlayer.PlaybackEventListener, PlayerPresenter.View, YouTubePlayer.OnFullscreenListener, View.OnKeyListener, PlayerActivity.BackPressed {

    public static final String DATA_TYPE = "DATA_TYPE";
    public static final String TAG = "YoutubeFragment";
    public static final String HEADER_TYPE = "HEADER_TYPE";
    public static final String PLAYLIST_ID = "PLAYLIST_ID";
    private static final String ENTRIES = "ENTRIES";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String NEXT_PAGE_TOKEN = "NEXT_PAGE_TOKEN";
    public static final String KEYWORD = "KEYWORD";
    public static final String CURRENT_POSITION = "CURRENT_POSITION";
    public static final String RESTORE_POSITION = "RESTORE_POSITION";
    public static final String RESTORE_SEEK_VIDEO_ID = "RESTORE_SEEK_VIDEO_ID";
    public static final String RESTORE_SEEK_POINT = "RESTORE_SEEK_POINT";
    public static final String RESTORE_SEEK_SELECTED_POSITION = "RESTORE_SEEK_SELECTED_POSITION";

    /**
     * Holds the list selection; every play, next and previous step reads the current item from
     * here.
     */
    PlayerAdapter mPlayAdapter;
    private Context mContext;
    private Toolbar toolbar;
    private String mNextPageToken;
    /**
     * Replaced by the ENTRIES argument in onCreate; that value is null when the fragment was built
     * with the playlist-only factory.
     */
    private ArrayList<PlayInfo> mPlayList = new ArrayList<>();
    private PlayerPresenter presenter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefresh;
    private String categoryId;
    FrameLayout youtubeContainer;
    YouTubePlayerSupportFragment youTubePlayerSupportFragment;
    /**
     * These three state strings are written only for logging and are never read to make decisions.
     */
    String playerState = "UNINITIALIZED";
    String playbackState = "NOT_PLAYING";
    String bufferingState = "";
    /**
     * Video id most recently handed to the player; playVideoAtSelection skips the item when it
     * matches this id.
     */
    private String currentlySelectedId;
    private int selectedPosition;
    private YouTubePlayer player;
    private YoutubeHelper converter;
    private int headerType = 0;
    private String playlistId;
    private int dataType = 0;
    /**
     * Set when an ad starts and cleared at the next onPlaying; nothing in the shown code reads it.
     */
    boolean isAdPlaying;
    /**
     * These two restore fields are static, so the saved seek point and video id are shared by
     * every instance and outlive a single fragment.
     */
    public static int restore_seek_point;
    public static String restore_id;
    private String keyword = "";
    /**
     * True between onTaskStart and onTaskDone; the scroll listener checks it so that a second page
     * load does not start while one is in flight.
     */
    boolean isLoading = false;
    /**
     * A value of -1 means no toolbar theme, and the layout is then inflated with the inflater that
     * was passed in.
     */
    private int toolbarThemeRes = -1;
    private int statubarColor;
    public String RESTORE_TOOLBAR_TITLE= "toolbar_title";
    /**
     * True only after onInitializationSuccess; while it is false, playVideoAtSelection initializes
     * the player instead of cueing a video.
     */
    boolean isInit = false;

    /**
     * Builds a fragment for a playlist: it sets the playlist id and the header and data types, and
     * leaves out entries, keyword and paging.
     */
    public static PlayerFragment newInstance(@Nullable String playlistId, int dataType, int headerType) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HEADER_TYPE, headerType);
        bundle.putInt(DATA_TYPE, dataType);
        bundle.putString(PLAYLIST_ID, playlistId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment from an already loaded list, with the paging token, category or search
     * keyword used for further loads, the position to start at, and the theme and status bar
     * colour.
     */
    public static PlayerFragment newInstance( int statusbarColor,String keyword, String nextPageToken, String categoryId, int currentPosition, int dataType, int headerType, ArrayList<PlayInfo> data, int toolbarTheme) {

        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);
        bundle.putString(CATEGORY_ID, categoryId);
        bundle.putString(NEXT_PAGE_TOKEN, nextPageToken);
        bundle.putInt(HEADER_TYPE, headerType);
        bundle.putInt(DATA_TYPE, dataType);
        bundle.putInt(CURRENT_POSITION, currentPosition);
        bundle.putParcelableArrayList(ENTRIES, data);
        bundle.putInt("TOOLBAR_THEME_RES", toolbarTheme);
        bundle.putInt("STATUSBAR_COLOR", statusbarColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An empty string default keeps the keyword non-null, because the scroll listener
            // calls keyword.isEmpty().
            keyword = getArguments().getString(KEYWORD, "");
            mNextPageToken = getArguments().getString(NEXT_PAGE_TOKEN);
            categoryId = getArguments().getString(CATEGORY_ID);
            mPlayList = getArguments().getParcelableArrayList(ENTRIES);
            headerType = getArguments().getInt(HEADER_TYPE);
            dataType = getArguments().getInt(DATA_TYPE);
            playlistId = getArguments().getString(PLAYLIST_ID);
            selectedPosition = getArguments().getInt(CURRENT_POSITION);
            toolbarThemeRes = getArguments().getInt("TOOLBAR_THEME_RES");
            statubarColor = getArguments().getInt("STATUSBAR_COLOR");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName(), "Buzz", "YoutubeDetail");
            // Wraps the activity inflater in the requested theme so that the toolbar in the layout
            // takes that theme's attributes.
            if (toolbarThemeRes != -1) {
                int theme = toolbarThemeRes;
                ContextThemeWrapper wrappedContext = new ContextThemeWrapper(getActivity(), theme);
                if(getActivity()!=null) {
                    LayoutInflater localInflater = getActivity().getLayoutInflater().cloneInContext(wrappedContext);
                    return localInflater.inflate(R.layout.fragment_youtube_player, container, false);
                } else {
                    return inflater.inflate(R.layout.fragment_youtube_player, container, false);
                }
            } else {
                return inflater.inflate(R.layout.fragment_youtube_player, container, false);
            }
    }


    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Retaining the instance keeps these fields, including the presenter and adapter, across a
        // configuration change instead of recreating the fragment.
        setRetainInstance(true);
        mContext = getActivity();
        toolbar = v.findViewById(R.id.toolbar);
        youtubeContainer = v.findViewById(R.id.youtube_container);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        converter = YoutubeHelper.getInstance();
        // On recreation, restores the seek point, video id and selected position saved by
        // onSaveInstanceState; on a fresh start, it clears the static restore fields so that a
        // previous fragment's offset is not reused.
        if(savedInstanceState !=null) {
            restore_seek_point = savedInstanceState.getInt(RESTORE_SEEK_POINT);
            restore_id = savedInstanceState.getString(RESTORE_SEEK_VIDEO_ID);
            selectedPosition =  savedInstanceState.getInt(RESTORE_SEEK_SELECTED_POSITION);
        } else {
            restore_seek_point = 0;
            restore_id = null;
        }

        // The presenter must get its view, page token and header type before refresh() runs below,
        // because loading and the header choice depend on them.
        presenter = new PlayerPresenterImpl(dataType, mContext);
        mPlayAdapter = new PlayerAdapter(selectedPosition, presenter, mContext);
        presenter.setView(this);
        presenter.setPageToken(mNextPageToken);
        presenter.setHeaderView(headerType);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPlayAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs when the last visible item reaches the end of the adapter. For example,
                // with 5 rows visible starting at position 15 of 20, 5 + 15 >= 20 triggers a load.
                // Search results page by keyword, and everything else pages by category.
                if (isLoading) return;
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    if (keyword.isEmpty()) {
                        presenter.loadMore(categoryId);
                    } else {
                        presenter.loadSearchDatas(keyword);
                    }
                }
            }
        });

        mRefresh = v.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The first load happens here, so playback begins as soon as the list is filled.
        refresh();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only once a player exists. isInit is reset so that the next playVideoAtSelection
        // re-initializes the player rather than cueing on a released one.
        if(player != null) {
            outState.putInt(RESTORE_SEEK_POINT, player.getCurrentTimeMillis());
            outState.putString(RESTORE_SEEK_VIDEO_ID, currentlySelectedId);
            outState.putInt(RESTORE_SEEK_SELECTED_POSITION, selectedPosition);
            if(toolbar != null) {
                outState.putString(RESTORE_TOOLBAR_TITLE, String.valueOf(toolbar.getTitle()));
            }
            isInit = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tints the status bar only on API 21 and later, and only for a colour resource other than
        // 0 or -1.
        if (getActivity() != null && statubarColor !=-1 && statubarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), statubarColor));
        }
    }

    /**
     * Shows the selected item's title, then starts it only if a player exists and the item differs
     * from the one last started. If the id matches the saved restore id, it starts at the saved
     * offset, otherwise at 0. Without an initialized player it calls initialize, and the rest is
     * handled in onInitializationSuccess.
     */
    private void playVideoAtSelection() {
        PlayInfo info = mPlayAdapter.getSelectedInfo();
        toolbar.setTitle(info.title);
        int timeMillis = 0;
        if (player != null && (currentlySelectedId == null || !currentlySelectedId.equals(mPlayAdapter.getSelectedInfo().id))) {
            if (isRestore(info.id)) {
                timeMillis = restore_seek_point;
            }
            currentlySelectedId = info.id;
            // Records the id as the restore target so that a later save and restore resumes this
            // video.
            restore_id = currentlySelectedId;
            if(isInit) {
                player.cueVideo(info.id, timeMillis);
            } else {
                youTubePlayerSupportFragment.initialize(DeveloperKey.getApiKey(), this);
            }
            // Mirrors the adapter's position so that it can be saved, and scrolls the list to keep
            // the playing item visible.
            selectedPosition = mPlayAdapter.getCurrentSelectedPosition();
            mRecyclerView.scrollToPosition(selectedPosition);
        }
    }

    /**
     * A header type of 1 means a playlist fetched by the presenter, which reports completion
     * through onTaskDone. Any other type shows the list passed in the arguments and finishes at
     * once.
     */
    private void refresh() {
        if (headerType == 1) {
            presenter.loadPlayListItems(playlistId);
        } else {
            mPlayAdapter.replace(mPlayList);
            onTaskDone();
        }
    }

    /**
     * Called when a video ends and for skipping. At the end of the loaded items, it either reports
     * that nothing follows or scrolls one past the current item when the presenter has more data.
     */
    private void next() {
        if (mPlayAdapter.hasNext()) {
            mPlayAdapter.next();
            playVideoAtSelection();
        } else {
            if (!presenter.isMoreData()) {
                presenter.showSnackBar(getString(R.string.no_next_item_string));
            }else {
                mRecyclerView.scrollToPosition(selectedPosition + 1);
            }
        }
    }

    private void prev() {
        if (mPlayAdapter.hasPrev()) {
            mPlayAdapter.prev();
            playVideoAtSelection();
        } else {
            presenter.showSnackBar(getString(R.string.no_prev_item_string));
        }
    }
    /**
     * Example: with restore_id "abc" and restore_seek_point 42000, "abc" resumes at 42 s. Any
     * other id, or a seek point of 0, starts from the beginning.
     */
    private boolean isRestore(String videoId) {
        return restore_id != null && videoId.equals(restore_id) && restore_seek_point > 0;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlayerActivity) {
            // Registers for the activity's back-press callback only when hosted by PlayerActivity.
            if (getActivity() != null) {
                ((PlayerActivity) getActivity()).setOnListener(this);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Casts without a type check, so this assumes the host is a PlayerActivity.
        if (getActivity() != null) {
            ((PlayerActivity) getActivity()).detachListener();
        }
    }

    @Override
    public void onLoading() {
        playerState = "LOADING";
        Log.i(TAG, playerState);
    }

    @Override
    public void onLoaded(String s) {
        playerState = "onLoaded";
        Log.i(TAG, playerState);
        // cueVideo loads a video without playing it, so playback is started here once loading
        // finishes.
        if (player != null && !player.isPlaying()) {
            player.play();
        }
    }

    @Override
    public void onAdStarted() {
        playerState = "AD_STARTED";
        Log.i(TAG, playerState);
        isAdPlaying = true;
    }

    @Override
    public void onVideoStarted() {
        playerState = "VIDEO_STARTED";
        Log.i(TAG, playerState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVideoEnded() {
        playerState = "VIDEO_ENDED";
        // Advances automatically, so the list plays through in order.
        next();
        Log.i(TAG, playerState);
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        playerState = "ERROR (" + errorReason + ")";
        // After a service disconnection the player handle is unusable; nulling it makes every
        // player != null guard skip it.
        if (errorReason == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
            playerState = "ERROR (" + errorReason + ")";
            player = null;
        }
        Log.i(TAG, playerState);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestore) {
        // Listeners are attached to each new player instance, because a previous instance was
        // released in onDestroyView.
        player = youTubePlayer;
        player.setPlaylistEventListener(this);
        player.setPlayerStateChangeListener(this);
        player.setPlaybackEventListener(this);
        player.setOnFullscreenListener(this);
        player.setFullscreen(false);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        // isInit must be true before playVideoAtSelection, so that it cues the video instead of
        // initializing again.
        isInit = true;
        player.addFullscreenControlFlag(4);
        // When the player restored its own state, it already has a video, so no new cue is issued.
        if (!wasRestore) {
            playVideoAtSelection();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        presenter.showSnackBar(getString(R.string.initail_fail_string));
    }

    @Override
    public void onPrevious() {
        Log.i(TAG, "onPrevious");
    }

    @Override
    public void onNext() {
        Log.i(TAG, "onNext");
    }

    @Override
    public void onPlaylistEnded() {
        Log.i(TAG, "onNext");
    }

    @Override
    public void onPlaying() {
        playbackState = "PLAYING";
        Log.i(TAG, playbackState);
        if (isAdPlaying) {
            isAdPlaying = false;
        }
    }

    @Override
    public void onPaused() {
        playbackState = "PAUSED";
        Log.i(TAG, playbackState);
    }

    @Override
    public void onStopped() {
        playbackState = "STOPPED";
        Log.i(TAG, playbackState);
    }

    @Override
    public void onBuffering(boolean b) {
        bufferingState = (b ? "(BUFFERING)" : "");
        Log.i(TAG, bufferingState);
    }

    @Override
    public void onSeekTo(int i) {
        // Logs the seek target and the total duration, both formatted by YoutubeHelper.
        Log.i(TAG, String.format("\tSEEKTO: (%s/%s)", converter.formatTime(i), converter.formatTime(player.getDurationMillis())));
    }

    /**
     * Ends a load: it clears the loading guard, stops the refresh spinner and plays whatever the
     * adapter now has selected.
     */
    @Override
    public void onTaskDone() {
        isLoading = false;
        mRefresh.setRefreshing(false);
        playVideoAtSelection();
    }

    @Override
    public void onTaskStart() {
        isLoading = true;
    }

    @Override
    public void onError(Exception e) {
        Log.i(TAG, e.toString());
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void showSnackBar(String message) {
        // The view is null once the fragment's view is gone, and the message is then dropped.
        View view = getView();
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setHeaderViewImage() {
    }

    /**
     * Creates the embedded player, starts its initialization and places it in youtube_container.
     * With an empty API key, it only prints a stack trace and no player is created.
     */
    @Override
    public void setHeaderViewPlayer() {
        youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        if (!DeveloperKey.getApiKey().isEmpty()) {
            youTubePlayerSupportFragment.initialize(DeveloperKey.getApiKey(), this);
            ActivityExt.addFragmentToActivity(getChildFragmentManager(), youTubePlayerSupportFragment, R.id.youtube_container, true);
        } else {
            try {
                throw new Exception("Youtube Api key is empty, \"DeveloperKey.setYoutubeApiKey()\"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores the arguments and reads the selection from the adapter.
     */
    @Override
    public void itemClick(PlayInfo info, int position) {
        playVideoAtSelection();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the view goes away and clears the handle, so later callbacks
        // and saves skip it.
        if(player!= null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    /**
     * Switches the layout to portrait (toolbar, system bars, non-fullscreen player, wrap-content
     * height) or to the immersive fullscreen landscape layout. It does nothing without a player or
     * an attached activity.
     */
    public void setLandView(int landView) {
        if(player!=null) {
            if (getActivity() == null) {
                return;
            }
            if (landView == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) youtubeContainer.getLayoutParams();
                toolbar.setVisibility(View.VISIBLE);
                showSystemUI();
                player.setFullscreen(false);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                toolbar.setVisibility(View.GONE);
                hideHomekeyAndFullScreen();
                player.setFullscreen(true);
            }
        }
    }

    private void showSystemUI() {
        if (getActivity() !=null) {
            View decorView = getActivity().getWindow().getDecorView();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public void hideHomekeyAndFullScreen() {
        if (getActivity() !=null) {
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            // Immersive sticky mode hides the navigation and status bars, which come back only
            // briefly on a swipe.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i(TAG, "onKey ");
        // Handles only the key release of BACK. In landscape it forces portrait and consumes the
        // event, and otherwise lets it through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setLandView(Configuration.ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        Log.i(TAG, "onFullscreen " + isFullscreen);
        // Keeps the layout in step with the player's own fullscreen button.
        if (isFullscreen) {
            setLandView(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            setLandView(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean fragmentBackPressed() {
        if(player!= null) {
            if (getActivity() == null) {
                return false;
            }
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) youtubeContainer.getLayoutParams();
                toolbar.setVisibility(View.VISIBLE);
                showSystemUI();
                player.setFullscreen(false);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
}

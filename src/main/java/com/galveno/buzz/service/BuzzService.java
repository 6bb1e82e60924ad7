/*
 * Keeps display settings from the host app, such as logo, search styling, toolbar titles, status
 * bar colour and account, which are set through chained setters. Each replace method passes these
 * settings to a fragment's newInstance factory and attaches the fragment to a container. Cache
 * cycles are not stored here; they go straight to the CacheManager singleton. The constructor
 * gives the FabricCallback to the FabricLogger singleton. The container id is static and shared,
 * so the first id set stays for every instance.
 */
package com.galveno.buzz.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.galveno.buzz.comic.ComicFragment;
import com.galveno.buzz.game.GameFragment;
import com.galveno.buzz.manager.CacheManager;
import com.galveno.buzz.manager.FabricLogger;
import com.galveno.buzz.util.ActivityExt;
import com.galveno.buzz.youtube.DeveloperKeyListener;
import com.galveno.buzz.youtube.YoutubeFragment;

public class BuzzService implements ActionListener {

    /**
     * A value of -2 placed in both search resource fields; it differs from -1, which the fields
     * hold when nothing has been set.
     */
    public static final int SNAP_SEARCH_STYLE = -2;
    private static BuzzService INSTANCE = null;
    /**
     * Static, so it is shared by all instances; setContainerViewId changes it only while it is
     * still -1. For example, setting 10 and then 20 leaves it at 10.
     */
    public static int CONTAINER_ID = -1;
    private FabricCallback callback;

    /**
     * -1 means the resource has not been set.
     */
    private int logoRes = -1;
    private int searchBackgroundRes = -1;
    private int searchIconRes = -1;
    /**
     * This class has no setter for it, so every fragment receives -1.
     */
    private int toolbarTheme = -1;
    private int statusBarColor = -1;
    /**
     * Defaults to false, so the toolbar shows unless setToolbarEnable(false) is called.
     */
    private boolean toolbarHidden;
    private String youtubeSongToolbarTitle;
    private String youtubeVideoToolbarTitle;
    private String comicToolbarTitle;
    private String gameToolbarTitle;
    private String googleAccount = null;

    public BuzzService(FabricCallback callback) {
        this.callback = callback;
        // The callback is registered on the FabricLogger singleton at construction.
        FabricLogger.getInstance().setCallback(callback);
    }

    @Override
    public void firebaseEventLog(String category, String action, String label) {
    }

    @Override
    public void onBuzzBackPressed() {
    }

    @Override
    public BuzzService build() {
        return this;
    }

    @Override
    public BuzzService setCacheCycle(Context context, int cycle) {
        CacheManager cacheManager = CacheManager.getInstace(context);
        cacheManager.setCacheCycle(cycle);
        cacheManager.setCacheCycleComic(cycle);
        cacheManager.setCacheCycleGame(cycle);
        cacheManager.setCacheCycleGiphy(cycle);
        return this;
    }

    @Override
    public BuzzService setCacheCycleComic(Context context, int cycle) {
        CacheManager cacheManager = CacheManager.getInstace(context);
        cacheManager.setCacheCycleComic(cycle);
        return this;
    }

    @Override
    public BuzzService setCacheCycleGame(Context context, int cycle) {
        CacheManager cacheManager = CacheManager.getInstace(context);
        cacheManager.setCacheCycleGame(cycle);
        return this;
    }

    @Override
    public BuzzService setContainerViewId(int id) {
        // Only the first id is kept; later calls leave the container unchanged.
        if (CONTAINER_ID == -1) {
            CONTAINER_ID = id;
        }
        return this;
    }

    @Override
    public BuzzService setLogo(int res) {
        // As with the container id, only the first logo is kept, unlike the other setters, which
        // overwrite.
        if (logoRes == -1) {
            logoRes = res;
        }
        return this;
    }

    @Override
    public BuzzService setSnapScreenSearchStyle() {
        // Sets both search fields to the snap marker; calling setSearchIconRes or
        // setSearchBackgroundRes afterwards replaces that side, so call order decides the result.
        searchIconRes = SNAP_SEARCH_STYLE;
        searchBackgroundRes = SNAP_SEARCH_STYLE;
        return this;
    }

    @Override
    public BuzzService setToolbarEnable(boolean isEnable) {
        toolbarHidden = !isEnable;
        return this;
    }

    @Override
    public BuzzService setYoutubeSongToolbarTitle(String title) {
        youtubeSongToolbarTitle = title;
        return this;
    }

    @Override
    public BuzzService setYoutubeVideoToolbarTitle(String title) {
        youtubeVideoToolbarTitle = title;
        return this;
    }

    @Override
    public BuzzService setComicToolbarTitle(String title) {
        comicToolbarTitle = title;
        return this;
    }

    @Override
    public BuzzService setGameToolbarTitle(String title) {
        gameToolbarTitle = title;
        return this;
    }

    @Override
    public BuzzService setSearchBackgroundRes(int res) {
        searchBackgroundRes = res;
        return this;
    }

    @Override
    public BuzzService setSearchIconRes(int res) {
        searchIconRes = res;
        return this;
    }

    @Override
    public BuzzService setGoogleAccount(String email) {
        googleAccount = email;
        return this;
    }

    @Override
    public BuzzService setStatusBarColorRes(int res) {
        statusBarColor = res;
        return this;
    }

    @Override
    public BuzzService replaceYoutubeSongFragment(@NonNull final String key,
                                                  @Nullable String playlistId,
                                                  @NonNull final FragmentManager manager,
                                                  int id,
                                                  boolean addToStack) {
        // Any exception thrown while creating or attaching the fragment is printed and then
        // swallowed, so the method still returns this.
        try {
            // Stores id only if no container has been set; the fragment below is attached to
            // CONTAINER_ID, which is the first id ever stored.
            setContainerViewId(id);
            // Passes mode 1 together with the song toolbar title; the no-category variant passes 2
            // with the video title.
            YoutubeFragment fragment = YoutubeFragment.newInstance(googleAccount,
                    statusBarColor,
                    toolbarTheme,
                    toolbarHidden,
                    youtubeSongToolbarTitle,
                    searchBackgroundRes,
                    searchIconRes,
                    logoRes,
                    1,
                    playlistId,
                    new DeveloperKeyListener() {
                        @Override
                        public String getOnDeveloperKey() {
                            return key;
                        }
                    });
            ActivityExt.addFragmentToActivity(manager, fragment, CONTAINER_ID, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public BuzzService replaceYoutubeNoCategoryFragment(@NonNull final String key,
                                                        @Nullable String playlistId,
                                                        @NonNull FragmentManager manager,
                                                        int id,
                                                        boolean addToStack) {
        try {
            setContainerViewId(id);
            YoutubeFragment fragment = YoutubeFragment.newInstance(googleAccount,
                    statusBarColor,
                    toolbarTheme,
                    toolbarHidden,
                    youtubeVideoToolbarTitle,
                    searchBackgroundRes,
                    searchIconRes,
                    logoRes,
                    2,
                    playlistId,
                    new DeveloperKeyListener() {
                        @Override
                        public String getOnDeveloperKey() {
                            return key;
                        }
                    });
            ActivityExt.addFragmentToActivity(manager, fragment, CONTAINER_ID, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public BuzzService replaceComicFragment(@NonNull FragmentManager manager, int id, boolean addToStack) {
        setContainerViewId(id);
        // Unlike the YouTube variants, this attaches with the id and addToStack arguments and has
        // no try/catch, so exceptions reach the caller.
        ComicFragment fragment = ComicFragment.newInstance(statusBarColor,
                toolbarTheme,
                toolbarHidden,
                comicToolbarTitle,
                searchBackgroundRes,
                searchIconRes,
                logoRes);
        ActivityExt.addFragmentToActivity(manager, fragment, id, addToStack);
        return this;
    }

    @Override
    public BuzzService replaceGameFragment(@NonNull FragmentManager manager, int id, boolean addToStack) {
        setContainerViewId(id);
        // Attaches like replaceComicFragment, with the id and addToStack arguments and no
        // exception handling, but uses the game toolbar title.
        GameFragment fragment = GameFragment.newInstance(statusBarColor,
                toolbarTheme,
                toolbarHidden,
                gameToolbarTitle,
                searchBackgroundRes,
                searchIconRes,
                logoRes);
        ActivityExt.addFragmentToActivity(manager, fragment, id, addToStack);
        return this;
    }
}

/*
 * Declares a builder-style contract for embedding the screens in a host app. Each setter returns
 * BuzzService so calls can be chained, and the replace methods place a YouTube, comic or game
 * fragment into a container through the given FragmentManager. The nested FabricCallback is how
 * the host receives analytics events.
 */
package com.galveno.buzz.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

public interface ActionListener {


    /**
     * Has two overloads: one for a plain keyed event, and one for a content event carrying a type
     * and an id.
     */
    interface FabricCallback {
        /**
         * custom event
         * */
        void sendEvent(String key);

        /**
         * content event
         * */
        void sendEvent(String key, String type, String id);

    }

    /**
     * Ends a chain of setters and returns the configured service.
     */
    BuzzService build();

    /**
     * In BuzzService this one cycle value is applied to every cache type at once.
     */
    BuzzService setCacheCycle(Context context, int cycle);

    BuzzService setCacheCycleComic(Context context, int cycle);

    BuzzService setCacheCycleGame(Context context, int cycle);

    BuzzService setContainerViewId(int id);

    BuzzService setLogo(int res);

    BuzzService setToolbarEnable(boolean isEnable);

    BuzzService setYoutubeSongToolbarTitle(String title);

    BuzzService setYoutubeVideoToolbarTitle(String title);

    BuzzService setComicToolbarTitle(String title);

    BuzzService setGameToolbarTitle(String title);

    /**
     * Replaces the search icon and background with a fixed style; in BuzzService, later calls to
     * the two search resource setters override it.
     */
    BuzzService setSnapScreenSearchStyle();

    BuzzService setSearchBackgroundRes(int res);

    BuzzService setSearchIconRes(int res);

    BuzzService setGoogleAccount(String email);

    BuzzService setStatusBarColorRes(int res);

    /**
     * key is the developer key handed to the YouTube fragment; playlistId may be null.
     */
    BuzzService replaceYoutubeSongFragment(
            @NonNull String key, @Nullable String playlistId,
            @NonNull FragmentManager manager, int id, boolean addToStack);

    BuzzService replaceYoutubeNoCategoryFragment(
            @NonNull String key, @Nullable String playlistId,
            @NonNull FragmentManager manager, int id, boolean addToStack);

    BuzzService replaceComicFragment(
            @NonNull FragmentManager manager, int id, boolean addToStack);

    BuzzService replaceGameFragment(
            @NonNull FragmentManager manager, int id, boolean addToStack);

    /**
     * Callback when back button of Smartphone is clicked on Buzz Main screen
     * */
    void onBuzzBackPressed();

    /**
     * Firebase Logging on Buzz
     * */
    void firebaseEventLog(String category, String action, String label);
}

/*
 * Wraps Firebase Remote Config as a lazily created singleton and turns two config values into
 * lists for asynchronous callbacks. Each fetch method requests the config, activates what was
 * fetched, then parses its value as a JSON array. fetch reads youtube_dev_key as strings, and
 * gameFetch reads game_data as objects turned into Game records. Each time the completion listener
 * runs, it calls one of done or failFetch: failFetch when the fetch fails or the JSON does not
 * parse, and no partial list is ever delivered.
 */
package com.galveno.buzz.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galveno.buzz.data.Game;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 파이어베이스에 youtube dev 키 저장..
public class FirebaseManager {

    private static FirebaseManager INSTANCE;

    private FirebaseRemoteConfig remoteConfig;

    private static final String YOUTUBE_DEV_KEY = "youtube_dev_key";
    private static final String GAME = "game_data";

    /**
     * Seconds a fetched config may be reused before a fetch goes back to the server; the
     * constructor sets it to 0 when the settings report developer mode.
     */
    private long cacheExpiration = 3600; // 1 hour in seconds.


    public interface YoutubeFetchCallback {
        void done(ArrayList<String> response);
        void failFetch();
    }

    public interface GameFetchCallback {
        void done(ArrayList<Game> setGames);
        void failFetch();
    }

    /**
     * Delivers every element of the youtube_dev_key array as a string, in array order. The
     * listener is added without an executor, so the Task API runs it on the main thread.
     */
    public void fetch(final YoutubeFetchCallback callback) {
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation makes the fetched values the ones getString returns;
                            // without it, the read would see the previously active config.
                            remoteConfig.activateFetched();
                            String devKey = remoteConfig.getString(YOUTUBE_DEV_KEY);
                            try {
                                JSONArray array = new JSONArray(devKey);
                                ArrayList<String> response = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    response.add(array.getString(i));
                                }
                                callback.done(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.failFetch();
                            }
                        } else {
                            callback.failFetch();
                        }
                    }
                });
    }

    /**
     * Builds one Game per array object, copying title, description, category, imgUrl and
     * detailUrl. Each field must be present, or getString throws and the whole list is dropped
     * through failFetch.
     */
    public void gameFetch(final GameFetchCallback callback) {
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                            String devKey = remoteConfig.getString(GAME);
                            try {
                                ArrayList<Game> games = new ArrayList<>();
                                JSONArray array = new JSONArray(devKey);

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    Game game = new Game();
                                    game.title = json.getString("title");
                                    game.description = json.getString("description");
                                    game.category = json.getString("category");
                                    game.imgUrl = json.getString("imgUrl");
                                    game.detailUrl = json.getString("detailUrl");
                                    games.add(game);
                                }

                                callback.done(games);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.failFetch();
                            }
                        } else {
                            callback.failFetch();
                        }
                    }
                });
    }

    /**
     * Applies settings with developer mode off, then reads the setting back to choose
     * cacheExpiration.
     */
    private FirebaseManager(Context mContext) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
    }

    /**
     * Synchronized lazy creation; later calls return the same instance whatever context they pass.
     */
    public static FirebaseManager getInstance(Context context) {
        synchronized (FirebaseManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new FirebaseManager(context);
            }
        }
        return INSTANCE;
    }
}

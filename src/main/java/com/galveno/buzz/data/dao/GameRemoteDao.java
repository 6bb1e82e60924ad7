/*
 * Keeps one shared in-memory copy of the game list fetched through FirebaseManager, grouped by
 * category, and answers genre and keyword lookups from it. init must finish before the lookups
 * return data; until then they see an empty list and an empty map.
 */
package com.galveno.buzz.data.dao;

import android.content.Context;

import com.galveno.buzz.data.Game;
import com.galveno.buzz.manager.FirebaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GameRemoteDao {

    private static GameRemoteDao INSTANCE;
    private ArrayList<Game> games = new ArrayList<>();
    private HashMap<String, ArrayList<Game>> genreMap = new HashMap<>();
    private Context mContext;

    private GameRemoteDao(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * On success it replaces the cached list, rebuilds the genre map and then hands the list to
     * the caller's callback; on failure the earlier cache stays as it was.
     */
    public void init(final FirebaseManager.GameFetchCallback callback) {
        FirebaseManager.getInstance(mContext).gameFetch(new FirebaseManager.GameFetchCallback() {
            @Override
            public void done(ArrayList<Game> games) {
                GameRemoteDao.this.games = games;

                if (genreMap.size() > 0) {
                    genreMap.clear();
                }

                // Groups games by their category string as given: categories "Action", "Puzzle",
                // "Action" give two keys, and "Action" holds the first and third game.
                for (Game game : games) {
                    if (genreMap.containsKey(game.category) || genreMap.containsKey(game.category.toLowerCase())) {
                        // the genre may have been stored under its lower-case key
                        ArrayList<Game> group = genreMap.get(game.category);
                        if (group == null) {
                            group = genreMap.get(game.category.toLowerCase());
                        }
                        group.add(game);
                    } else {
                        ArrayList<Game> temp = new ArrayList<>();
                        temp.add(game);
                        genreMap.put(game.category, temp);
                    }
                }

                // Called only after grouping, so a caller can read genres inside the callback.
                callback.done(games);
            }

            @Override
            public void failFetch() {
                callback.failFetch();
            }
        });
    }

    public Set<String> getGameGenreList() {
        return genreMap.keySet();
    }

    /**
     * Exact key lookup; a genre that was never seen gives null.
     */
    public ArrayList<Game> getGameGroupByGenre(String genre) {
        return genreMap.get(genre);
    }

    /**
     * Only the context from the first call is kept; later calls return the same object and ignore
     * their argument.
     */
    public static synchronized GameRemoteDao newInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GameRemoteDao(context);
        }
        return INSTANCE;
    }

    /**
     * Returns the cached list itself, so it reflects the last successful init.
     */
    public ArrayList<Game> callGameList() {
        return games;
    }

    /**
     * Case-insensitive substring match on description, then title, then category; the else-if
     * chain adds each game at most once, the list order is kept, and an empty keyword matches
     * every game.
     */
    public ArrayList<Game> callSearchGames(String keyword) {
        ArrayList<Game> list = new ArrayList<>();

        for (Game game : games) {
            if (game.description.toLowerCase().contains(keyword.toLowerCase())) {
                list.add(game);
            } else if (game.title.toLowerCase().contains(keyword.toLowerCase())) {
                list.add(game);
            } else if (game.category.toLowerCase().contains(keyword.toLowerCase())) {
                list.add(game);
            }
        }

        return list;
    }
}

/*
 * Writes Game rows to the Game table, while every lookup and search reads only the in-memory list
 * and genre map, so rows written by other code are seen only after the next init.
 */
package com.galveno.buzz.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.local.table.GameTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Keeps an in-memory copy of all games and a genre index. Both are built when the singleton
 * is created and rebuilt after each insertGameList call.
 */
public class GameDao extends BaseQueryDao {

    private ArrayList<Game> games = new ArrayList<>();

    private HashMap<String, ArrayList<Game>> genreMap = new HashMap<>();

    private Context mContext;

    private static GameDao INSTANCE = null;

    private GameDao(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Each loaded game needs a non-null category. A category joins an existing group only if the
     * stored key is that exact text or its lower-case form: with "puzzle" then "Puzzle" both go
     * under "puzzle", but with "Puzzle" then "puzzle" two separate keys are made.
     */
    private void init() {
        games = loadGameDatas();
        // Clearing the map rather than replacing it keeps any Set returned earlier by
        // getGameGenreList tied to the same live map.
        if (genreMap.size() > 0) genreMap.clear();

        for (Game g : games) {

            if (!genreMap.containsKey(g.category) && !genreMap.containsKey(g.category.toLowerCase())) {
                ArrayList<Game> g2 = new ArrayList<>();
                g2.add(g);

                genreMap.put(g.category, g2);
                continue;
            }

            // the genre may already be stored under its lower-case key
            ArrayList<Game> group = genreMap.get(g.category);
            if (group == null) group = genreMap.get(g.category.toLowerCase());
            group.add(g);
        }
    }

    public static GameDao newInstance(Context context) {
        synchronized (GameDao.class) {
            if (INSTANCE == null) {
                INSTANCE = new GameDao(context);
            }
        }
        return INSTANCE;
    }


    /**
     * Every container's childDatas must be non-null; each game replaces any conflicting row, then
     * the whole table is reloaded and regrouped.
     */
    public void insertGameList(ArrayList<ContainerViewData<Game>> games) {


        for (ContainerViewData<Game> item : games) {

            for (Game food : item.childDatas) {
                wdb.insertWithOnConflict("Game", null, GameTable.getContentValues(food), SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        init();
    }

    /**
     * Exact, case-sensitive key lookup; returns null for a genre with no key, and the list
     * returned is the map's own list.
     */
    public ArrayList<Game> getGameGroupByGenre (String genre){

        return genreMap.get(genre);
    }

    /**
     * Returns the map's live key view, so it changes whenever init rebuilds the map.
     */
    public Set<String> getGameGenreList() {

        return genreMap.keySet();
    }

    /**
     * Reads all rows in ascending _id order; an empty table gives an empty list and an
     * SQLException gives null.
     */
    public ArrayList<Game> loadGameDatas() {
        Cursor c = null;
        ArrayList<Game> games = new ArrayList<>();

        try {
            c = db.query(
                    "Game",
                    new String[]{"*"},

                    null,

                    null,
                    null,

                    null,

                    "_id" + ASC);
            if (c == null) {
                return null;
            } else {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        Game comic = GameTable.populateGameModel(c);
                        c.moveToNext();
                        games.add(comic);
                    }
                }
                c.close();
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return games;
    }

    /**
     * Case-insensitive substring match against description, then title, then category; the else-if
     * chain adds each game at most once, and an empty keyword matches every game. Description,
     * title and category must all be non-null.
     */
    public ArrayList<Game> loadSearchDatas(String keyword){

        ArrayList<Game> searchList = new ArrayList<>();

        for (Game game : games) {
            if (game.description.toLowerCase().contains(keyword.toLowerCase()))
                searchList.add(game);

            else if (game.title.toLowerCase().contains(keyword.toLowerCase()))
                searchList.add(game);

            else if (game.category.toLowerCase().contains(keyword.toLowerCase()))
                searchList.add(game);

        }
        return searchList;
    }
}

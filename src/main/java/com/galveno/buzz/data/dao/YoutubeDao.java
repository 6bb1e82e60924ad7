/*
 * Caches YouTube browse data in a local SQLite database and reads it back: video rows, containers
 * (playlists and groups), paged playlist items, categories and API keys. Every insert goes through
 * wdb with CONFLICT_REPLACE, so a row that clashes on a unique key overwrites the stored one.
 * Reads go through runQuery or db.query and turn each cursor row into a model via the table helper
 * classes. Read methods catch SQLException, print it, and fall back to an empty or null result.
 * One shared instance is handed out by newInstance.
 */
package com.galveno.buzz.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.local.table.CategoryTable;
import com.galveno.buzz.data.local.table.ContainerTable;
import com.galveno.buzz.data.local.table.PlayListItemsTable;
import com.galveno.buzz.data.local.table.YoutubeKeyTable;
import com.galveno.buzz.data.local.table.YoutubeTable;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Youtube데이터를 저장, 가져오기 위한 Database Wrapper Class
 */

public class YoutubeDao extends BaseQueryDao {
    /**
     * Shared instance, created lazily by newInstance and kept for the life of the process.
     */
    private static YoutubeDao INSTANCE;
    private Context mContext;

    private YoutubeDao(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    /**
     * Creation runs under the class lock, so concurrent first calls still get one object. The ctx
     * from the first call is the one kept, and later ctx arguments are ignored.
     */
    public static YoutubeDao newInstance(Context ctx) {
        synchronized (YoutubeDao.class) {
            if (INSTANCE == null) {
                INSTANCE = new YoutubeDao(ctx);
            }
        }
        return INSTANCE;
    }

    /**
     * 데이터를 삭제한다.
     */
    public void deleteAllDatas() {
        // Clears three tables. Category and DevelopKey are left untouched, so categories and API
        // keys survive this call.
        wdb.delete("Youtube", null, null);
        wdb.delete("Container", null, null);
        wdb.delete("PLAYLISTITEMS", null, null);
    }

    /**
     * PlayList items를 저장한다.
     */
    public void insertPlayInfoData(ArrayList<PlayInfo> playInfoList, String pageToken, String nextPageToken) {
        // Every item of one page is stored with the same pageToken and nextPageToken, so any row
        // of that page can answer getPlayListNextToken. An empty list inserts nothing.
        for (PlayInfo data : playInfoList) {
            wdb.insertWithOnConflict("PLAYLISTITEMS", null,
                    PlayListItemsTable.getContentValues(data, pageToken, nextPageToken), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * 카테고리 목록을 저장한다.
     */
    public void insertCategoryData(HashMap<String, String> categoys) {
        // Map keys are category ids. The value is passed first and the id second to
        // getContentValues.
        for (String id : categoys.keySet()) {
            wdb.insertWithOnConflict("Category", null, CategoryTable.getContentValues(categoys.get(id), id),
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Container(PlayList, Group)를 저장한다.
     */

    public void insertContainerData(ContainerViewData<YoutubeViewData> containerViewData) {
        // Stores a single container row, which getPlayListDatas later joins to Youtube rows
        // through parent_title.
        wdb.insertWithOnConflict("Container", null, ContainerTable.getContentValues(containerViewData),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Youtube Data Group을 저장한다.
     */
    public void insertYoutubeViewData(YoutubeViewData data) {
        wdb.insertWithOnConflict("Youtube", null, YoutubeTable.getContentValues(data),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Steps through every Youtube row without reading any column. The only visible effect is a
     * printed stack trace if the query fails.
     */
    public void loadTest() {
        Cursor cursor = null;
        try {

            cursor = this.runQuery("SELECT * FROM Youtube");

            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        cursor.moveToNext();
                    }
                }

                cursor.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same walk as loadTest, but over the Container table.
     */
    public void loadTest1() {
        Cursor cursor = null;
        try {

            cursor = this.runQuery("SELECT * FROM Container");

            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        cursor.moveToNext();
                    }
                }

                cursor.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 채널의 Youtube 데이터를 가져온다.
     */
    public ContainerViewData<YoutubeViewData> getYoutubeDatas(String category, String group, int dataType, int headerType, String pageToken) {
        Cursor cursor = null;
        ArrayList<YoutubeViewData> datas = new ArrayList<>();
        // If no row matches, this empty container is returned with only childDatas set to an empty
        // list.
        ContainerViewData container = new ContainerViewData();
        // An empty token becomes FIRST_PAGE_TOKEN so the first page matches the token it was
        // stored under. A null pageToken throws a NullPointerException here, before the try block.
        if (pageToken.isEmpty()) pageToken = Constants.FIRST_PAGE_TOKEN;
        // String values pass through quote, which escapes single quotes. The int filters are
        // concatenated as plain numbers.
        String sql = "SELECT * FROM Youtube"
                + " WHERE Youtube.data_type = " + dataType
                + " AND Youtube.page_token = " + quote(pageToken) + " "
                + " AND Youtube.header_type = " + headerType
                + " AND Youtube.channel_title = " + quote(category);
        try {

            cursor = this.runQuery(sql);
            YoutubeViewData data;
            // True only until the first row is read, so header fields and next_page_token come
            // from the first matching row alone. Later rows only add children.
            boolean setFlag = true;
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        data = YoutubeTable.populateYoutubeViewModel(cursor);
                        if (setFlag) {
                            container = new ContainerViewData();
                            container.title = data.channelTitle;
                            container.dataType = data.dataType;
                            container.headerType = data.headerType;
                            container.pageToken = pageToken;
                            container.nextPageToken = cursor.getString(cursor.getColumnIndex("next_page_token"));
                            // Overwrites the value read from the row with the argument, which is
                            // equal anyway because the WHERE clause filters on dataType.
                            container.dataType = dataType;

                            setFlag = !setFlag;
                        }

                        datas.add(data);
                        cursor.moveToNext();
                    }
                }

                cursor.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Children keep the cursor's row order.
        container.childDatas = datas;
        return container;
    }

    /**
     * PlayList를 가져온다.
     */
    public ArrayList<ContainerViewData<YoutubeViewData>> getPlayListDatas(int dataType, int headerType, String pageToken) {
        HashMap<String, ContainerViewData<YoutubeViewData>> reportMap = new HashMap<>();
        ArrayList<ContainerViewData<YoutubeViewData>> list = new ArrayList<>();
        // Each Youtube row is paired with the Container rows whose parent_title equals its
        // channel_title and whose header and data types match. Unlike getYoutubeDatas, an empty
        // pageToken is not replaced here, so it only matches rows stored with an empty token.
        String sql = "SELECT * FROM Youtube"
                + " JOIN Container ON"
                + " Youtube.header_type = Container.header_type"
                + " AND Youtube.data_type = Container.data_type"
                + " AND channel_title = parent_title"
                + " WHERE Youtube.data_type = " + dataType
                + " AND page_token = " + quote(pageToken) + " "
                + " AND Youtube.header_type = " + headerType;

        Cursor cursor = null;
        try {
            cursor = this.runQuery(sql);
            YoutubeViewData data;
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String parent_title = cursor.getString(cursor.getColumnIndex("parent_title"));
                        data = YoutubeTable.populateYoutubeViewModel(cursor);
                        // Rows are grouped by parent_title. The first row for a title builds the
                        // container from the joined columns, and later rows append to it. For
                        // example, rows A(X), B(Y), C(X) give X:[A, C] and Y:[B].
                        if (reportMap.containsKey(parent_title)) {
                            reportMap.get(parent_title).childDatas.add(data);
                        } else {
                            ContainerViewData<YoutubeViewData> container = ContainerTable.populateContainerModel(cursor);
                            container.childDatas.add(data);
                            reportMap.put(parent_title, container);
                        }

                        cursor.moveToNext();
                    }
                }

                cursor.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // HashMap iteration order decides the order of the returned containers, not the query
        // order. The order of children within each container is kept.
        for (String key : reportMap.keySet()) {
            list.add(reportMap.get(key));
        }

        return list;
    }


    /**
     * Returns one page of playlist items ordered by _id ascending, using bound arguments rather
     * than string concatenation. An empty pageToken becomes FIRST_PAGE_TOKEN, as in
     * getYoutubeDatas.
     */
    public ArrayList<PlayInfo> getPlayListItems(String playItemsId, String pageToken) {
        Cursor cursor = null;
        ArrayList<PlayInfo> result = new ArrayList<>();
        try {
            if (pageToken.isEmpty()) pageToken = Constants.FIRST_PAGE_TOKEN;

            cursor = db.query("PLAYLISTITEMS", new String[]{"*"}, "playlist_items_id=? "
                            + " AND "
                            + "page_token=?",
                    new String[]{playItemsId, pageToken}, null, null, "_id asc");


            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        PlayInfo data = PlayListItemsTable.populateModel(cursor);
                        result.add(data);
                        cursor.moveToNext();
                    }
                }

                cursor.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * next page token을 가져온다.
     */

    public String getPlayListNextToken(String playItemsId, String pageToken) {
        // Returns the next_page_token of the first row that matches both id and token. It returns
        // null when nothing matches or the query fails. An empty pageToken is not mapped to
        // FIRST_PAGE_TOKEN here, so callers must pass the token exactly as it was stored.
        Cursor cursor = null;
        String result = null;
        try {
            cursor = db.query("PLAYLISTITEMS", new String[]{"*"}, "playlist_items_id=? "
                            + " AND "
                            + "page_token=?",
                    new String[]{String.valueOf(playItemsId), pageToken}, null, null, null);


            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("next_page_token"));
                    cursor.close();
                    return result;
                }

                cursor.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;

    }

    /**
     * Returns null, not an empty map, when the Category table has no rows or the query fails, so
     * callers must check for null. Each row is added to result by populateCategoryModel.
     */
    public HashMap<String, String> getCategories() {
        Cursor cursor = null;
        HashMap<String, String> result = new HashMap<>();
        try {
            cursor = db.query("Category", new String[]{"*"}, null,
                    null, null, null, null);


            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        CategoryTable.populateCategoryModel(cursor, result);
                        cursor.moveToNext();
                    }
                } else {
                    cursor.close();
                    return null;
                }

                cursor.close();
                return result;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each key becomes one DevelopKey row. A duplicate that clashes on a unique key replaces the
     * existing row.
     */
    public void insertKeys(ArrayList<String> keys) {
        for (String key : keys) {
            wdb.insertWithOnConflict("DevelopKey", null,
                    YoutubeKeyTable.getContentValues(key), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Unlike getCategories, this returns an empty list rather than null when no keys are stored or
     * the query fails.
     */
    public ArrayList<String> getApiKeys() {
        ArrayList<String> keyList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.query("DevelopKey", new String[]{"*"}, null,
                    null, null, null, null);


            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String key = cursor.getString(cursor.getColumnIndex("key"));
                        keyList.add(key);
                        cursor.moveToNext();
                    }
                } else {
                    cursor.close();
                    return keyList;
                }

                cursor.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return keyList;
    }

    /**
     * Puts the popular category first and the entertainment category second, with the rest
     * following in the set's iteration order. For example, {Music, Popular, Sports} gives
     * [Popular, Music, Sports]. Popular is always inserted, even if it is absent from the set,
     * while entertainment appears only if the set contains it.
     */
    public ArrayList<String> sortedCategory(Set<String> categories) {
        ArrayList<String> result = new ArrayList<String>();
        boolean hasEntertain = false;
        for (String key : categories) {

            if (!key.equals(mContext.getString(R.string.popular_category))
                    && !key.equals(mContext.getString(R.string.entertainment_category))) {
                result.add(key);
            }

            if (key.equals(mContext.getString(R.string.entertainment_category))) {
                hasEntertain = true;
            }
        }

        // Inserting at index 0 first makes index 1 directly follow it. An empty set still yields a
        // one-element list.
        result.add(0, mContext.getString(R.string.popular_category));
        if (hasEntertain)
            result.add(1, mContext.getString(R.string.entertainment_category));

        return result;
    }

    /**
     * 값을 작은따옴표를 이스케이프한 SQL 문자열 리터럴로 감싼다.
     */
    private static String quote(String value) {
        // Doubling each quote keeps the value inside one SQL literal, so it's becomes 'it''s'.
        // String.valueOf turns null into the literal 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}

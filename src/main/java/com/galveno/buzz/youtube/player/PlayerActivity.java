/*
 * Hosts PlayerFragment. onCreate reads category, keyword, page token, header and data types,
 * selected position, the PlayInfo list, toolbar theme and status bar color from the launching
 * intent and passes them to a new fragment placed in child_container. The same values are written
 * to the saved-instance bundle under the same keys and read back from it. Back presses go first to
 * a listener the fragment registers with setOnListener; the activity does its own back handling
 * only when that listener is absent or returns false.
 */
package com.galveno.buzz.youtube.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galveno.buzz.R;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.util.ActivityExt;

import java.util.ArrayList;

public class PlayerActivity extends AppCompatActivity {

    /**
     * Keys shared by the intent extras and the saved-state bundle; the status bar color uses the
     * literal "STATUSBAR_COLOR" instead of a constant.
     */
    public final static String CATEGORY_ID = "CATEGORY_ID";
    public final static String DATA_TYPE = "DATA_TYPE";
    public final static String HEADER_TYPE = "HEADER_TYPE";
    public final static String KEYWORD = "KEYWORD";
    public final static String TOOLBAR_THEME_RES = "TOOLBAR_THEME_RES";
    public final static String CURRENT_POSITION = "CURRENT_POSITION";
    public final static String CURRENT_PAGE_TOKEN = "CURRENT_PAGE_TOKEN";
    public final static String NEXT_PAGE_TOKEN = "NEXT_PAGE_TOKEN";
    public final static String ENTRIES = "ENTRIES";
    public final static String PLAYLIST_ID = "PLAYLIST_ID";

    /**
     * Set by setOnListener and cleared by detachListener; while set, it gets the first chance to
     * consume a back press.
     */
    public BackPressed mListener;

    String categoryId;
    String keyword;
    String pageToken;
    String nextPageToken;

    int headerType;
    int dataType;
    int selectedPosition;

    int toolbarTheme;
    int statusBarColor;

    ArrayList<PlayInfo> playInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTheme = getIntent().getIntExtra(TOOLBAR_THEME_RES, -1);
        setContentView(R.layout.activity_player);

        categoryId = getIntent().getStringExtra(CATEGORY_ID);
        keyword = getIntent().getStringExtra(KEYWORD);
        pageToken = getIntent().getStringExtra(CURRENT_PAGE_TOKEN);
        // Missing extras fall back to 1 for header and data types, 0 for position and -1 for
        // toolbar theme and status bar color.
        headerType = getIntent().getIntExtra(HEADER_TYPE, 1);
        dataType = getIntent().getIntExtra(DATA_TYPE, 1);
        selectedPosition = getIntent().getIntExtra(CURRENT_POSITION, 0);
        playInfos = getIntent().getParcelableArrayListExtra(ENTRIES);

        // When the typed getter returns null the list is read from the extras bundle directly;
        // this assumes getExtras is non-null.
        if( playInfos == null ){
            playInfos = getIntent().getExtras().getParcelableArrayList(ENTRIES);
        }

        statusBarColor = getIntent().getIntExtra("STATUSBAR_COLOR", -1 );

        ActivityExt.addFragmentToActivity(getSupportFragmentManager(),
                PlayerFragment.newInstance(
                        statusBarColor,
                        keyword,
                        pageToken,
                        categoryId,
                        selectedPosition,
                        dataType,
                        headerType,
                        playInfos,
                        toolbarTheme
                ), R.id.child_container, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys as the intent extras, so the bundle reads back the way the
        // launching extras do.
        outState.putString(CATEGORY_ID, categoryId);
        outState.putString(KEYWORD, keyword);
        outState.putString(CURRENT_PAGE_TOKEN, pageToken);

        outState.putInt(HEADER_TYPE, headerType);
        outState.putInt(DATA_TYPE, dataType);
        outState.putInt(CURRENT_POSITION, selectedPosition);
        outState.putParcelableArrayList(ENTRIES, playInfos);
        outState.putInt(TOOLBAR_THEME_RES, toolbarTheme);
        outState.putInt("STATUSBAR_COLOR", statusBarColor );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the restored values refresh only these fields; the fragment was
        // already built from the intent extras.
        super.onRestoreInstanceState(savedInstanceState);

        categoryId = savedInstanceState.getString(CATEGORY_ID);
        keyword = savedInstanceState.getString(KEYWORD);
        pageToken = savedInstanceState.getString(CURRENT_PAGE_TOKEN);

        headerType = savedInstanceState.getInt(HEADER_TYPE, 1);
        dataType = savedInstanceState.getInt(DATA_TYPE, 1);
        selectedPosition = savedInstanceState.getInt(CURRENT_POSITION, 0);

        playInfos = savedInstanceState.getParcelableArrayList(ENTRIES);

        statusBarColor = savedInstanceState.getInt( "STATUSBAR_COLOR", -1 );
    }

    @Override
    public void onBackPressed() {
        if (mListener != null) {

            // A true result means the fragment consumed the press; false lets the activity perform
            // the default back handling.
            if (!mListener.fragmentBackPressed()) {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces any previously registered listener; only one is held at a time.
     */
    public void setOnListener(BackPressed listener) {
        mListener = listener;
    }

    public void detachListener() {
        mListener = null;
    }

    /**
     * Package-private, so only classes in this package can implement it and register.
     */
    interface BackPressed {
        boolean fragmentBackPressed();
    }
}

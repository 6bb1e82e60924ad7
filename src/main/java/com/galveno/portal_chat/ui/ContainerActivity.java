/*
 * Hosts one detail screen in R.id.detail_container and picks its fragment from how the activity
 * was launched. A MainItem extra either shows the blocked-item fragment at once or asks the
 * repository for the group's notification info. A widget NotiInfo extra always takes the
 * repository path, and with neither extra the activity closes. The repository answers through
 * onDataLoaded, which adds a DetailFragment or closes the activity. searchKeyword is captured in
 * onCreate before any load starts, so the callback can pass it on.
 */
package com.galveno.portal_chat.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.AppNotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.ui.detail.DetailFragment;
import com.galveno.portal_chat.ui.detail.block.DetailBlockFragment;
import com.galveno.portal_chat.ui.main.dto.MainItem;
import com.galveno.portal_chat.util.ActivityUtils;
import com.galveno.portal_chat.util.DtoMappingUtils;

public class ContainerActivity extends AppCompatActivity implements ChatsDataSource.LoadContainerCallback {

    public static final String MAIN_ITEM = "MAIN_ITEM";
    public static final String SEARCH_KEYWORD = "search_keyword";
    private NotiInfo notiInfo;
    public static final int RESULT_CODE = 7;

    /**
     * Keyword passed to whichever detail fragment is built. It is null when a MainItem launch
     * carried no SEARCH_KEYWORD extra, and empty for widget launches.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        ChatsDataSource repo = Injection.provideTasksRepository(this);

        // List launches carry the item serialized under MAIN_ITEM; a missing extra falls through
        // to the widget path below.
        MainItem item = (MainItem) getIntent().getSerializableExtra(MAIN_ITEM);
        if (item != null) {
            searchKeyword = getIntent().getStringExtra(SEARCH_KEYWORD);
            // view type 6: blocked notification item
            if (item.getViewType() == 6) {
                DetailBlockFragment detailBlockFragment = DetailBlockFragment.newInstance(item.getNotiId(),
                        R.id.detail_container,
                        searchKeyword);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailBlockFragment,
                        R.id.detail_container, false);
            } else
                repo.loadGroupNotificationInfo(item.getNotiId(), this);
        } else {
            searchKeyword = "";
            // Widget launches carry the notification under this key instead, and its id feeds the
            // same group lookup as list launches.
            notiInfo = (NotiInfo) getIntent().getSerializableExtra("ARG_WIDGET_NOTI");
            // Without a NotiInfo nothing identifies what to show, so the activity finishes instead
            // of staying empty.
            if (notiInfo != null)
                repo.loadGroupNotificationInfo(notiInfo.getNotId(), this);
            else
                finish();
        }
    }

    @Override
    public void onDataLoaded(AppNotificationInfo appNotificationInfo) {
        // A null result leaves nothing to display, so the activity finishes rather than showing an
        // empty container.
        if (appNotificationInfo != null) {

            // The detail screen gets a main-list item mapped from the loaded info, plus the
            // notification's own id, the container it lives in and the keyword captured in
            // onCreate.
            DetailFragment detailFragment = DetailFragment.newInstance(
                    DtoMappingUtils.mainInfoMappingFromNotiInfo(appNotificationInfo),
                    appNotificationInfo.notificationInfo.id,
                    R.id.detail_container,
                    searchKeyword);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment, R.id.detail_container, false);

        } else
            finish();
    }

    @Override
    public void onBlockDataLoaded(AppNotificationInfo appNotificationInfo) {

    }

}

/*
 * Builds the portal's main screen and routes its events into ServiceWrapper, which shows the chat
 * and buzz parts in the content_fragment container. onCreate must create the wrapper before
 * anything else, because the drawer, the lock switch and the bottom tabs all call it. The bottom
 * tabs come from the stored menu JSON, and each menu item's id is its index in the parsed tabs
 * list, so a tap turns that index back into a tab id for findStartFragment. The drawer shows the
 * settings counts through loadAppCnt and holds the lock switch, whose state is read again each
 * time the drawer opens. Analytics calls from the parts go to the FabricLogger singleton.
 */
package com.galveno.portal.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galveno.buzz.service.ActionListener;
import com.galveno.portal.R;
import com.galveno.portal.data.BottomMenuData;
import com.galveno.portal.databinding.ActivityPortalMainBinding;
import com.galveno.portal.library.FabricLogger;
import com.galveno.portal.library.ServiceWrapper;
import com.galveno.portal.utils.FirebaseManager;
import com.galveno.portal.utils.JsonParser;
import com.galveno.portal_chat.NotiChatService;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;

import java.util.ArrayList;

/**
 * The main screen: a toolbar, a drawer with the notification settings and the lock-screen switch,
 * the tab content and the bottom tabs that the remote config lists. It hosts the chat and buzz
 * parts through ServiceWrapper and is their analytics sink.
 */
public class MainActivity extends AppCompatActivity implements NotiChatService.ChatCallback, ActionListener.FabricCallback {

    /** The tabs shown when no valid bottom_menu was fetched: every id the host knows. */
    static final String DEFAULT_BOTTOM_MENU = "["
            + "{\"title\":\"Messages\",\"iconRes\":\"ic_tab_messages\",\"visible\":true,\"id\":\"messages\"},"
            + "{\"title\":\"Music\",\"iconRes\":\"ic_tab_music\",\"visible\":true,\"id\":\"music\"},"
            + "{\"title\":\"Toon\",\"iconRes\":\"ic_tab_toon\",\"visible\":true,\"id\":\"toon\"},"
            + "{\"title\":\"Game\",\"iconRes\":\"ic_tab_game\",\"visible\":true,\"id\":\"game\"},"
            + "{\"title\":\"Buzz\",\"iconRes\":\"ic_tab_buzz\",\"visible\":true,\"id\":\"buzz\"}]";

    /** Days a cached feed is kept before it is fetched again. */
    private static final int CACHE_CYCLE_DAYS = 1;

    /** Request codes of NotiChatServiceImpl's settings screens. */
    private static final int SETTINGS_SAVE = 20;
    private static final int SETTINGS_SHOW = 21;

    private ActivityPortalMainBinding binding;

    /**
     * Every parsed entry in stored order, hidden ones included; menu item ids index into this
     * list, so it must not be reordered or replaced once the menu is built.
     */
    private ArrayList<BottomMenuData> tabs;

    private FabricLogger logger;

    private ServiceWrapper wrapper;

    /**
     * The action view of the drawer's lock item; setUpDrawer assigns it before loadLockSwitch
     * first runs, and the async callback writes to it later.
     */
    private SwitchCompat lockSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_portal_main);
        setSupportActionBar(binding.toolbar);
        // The toggle links the drawer to the toolbar's home button; syncState after adding it as a
        // listener makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.portalDrawer, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.portalDrawer.addDrawerListener(toggle);
        toggle.syncState();

        logger = FabricLogger.Companion.getInstance(getApplicationContext());

        // The wrapper gets the fragment manager and the content container, and takes this activity
        // as both its chat callback and its analytics callback.
        wrapper = new ServiceWrapper(this, getString(R.string.youtube_api_key), null, getSupportFragmentManager(),
                R.id.content_fragment, false, this, this);
        wrapper.setCacheCycle(this, CACHE_CYCLE_DAYS);
        wrapper.setSnapScreenSearchStyle();
        wrapper.setContainerId(R.id.content_fragment);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to true, so only the first launch copies LOCK_SCREEN_ENABLE (on by
        // default) into the wrapper. The flag is then stored as false, and later launches leave
        // the user's lock-screen choice alone.
        if (preferences.getBoolean(FirebaseManager.IS_FIRST_RUNNING, true)) {
            wrapper.setLockscreen(preferences.getBoolean(FirebaseManager.LOCK_SCREEN_ENABLE, true));
            preferences.edit().putBoolean(FirebaseManager.IS_FIRST_RUNNING, false).apply();
        }

        setUpDrawer();

        // When the parser returns null for the stored menu, the built-in defaults are parsed
        // instead.
        tabs = JsonParser.bottomTabParser(preferences.getString(FirebaseManager.PORTAL_DYNAMIC_MENU, DEFAULT_BOTTOM_MENU));
        if (tabs == null) {
            tabs = JsonParser.bottomTabParser(DEFAULT_BOTTOM_MENU);
        }
        Menu menu = binding.bottomNavigation.getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            BottomMenuData tab = tabs.get(i);
            if (tab.getVisible()) {
                // Hidden tabs leave gaps in the ids. With tabs [messages hidden, music, toon], the
                // menu gets ids 1 and 2, and a tap on id 2 reads tabs.get(2), which is toon.
                menu.add(Menu.NONE, i, i, tab.getTitle())
                        .setIcon(getResources().getIdentifier(tab.getIconRes(), "drawable", getPackageName()));
            }
        }
        binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The item id is the tabs index set in the loop above, not a position in the menu.
                wrapper.findStartFragment(tabs.get(item.getItemId()).getId());
                return true;
            }
        });
        // Only a fresh start opens the first visible tab; on recreation this is skipped. When
        // every tab is hidden the menu is empty and no tab is opened.
        if (savedInstanceState == null && menu.size() > 0) {
            wrapper.findStartFragment(tabs.get(menu.getItem(0).getItemId()).getId());
        }
    }

    /**
     * Wires the drawer's settings items to the wrapper's settings screens, then shows the lock
     * state and the app info now and again on every drawer open.
     */
    private void setUpDrawer() {
        binding.nvMainNavigationRoot.setNavigationItemSelectedListener(new android.support.design.widget.NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.drawer_block_settings) {
                    wrapper.openSettingsShowActivity();
                } else if (item.getItemId() == R.id.drawer_save_settings) {
                    wrapper.openSettingsSaveActivity();
                }
                // Returning false leaves the tapped item unselected in the navigation view.
                return false;
            }
        });
        binding.portalDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                wrapper.settingsAppInfo();
                // Read again when shown: the first run's setting is stored on the disk thread.
                loadLockSwitch();
            }
        });
        // The cast holds only if the menu layout gives this item a SwitchCompat action view.
        lockSwitch = (SwitchCompat) binding.nvMainNavigationRoot.getMenu().findItem(R.id.drawer_lock_screen).getActionView();
        loadLockSwitch();
        wrapper.settingsAppInfo();
    }

    /**
     * The state arrives through a callback, and only that callback updates the switch.
     */
    private void loadLockSwitch() {
        wrapper.isActiveLockScreen(new LockDataSource.Callback<Boolean>() {
            @Override
            public void onDataLoaded(Boolean isActive) {
                setLockSwitch(isActive);
            }
        });
    }

    /** Shows the lock-screen state; turning the switch on enables it, off asks for how long. */
    private void setLockSwitch(boolean isActive) {
        // The listener is removed while the stored state is applied, so showing it does not call
        // setLockscreen or open the off dialog; it is attached again right after.
        lockSwitch.setOnCheckedChangeListener(null);
        lockSwitch.setChecked(isActive);
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wrapper.setLockscreen(true);
                } else {
                    // The dialog answers true when cancelled: the lock screen stays on.
                    wrapper.showLockOffTimeDialog(new LockDataSource.Callback<Boolean>() {
                        @Override
                        public void onDataLoaded(Boolean stillOn) {
                            // Reapplies the dialog's answer through the same guarded path. A
                            // cancel answers true, so the switch goes back to checked without
                            // firing the listener again.
                            setLockSwitch(stillOn);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either settings screen may change what the drawer shows, so the info is asked for again
        // on return.
        if (requestCode == SETTINGS_SAVE || requestCode == SETTINGS_SHOW) {
            wrapper.settingsAppInfo();
        }
    }

    /**
     * Permissions the parts ask for through this activity reach the fragments that use them; the
     * support library hands a fragment's own requests (fragment index in the upper bits) to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, 65541 >> 16 is 1, so that code returns here; 5 >> 16 is 0, so code 5 goes
        // on to every fragment the manager currently holds.
        if ((requestCode >> 16) != 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void loadAppCnt(String titleShow, String msgShow, String titleSave, String msgSave) {
        // Each settings item's title takes the title text, and its action view takes the message
        // text.
        Menu menu = binding.nvMainNavigationRoot.getMenu();
        // A navigation item shows one line: the count is its action view.
        ((TextView) menu.findItem(R.id.drawer_block_settings).setTitle(titleShow).getActionView()).setText(msgShow);
        ((TextView) menu.findItem(R.id.drawer_save_settings).setTitle(titleSave).getActionView()).setText(msgSave);
    }

    @Override
    public void sendEvent(String category) {
        // Both overloads only forward to the logger taken in onCreate.
        logger.sendFabricEvent(category);
    }

    @Override
    public void sendEvent(String category, String label, String value) {
        logger.sendFabricEvent(category, label, value);
    }

    @Override
    public void notiClick(String appName, NotiInfo notiInfo) {
        // Opens the conversation from the notification alone; appName is not used.
        wrapper.goDetailChatActivity(notiInfo);
    }
}

package com.galveno.portal.main;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.galveno.portal.R;
import com.galveno.portal.data.BottomMenuData;
import com.galveno.portal.databinding.ActivityPortalMainBinding;
import com.galveno.portal.library.FabricLogger;
import com.galveno.portal.utils.FirebaseManager;
import com.galveno.portal.utils.JsonParser;

import java.util.ArrayList;

/**
 * The main screen: a toolbar, a drawer, the tab content and the bottom tabs that the remote config
 * lists.
 */
public class MainActivity extends AppCompatActivity {

    /** The tabs shown when no valid bottom_menu was fetched: every id the host knows. */
    static final String DEFAULT_BOTTOM_MENU = "["
            + "{\"title\":\"Messages\",\"iconRes\":\"ic_tab_messages\",\"visible\":true,\"id\":\"messages\"},"
            + "{\"title\":\"Music\",\"iconRes\":\"ic_tab_music\",\"visible\":true,\"id\":\"music\"},"
            + "{\"title\":\"Toon\",\"iconRes\":\"ic_tab_toon\",\"visible\":true,\"id\":\"toon\"},"
            + "{\"title\":\"Game\",\"iconRes\":\"ic_tab_game\",\"visible\":true,\"id\":\"game\"},"
            + "{\"title\":\"Buzz\",\"iconRes\":\"ic_tab_buzz\",\"visible\":true,\"id\":\"buzz\"}]";

    private ActivityPortalMainBinding binding;

    private ArrayList<BottomMenuData> tabs;

    private FabricLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_portal_main);
        setSupportActionBar(binding.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.portalDrawer, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.portalDrawer.addDrawerListener(toggle);
        toggle.syncState();

        logger = FabricLogger.Companion.getInstance(getApplicationContext());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        tabs = JsonParser.bottomTabParser(preferences.getString(FirebaseManager.PORTAL_DYNAMIC_MENU, DEFAULT_BOTTOM_MENU));
        if (tabs == null) {
            tabs = JsonParser.bottomTabParser(DEFAULT_BOTTOM_MENU);
        }
        Menu menu = binding.bottomNavigation.getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            BottomMenuData tab = tabs.get(i);
            if (tab.getVisible()) {
                menu.add(Menu.NONE, i, i, tab.getTitle())
                        .setIcon(getResources().getIdentifier(tab.getIconRes(), "drawable", getPackageName()));
            }
        }
    }
}

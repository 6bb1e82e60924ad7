/*
 * Drives the app end to end under Robolectric, starting each test from the launcher through
 * TestSupport and then acting as a user would: tapping bottom tabs, opening the drawer, flipping
 * the lock-screen switch, answering permission prompts and tapping a lock-screen card. Each test
 * gets a fresh server from TestSupport.startServer, freshly reset singletons and no remote-config
 * source, so the main screen falls back to its built-in tabs unless a test points the app at the
 * server or supplies its own config. Results are read back through the views, the started-activity
 * queue of the activity's shadow, Robolectric's log and a lock-screen callback.
 */
package com.galveno.portal.main;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.idle;
import static com.galveno.testing.TestSupport.installApp;
import static com.galveno.testing.TestSupport.notification;
import static com.galveno.testing.TestSupport.post;
import static com.galveno.testing.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.galveno.buzz.comic.ComicFragment;
import com.galveno.buzz.game.GameFragment;
import com.galveno.buzz.youtube.YoutubeFragment;
import com.galveno.portal.R;
import com.galveno.portal_chat.lockscreen.dialog.LockOffTypeDialogFragment;
import com.galveno.portal_chat.lockscreen.lock.LockScreenActivity;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.ui.ContainerActivity;
import com.galveno.portal_chat.ui.main.ChatMainFragment;
import com.galveno.portal_chat.ui.settings.save.SettingsSaveActivity;
import com.galveno.portal_chat.ui.settings.show.SettingsShowActivity;
import com.galveno.testing.TestSupport;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import replacement.ReplacementServer;

/**
 * Every part as a user reaches it from the launcher: the five tabs, the drawer, the lock-screen
 * switch and a lock-screen card.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    /**
     * Started fresh before each test and stopped after it; tests that want the sample remote
     * config call pointAppAtThis on it.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared first so state held by singletons from an earlier test does not leak into this
        // one.
        TestSupport.resetSingletons();
        server = TestSupport.startServer();
        // Nothing fetched for the tabs: the main screen shows all five of its own.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
        // Storage is granted up front so the feed's permission prompt does not get in the way; the
        // permission test denies it again itself.
        TestSupport.grantStorage();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again so a config source chosen during a test does not carry into the next test.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    private static MainActivity start() throws Exception {
        return TestSupport.startFromLauncher();
    }

    @Test
    public void eachTabShowsItsScreen() throws Exception {
        MainActivity main = start();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        Menu menu = tabs.getMenu();
        String[] titles = {"Messages", "Music", "Toon", "Game", "Buzz"};
        Class<?>[] screens = {ChatMainFragment.class, YoutubeFragment.class, ComicFragment.class, GameFragment.class, YoutubeFragment.class};
        // The first tab is open from the start.
        assertEquals(screens[0], shown(main).getClass());
        // Starts at 1 because tab 0 was checked above; after the loop the last tab, Buzz, is the
        // one still shown.
        for (int i = 1; i < screens.length; i++) {
            tabs.setSelectedItemId(menu.getItem(i).getItemId());
            // Lets the fragment transaction started by the tab change run before the shown screen
            // is read.
            idle();
            Fragment screen = shown(main);
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            // The title is the failure message, so a mismatch names the tab.
            assertEquals(titles[i], screens[i], screen.getClass());
        }
        // The music and buzz tabs are the song and all-categories feeds.
        assertEquals(2, shown(main).getArguments().getInt("YOUTUBE_DATA_TYPE"));
        // The buzz screens' events reach the host's analytics.
        assertFalse(ShadowLog.getLogsForTag("Answers").isEmpty());
    }

    @Test
    public void eachDrawerSettingsItemOpensItsScreenAndTheCountsShow() throws Exception {
        // One messenger is installed so the drawer's counts have an app to count.
        installApp("com.whatsapp", "WhatsApp");
        MainActivity main = start();
        idle();
        Menu drawer = openDrawer(main);
        TextView blocked = (TextView) drawer.findItem(R.id.drawer_block_settings).getActionView();
        TextView saved = (TextView) drawer.findItem(R.id.drawer_save_settings).getActionView();
        // Only the wording is checked here, not the numbers.
        assertTrue(blocked.isShown() && blocked.getText().toString().contains("apps blocked"));
        assertTrue(saved.isShown() && saved.getText().toString().contains("apps saved"));

        // performIdentifierAction acts as a tap on the item; each getNextStartedActivity call
        // removes the intent it returns, so the second check sees only the second start.
        drawer.performIdentifierAction(R.id.drawer_block_settings, 0);
        assertEquals(SettingsShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.drawer_save_settings, 0);
        assertEquals(SettingsSaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the drawer as a swipe does, and returns its menu. */
    private static Menu openDrawer(MainActivity main) throws Exception {
        ((DrawerLayout) main.findViewById(R.id.portal_drawer)).openDrawer(GravityCompat.START, false);
        // Drains the looper so work posted by the opening has run before the menu is read.
        idle();
        return ((NavigationView) main.findViewById(R.id.nv_main_navigation_root)).getMenu();
    }

    private static LockOffTypeDialogFragment offTimeDialog(MainActivity main) {
        // The dialog is looked up in the framework FragmentManager, not the support one, and a
        // committed transaction only lands once pending transactions run, so without this the tag
        // lookup could find nothing.
        main.getFragmentManager().executePendingTransactions();
        return (LockOffTypeDialogFragment) main.getFragmentManager().findFragmentByTag(LockOffTypeDialogFragment.TAG);
    }

    private static boolean lockScreenActive() throws Exception {
        // Serves as a mutable holder the anonymous callback can write to; it reads false if the
        // callback never runs.
        final AtomicBoolean active = new AtomicBoolean();
        com.galveno.portal_chat.lockscreen.LockscreenWrapper.getInstance(app()).isActiveLockscreen(new LockDataSource.Callback<Boolean>() {
            @Override
            public void onDataLoaded(Boolean isActive) {
                active.set(isActive);
            }
        });
        // The callback may arrive through the main looper, so the looper is drained before the
        // result is read.
        idle();
        return active.get();
    }

    @Test
    public void theLockSwitchTurnsTheLockScreenOffAfterAnOffTimeChoiceAndBackKeepsItOn() throws Exception {
        MainActivity main = start();
        SwitchCompat lock = (SwitchCompat) openDrawer(main).findItem(R.id.drawer_lock_screen).getActionView();
        // With no remote config the lock screen starts enabled.
        assertTrue(lock.isChecked());
        // Back on the dialog answers as its Cancel does.
        lock.setChecked(false);
        idle();
        // Backing out of the off-time dialog must turn the switch back on and leave the lock
        // screen active.
        offTimeDialog(main).getDialog().onBackPressed();
        idle();
        assertTrue(lock.isChecked());
        assertTrue(lockScreenActive());

        lock.setChecked(false);
        idle();
        // Picking the six-hour option and confirming pauses the lock screen, so the switch then
        // stays off.
        offTimeDialog(main).getDialog().findViewById(com.galveno.portal_chat.R.id.radio_6_hour).performClick();
        offTimeDialog(main).getDialog().findViewById(com.galveno.portal_chat.R.id.ok_btn).performClick();
        idle();
        assertFalse(lock.isChecked());
        assertFalse(lockScreenActive());
        // Paused: an unread chat does not bring the lock screen up when the screen goes off.
        postAChat();
        // screenOff is expected to give no lock-screen activity while paused.
        assertNull(TestSupport.screenOff());
    }

    @Test
    public void theRemoteLockSettingAppliesOnTheFirstRunOnly() throws Exception {
        // The sample remote config with its lock-screen flag turned from true to false.
        TestSupport.remoteConfig("\"lock_screen_enable\": {\"enable\": true}", "\"lock_screen_enable\": {\"enable\": false}");
        SwitchCompat lock = (SwitchCompat) openDrawer(start()).findItem(R.id.drawer_lock_screen).getActionView();
        assertFalse(lock.isChecked());
        assertFalse(lockScreenActive());
        // The user turns it back on, overriding the remote value.
        lock.setChecked(true);
        idle();
        assertTrue(lockScreenActive());

        // Started again, as a new process, with the same config: the user's choice stays.
        TestSupport.resetSingletons();
        // Starting again must not re-apply the remote false, which would switch the lock off.
        lock = (SwitchCompat) openDrawer(start()).findItem(R.id.drawer_lock_screen).getActionView();
        assertTrue(lock.isChecked());
        assertTrue(lockScreenActive());
    }

    /** The listener captures a chat, as after the first app scan. */
    private static void postAChat() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        // IS_INIT marks the first app scan as done, which the listener needs before it captures
        // the chat.
        PrefManager.getInstance(app()).saveBoolean("IS_INIT", true);
        // post returns true when the listener captured the notification.
        assertTrue(post(TestSupport.startListener(), "com.whatsapp", 1, notification("Alice", "See you soon", System.currentTimeMillis())));
    }

    private static int locationRequests() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each log entry with exactly this message counts as one location-permission request;
            // the count shows how many times the feed's air-quality card loaded and asked.
            if ("Requesting permission".equals(item.msg)) count++;
        }
        return count;
    }

    @Test
    public void theFeedAsksForStorageAndHandlesEachPermissionResultOnce() throws Exception {
        // Storage is denied so the feed has to ask for it.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The sample remote config: the buzz feed is the first tab.
        server.pointAppAtThis();
        MainActivity main = start();
        ShadowActivity.PermissionsRequest storage = null;
        // The request only comes once the remote config and the feed are up, so the looper is
        // drained up to 40 times until one is recorded.
        for (int i = 0; i < 40 && storage == null; i++) {
            idle();
            storage = shadowOf(main).getLastRequestedPermission();
        }
        // The feed's own request: the support library marks it with the fragment's index.
        assertTrue(Arrays.asList(storage.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // FragmentActivity packs the requesting fragment's index plus one into the upper 16 bits
        // of the code, so a non-zero value there shows a fragment asked rather than the activity.
        assertTrue(storage.requestCode >> 16 != 0);

        shadowOf(app()).grantPermissions(storage.requestedPermissions);
        // A fresh int array is all zeros and PERMISSION_GRANTED is 0, so this reports every
        // requested permission as granted.
        int[] granted = new int[storage.requestedPermissions.length];
        main.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions, granted);
        for (int i = 0; i < 20 && locationRequests() == 0; i++) {
            idle();
        }
        // One more drain gives a duplicate request the chance to show before the count is checked.
        idle();
        // The feed loaded once, and its air-quality card asked for the location once.
        assertEquals(1, locationRequests());
        ShadowActivity.PermissionsRequest location = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, location.requestedPermissions[0]);

        // A denial opens the app's settings screen once and does not ask again.
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(location.requestCode, location.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The first started intent is the settings screen; the next call must find nothing, so the
        // screen opened only once.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Still one: the denial did not ask again.
        assertEquals(1, locationRequests());
    }

    @Test
    public void chatsOpenedAfterAnotherTabRunTheFirstScan() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        TestSupport.giveNotificationAccess();
        // The sample remote config: the buzz tab first, then the chats.
        server.pointAppAtThis();
        MainActivity main = start();
        // In the sample config Buzz is the first tab, so the chats screen has not been created
        // yet.
        assertTrue(shown(main) instanceof YoutubeFragment);
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // Index 1 is the chats tab in the sample config.
        tabs.setSelectedItemId(tabs.getMenu().getItem(1).getItemId());
        // Waits up to 40 drains for the first scan to set IS_INIT.
        for (int i = 0; i < 40 && !PrefManager.getInstance(app()).isEnabled("IS_INIT", false); i++) {
            idle();
        }
        TextView saved = (TextView) openDrawer(main).findItem(R.id.drawer_save_settings).getActionView();
        // The one installed messenger counts as saved after the scan.
        assertEquals("1 of 1 apps saved", saved.getText().toString());
        assertTrue(post(TestSupport.startListener(), "com.whatsapp", 1, notification("Alice", "See you soon", System.currentTimeMillis())));
    }

    @Test
    public void aLockScreenCardTapOpensTheConversation() throws Exception {
        MainActivity main = start();
        postAChat();
        // Turning the screen off with an unread chat brings up the lock screen.
        LockScreenActivity lock = TestSupport.screenOff();
        RecyclerView cards = lock.findViewById(com.galveno.portal_chat.R.id.recycler_view);
        // Lays the list out 1920 pixels tall so the adapter binds its first card; without a layout
        // there is no view holder at position 0.
        TestSupport.layOut(cards, 1920);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The tap opens ContainerActivity carrying the captured notification as its
        // ARG_WIDGET_NOTI extra, and the lock screen finishes.
        assertEquals(ContainerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("See you soon", ((com.galveno.portal_chat.lockscreen.source.entity.NotiInfo)
                open.getSerializableExtra("ARG_WIDGET_NOTI")).getContent());
        assertTrue(lock.isFinishing());
    }
}

package com.galveno.portal.main;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.idle;
import static com.galveno.testing.TestSupport.installApp;
import static com.galveno.testing.TestSupport.notification;
import static com.galveno.testing.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.View;

import com.galveno.buzz.comic.ComicFragment;
import com.galveno.buzz.game.GameFragment;
import com.galveno.buzz.youtube.YoutubeFragment;
import com.galveno.portal.R;
import com.galveno.portal.splash.SplashActivity;
import com.galveno.portal_chat.lockscreen.dialog.LockOffTypeDialogFragment;
import com.galveno.portal_chat.lockscreen.lock.LockScreenActivity;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.service.NotiCatchService;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import replacement.ReplacementServer;

/**
 * Every part as a user reaches it from the launcher: the five tabs, the drawer, the lock-screen
 * switch and a lock-screen card.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = ReplacementServer.start(new File("stubs/data"));
        server.pointAppAtThis();
        // Nothing fetched for the tabs: the main screen shows all five of its own.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app from its launcher and returns the main screen it opens. */
    private MainActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    @Test
    public void eachTabShowsItsScreen() throws Exception {
        MainActivity main = start();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        Menu menu = tabs.getMenu();
        Class<?>[] screens = {ChatMainFragment.class, YoutubeFragment.class, ComicFragment.class, GameFragment.class, YoutubeFragment.class};
        // The first tab is open from the start.
        assertEquals(screens[0], shown(main).getClass());
        for (int i = 1; i < screens.length; i++) {
            tabs.setSelectedItemId(menu.getItem(i).getItemId());
            idle();
            Fragment screen = shown(main);
            assertEquals(menu.getItem(i).getTitle().toString(), screens[i], screen.getClass());
        }
        // The music and buzz tabs are the song and all-categories feeds.
        assertEquals(2, shown(main).getArguments().getInt("YOUTUBE_DATA_TYPE"));
        // The buzz screens' events reach the host's analytics.
        assertFalse(ShadowLog.getLogsForTag("Answers").isEmpty());
    }

    @Test
    public void eachDrawerSettingsItemOpensItsScreenAndTheCountsShow() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        MainActivity main = start();
        idle();
        Menu drawer = ((android.support.design.widget.NavigationView) main.findViewById(R.id.nv_main_navigation_root)).getMenu();
        assertTrue(drawer.findItem(R.id.drawer_block_settings).getTitle().toString().contains("apps blocked"));
        assertTrue(drawer.findItem(R.id.drawer_save_settings).getTitle().toString().contains("apps saved"));

        drawer.performIdentifierAction(R.id.drawer_block_settings, 0);
        assertEquals(SettingsShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.drawer_save_settings, 0);
        assertEquals(SettingsSaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLockSwitchTurnsTheLockScreenOffAfterAnOffTimeChoice() throws Exception {
        MainActivity main = start();
        Menu drawer = ((android.support.design.widget.NavigationView) main.findViewById(R.id.nv_main_navigation_root)).getMenu();
        SwitchCompat lock = (SwitchCompat) drawer.findItem(R.id.drawer_lock_screen).getActionView();
        idle();
        assertTrue(lock.isChecked());
        lock.setChecked(false);
        idle();
        LockOffTypeDialogFragment dialog = (LockOffTypeDialogFragment) main.getFragmentManager()
                .findFragmentByTag(LockOffTypeDialogFragment.TAG);
        dialog.getDialog().findViewById(com.galveno.portal_chat.R.id.ok_btn).performClick();
        idle();
        assertFalse(lock.isChecked());
        final AtomicBoolean active = new AtomicBoolean(true);
        com.galveno.portal_chat.lockscreen.LockscreenWrapper.getInstance(app()).isActiveLockscreen(new LockDataSource.Callback<Boolean>() {
            @Override
            public void onDataLoaded(Boolean isActive) {
                active.set(isActive);
            }
        });
        idle();
        assertFalse(active.get());
    }

    @Test
    public void aLockScreenCardTapOpensTheConversation() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("default_is_show_on", "com.whatsapp").commit();
        PrefManager.getInstance(app()).saveBoolean("IS_INIT", true);
        MainActivity main = start();
        NotiCatchService listener = TestSupport.startListener();
        assertTrue(post(listener, "com.whatsapp", 1, notification("Alice", "See you soon", System.currentTimeMillis())));
        shadowOf(app()).clearNextStartedActivities();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent lockIntent = null;
        for (int i = 0; i < 20 && lockIntent == null; i++) {
            idle();
            lockIntent = shadowOf(app()).getNextStartedActivity();
        }
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, lockIntent).setup().visible().get();
        idle();
        RecyclerView cards = lock.findViewById(com.galveno.portal_chat.R.id.recycler_view);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("See you soon", ((com.galveno.portal_chat.lockscreen.source.entity.NotiInfo)
                open.getSerializableExtra("ARG_WIDGET_NOTI")).getContent());
    }
}

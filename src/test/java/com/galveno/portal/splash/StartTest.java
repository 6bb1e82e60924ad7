package com.galveno.portal.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import com.galveno.portal.R;
import com.galveno.portal.main.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import android.support.design.widget.BottomNavigationView;

import com.galveno.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test starts as a new process does: no remote config fetched yet. */
    @Before
    public void newProcess() throws Exception {
        TestSupport.resetSingletons();
    }

    @After
    public void clearSource() {
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    /** Starts the launcher, waits for the remote config fetch and opens the activity it starts. */
    static MainActivity start() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static List<String> tabTitles(MainActivity activity) {
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    @Test
    public void splashOpensMainWithTheRemoteTabs() throws Exception {
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, new File("stubs/data/remote-config.json").getAbsolutePath());
        MainActivity main = start();
        assertEquals(java.util.Arrays.asList("Buzz", "Chats", "Songs", "Comics", "Games"), tabTitles(main));
    }

    @Test
    public void withNothingFetchedTheDefaultTabsShow() throws Exception {
        MainActivity main = start();
        assertEquals(java.util.Arrays.asList("Messages", "Music", "Toon", "Game", "Buzz"), tabTitles(main));
    }
}

/*
 * Checks that a launcher start with remote config reaches a main screen whose bottom tabs follow
 * the config's order and leave out tabs marked not visible.
 */
package com.galveno.portal.splash;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.BottomNavigationView;
import android.view.Menu;

import com.galveno.portal.R;
import com.galveno.portal.main.MainActivity;
import com.galveno.testing.TestSupport;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test starts as a new process does: no remote config fetched yet. */
    @Before
    public void newProcess() throws Exception {
        TestSupport.resetSingletons();
    }

    @After
    public void clearSource() {
        // So the config source set by this test does not carry into the next one.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    @Test
    public void splashOpensMainWithTheRemoteTabsInOrderLeavingOutHiddenOnes() throws Exception {
        // The sample remote config with its games tab hidden.
        TestSupport.remoteConfig("\"visible\": true, \"id\": \"game\"", "\"visible\": false, \"id\": \"game\"");
        // Goes through the splash to the main screen.
        MainActivity main = TestSupport.startFromLauncher();
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        // The config's titles rather than built-in ones such as Messages, with the games tab gone.
        assertEquals(java.util.Arrays.asList("Buzz", "Chats", "Songs", "Comics"), titles);
    }
}

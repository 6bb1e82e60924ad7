/*
 * Feeds notifications from three installed apps through the listener. It checks what lands in the
 * chat database, the local broadcasts and the status-bar summary, and how package broadcasts
 * update the app list. setUp marks the first app scan done and lists two of the apps as shown, so
 * the third app's notifications go to the block list. setUp also records the action of each local
 * new_noti and new_shown_noti broadcast. Database reads go through TestSupport.onDisk, and the
 * tests wait for package work by polling the app's row.
 */
package com.galveno.portal_chat.service;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.installApp;
import static com.galveno.testing.TestSupport.notification;
import static com.galveno.testing.TestSupport.onDisk;
import static com.galveno.testing.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.galveno.testing.TestSupport;
import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.local.ChatsDatabase;
import com.galveno.portal_chat.manager.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Notifications posted by other apps, through the listener and the handler service, into the
 * conversations and the block list.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    private NotiCatchService listener;
    /**
     * Actions of the local broadcasts in arrival order; the tests count them with
     * Collections.frequency.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        installApp("com.chat.one", "Chat One");
        installApp("com.chat.two", "Chat Two");
        installApp("com.chat.muted", "Muted");
        // The first app scan has run, and the app's settings show the two chat apps.
        PrefManager.getInstance(app()).saveBoolean("IS_INIT", true);
        // The shown list is semicolon-separated and leaves com.chat.muted out.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("default_is_show_on", "com.chat.one;com.chat.two").commit();
        IntentFilter filter = new IntentFilter("new_noti");
        filter.addAction("new_shown_noti");
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        listener = TestSupport.startListener();
    }

    /**
     * Reads up to 20 conversation rows, from offset 0, through the DAO on the disk side.
     */
    private List<GroupNotificationInfo> conversations() throws Exception {
        return onDisk(new Callable<List<GroupNotificationInfo>>() {
            @Override
            public List<GroupNotificationInfo> call() {
                return ChatsDatabase.getInstance(app()).groupNotificationDao().loadGroupNotiList(20, 0);
            }
        });
    }

    /**
     * Reads up to 20 block-list entries, from offset 0.
     */
    private List<NotificationInfo> blockList() throws Exception {
        return onDisk(new Callable<List<NotificationInfo>>() {
            @Override
            public List<NotificationInfo> call() {
                return ChatsDatabase.getInstance(app()).notificationsDao().loadBlockList(20, 0);
            }
        });
    }

    @Test
    public void storesConversationsPerAppAndBlockedAppsInTheBlockList() throws Exception {
        long now = System.currentTimeMillis();
        // Post times run from now - 3000 for Alice's first message up to now for the muted app,
        // which fixes the newest-first order asserted below.
        assertTrue(post(listener, "com.chat.one", 1, notification("Alice", "Hello", now - 3000)));
        assertTrue(post(listener, "com.chat.one", 2, notification("Alice", "Are you there?", now - 2000)));
        assertTrue(post(listener, "com.chat.two", 3, notification("Bob", "Lunch at noon", now - 1000)));
        assertTrue(post(listener, "com.chat.muted", 4, notification("Shop", "Big sale today", now)));

        List<GroupNotificationInfo> list = conversations();
        assertEquals(3, list.size());
        // Newest first: the blocked row holding the muted app's notification, then Bob's
        // conversation, then Alice's with both messages unread.
        assertEquals("portal.block", list.get(0).appInfo.packageName);
        assertEquals("Big sale today", list.get(0).notificationInfo.content);
        assertEquals(1, list.get(0).groupInfo.unReadCnt);
        assertEquals("Bob", list.get(1).notificationInfo.displayTitle);
        assertEquals("com.chat.two", list.get(1).appInfo.packageName);
        assertEquals("Alice", list.get(2).notificationInfo.displayTitle);
        assertEquals("Are you there?", list.get(2).notificationInfo.content);
        assertEquals(2, list.get(2).groupInfo.unReadCnt);

        List<NotificationInfo> blocked = blockList();
        assertEquals(1, blocked.size());
        assertEquals("Big sale today", blocked.get(0).content);

        // Each stored notification tells the screens; only shown apps' reach the lock screen.
        assertEquals(4, java.util.Collections.frequency(broadcasts, "new_noti"));
        // Four stored posts give four new_noti broadcasts, and dropping the muted app's one leaves
        // three new_shown_noti.
        assertEquals(3, java.util.Collections.frequency(broadcasts, "new_shown_noti"));

        // The status-bar summary counts the unread messages, and its tap opens the main screen.
        android.app.Notification summary = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        // Notification id 1 is the summary; the saved intent of its content PendingIntent names
        // the activity a tap starts.
        Intent tap = shadowOf(summary.contentIntent).getSavedIntent();
        assertEquals("com.galveno.portal.main.MainActivity", tap.getComponent().getClassName());
    }

    /**
     * Loads the app-list row for a package, or null when there is none.
     */
    private static AppInfo appRow(final String packageName) throws Exception {
        return onDisk(new Callable<AppInfo>() {
            @Override
            public AppInfo call() {
                return ChatsDatabase.getInstance(app()).appsDao().getAppInfo(packageName);
            }
        });
    }

    /** Sends the package broadcast as the system does; the receiver's thread does the work. */
    private static void packageBroadcast(String action, String packageName, Boolean replacing) {
        // The package name travels as the intent's data in a package: URI, the way the system's
        // package broadcasts carry it.
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        // A null value leaves EXTRA_REPLACING off the intent altogether, as for a first install.
        if (replacing != null) {
            intent.putExtra(Intent.EXTRA_REPLACING, replacing.booleanValue());
        }
        app().sendBroadcast(intent);
    }

    /** Waits for the receiver's work to show in the app's row; returns the row. */
    private static AppInfo appOnce(String packageName, Predicate<AppInfo> done) throws Exception {
        AppInfo info = appRow(packageName);
        // Idles and re-reads for up to 100 rounds. If the predicate still fails, the assertion
        // message carries the package and the last row read.
        for (int i = 0; i < 100 && !done.test(info); i++) {
            TestSupport.idle();
            info = appRow(packageName);
        }
        assertTrue(packageName + " " + info, done.test(info));
        return info;
    }

    @Test
    public void installedUpdatedAndRemovedAppsReachTheAppList() throws Exception {
        installApp("com.new.app", "New App");
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.new.app", null);
        // A new install gets a row named from the package manager's label, and the row is not
        // shown but is saved.
        AppInfo added = appOnce("com.new.app", info -> info != null);
        assertEquals("New App", added.appName);
        assertFalse(added.isShow);
        assertTrue(added.isSave);

        // The user shows the app and stops saving it; an update keeps both and the row.
        final int id = added.appId;
        // The anonymous Callable can read only a final local. The same id is compared after the
        // update to show the row was kept.
        onDisk(new Callable<Object>() {
            @Override
            public Object call() {
                ChatsDatabase.getInstance(app()).appsDao().updateIsShow(id, true);
                ChatsDatabase.getInstance(app()).appsDao().updateIsSave(id, false);
                return null;
            }
        });
        // Relabelling the package before the broadcasts gives the poll something to wait for: the
        // new name shows only once the update is handled.
        installApp("com.new.app", "New App 2");
        // Removed, added and replaced, each with EXTRA_REPLACING true, is the sequence an app
        // update sends, and the removal inside it must not drop the row.
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.new.app", true);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.new.app", true);
        packageBroadcast(Intent.ACTION_PACKAGE_REPLACED, "com.new.app", true);
        AppInfo updated = appOnce("com.new.app", info -> info != null && "New App 2".equals(info.appName));
        assertEquals(id, updated.appId);
        assertTrue(updated.isShow);
        assertFalse(updated.isSave);
        assertFalse(updated.isDelete);

        // Removed: an app with stored messages stays, flagged deleted; one without any goes.
        assertTrue(post(listener, "com.chat.one", 1, notification("Alice", "Hello", System.currentTimeMillis())));
        // The packages leave the shadow package manager before the REMOVED broadcasts, as on a
        // device. com.chat.one now has a stored message and com.new.app has none.
        shadowOf(app().getPackageManager()).deletePackage("com.chat.one");
        shadowOf(app().getPackageManager()).deletePackage("com.new.app");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.chat.one", false);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.new.app", false);
        // Waits until the row is flagged deleted; its name stays as stored.
        assertEquals("Chat One", appOnce("com.chat.one", info -> info != null && info.isDelete).appName);
        // Waits until the row is gone.
        appOnce("com.new.app", info -> info == null);
    }

    @Test
    public void skipsNotificationsWithoutTextAndCountingSummaries() throws Exception {
        long now = System.currentTimeMillis();
        // A notification with neither title nor text is not captured, so post reports false.
        assertFalse(post(listener, "com.chat.one", 1, notification(null, null, now - 1000)));
        // A notification titled with the app's own label and holding a message count is passed
        // over too.
        assertFalse(post(listener, "com.chat.one", 2, notification("Chat One", "3 new messages", now)));
        // Neither skipped post left a conversation behind.
        assertTrue(conversations().isEmpty());
    }

    @Test
    public void nothingIsCapturedBeforeTheFirstAppScan() throws Exception {
        // Clearing IS_INIT after setUp puts the listener back to the state before the first scan.
        PrefManager.getInstance(app()).saveBoolean("IS_INIT", false);
        assertFalse(post(listener, "com.chat.one", 1, notification("Alice", "Hello", System.currentTimeMillis())));
    }
}

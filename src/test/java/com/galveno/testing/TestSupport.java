package com.galveno.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.galveno.portal_chat.service.NotiCatchService;
import com.galveno.portal_chat.service.NotiHandlerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for the tests: a fresh set of singletons per test, other apps installed on the device,
 * notifications posted to the listener as the system does, and work run off the main thread
 * where Room needs it.
 */
public final class TestSupport {

    private static final String[] SINGLETONS = {
            "com.galveno.portal_chat.manager.FileManager", "com.galveno.portal_chat.manager.ChatAlarmManager",
            "com.galveno.portal_chat.manager.ProtectedAppManager", "com.galveno.portal_chat.manager.PrefManager",
            "com.galveno.portal_chat.manager.ImageManager", "com.galveno.portal_chat.manager.FabricLogger",
            "com.galveno.portal_chat.manager.PkgManager", "com.galveno.portal_chat.manager.PendingIntentManager",
            "com.galveno.portal_chat.manager.NotiManager", "com.galveno.portal_chat.manager.OffsetManager",
            "com.galveno.portal_chat.lockscreen.LockscreenWrapper", "com.galveno.portal_chat.lockscreen.source.LockRepository",
            "com.galveno.portal_chat.lockscreen.ChatAdapterHolder", "com.galveno.portal_chat.lockscreen.source.local.LockLocalDataSource",
            "com.galveno.portal_chat.data.source.local.ChatsLocalDataSource",
            "com.galveno.portal_chat.data.source.local.ChatsDatabase", "com.galveno.portal_chat.data.source.ChatsRepository",
            "com.galveno.portal_chat.helper.NotiCatchHelper", "com.galveno.portal.data.dao.FirebaseDao",
            "com.galveno.buzz.util.YoutubeHelper", "com.galveno.buzz.retrofit.RetrofitManager",
            "com.galveno.buzz.manager.FirebaseManager", "com.galveno.buzz.manager.CacheManager",
            "com.galveno.buzz.manager.FabricLogger", "com.galveno.buzz.data.dao.StatusDao",
            "com.galveno.buzz.data.dao.GameRemoteDao", "com.galveno.buzz.data.dao.GiphyDao",
            "com.galveno.buzz.data.dao.ComicRemoteDao", "com.galveno.buzz.data.dao.ComicDao",
            "com.galveno.buzz.data.dao.GiphyRemoteDao", "com.galveno.buzz.data.dao.YoutubeRemoteDao",
            "com.galveno.buzz.data.dao.YoutubeDao", "com.galveno.buzz.data.dao.GameDao",
            "com.galveno.buzz.data.dao.BuzzLocalDao", "com.galveno.buzz.data.repository.ComicRepo",
            "com.galveno.buzz.data.repository.GiphyRepo", "com.galveno.buzz.data.repository.YoutubeRepo",
            "com.galveno.buzz.data.repository.GameRepo", "com.galveno.buzz.data.repository.StatusRepo",
            "com.galveno.buzz.data.local.BuzzDatabase",
            "com.galveno.airquality.data.source.AirQualityRepository",
            "com.galveno.airquality.data.source.local.AirQualityDatabase",
            "com.galveno.airquality.data.source.local.AirQualityLocalDataSource",
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig"};

    private TestSupport() {
    }

    /**
     * Each test starts as a new process would: no singleton or cached client of these classes
     * keeps the previous test's context or server.
     */
    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        com.galveno.portal_chat.lockscreen.Constants.isShown = false;
        com.galveno.buzz.service.BuzzService.CONTAINER_ID = -1;
    }

    /**
     * The main activity as a plain host for a part under test: its bottom menu is empty, so it
     * opens no tab of its own.
     */
    public static com.galveno.portal.main.MainActivity host() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString(com.galveno.portal.utils.FirebaseManager.PORTAL_DYNAMIC_MENU, "[]").commit();
        return Robolectric.buildActivity(com.galveno.portal.main.MainActivity.class).setup().get();
    }

    /** The screen that the main activity's content container shows. */
    public static android.support.v4.app.Fragment shown(com.galveno.portal.main.MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(com.galveno.portal.R.id.content_fragment);
    }

    /** The buzz part as the host joins it to its container; its analytics events go to events. */
    public static com.galveno.buzz.service.BuzzService buzz(final java.util.List<String> events) {
        return new com.galveno.buzz.service.BuzzService(new com.galveno.buzz.service.ActionListener.FabricCallback() {
            @Override
            public void sendEvent(String key) {
                events.add(key);
            }

            @Override
            public void sendEvent(String key, String type, String id) {
                events.add(key + "/" + type + "/" + id);
            }
        }).setContainerViewId(com.galveno.portal.R.id.content_fragment);
    }

    /**
     * Starts the app from its launcher, as a user does, and returns the main screen that the
     * splash opens once the remote config is fetched.
     */
    public static com.galveno.portal.main.MainActivity startFromLauncher() throws InterruptedException {
        com.galveno.portal.splash.SplashActivity splash =
                Robolectric.buildActivity(com.galveno.portal.splash.SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(com.galveno.portal.main.MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        com.galveno.portal.main.MainActivity main =
                Robolectric.buildActivity(com.galveno.portal.main.MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /**
     * The remote config serves the sample config with one part changed. Tests clear the source
     * property afterwards.
     */
    public static void remoteConfig(String part, String changed) throws java.io.IOException {
        java.io.File config = java.io.File.createTempFile("remote-config", ".json");
        config.deleteOnExit();
        String sample = new String(java.nio.file.Files.readAllBytes(new java.io.File("stubs/data/remote-config.json").toPath()),
                java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(sample.contains(part));
        java.nio.file.Files.write(config.toPath(), sample.replace(part, changed).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.SOURCE_PROPERTY, config.getAbsolutePath());
    }

    /** Turns the screen off, as the system does, and returns the lock screen it starts, or null. */
    public static com.galveno.portal_chat.lockscreen.lock.LockScreenActivity screenOff() throws Exception {
        shadowOf(app()).clearNextStartedActivities();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The lock setting is read on the disk thread before the screen starts.
        Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            idle();
            started = shadowOf(app()).getNextStartedActivity();
        }
        if (started == null) {
            return null;
        }
        assertEquals(com.galveno.portal_chat.lockscreen.lock.LockScreenActivity.class.getName(), started.getComponent().getClassName());
        com.galveno.portal_chat.lockscreen.lock.LockScreenActivity lock = Robolectric.buildActivity(
                com.galveno.portal_chat.lockscreen.lock.LockScreenActivity.class, started).setup().visible().get();
        idle();
        return lock;
    }

    /** Starts the replacement server of stubs/server and points the app at it. */
    public static replacement.ReplacementServer startServer() throws Exception {
        replacement.ReplacementServer server = replacement.ReplacementServer.start(new java.io.File("stubs/data"));
        server.pointAppAtThis();
        return server;
    }

    /** The user let the app read and write the shared storage. */
    public static void grantStorage() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lays the view out on a screen 1080 pixels wide and height pixels high. */
    public static void layOut(android.view.View view, int height) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * The item count that the adapter's notifications add up to from now on. A list must report
     * each row it adds or drops, or its view and its data part ways.
     */
    public static int[] notifiedCount(final android.support.v7.widget.RecyclerView.Adapter<?> adapter) {
        final int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                count[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                count[0] -= itemCount;
            }
        });
        return count;
    }

    /** The device knows where it is, and the app may ask. */
    public static void setDeviceLocation(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The user gave the listener notification access. The first app scan also lists the app
     * itself, and Robolectric knows no icon for it unless told.
     */
    public static void giveNotificationAccess() {
        android.provider.Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + NotiCatchService.class.getName());
        shadowOf(app().getPackageManager()).setApplicationIcon(app().getPackageName(), new ColorDrawable(Color.BLUE));
    }

    /** Installs an app with a launcher activity, as the first app scan finds them. */
    public static void installApp(String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = 1_000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Binds the listener as the system does. The device has no SIM: Robolectric would report the
     * call state from inside onCreate, before the service has its keyguard manager, where a
     * device reports it later on the main looper.
     */
    public static NotiCatchService startListener() {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        return Robolectric.setupService(NotiCatchService.class);
    }

    public static Notification notification(String title, String text, long when) {
        return builder(title, text, when).build();
    }

    public static Notification.Builder builder(String title, String text, long when) {
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.BLUE);
        Notification.Builder builder = new Notification.Builder(app(), "chat")
                .setSmallIcon(Icon.createWithBitmap(icon))
                .setLargeIcon(icon)
                .setWhen(when)
                .setContentIntent(PendingIntent.getActivity(app(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        if (title != null) {
            builder.setContentTitle(title);
        }
        if (text != null) {
            builder.setContentText(text);
        }
        return builder;
    }

    /**
     * Posts the notification as the system does and stores what the listener hands on, as the
     * handler service does. Returns false when the listener handed nothing on.
     */
    public static boolean post(NotiCatchService listener, String packageName, int id, Notification notification) throws Exception {
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, Process.myUid(), 0,
                notification, Process.myUserHandle(), null, notification.when);
        listener.onNotificationPosted(sbn);
        Intent handed = null;
        for (int i = 0; i < 200 && handed == null; i++) {
            Thread.sleep(10);
            handed = shadowOf(app()).getNextStartedService();
        }
        if (handed == null) {
            return false;
        }
        final Intent intent = handed;
        final NotiHandlerService handler = Robolectric.buildIntentService(NotiHandlerService.class, intent).create().get();
        // An IntentService handles its intents on a worker thread.
        final Method onHandleIntent = NotiHandlerService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onDisk(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return onHandleIntent.invoke(handler, intent);
            }
        });
        idle();
        return true;
    }

    /** Runs the call on a background thread, as Room requires, and returns its result. */
    public static <T> T onDisk(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    error.set(e);
                }
            }
        });
        thread.start();
        thread.join(10_000);
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Lets the app's background executors finish, then runs what they posted to the main thread. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Runs the whole app once under Robolectric with native graphics so screens can be drawn to
 * bitmaps: it starts the splash activity, waits for the activity it starts next, builds that
 * activity from the same intent, then taps through each bottom tab and finally opens the drawer.
 * After each step show prints the visible texts and tab titles and writes a 1080 by 1920 PNG. The
 * waits sleep real time between looper drains so work not driven by the main looper gets time to
 * finish.
 */
package com.galveno.portal.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.design.widget.BottomNavigationView;

import com.galveno.portal.R;
import com.galveno.portal.splash.SplashActivity;

import replacement.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the manifest's launcher activity
 * under Robolectric with the replacement server of stubs/server up and the app pointed at it,
 * follows it to the main screen, prints the texts on the screen and saves a screenshot to
 * target/screenshot.png, then one per tab (target/screenshot-tab-N.png) and one with the drawer
 * open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so the run has to start from the project
        // root.
        ReplacementServer server = ReplacementServer.start(new File("stubs/data"));
        server.pointAppAtThis();
        System.out.println("Replacement server at " + server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 200 rounds of 20 ms, about four seconds, for the splash to start its next
        // activity.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Splash started " + next.getComponent().getClassName());
        // The class is loaded from the intent's component and the intent itself is passed on, so
        // the main screen sees the splash's extras; visible() attaches the window so the views can
        // be drawn.
        Activity main = Robolectric.buildActivity(loadClass(next), next)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        show(main, "target/screenshot.png");

        // Every tab, as a user taps through them.
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
            // Twenty 100 ms waits, two seconds per tab, for the tab's content to load before the
            // screenshot.
            for (int wait = 0; wait < 20; wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("Tab " + tabs.getMenu().getItem(i).getTitle() + " shows "
                    + ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentById(R.id.content_fragment).getClass().getSimpleName());
            show(main, "target/screenshot-tab-" + i + ".png");
        }

        DrawerLayout drawer = main.findViewById(R.id.portal_drawer);
        // Opened without animation so it is fully open when drawn.
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        System.out.println("Drawer open: " + drawer.isDrawerOpen(GravityCompat.START));
        show(main, "target/screenshot-drawer.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) throws ClassNotFoundException {
        // Unchecked cast: the component named by the intent is taken to be an activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        Menu menu = tabs.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  tab: " + menu.getItem(i).getTitle());
        }
        // Measured and laid out at an exact 1080 by 1920, since there is no real display to size
        // the decor view.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory has to exist, as FileOutputStream does not create it; quality 100
        // has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + new File(file).getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        // Children are visited depth first in index order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

package com.galveno.portal_chat.lockscreen;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.idle;
import static com.galveno.testing.TestSupport.installApp;
import static com.galveno.testing.TestSupport.notification;
import static com.galveno.testing.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galveno.portal.main.MainActivity;
import com.galveno.testing.TestSupport;
import com.galveno.portal_chat.NotiChatService;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.lockscreen.dialog.LockOffTypeDialogFragment;
import com.galveno.portal_chat.lockscreen.lock.LockScreenActivity;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.service.NotiCatchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen: started by the listener when the screen goes off, listing the unread
 * notifications of shown apps, paused by an off-time choice, unlocked by sliding, and opening a
 * conversation through the host's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private NotiCatchService listener;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        installApp("com.chat.one", "Chat One");
        PrefManager.getInstance(app()).saveBoolean("IS_INIT", true);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("default_is_show_on", "com.chat.one").commit();
        listener = TestSupport.startListener();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 4; i++) {
            assertTrue(post(listener, "com.chat.one", i, notification("Alice", "Message " + i, now - (10 - i) * 1000)));
        }
        shadowOf(app()).clearNextStartedActivities();
    }

    /** Turns the screen off and returns the lock screen it started, or null. */
    private LockScreenActivity screenOff() throws Exception {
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
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().visible().get();
        idle();
        return activity;
    }

    private static String cardTitle(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View card = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) card.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void screenOffShowsTheUnreadNotificationsNewestFirst() throws Exception {
        LockScreenActivity lock = screenOff();
        assertNotNull(lock);
        RecyclerView list = lock.findViewById(R.id.recycler_view);
        // The lock view shows the newest three of the four.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Message 4", cardTitle(list, 0));
        assertEquals("Message 2", cardTitle(list, 2));
    }

    @Test
    public void anOffTimeChoicePausesTheLockScreen() throws Exception {
        MainActivity host = TestSupport.host();
        // The host may have asked for the battery-optimisation exemption.
        shadowOf(app()).clearNextStartedActivities();
        final List<Boolean> result = new ArrayList<>();
        LockOffTypeDialogFragment dialog = new LockOffTypeDialogFragment();
        dialog.setListener(new LockDataSource.Callback<Boolean>() {
            @Override
            public void onDataLoaded(Boolean stillOn) {
                result.add(stillOn);
            }
        });
        dialog.show(host.getFragmentManager(), LockOffTypeDialogFragment.TAG);
        idle();
        dialog.getDialog().findViewById(R.id.radio_6_hour).performClick();
        dialog.getDialog().findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals(java.util.Collections.singletonList(false), result);
        assertNull(screenOff());
    }

    @Test
    public void slidingToTheEndUnlocks() throws Exception {
        LockScreenActivity lock = screenOff();
        View slider = lock.findViewById(R.id.unlock_view);
        assertTrue(slider.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Let go halfway: the lock stays.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, slider.getWidth() / 2f, 5, 0));
        assertFalse(lock.isFinishing());
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 5, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, slider.getWidth(), 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, slider.getWidth(), 5, 0));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void tappingACardReachesTheHostsCallback() throws Exception {
        final List<NotiInfo> clicked = new ArrayList<>();
        LockscreenWrapper.getInstance(app()).setOnLockCallback(new NotiChatService.ChatCallback() {
            @Override
            public void loadAppCnt(String titleShow, String msgShow, String titleSave, String msgSave) {
            }

            @Override
            public void sendEvent(String category) {
            }

            @Override
            public void sendEvent(String category, String label, String value) {
            }

            @Override
            public void notiClick(String appName, NotiInfo notiInfo) {
                clicked.add(notiInfo);
            }
        });
        LockScreenActivity lock = screenOff();
        RecyclerView list = lock.findViewById(R.id.recycler_view);
        cardTitle(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(1, clicked.size());
        assertEquals("Message 4", clicked.get(0).getContent());
        assertTrue(lock.isFinishing());
    }
}

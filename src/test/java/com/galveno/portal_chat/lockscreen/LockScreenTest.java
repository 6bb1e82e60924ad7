/*
 * Drives the lock screen under Robolectric against four unread notifications from one shown app.
 * setUp resets shared singletons, marks the first app scan done and lists only com.chat.one as
 * shown. It then starts the notification listener and posts messages 1 to 4, each one second newer
 * than the last. Each test turns the screen off through TestSupport to get the lock activity, then
 * works it with laid-out views and synthetic touch events.
 */
package com.galveno.portal_chat.lockscreen;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.installApp;
import static com.galveno.testing.TestSupport.notification;
import static com.galveno.testing.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galveno.testing.TestSupport;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.lockscreen.lock.LockAdapter;
import com.galveno.portal_chat.lockscreen.lock.LockScreenActivity;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.service.NotiCatchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The lock screen: started by the listener when the screen goes off, listing the unread
 * notifications of shown apps, and unlocked by sliding. MainFlowTest pauses it from the drawer
 * and opens a conversation from its card.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Every post in setUp goes through this listener.
     */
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
        // i = 1 gives a time of now - 9000 ms and i = 4 gives now - 6000 ms, so Message 4 is
        // newest. Each post must report success or setUp fails.
        for (int i = 1; i <= 4; i++) {
            assertTrue(post(listener, "com.chat.one", i, notification("Alice", "Message " + i, now - (10 - i) * 1000)));
        }
    }

    /**
     * Reads the text of the card at an adapter position. The list is laid out first, at 1920 px
     * tall, because findViewHolderForAdapterPosition returns null for a position with no bound
     * view.
     */
    private static String cardTitle(RecyclerView list, int position) {
        TestSupport.layOut(list, 1920);
        View card = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) card.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void screenOffShowsTheUnreadNotificationsNewestFirst() throws Exception {
        LockScreenActivity lock = TestSupport.screenOff();
        assertNotNull(lock);
        RecyclerView list = lock.findViewById(R.id.recycler_view);
        // The lock view shows the newest three of the four.
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first, four messages of which three are shown: position 0 is Message 4, 1 is
        // Message 3 and 2 is Message 2, so Message 1 is left out.
        assertEquals("Message 4", cardTitle(list, 0));
        assertEquals("Message 2", cardTitle(list, 2));
    }

    @Test
    public void pullingACardDownOpensItButATapAfterwardsOpensNone() throws Exception {
        LockScreenActivity lock = TestSupport.screenOff();
        RecyclerView list = lock.findViewById(R.id.recycler_view);
        TestSupport.layOut(list, 1920);
        LockAdapter cards = (LockAdapter) list.getAdapter();
        float x = list.getWidth() / 2f;
        // Centred across the list and ten pixels below the top of the first card, so the gesture
        // lands inside that card.
        float y = list.getChildAt(0).getTop() + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 60 px downward move between down and up is the pull. The idle afterwards lets posted
        // work settle before the expand flag is read.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + 60, 0));
        TestSupport.idle();
        assertTrue(cards.getItem(0).isExpand());

        // Expanding the first card changed the heights, so the list is laid out again before the
        // second card's top is taken.
        TestSupport.layOut(list, 1920);
        y = list.getChildAt(1).getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t + 30, t + 30, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at one point with no move is a tap on the second card, and it must
        // leave that card collapsed.
        list.dispatchTouchEvent(MotionEvent.obtain(t + 30, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(cards.getItem(1).isExpand());
    }

    @Test
    public void slidingToTheEndUnlocks() throws Exception {
        LockScreenActivity lock = TestSupport.screenOff();
        View slider = lock.findViewById(R.id.unlock_view);
        // The slider must have a laid-out width, because the move targets below are fractions of
        // it.
        assertTrue(slider.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Let go halfway: the lock stays.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, slider.getWidth() / 2f, 5, 0));
        assertFalse(lock.isFinishing());
        // A second gesture, from the same start out to the full width, finishes the activity.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 5, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, slider.getWidth(), 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, slider.getWidth(), 5, 0));
        assertTrue(lock.isFinishing());
    }
}

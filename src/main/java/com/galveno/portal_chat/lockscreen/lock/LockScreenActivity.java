/*
 * Shows a full-screen notification list on top of the keyguard, under a collapsing clock header,
 * and hands data and mode changes to a LockScreenPresenter built in onCreate. Touches on the list
 * go first to onBlankTouch, where pulling down on empty space switches to list mode, and then to
 * onItemTouched, where dragging the top item grows or shrinks it. A slide-to-unlock view asks the
 * keyguard to dismiss. Receivers registered in onStart and removed in onStop finish the screen on
 * USER_PRESENT and pass new notifications to the presenter. Incoming notifications are dropped
 * while isDoing marks the dismiss animation as running.
 */
package com.galveno.portal_chat.lockscreen.lock;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextClock;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.lockscreen.ChatAdapterHolder;
import com.galveno.portal_chat.lockscreen.Constants;
import com.galveno.portal_chat.lockscreen.lock.helper.SimpleItemTouchHelperCallback;
import com.galveno.portal_chat.lockscreen.lock.helper.WrapLinearLayoutManager;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.lockscreen.util.DateUtils;
import com.galveno.portal_chat.lockscreen.util.Injection;
import com.galveno.portal_chat.lockscreen.util.Utils;
import com.galveno.portal_chat.lockscreen.view.TouchToUnLockView;
import com.galveno.portal_chat.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view. The permission callback only re-runs the background load, on
 * grant.
 */
public class LockScreenActivity extends AppCompatActivity implements LockScreenContract.View, PermissionUtil.PermissionCallbacks {
    private LockScreenContract.Presenter presenter;

    private RecyclerView recyclerView;
    private LockAdapter lockAdapter;
    private WrapLinearLayoutManager layoutManager;
    private CoordinatorLayout background;
    /**
     * True from an ACTION_DOWN on empty list space until the next ACTION_UP or ACTION_CANCEL. It
     * gates the pull handling in onBlankTouch.
     */
    private boolean isEmptyDrag;
    private SimpleItemTouchHelperCallback touchHelperCallback;
    /**
     * Filled once in onCreate. The screen size read from it scales the empty-area pull, bounds the
     * text measuring width and sets the dismiss slide distance.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private int screenHeight;
    private int screenWidth;
    TextClock ymdTextClock;
    TextClock hmsTextClock;
    AppBarLayout appBarLayout;
    private KeyguardManager keyguardManager;
    private LockDismissedReceiver receiver;
    /**
     * Set by runDismissAnimation and cleared when its last item animation ends, so list content is
     * not changed under the running animations.
     */
    private boolean isDoing;
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "new_shown_noti" broadcasts with a non-null serializable "notiInfo" extra reach
            // the presenter, and only when no dismiss animation is running.
            if("new_shown_noti".equals(intent.getAction())) {
                NotiInfo notiInfo = (NotiInfo) intent.getSerializableExtra("notiInfo");
                if(notiInfo != null) {
                    if(!isDoing) {
                        presenter.onDataLoaded(notiInfo);
                    }
                }
            }
        }
    };
    LocalBroadcastManager localBroadcastManager;


    TouchToUnLockView mUnlockView;
    /**
     * True while a finger is on the unlock area, so onBlankTouch stops pulling the list during a
     * slide-to-unlock.
     */
    private boolean unLockTouched;

    /**
     * Mode values shared by presenter.setMode, View.setMode and presenter.getMode: LOCK_MODE shows
     * the clock and unlock view, LIST_MODE collapses the header to show the list.
     */
    public static final int LOCK_MODE = 0;
    public static final int LIST_MODE = 1;

    public static void startActivity(Context context) {
        context.startActivity(getIntent(context));
    }

    @NonNull
    private static Intent getIntent(Context context) {
        // NEW_TASK lets a non-activity context start this screen, and SINGLE_TOP with CLEAR_TOP
        // reuse an instance already on top rather than stacking a second one.
        Intent resultIntent = new Intent();
        resultIntent.setClass(context, LockScreenActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return resultIntent;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags and system UI visibility are set before the content view is attached.
        setWindowView();
        setContentView(R.layout.activity_lock);

        background = (CoordinatorLayout) findViewById(R.id.background);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // The presenter needs the held chat adapter, so without one the screen finishes before any
        // presenter, listener or receiver exists.
        if(ChatAdapterHolder.getInstance().getChatAdapter() == null) {
            finish();
            return;
        }

        presenter = new LockScreenPresenter(Injection.provideLockRepository(getApplicationContext()), this, ChatAdapterHolder.getInstance().getChatAdapter(), WallpaperManager.getInstance(getApplicationContext()), getApplicationContext());

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title leaves the toolbar showing only the navigation arrow and the menu.
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_thin);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow is only reachable in the collapsed list view and returns to lock
                // mode.
                presenter.setMode(LOCK_MODE);
            }
        });

        ymdTextClock = (TextClock) findViewById(R.id.ymd);
        // The same date pattern goes into both formats, so the date line looks the same whatever
        // the system 12/24-hour setting.
        ymdTextClock.setFormat12Hour(DateUtils.getClockDateFormat(getApplicationContext()));
        ymdTextClock.setFormat24Hour(DateUtils.getClockDateFormat(getApplicationContext()));
        hmsTextClock = (TextClock) findViewById(R.id.hms);

        mUnlockView = (TouchToUnLockView) findViewById(R.id.unlock_view);
        mUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                unLockTouched = true;
            }

            @Override
            public void onSlidePercent(float percent) {
            }

            @Override
            public void onSlideToUnlock() {
                unLockTouched = false;
                // A false result, meaning the keyguard was not locked, could not be dismissed or
                // the request threw, simply closes this screen. A true result does nothing here.
                requestDismissKeyguard(new LockDataSource.Callback<Boolean>() {
                    @Override
                    public void onDataLoaded(Boolean data) {
                        if (!data) {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onSlideAbort() {
                unLockTouched = false;
            }
        });




        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Clock alpha falls linearly as the header collapses: with a scroll range of 400
                // and offset -100, alpha is 1 - 100/400 = 0.75. A range of 0 keeps alpha at 1 and
                // avoids dividing by zero.
                int m = appBarLayout.getTotalScrollRange();
                float alpha = 1 - (m == 0 ? 0 : ((float)Math.abs(i) /(float)appBarLayout.getTotalScrollRange()));
                setClockAlpha(alpha);
                // The toolbar appears once the header is at least half collapsed: with a range of
                // 400 this means |offset| of 200 or more.
                if(Math.abs(i) - (appBarLayout.getTotalScrollRange() / 2) >= 0) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.INVISIBLE);

                }
            }
        });

        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // With nested scrolling off, list scrolls do not collapse the app bar; only setMode moves
        // it, through setExpanded.
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new WrapLinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        lockAdapter = new LockAdapter(getApplicationContext(), presenter);
        recyclerView.setAdapter(lockAdapter);
        // Swipe handling for list items. onItemTouched blocks it while the top item is being
        // dragged open.
        touchHelperCallback = new SimpleItemTouchHelperCallback(lockAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Observes every event through the intercept hook and always returns false, so normal
        // scrolling and ItemTouchHelper swipes still receive the gesture.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                onBlankTouch(rv, e);
                onItemTouched(rv, e);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging: with more than 20 items and the last one fully visible, e.g. 25 items
                // and lastPos 24, the loading footer is shown, scrolled into view, and after 300
                // ms the presenter loads more from lastPos. canLoad keeps repeated scroll
                // callbacks from starting overlapping loads.
                final int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                if(lockAdapter.getItemCount() > 20 && lastPos == lockAdapter.getItemCount() - 1) {
                    if(lockAdapter.canLoad()) {
                        // show the loading footer while more notifications are loaded
                        lockAdapter.setLoadStatus(true, false);
                        recyclerView.smoothScrollToPosition(lockAdapter.getItemCount());

                        // onScrolled runs on the UI thread, so this Handler posts the delayed load
                        // back to that thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadNotiViews(lastPos);
                            }
                        }, 300);
                    }
                }
            }
        });

        setBackground();
    }

    private void setBackground() {
        // Also called from onPermissionsGranted, so the wallpaper background is loaded again once
        // permission arrives.
        new BackgroundTask(presenter).execute();
    }

    /**
     * State for the empty-area pull: firstY is the raw Y at ACTION_DOWN, lastY the previous move,
     * and maxHeight the distance from firstY to the screen bottom.
     */
    float firstY;
    float lastY;
    float maxHeight;
    float rLastY = 0;

    /**
     * Active only in LOCK_MODE. Dragging from empty space pushes the list down by delta * 32 /
     * maxHeight pixels, so the offset reaches 32 only at the screen bottom: with screenHeight 2000
     * and firstY 1000, a 500 px drag gives a 16 px margin. On release the margin resets, and if
     * the last move was downward and real items exist, the screen switches to list mode.
     */
    public void onBlankTouch(RecyclerView rv, MotionEvent e) {
        if(presenter.getMode() == LOCK_MODE) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if(childView == null){
                        firstY = e.getRawY();
                        lastY = e.getRawY();
                        maxHeight = screenHeight - firstY;
                        isAnim = false;
                        isEmptyDrag = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if(isEmptyDrag) {
                        pullRecyclerView(0);
                        if(isAnim) {
                            if(lockAdapter.getRealItemCnt() > 0) {
                                presenter.setMode(LIST_MODE);
                            }
                        }
                    }
                    isEmptyDrag = false;
                    isAnim = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(isEmptyDrag) {
                        float clickY = e.getRawY();
                        // The maxHeight check keeps the division valid when the touch starts at
                        // the very bottom edge.
                        if (maxHeight > 0 && !unLockTouched) {
                            float delta = (clickY - firstY);
                            boolean scrollDown = clickY - lastY > 0 ? true : false;
                            // Only the direction of the most recent move counts: a drag down that
                            // ends moving up will not open the list.
                            isAnim = scrollDown;
                            int margin = (int) (delta * 32 / maxHeight);
                            pullRecyclerView(Math.max(0, margin));
                        }
                        lastY = clickY;
                    }
                    break;
            }
        }
    }

    /**
     * Item-drag state carried from ACTION_DOWN through ACTION_MOVE to ACTION_UP. animType is 2
     * while the gesture is still a tap, 1 for a drag down (expand) and 0 for a drag up (collapse).
     */
    View childView = null;
    int pos = 0;
    LockAdapter.NotiBaseViewHolder notiHolder = null;
    NotiInfo notiInfo = null;
    int animType = 0;

    /**
     * Extra height the touched item may grow by: the measured big-text height, 0 for one-line
     * text, plus 32dp when a reply key exists.
     */
    int maxItemHeight = 0;

    /**
     * Runs only while the first item is fully visible, so expanding by drag works only with the
     * list scrolled to the top.
     */
    private void onItemTouched(RecyclerView rv, MotionEvent e) {
        final int action = e.getActionMasked();
        RecyclerView.ViewHolder holder;
        if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    animType = 2;
                    childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null) {
                        pos = rv.getChildAdapterPosition(childView);
                        if(pos != RecyclerView.NO_POSITION) {
                            notiInfo = lockAdapter.getItem(pos);
                        }
                        // Touches without an adapter position, or on an already expanded item,
                        // clear childView so the rest of the gesture is ignored. The ||
                        // short-circuit keeps notiInfo from being read when the position is
                        // NO_POSITION.
                        if(pos  == RecyclerView.NO_POSITION || notiInfo.isExpand()) {
                            childView = null;
                            return;
                        }

                        holder = rv.findViewHolderForAdapterPosition(pos);
                        if(holder instanceof LockAdapter.NotiBaseViewHolder) {
                            notiHolder = (LockAdapter.NotiBaseViewHolder) holder;
                            notiHolder.viewStub.setVisibility(View.VISIBLE);
                            // Measures the expanded text at up to screen width with unbounded
                            // height, before any drag, to learn how far the item can grow.
                            notiHolder.bigContentTextView.measure(
                                    View.MeasureSpec.makeMeasureSpec(
                                            screenWidth,
                                            View.MeasureSpec.AT_MOST
                                    ),
                                    View.MeasureSpec.makeMeasureSpec(
                                            0,
                                            View.MeasureSpec.UNSPECIFIED
                                    )
                            );
                            maxItemHeight = notiHolder.bigContentTextView.getMeasuredHeight();
                            if(notiHolder.bigContentTextView.getLineCount() <= 1) {
                                maxItemHeight = 0;
                            }
                            if(!TextUtils.isEmpty(notiInfo.getReplyKey())) {
                                maxItemHeight += Utils.dpToPx(32);
                            }
                        }

                        rLastY = e.getRawY();
                    } else {
                        childView = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Acts only after a real drag (animType not 2), so a plain tap leaves expand
                    // state, swipe and scrolling as they were.
                    if(childView != null && animType != 2) {
                        if(animType == 1) {
                            if(notiInfo != null) {
                                notiInfo.setExpand(true);
                                // Expanding from lock mode with real items also switches to list
                                // mode; otherwise a full rebind shows the expanded item.
                                if(presenter.getMode() == LOCK_MODE && lockAdapter.getRealItemCnt() > 0) {
                                    presenter.setMode(LIST_MODE);
                                } else {
                                    lockAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A drag that ended upward collapses the item back to the 84dp base
                            // height.
                            notiInfo.setExpand(false);
                            setHeight(childView, 0);
                        }
                        // Restores the swipe and list scrolling that a downward drag turned off.
                        touchHelperCallback.setBlock(false);
                        layoutManager.setScroll(true);
                        childView = null;
                    }
                    isDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (childView != null) {
                        float rY = e.getRawY();
                        float delta = rY - rLastY;
                        // 20 px of slop: until the finger moves that far from the ACTION_DOWN
                        // point the gesture stays a tap. Once isDrag is set it stays set until
                        // ACTION_UP or ACTION_CANCEL, so later small moves still resize.
                        if(!isDrag && Math.abs(delta) < 20) {
                            animType = 2;
                            return;
                        }
                        isDrag = true;

                        animType = delta > 0 ? 1 : 0;
                        if(animType == 1) {
                            touchHelperCallback.setBlock(true);
                            layoutManager.setScroll(false);
                        }
                        // Growth is capped at maxItemHeight and floored by setHeight: with
                        // maxItemHeight 150, a 200 px delta gives 84dp + 150 px, and a negative
                        // delta gives 84dp.
                        setHeight(childView, Math.min(maxItemHeight, (int)delta));
                        notiHolder.setTextAlpha(maxItemHeight, (int) delta);

                    }
                    break;
            }
        }
    }

    /**
     * Moves the whole list down by margin pixels through its top margin; 0 puts it back.
     */
    private void pullRecyclerView(int margin) {
        ViewGroup.MarginLayoutParams lp
                = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = margin;
        recyclerView.setLayoutParams(lp);
    }


    boolean isDrag;
    boolean isAnim = false;

    /**
     * Sets the height to 84dp plus the given extra pixels and never below 84dp. A view with no
     * layout params is left unchanged.
     */
    public void setHeight(@NonNull View v, int height) {
        if(v.getLayoutParams() != null) {
            v.getLayoutParams().height = Math.max(Utils.dpToPx(84), Utils.dpToPx(84) + height);
            v.forceLayout();
            v.requestLayout();
        }
    }

    /**
     * Lets the activity show over a locked screen and keeps it in sticky immersive fullscreen with
     * the navigation bar hidden.
     */
    private void setWindowView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener
                        (new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                // restore immersive mode when the layout-fullscreen flag gets cleared
                                if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
                                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                }
                            }
                        });
    }

    /**
     * LOCK_MODE expands the clock header and shows the unlock slider. Any other value collapses
     * the header, hides the slider and replays the list entrance animation.
     */
    @Override
    public void setMode(int mode) {
        if(mode == LOCK_MODE) {
            appBarLayout.setExpanded(true);
            mUnlockView.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setExpanded(false);
            mUnlockView.setVisibility(View.GONE);
            runLayoutAnimation();
        }
    }

    @Override
    public void moveToFirst() {
        // Forces a fresh layout before jumping, so the scroll acts on the current adapter
        // contents.
        recyclerView.forceLayout();
        recyclerView.scrollToPosition(0);
    }


    private void setClockAlpha(float alpha) {
        ymdTextClock.setAlpha(alpha);
        hmsTextClock.setAlpha(alpha);
    }

    /**
     * The USER_PRESENT receiver, which closes the screen once the user unlocks, is registered only
     * on API 26 and up. Exceptions are logged so a failed registration does not crash the screen.
     */
    public void registerReceiver() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                receiver = new LockDismissedReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.USER_PRESENT");
                registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            localBroadcastManager.registerReceiver(
                    notificationReceiver,
                    new IntentFilter("new_shown_noti"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors registerReceiver; the null checks cover receivers that were never registered.
     */
    public void unregisterReceiver() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(receiver != null) {
                    unregisterReceiver(receiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver(notificationReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_lock, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_clear) {
            // The clear action marks everything read through the presenter.
            presenter.onAllReadClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter restarts on every resume, including a return from the background.
        presenter.start();
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onDestroy() {
        // Constants.isShown is true from onStart and goes false on destroy or when the user leaves
        // via home.
        Constants.isShown = false;
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Constants.isShown = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Constants.isShown = true;
        registerReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean isActive() {
        // Reports false once finish() has been called.
        return !isFinishing();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        setBackground();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the presenter, so the system default of finishing does not happen
        // here.
        presenter.onBackPressed();
    }

    /**
     * Sets the fall-down controller, rebinds every item and schedules the animation, so it runs on
     * the list's next layout.
     */
    private void runLayoutAnimation() {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Collects holders from the first visible position onward and stops at the first that is not a
     * bound notification holder. Each container slides right by screenHeight pixels over 300 ms,
     * delayed by 50 ms per index: three items start at 0, 50 and 100 ms, and the last ends at 400
     * ms. Its end clears isDoing and returns to lock mode.
     */
    @Override
    public void runDismissAnimation() {
        int itemCnt = lockAdapter.getRealItemCnt();
        // With no real items there is nothing to animate, so the screen goes straight back to lock
        // mode.
        if(itemCnt == 0) {
            presenter.setMode(LOCK_MODE);
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        final ArrayList<LockAdapter.NotiBaseViewHolder> holders = new ArrayList<>();
        for(int i = first; i < itemCnt; i++) {
            isDoing = true;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if(holder instanceof LockAdapter.NotiBaseViewHolder) {
                holders.add((LockAdapter.NotiBaseViewHolder)holder);
            } else {
                break;
            }
        }

        final int size = holders.size();
        // Even with items, none may have a bound notification holder, e.g. when the first visible
        // position is a footer. isDoing must then be cleared here, since no animation end will
        // clear it.
        if(size == 0) {
            isDoing = false;
            presenter.setMode(LOCK_MODE);
            return;
        }
        for(int i = 0; i < holders.size(); i++) {
            final int itemIndex = i;
            holders.get(i).container.animate()
                    .translationX(screenHeight)
                    .setDuration(300)
                    .setStartDelay(i * 50)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            try {
                                // Hides the item and removes the slide offset, so a recycled view
                                // is not reused still off-screen.
                                holders.get(itemIndex).container.setVisibility(View.INVISIBLE);
                                holders.get(itemIndex).container.setTranslationX(0f);
                                if (itemIndex == size - 1) {
                                    isDoing = false;
                                    presenter.setMode(LOCK_MODE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
        }
    }

    @Override
    public void requestDismissKeyguard(final LockDataSource.Callback<Boolean> callback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // true is reported only from onDismissSucceeded, on API 26 and up with the device
                // locked. Every other path, including exceptions, reports false at once. A failed
                // or cancelled dismiss request calls nothing.
                if(keyguardManager.isDeviceLocked()) {
                    keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            super.onDismissSucceeded();
                            callback.onDataLoaded(true);
                        }
                    });
                } else {
                    callback.onDataLoaded(false);
                }
            } else {
                callback.onDataLoaded(false);
            }
        } catch(Exception e) {
            callback.onDataLoaded(false);
            e.printStackTrace();
        }
    }

    @Override
    public void clearFocus() {
        recyclerView.clearFocus();
    }

    @Override
    public void setBackground(Drawable drawable) {
        background.setBackground(drawable);
    }


    /**
     * Finishes the lock screen once ACTION_USER_PRESENT arrives, which on API 26 and up is
     * registered in onStart.
     */
    public class LockDismissedReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    finish();
                }
            }
        }
    }
}

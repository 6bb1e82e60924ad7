/*
 * Shows a looping demonstration of a device settings screen, chosen by the integer "WHERE" intent
 * extra, until the user taps next. getLayoutId picks the layout and seeds mEnable, and onCreate
 * then prepares the text switcher for the Xiaomi case before startAnimation sets the first state
 * and posts repeatRunnable. Each tick of repeatRunnable reads shouldAnim, shows either the
 * animated or the reset state, reposts itself with a delay, and flips mEnable. The first tick
 * always animates, and after that animated and reset ticks alternate. onDestroy removes the
 * pending runnable.
 */
package com.galveno.portal_chat.ui.overlay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.util.LogUtil;

public class OverlayActivity extends Activity {
    /**
     * Tag string kept as written; it does not match the class name.
     */
    public static final String TAG = "IntroActivity";
    public static final int INTRO_1 = 1;
    public static final int INTRO_2 = 2;
    public static final int INTRO_COMMON_DEVICE = 3;
    public static final int INTRO_XIAOMI_BATTERYSAVER = 4;
    /**
     * Codes are not contiguous: 5 has no constant, and where values without a case in getLayoutId
     * use the default layout.
     */
    public static final int INTRO_OPPO_BATTERYSAVER = 6;
    public static final int INTRO_OPPO_AUTOSTART = 7;
    public static final int INTRO_HUAWEI_PROTECTED_APP = 8;
    public static final int OPTIMIZE_BATTERY = 9;
    /**
     * Which screen to demonstrate, read once from the intent, with 0 when the extra is absent.
     */
    private int whereNum;
    private Switch switch1;
    private Switch switch2;
    private Handler handler;
    private TextView descriptionTextView;
    /**
     * Target state shown on the next tick; repeatRunnable inverts it after every tick, and
     * shouldAnim reads it together with whereNum.
     */
    private boolean mEnable;
    private TextSwitcher batteryOptionTextSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        whereNum = getIntent().getIntExtra("WHERE", 0);
        LogUtil.LOGI("TEST", "where : " + whereNum);
        int layoutId = getLayoutId(whereNum);
        setContentView(layoutId);

        // Only some layouts contain a logo, so the image is set only when the view exists.
        if(findViewById(R.id.logo)!=null){
            ImageView logoImageView = findViewById(R.id.logo);
            logoImageView.setImageResource(R.mipmap.ic_portal);
        }

        Button nextButton = (Button) findViewById(R.id.next);
        descriptionTextView = (TextView) findViewById(R.id.description);
        // The Xiaomi branch must run before startAnimation, which uses batteryOptionTextSwitcher
        // for that case and would otherwise get null.
        if (INTRO_HUAWEI_PROTECTED_APP == whereNum) {
            descriptionTextView.setText(getString(R.string.dialog_protected_app_title));
        } else if (INTRO_XIAOMI_BATTERYSAVER == whereNum) {
            setTextSwitcher();
        }

        switch1 = (Switch) findViewById(R.id.switch_1);
        switch2 = (Switch) findViewById(R.id.switch_2);

        startAnimation();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // handler is created in startAnimation during onCreate; removing the callback stops the
        // loop from reposting after the activity is gone.
        handler.removeCallbacks(repeatRunnable);
        super.onDestroy();
    }

    private void setTextSwitcher() {

        batteryOptionTextSwitcher = (TextSwitcher) findViewById(R.id.battery_saver_option);
        // The factory supplies the two TextViews that a TextSwitcher alternates between.
        batteryOptionTextSwitcher.setFactory(mFactory);

        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        batteryOptionTextSwitcher.setInAnimation(in);
        batteryOptionTextSwitcher.setOutAnimation(out);
    }

    /**
     * Side effect: sets mEnable's starting value, true for every screen except Oppo battery saver.
     * A missing extra, INTRO_2 or any unlisted value falls through to activity_overlay_2.
     */
    private int getLayoutId(int where) {
        int layoutId = R.layout.activity_overlay_2;
        mEnable = true;
        switch (where) {
            case INTRO_OPPO_BATTERYSAVER:
                layoutId = R.layout.activity_overlay_oppo;
                mEnable = false;
                break;
            case INTRO_1:
                layoutId = R.layout.activity_overlay;
                break;
            case INTRO_XIAOMI_BATTERYSAVER:
                layoutId = R.layout.activity_overlay_xiaomi_battery_saver_settings;
                break;
            case INTRO_COMMON_DEVICE:
            case INTRO_OPPO_AUTOSTART:
            case INTRO_HUAWEI_PROTECTED_APP:
                layoutId = R.layout.activity_overlay_common_device_settings;
                break;
            case OPTIMIZE_BATTERY:
                layoutId = R.layout.activity_overlay_optimize_battery;
                break;

        }
        return layoutId;
    }

    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace for a non-Oppo screen: mEnable starts true, so tick 1 animates (3000 ms wait),
            // tick 2 resets (500 ms, or 750 for Xiaomi), and so on. Oppo starts false, and
            // shouldAnim inverts, so tick 1 also animates.
            boolean shouldAnim = shouldAnim();
            if (INTRO_XIAOMI_BATTERYSAVER == whereNum) {
                if (shouldAnim) {
                    // setText slides the new label in; setCurrentText in the reset branch swaps it
                    // without animation.
                    batteryOptionTextSwitcher.setText(getResources().getString(R.string.overlay_screen_battery_saver_option_xiomi_2));
                } else {
                    batteryOptionTextSwitcher.setCurrentText(getResources().getString(R.string.overlay_screen_battery_saver_option_xiomi_1));
                }
                TextView textview = (TextView) batteryOptionTextSwitcher.getCurrentView();
                // Recolours whichever child is now current, blue on the animated tick and
                // secondary on the reset tick.
                textview.setTextColor(getResources().getColor(shouldAnim ? R.color.enable_thumb_blue : R.color.secondary_text));
            } else {
                setSwitch(switch1, shouldAnim);
                setSwitch(switch2, shouldAnim);
            }
            // Reposting stops once the activity is finishing, so the loop ends after the user taps
            // next.
            if (!OverlayActivity.this.isFinishing()) {
                handler.postDelayed(this, shouldAnim ? 3000 : (INTRO_XIAOMI_BATTERYSAVER == whereNum ? 750 : 500)); // 자신을 다시 실행
            }
            // Flipped after scheduling, so the next tick shows the opposite state.
            mEnable = !mEnable;
        }
    };


    /**
     * For non-Oppo screens this equals mEnable; for Oppo it equals !mEnable, so the Oppo demo
     * animates a switch turning off.
     */
    private boolean shouldAnim() {
        return (!mEnable && INTRO_OPPO_BATTERYSAVER == whereNum) ||
                (mEnable && INTRO_OPPO_BATTERYSAVER != whereNum);
    }

    private void startAnimation() {

        // Sets the state shown before the first tick; the switches start at !mEnable so that the
        // first tick's setChecked(mEnable) is a visible change.
        if (INTRO_XIAOMI_BATTERYSAVER == whereNum) {
            batteryOptionTextSwitcher.setCurrentText(getResources().getString(R.string.overlay_screen_battery_saver_option_xiomi_1));
        } else {
            // A layout may lack one or both switches, and findViewById then returned null.
            if (switch1 != null) {
                switch1.setChecked(!mEnable);
            }
            if (switch2 != null) {
                switch2.setChecked(!mEnable);
            }
        }

        handler = new Handler();
        handler.postDelayed(repeatRunnable, 500); // 0.5초 후에 runnable 를 실행

    }

    private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            TextView myText = new TextView(OverlayActivity.this);
            myText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            myText.setTextColor(getResources().getColor(R.color.black));
            return myText;
        }
    };

    /**
     * Null views are ignored. On a reset tick the switch is hidden, set, and shown again 250 ms
     * later, so the change back is not seen sliding; on an animated tick it is set in place.
     */
    private void setSwitch(final Switch switchView, boolean shouldAnim) {
        if (switchView != null) {
            if (!shouldAnim) {
                switchView.setVisibility(View.INVISIBLE);
                switchView.setChecked(mEnable);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchView.setVisibility(View.VISIBLE);
                    }
                }, 250);
            } else {
                switchView.setChecked(mEnable);
            }
        }
    }
}

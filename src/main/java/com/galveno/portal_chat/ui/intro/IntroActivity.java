/*
 * Shows the intro pages in a pager and carries out every screen change the presenter asks for,
 * acting as its IntroView. onCreate builds the presenter, lets the adapter register itself with
 * it, and wires the next button. It then loads the page list on a background task, and the
 * presenter pushes that list into the adapter. Settings screens and the overlay are started for a
 * result, and onActivityResult hands only the request code back so the presenter can recheck state
 * and pick the next step or finish.
 */
package com.galveno.portal_chat.ui.intro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.manager.ProtectedAppManager;
import com.galveno.portal_chat.ui.intro.dto.IntroInfo;
import com.galveno.portal_chat.ui.overlay.OverlayActivity;
import com.galveno.portal_chat.util.CommonUtils;

import java.util.ArrayList;

public class IntroActivity extends AppCompatActivity implements IntroContract.IntroView {
    /**
     * Request codes for the device settings screens; IntroPresenter switches on these same
     * constants when the screen returns.
     */
    public static final int PROTECTED_OPPO_SETTINGS_CODE = 203;
    public static final int PROTECTED_XIAOMI_SETTINGS_CODE = 205;
    public static final int BATTERY_OPTIMIZATION_SETTINGS_CODE = 206;

    /**
     * Page index kept in step with the pager by the page-change listener; it only decides whether
     * the next button is throttled.
     */
    private int currentPos;
    private CustomViewPager pager;
    private Button nextButton;
    private IntroPagerAdapter introPagerAdapter;

    private IntroContract.Presenter presenter;
    private PrefManager prefManager;
    private ProtectedAppManager protectedAppManager;
    private AlertDialog permissionDialog;
    private Toolbar toolbar;

    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        prefManager = PrefManager.getInstance(getApplicationContext());
        protectedAppManager = ProtectedAppManager.getInstance(this);
        // The adapter must be built after the presenter, because its constructor hands itself to
        // the presenter as pager view and model.
        presenter = new IntroPresenter(Injection.provideTasksRepository(getApplicationContext()),
                this, prefManager, protectedAppManager, (PowerManager) getSystemService(Context.POWER_SERVICE), getPackageName());
        introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), presenter);

        pager = (CustomViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setAdapter(introPagerAdapter);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the first page always go through, but on later pages a tap within 1000
                // ms of the last accepted one is dropped. For example, with the last tap at 5000
                // ms and a new one at 5600 ms, 600 < 1000, so it returns.
                if (currentPos != 0) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                // The presenter decides from this index whether to advance a page or start the
                // settings flow.
                presenter.onClickNextBtn(pager.getCurrentItem());
            }
        });
        presenter.onCreate();
        // Started once the adapter is registered with the presenter, because onPostExecute writes
        // straight into it.
        new LoadTutorialTask(presenter, getResources()).execute();
    }

    @Override
    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    /**
     * Static, so it keeps no reference to the activity, only the presenter and resources.
     * doInBackground builds the list off the main thread, and onPostExecute hands it back on the
     * main thread.
     */
    private static class LoadTutorialTask extends AsyncTask<Void, Void, ArrayList<IntroInfo>> {

        private final IntroContract.Presenter presenter;
        private Resources resources;

        LoadTutorialTask(IntroContract.Presenter presenter, Resources resources) {
            this.presenter = presenter;
            this.resources = resources;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<IntroInfo> doInBackground(Void... voids) {
            return presenter.loadIntroInfoList(resources);
        }

        @Override
        protected void onPostExecute(ArrayList<IntroInfo> introInfoList) {
            super.onPostExecute(introInfoList);
            presenter.onPostExecute(introInfoList);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean isNotiCatchServiceEnabled() {
        return CommonUtils.isNotiCathEnabled(this);
    }

    @Override
    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void goNotiSettings() {
        try {
            // Request code 201 is the one IntroPresenter.onActivityResult treats as a return from
            // notification access settings. If no screen can handle the intent, the flow stops
            // here.
            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 201);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goOverlayActivity(final int introNum) {
        // Opens the overlay 500 ms later, after the screen the presenter started just before it,
        // and introNum serves as both the request code and the WHERE extra.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(IntroActivity.this, OverlayActivity.class);
                intent.putExtra("WHERE", introNum);
                startActivityForResult(intent, introNum);
            }
        }, 500);
    }

    @Override
    public void goBatterySettings() {
        // Below API 23 nothing is started and no result comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, BATTERY_OPTIMIZATION_SETTINGS_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, because the presenter rechecks permissions itself
        // based on which screen returned.
        presenter.onActivityResult(requestCode);
    }

    @Override
    public void onFinish(int resultCode) {
        // The presenter passes -1 (RESULT_OK) or 0 (RESULT_CANCELED).
        setResult(resultCode, new Intent());
        finish();
    }

    @Override
    public void goActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

}

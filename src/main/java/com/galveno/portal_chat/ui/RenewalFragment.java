/*
 * Base for screens that gate the app on required setup. On creation it builds a RenewalPresenter
 * over itself and runs the startup check, then carries out what the presenter asks: opening the
 * intro, requesting storage access, opening battery settings, or acting on the main list fragment
 * found in ChatMainFragment.containerId. Permission and activity results flow back from the system
 * into the presenter, which picks the next step. While resumed, it marks the app as on top in
 * preferences and listens for local "new_noti" broadcasts, passing their group id to the
 * subclass's onRefresh. Back-key releases on the fragment's view go to an optional
 * BackKeyListener.
 */
package com.galveno.portal_chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.listener.OnBackPressed;
import com.galveno.portal_chat.manager.ChatAlarmManager;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.NotiManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.manager.ProtectedAppManager;
import com.galveno.portal_chat.ui.intro.IntroActivity;
import com.galveno.portal_chat.ui.main.ChatMainFragment;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.Constants;
import com.galveno.portal_chat.util.permission.AfterPermissionGranted;
import com.galveno.portal_chat.util.permission.PermissionUtil;

import java.util.List;

public abstract class RenewalFragment extends BaseFragment implements OnBackPressed,
        RenewalContract.View, PermissionUtil.PermissionCallbacks {
    public static final int INTRO_CODE = 1;

    /**
     * Registered only between onResume and onPause; a broadcast without groupId refreshes with 0.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int gid = intent.getIntExtra("groupId", 0);
            onRefresh(gid);
        }
    };
    private BackKeyListener mBackkeyListener;
    /**
     * Target of showOrHideProgressBar. It is not assigned here, so those calls do nothing until a
     * subclass sets it.
     */
    protected Callback mCallback;

    private LocalBroadcastManager localBroadcastManager;
    private NotiManager notiManager;
    private FileManager fileManager;
    private PrefManager prefManager;

    private RenewalContract.Presenter basePresenter;
    /**
     * Root view kept from onViewCreated. It is still null during onCreate, when the presenter's
     * first check may already call back into this fragment, so the snackbar code checks it.
     */
    private android.view.View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileManager = FileManager.getInstance(getContext());
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext().getApplicationContext());
        prefManager = PrefManager.getInstance(getContext().getApplicationContext());
        notiManager = NotiManager.getInstance(getContext().getApplicationContext());

        // ProtectedAppManager is given the host cast to AppCompatActivity, so a host of another
        // type makes this throw ClassCastException.
        basePresenter = new RenewalPresenter(Injection.provideTasksRepository(getContext()), this,
                PrefManager.getInstance(getContext().getApplicationContext()),
                ChatAlarmManager.getInstance(getContext()),
                ProtectedAppManager.getInstance((AppCompatActivity) getActivity()),
                (PowerManager) getContext().getSystemService(Context.POWER_SERVICE),
                getContext().getPackageName());
        // Runs the first startup check right away, so the intro activity or a storage permission
        // request can start before the view exists.
        basePresenter.onCreate();
    }

    public void setOnBackKeyListener(BackKeyListener l) {
        this.mBackkeyListener = l;
    }

    public void setbackPressed(android.view.View view) {
        // The view must be able to take focus in touch mode to receive key events through its
        // OnKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on release handles each press once; the down event returns false
                    // and passes through.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // A true from the listener consumes the release. With no listener, or a
                        // false result, the key goes on to the default back handling.
                        if (mBackkeyListener != null)
                            return mBackkeyListener.onFragmentBackPressed();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setbackPressed(view);
    }

    public void refreshNotiBar() {
        if (notiManager != null)
            notiManager.notifyNormalView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // app_top stays true only while this fragment is resumed; onPause clears it.
            prefManager.saveBoolean("app_top", true);
            localBroadcastManager.registerReceiver(notiReceiver, new IntentFilter("new_noti"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Unregistering here keeps onRefresh from running while the fragment is not in the
        // foreground.
        prefManager.saveBoolean("app_top", false);
        localBroadcastManager.unregisterReceiver(notiReceiver);
        super.onPause();
    }

    public void checkedRequiredPermission() {
        // Re-enters the presenter's check with the current storage state, the same way onCreate
        // and the activity results do.
        basePresenter.checkedRequiredPermission(shouldRequestStoragePermission());
    }

    public boolean shouldRequestStoragePermission() {
        // True when PermissionUtil reports the storage permission set as not held, which makes the
        // presenter ask for it.
        return !PermissionUtil.hasPermissions(getContext(),
                Constants.Permission.PERMISSIONS_STORAGE);
    }

    protected abstract void onRefresh(int noti_group_id);

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface BackKeyListener {
        boolean onFragmentBackPressed();
    }

    public interface Callback {
        void showOrHideProgressBar(int progressVisibility);
    }

    public void showOrHideProgressBar(int progressVisibility) {
        if (mCallback != null)
            mCallback.showOrHideProgressBar(progressVisibility);
    }

    @Override
    public void goIntroActivity() {
        Intent i = new Intent(getContext(), IntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intro's result returns through onActivityResult with INTRO_CODE. RESULT_OK re-runs
        // the check and RESULT_CANCELED closes the activity.
        startActivityForResult(i, INTRO_CODE);
    }

    @Override
    public void requestExternalStoragePermission() {
        try {
            // The answer arrives with REQUEST_STORAGE. Whether it is granted or denied, the
            // presenter continues the check without asking for storage again.
            PermissionUtil.requestPermissions(this, Constants.Permission.REQUEST_STORAGE,
                    Constants.Permission.PERMISSIONS_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // This fragment is passed as the callbacks receiver, so the outcome reaches
            // onPermissionsGranted or onPermissionsDenied below and then the presenter.
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions,
                    grantResults, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        basePresenter.onPermissionsGranted(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        basePresenter.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public boolean isNotiCatchServiceEnabled() {
        return CommonUtils.isNotiCathEnabled(getContext());
    }

    @Override
    public void setExportPermissionsDeniedView(List<String> perms) {
        int titleRes = R.string.request_permission_title_storage;
        int msgRes = R.string.request_permission_content_storage;

        // Show the message only when the permission was not permanently denied.
        if (PermissionUtil.somePermissionPermanentlyDenied(this, perms)) {
        } else if (view != null) {
            // Anchored to the fragment's root view and shown briefly with the storage message
            // resource.
            Snackbar snackbar = Snackbar.make(view, msgRes, Snackbar.LENGTH_SHORT);

            // The message TextView is looked up by the support library's snackbar id so its text
            // can be recolored white; the color lookup needs the activity as context.
            TextView textView = (TextView) snackbar.getView()
                    .findViewById(android.support.design.R.id.snackbar_text);
            if (getActivity() != null)
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed over with only its request and result codes, including codes the
        // presenter does not act on; the Intent data is not passed.
        basePresenter.onActivityResult(requestCode, resultCode);
    }

    /**
     * The export request's grant also reaches this method through the presenter.
     */
    @Override
    @AfterPermissionGranted(Constants.Permission.REQUEST_STORAGE_EXPORT)
    public void exportTask() {
        // ChatMainFragment.containerId is shared static state. A value of 0 means no main list
        // container is known, so nothing runs.
        if (ChatMainFragment.containerId != 0) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(ChatMainFragment.containerId);
            if (fragment != null) {
                // Only an attached ChatMainFragment in that container runs the export; any other
                // fragment there is left alone.
                if (fragment.isAdded() && fragment instanceof ChatMainFragment) {
                    ((ChatMainFragment) fragment).exportTask();
                }
            }
        }
    }

    @Override
    public void mainAppTask() {
        if (ChatMainFragment.containerId != 0) {
            if (getActivity() != null) {
                // The list asks from its own onCreate, before the manager counts it as added and
                // while the container may still hold the tab it replaces.
                Fragment fragment = this instanceof ChatMainFragment ? this
                        : getActivity().getSupportFragmentManager().findFragmentById(ChatMainFragment.containerId);
                if (fragment != null) {
                    if ((fragment.isAdded() || fragment == this) && fragment instanceof ChatMainFragment) {
                        ((ChatMainFragment) fragment).appManagerTask();
                    }
                }
            }
        }
    }

    @Override
    public void setMainNormalMode() {
        if (ChatMainFragment.containerId != 0) {
            if (getActivity() != null) {
                // Unlike mainAppTask, this looks only at what the container holds now and requires
                // that fragment to be added.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(ChatMainFragment.containerId);
                if (fragment != null) {
                    if (fragment.isAdded() && fragment instanceof ChatMainFragment) {
                        ((ChatMainFragment) fragment).setMainNormalMode();
                    }
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Closing the host activity ends the flow; the presenter calls this when the intro is
        // cancelled.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void goBatterySettings() {
        // Below API 23 this request action does not exist, so nothing opens and no result follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package: URI names this app as the one to exempt from battery optimizations.
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, 206);
        }
    }
}

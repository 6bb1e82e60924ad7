package com.galveno.portal_chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galveno.portal_chat.manager.PkgManager;
import com.galveno.portal_chat.util.LogUtil;

/**
 * Updates PkgManager when packages are added, removed or replaced.
 */
public class AppReceiver extends BroadcastReceiver {
    private static final String TAG = "AppReceiver";
    /**
     * This field only feeds the log.
     */
    public int cnt = 0;
    @Override
    public void onReceive(final Context context, final Intent intent) {


        // The work runs off the main thread, and onReceive returns before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Uri data = intent.getData();
                    cnt++;
                    if(data != null)
                    {
                        LogUtil.LOGW(TAG, "onReceive start " + cnt);

                        // For data "package:com.example", the scheme-specific part is
                        // "com.example".
                        String packageName = data.getSchemeSpecificPart();
                        String action = intent.getAction();
                        // These counters are local to one broadcast, so each reaches at most 2.
                        int removeCount = 0;
                        int addCount = 0;


                        if(action != null) {

                            if(action.equals(Intent.ACTION_PACKAGE_ADDED)) {

                                LogUtil.LOGW(TAG, "Package ADD: " + packageName + " / " + removeCount + " / " + addCount);
                                addCount++;
                            }
                            else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                                removeCount++;
                                LogUtil.LOGW(TAG, "Package Removed: " + packageName + " / " + removeCount + " / " + addCount);
                            }
                            else if(action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                                LogUtil.LOGW(TAG, "Package REPLACED: " + packageName + " / " + removeCount + " / " + addCount);
                                // A replace broadcast records the package here. With
                                // EXTRA_REPLACING set to true it then returns below.
                                PkgManager.getInstance(context).addAppInfo(packageName, false);
                            }

                            // A removal or addition that is part of a replace is ignored here
                            if(intent.getExtras() != null && intent.getExtras().containsKey(Intent.EXTRA_REPLACING)) {
                                boolean isReplacing = intent.getExtras().getBoolean(Intent.EXTRA_REPLACING, false);
                                if(isReplacing)
                                   return;
                                else {
                                    // Worked values: REMOVED gives removeCount 1 then 2, so the
                                    // package is flagged deleted. ADDED gives addCount 1 then 2,
                                    // so it is added. Any other action leaves both at 1 and
                                    // nothing happens.
                                    removeCount++;
                                    addCount++;
                                    LogUtil.LOGW(TAG, "Package REPLACE--->>: " + packageName + " / " + removeCount + " / " + addCount);
                                    if (removeCount == 2) {
                                        LogUtil.LOGW(TAG, "Completely Package Removed: " +
                                                packageName + " / " + removeCount + " / " + addCount);

                                        // Set when the removal is not part of a replace.
                                        PkgManager.getInstance(context).setDeleteFlagApp(packageName);
                                        PkgManager.getInstance(context).isExistNoti(packageName);
                                    } else if (addCount == 2) {
                                        LogUtil.LOGW(TAG, "Completely Package Add: " +
                                                packageName + " / " + removeCount + " / " + addCount);
                                        PkgManager.getInstance(context).addAppInfo(packageName, false);
                                    }

                                }
                            } else {
                                // Same handling as above when the broadcast has no EXTRA_REPLACING
                                // extra at all.
                                removeCount++;
                                addCount++;
                                LogUtil.LOGW(TAG, "Package REPLACE--->>: " + packageName + " / " + removeCount + " / " + addCount);
                                if (removeCount == 2) {
                                    LogUtil.LOGW(TAG, "Completely Package Removed: " +
                                            packageName + " / " + removeCount + " / " + addCount);

                                    PkgManager.getInstance(context).setDeleteFlagApp(packageName);
                                    PkgManager.getInstance(context).isExistNoti(packageName);
                                } else if (addCount == 2) {
                                    LogUtil.LOGW(TAG, "Completely Package Add: " +
                                            packageName + " / " + removeCount + " / " + addCount);
                                    PkgManager.getInstance(context).addAppInfo(packageName, false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}

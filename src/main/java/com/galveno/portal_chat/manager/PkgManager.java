/*
 * Wraps the system PackageManager for the rest of the app: it loads app icons, builds AppInfo
 * records and stores them through the repository, checks install state, and marks the default
 * dialer and SMS apps as shown. addAppInfo is the main path: it collects the name, install time
 * and an icon saved to internal storage, then updates an existing record or inserts a new one. The
 * single instance keeps the application context.
 */
package com.galveno.portal_chat.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.Telephony;
import android.text.TextUtils;

import com.google.common.collect.Iterables;
import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.Constants;
import com.galveno.portal_chat.util.DateUtil;
import com.galveno.portal_chat.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * package manager
 */
public class PkgManager {

    public static final String UNKNOWN = "(unKnown)";
    public static final String PORTAL_BLOCK_PKG = "portal.block";
    private static PkgManager mInstance;
    private Context context;
    private FileManager fileManager;
    private ChatsDataSource repo;

    private PkgManager(Context c) {
        context = c;
        repo = Injection.provideTasksRepository(c);
        fileManager = FileManager.getInstance(c);
    }

    public static PkgManager getInstance(Context c) {

        synchronized (PkgManager.class) {
            if (mInstance == null) {
                mInstance = new PkgManager(c.getApplicationContext());
            }
        }
        return mInstance;
    }

    /**
     * Throws PackageManager.NameNotFoundException for a package that is not installed; callers
     * such as NotiManager catch it.
     */
    public Drawable loadDrawableAppIcon(String packageName) throws Exception {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationIcon(packageName);
    }

    /**
     * With isPortal the record uses the default system launcher icon and the package name as its
     * app name; otherwise the details come from the installed package.
     */
    public AppInfo addAppInfo(String packageName, boolean isPortal) {
        final AppInfo appInfo;
        if (isPortal) {
            Drawable drawable = context.getResources().getDrawable(android.R.mipmap.sym_def_app_icon);
            Bitmap bitmap = CommonUtils.drawableToBitmap(drawable);
            appInfo = new AppInfo();
            appInfo.packageName = packageName;
            appInfo.appName = packageName;
            appInfo.createAt = DateUtil.currentTimeFormat(context.getResources());
            appInfo.appIconPath = fileManager.saveBitmapInternalStorage(bitmap, "appIcon", packageName, true);
            appInfo.lastNotiAt = "1900-01-01 00:00:00";
            appInfo.isSave = true;
            appInfo.isShow = true;
        } else {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            String iconPath = "";
            String createAt = null;
            String appName;
            try {
                // If the package is not found, ai stays null, so the name becomes UNKNOWN, the
                // icon path stays empty and createAt falls back to the current time.
                ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                PackageInfo packageInfo = pm.getPackageInfo(ai.packageName, 0);
                long firstInstallTime = packageInfo.firstInstallTime;
                createAt = DateUtil.getDateFormatYYYYMMDDTIME(firstInstallTime, context.getResources());
                Drawable drawable = pm.getApplicationIcon(packageName);
                Bitmap bitmap = CommonUtils.drawableToBitmap(drawable);
                if (bitmap != null) {
                    // The icon is written to internal storage under "appIcon", and only the
                    // returned path is kept in the record.
                    iconPath = fileManager.saveBitmapInternalStorage(bitmap, "appIcon", packageName, true);
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appName = ai != null ? pm.getApplicationLabel(ai).toString() : UNKNOWN;
            appInfo = new AppInfo();
            appInfo.appName = appName;
            appInfo.packageName = packageName;
            appInfo.appIconPath = iconPath;
            if (TextUtils.isEmpty(createAt)) {
                appInfo.createAt = DateUtil.currentTimeFormat(context.getResources());
            } else {
                appInfo.createAt = createAt;
            }
            appInfo.lastNotiAt = "1900-01-01 00:00:00";
            appInfo.isSave = true;
            String s = PrefManager.getInstance(context.getApplicationContext()).loadStringValue("default_is_show_on", Constants.DEFAULT_IS_SHOW_ON);
            // A substring test on the preference string, so a name contained in a longer listed
            // name also counts: "a.b" is found in "a.b.c".
            boolean isShow = s.contains(packageName);
            appInfo.isShow = isShow;
            appInfo.isDelete = false;
        }

        AppInfo exist_info = repo.getAppInfo(appInfo.packageName);
        LogUtil.LOGI("insert", "exist_info : " + exist_info);
        // An existing record with a non-empty name only gets its name and icon path refreshed and
        // its delete flag cleared; its other stored fields are kept. In that case the returned
        // object is the newly built one, whose appId is not set; only the insert path fills appId.
        if (exist_info != null && !TextUtils.isEmpty(exist_info.appName)) {
            exist_info.appName = appInfo.appName;
            exist_info.appIconPath = appInfo.appIconPath;
            exist_info.isDelete = false;
            repo.updateApp(exist_info);
        } else {
            appInfo.appId = repo.insertApp(appInfo);
        }
        return appInfo;
    }

    public void setDeleteFlagApp(String packageName) {
        repo.setIsDeleteApp(packageName);
    }

    public void isExistNoti(String packageName) {
        // Removes the app's record when the repository holds no notification for it.
        boolean isExist = repo.isExistNoti(packageName);
        LogUtil.LOGI("isExistNoti", "packageName: " + packageName + "/" + !isExist);
        if (!isExist) {
            repo.deleteAppInfo(packageName);
        }
    }

    public boolean isInstallApp(String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // An app counts as installed only if it has a launch intent, so installed packages
            // without a launcher activity return false.
            if (intent == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void loadActivities(String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();

            final PackageInfo pi = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = pi.activities;
            if (activityInfos == null) return;

            // Only logs the names of exported activities; nothing is returned or stored.
            for (ActivityInfo info : activityInfos) {
                if (info.exported) {
                    String className = info.name;
                    LogUtil.LOGI("Activity", "className" + className);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setIsShowOnByDefaultPkgs() {
        ArrayList<String> pkgs = loadDefaultPkgs();
        // Returns without touching the repository when no default package was found.
        if (Iterables.isEmpty(pkgs)) return;
        updateIsShowOn(pkgs);
    }

    private ArrayList<String> loadDefaultPkgs() {

        ArrayList<String> pkgs = new ArrayList<>();
        try {
            // Each lookup has its own try, so a failing dialer query still lets the SMS app be
            // added, and the other way round. The dialer result may hold several comma-joined
            // packages, which are split here into separate entries.
            Collections.addAll(pkgs, getDefaultCallingApp().split(","));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pkgs.add(getDefaultSMSApp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgs;
    }

    private String getDefaultCallingApp() throws Exception {
        Intent i = new Intent(Intent.ACTION_DIAL);
        return getPackageName(i);
    }

    private String getDefaultSMSApp() throws Exception {
        // getDefaultSmsPackage returns null when no default SMS app is set, and loadDefaultPkgs
        // then adds that null to the list.
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        return defaultSmsPackage;
    }

    /**
     * Every activity that handles the intent counts. Two dialers give "a,b", one comma-joined
     * string.
     */
    private String getPackageName(final Intent i) throws Exception {
        List<String> pkgs = new ArrayList<>();
        Iterator iterator = context.getPackageManager().queryIntentActivities(i, 0).iterator();
        while (iterator.hasNext()) {
            pkgs.add(((ResolveInfo) iterator.next()).activityInfo.applicationInfo.packageName);
        }
        return TextUtils.join(",", pkgs);
    }

    private void updateIsShowOn(ArrayList<String> pkgs) {
        repo.updateIsShowOn(pkgs);
    }
}

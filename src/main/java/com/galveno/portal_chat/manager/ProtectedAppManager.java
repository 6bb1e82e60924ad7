package com.galveno.portal_chat.manager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.ui.intro.dto.IntentInfo;
import com.galveno.portal_chat.util.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Sends the user to a manufacturer's autostart or background-run settings screen, chosen by
 * Build.MANUFACTURER. Each IntentInfo carries a type number, and sometimes an intent and a request
 * code.
 */
public class ProtectedAppManager implements Serializable
{
    private static ProtectedAppManager mInstance = null;

    private static final String PROTECTED_HUAWEI = "huawei";
    public static final String PROTECTED_XIAOMI = "xiaomi";
    private static final String PROTECTED_HONOR = "honor";
    private static final String PROTECTED_LETV = "letv";
    private static final String PROTECTED_ASUS = "asus";
    private static final String PROTECTED_VIVO = "vivo";
    public static final String PROTECTED_OPPO= "oppo";

    private static final String PROTECTED_SAMSUNG = "samsung";
    private static final String PROTECTED_NEXUS = "LGE";
    private static final String PROTECTED_LG = "lg";

    public static final String XIAOMI = "com.miui.securitycenter";

    private String manufacturer;

    private AppCompatActivity activity;

    public Intent intent;
    private IntentInfo intentInfo;

    private PkgManager pkgManager;

    /**
     * Only the first call builds the instance. Later calls ignore their activity until destroy()
     * clears it, so every lookup uses the first caller's activity.
     */
    public static ProtectedAppManager getInstance(AppCompatActivity activity)
    {
        synchronized (ProtectedAppManager.class)
        {
            if (mInstance == null)
            {
                mInstance = new ProtectedAppManager(activity);
            }
        }
        return mInstance;
    }


    /**
     * The next getInstance call then binds to whatever activity it is given.
     */
    public void destroy() {
        mInstance = null;
    }

    private ProtectedAppManager(AppCompatActivity activity)
    {
        this.activity = activity;
        // Read once at construction. Every comparison below ignores case.
        this.manufacturer = Build.MANUFACTURER;
        pkgManager = PkgManager.getInstance(activity);
        LogUtil.LOGI("ProtectedAppManager",this.manufacturer);
    }

    /**
     * Returns null when there is no activity, the activity is finishing, any step throws, or the
     * manufacturer has no mapping.
     */
    public IntentInfo getInduceDeviceSettingsIntentInfo(int type)
    {
        IntentInfo intentInfoT = null;
        try
        {
            if (activity != null)
                if (!activity.isFinishing())
                {
                    intentInfoT = getIntentInfo(type);
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return intentInfoT;
    }


    /**
     * Picks the settings screen info for the device manufacturer.
     **/
    private IntentInfo getIntentInfo(int type)
    {
        // The result is kept in a field. On Xiaomi without the security center, the value from an
        // earlier call is returned, or null on the first call.
        if (PROTECTED_HUAWEI.equalsIgnoreCase(manufacturer))
        {
            intentInfo = createHuaweiIntentInfo();
        }
        else if (PROTECTED_XIAOMI.equalsIgnoreCase(manufacturer))
        {
            if(pkgManager.isInstallApp(XIAOMI)) {
                intentInfo = createXiaomiIntentInfo(type);
            }
        }
        else if (PROTECTED_ASUS.equalsIgnoreCase(manufacturer))
        {
            intentInfo = createAsusIntentInfo();
        }
        else if (PROTECTED_VIVO.equalsIgnoreCase(manufacturer))
        {
            intentInfo = createVivoIntentInfo();
        }
        else if (PROTECTED_OPPO.equalsIgnoreCase(manufacturer))
        {
            intentInfo = createOppoIntentInfo(type);
        }
        else if (PROTECTED_LETV.equalsIgnoreCase(manufacturer))
        {
            intentInfo = createLetvIntentInfo();
        }
        else if (PROTECTED_HONOR.equalsIgnoreCase(manufacturer))
        {
            intentInfo = createHonorIntentInfo();
        }
        else if (isGeneralDevice())
        {
            intentInfo = createOthersIntentInfo();
        }
        return intentInfo;
    }

    private boolean isGeneralDevice()
    {
        return !PROTECTED_SAMSUNG.equalsIgnoreCase(manufacturer)
                && !PROTECTED_ASUS.equalsIgnoreCase(manufacturer)
                && !PROTECTED_LG.equalsIgnoreCase(manufacturer)
                && !PROTECTED_NEXUS.equalsIgnoreCase(manufacturer);
    }


    /**
     * Covers the manufacturers that have their own branch in getIntentInfo, ASUS included.
     */
    public boolean isChineseDevice() {
        return (PROTECTED_HUAWEI.equalsIgnoreCase(manufacturer) || PROTECTED_XIAOMI.equalsIgnoreCase(manufacturer)
                || PROTECTED_ASUS.equalsIgnoreCase(manufacturer) || PROTECTED_VIVO.equalsIgnoreCase(manufacturer)
                || PROTECTED_OPPO.equalsIgnoreCase(manufacturer) || PROTECTED_LETV.equalsIgnoreCase(manufacturer)
                || PROTECTED_HONOR.equalsIgnoreCase(manufacturer));
    }

    private IntentInfo createXiaomiIntentInfo(int type)
    {
        IntentInfo intentInfo;
        // Type 0 sets request code 205 but no component, so it always takes the app details
        // fallback below. Other types fall back only when the autostart screen does not resolve.
        if(type == 0) {
            intentInfo = new IntentInfo(4);
            intentInfo.setRequestCode(205);
        } else {
            intentInfo = new IntentInfo(3);
            intentInfo.setIntent(this.createIntent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")));
        }

        // Fall back to the app details screen
        if (intentInfo.getIntent() == null)
        {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI with this app's own name opens the details screen for this app.
            intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
            intentInfo.setIntent(intent);
        }

        return intentInfo;
    }

    private IntentInfo goOptimizeBatterySettings()
    {
        // Uses a platform settings action, so no component lookup is done.
        IntentInfo intentInfo = new IntentInfo(9);
        intentInfo.setIntent(new Intent().setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        return intentInfo;
    }

    private IntentInfo createHonorIntentInfo()
    {
        // Same component as Huawei, but with type 3 instead of 8.
        IntentInfo intentInfo = new IntentInfo(3);
        intentInfo.setIntent(
                createIntent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")) );
        return intentInfo;
    }

    private IntentInfo createLetvIntentInfo()
    {
        IntentInfo intentInfo = new IntentInfo(3);
        intentInfo.setIntent(
                createIntent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe"))
        );
        return intentInfo;
    }


    private IntentInfo createHuaweiIntentInfo()
    {
        IntentInfo intentInfo = new IntentInfo(8);
        intentInfo.setIntent(
                createIntent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))
        );
        return intentInfo;
    }

    private IntentInfo createAsusIntentInfo()
    {
        IntentInfo intentInfo = new IntentInfo(3);
        intentInfo.setIntent(
                createIntent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"))
        );
        return intentInfo;
    }

    private IntentInfo createVivoIntentInfo()
    {
        // Candidates are tried in order and the first exported one wins. If none resolves, the
        // intent stays null.
        IntentInfo intentInfo = new IntentInfo(3);
        intentInfo.setIntent(
                createIntent(
                        new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                        new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                        new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"))
        );
        return intentInfo;
    }

    private IntentInfo createOppoIntentInfo(int type)
    {
        IntentInfo intentInfo;
        Intent intent;

        // The request code and extras are set only when the component resolves. Otherwise a type-6
        // IntentInfo with no intent is returned.
        if(type == 0){
            intentInfo = new IntentInfo(6);
            intent = createIntent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerAppsBgSetting"));
            if (intent != null) {
                // The target screen receives this app's display name and package name as extras.
                intent.putExtra("title", activity.getString(R.string.app_name));
                intent.putExtra("pkgName", activity.getPackageName());
                intentInfo.setIntent(intent);
                intentInfo.setRequestCode(203);
            }
        } else {
            intentInfo = new IntentInfo(7);
            intentInfo.setIntent(
                    createIntent(
                            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
                            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"))
            );
        }
        return intentInfo;
    }

    /**
     * Returns an intent for the first component that resolves to an exported activity, or null.
     */
    private Intent createIntent(ComponentName... componentNames)
    {
        // Argument order is priority order. An empty argument list returns null.
        for (ComponentName componentName : componentNames)
        {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            if (isExistIntent(intent)) 
                return intent;
        }
        return null;
    }

    /**
     * Only the first match is checked. A non-exported activity of another app cannot be started,
     * so it counts as absent. Any failure during the query is also reported as absent.
     */
    private boolean isExistIntent(Intent intent)
    {
        boolean isExist = false;
        try
        {
            List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList.size() > 0) {
                ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
                isExist = activityInfo.exported;
            }
        }
        catch (Exception e)
        {
            isExist = false;
        }
        return isExist;

    }

    private IntentInfo createOthersIntentInfo()
    {
        // Type 0 with no intent means there is no screen to open.
        IntentInfo intentInfo = new IntentInfo(0);
        return intentInfo;
    }
}

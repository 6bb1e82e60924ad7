/*
 * Checks runtime permissions, asks the platform only when a request is not yet fully granted, and
 * splits each result into granted and denied lists for its receivers. Both requestPermissions
 * overloads short-circuit through notifyAlreadyHasPermissions, which builds an all-granted result
 * and passes it to onRequestPermissionsResult. An already-granted request therefore reaches the
 * same callbacks and annotated methods, within the call itself. The class keeps no state;
 * runAnnotatedMethods finds its targets by reflection on every call.
 */
package com.galveno.portal_chat.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests, and the result handed on to PermissionCallbacks and to
 * the receiver's @AfterPermissionGranted method for that request code.
 */
public class PermissionUtil {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Returns false at the first permission not granted. An empty list yields true, so a request
     * for no permissions counts as already granted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... perms) {
        if (hasPermissions(fragment.getContext(), perms)) {
            notifyAlreadyHasPermissions(fragment, requestCode, perms);
        } else {
            // Only on this path does the answer arrive later, through the platform's
            // permission-result callback, instead of within this call.
            fragment.requestPermissions(perms, requestCode);
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            notifyAlreadyHasPermissions(activity, requestCode, perms);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /** True when one of the denied permissions is no longer asked for by the system. */
    public static boolean somePermissionPermanentlyDenied(Fragment fragment, List<String> perms) {
        // Stops at the first permission that has no rationale to show; an empty list gives false.
        for (String perm : perms) {
            if (!fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the result into granted and denied permissions and tells each receiver that is a
     * PermissionCallbacks; when all were granted it also runs the receivers' annotated methods.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions. Example: [CAMERA, RECORD_AUDIO]
        // with [GRANTED, DENIED] gives granted [CAMERA] and denied [RECORD_AUDIO], so both
        // callbacks fire and no annotated method runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Applies to every receiver, whether or not it is a PermissionCallbacks, but only for
            // a non-empty, fully granted result; an empty request runs nothing.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void notifyAlreadyHasPermissions(Object receiver, int requestCode, String[] perms) {
        // Every slot is marked granted, so the result always takes the all-granted branch, with
        // this one receiver.
        int[] grantResults = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        onRequestPermissionsResult(requestCode, perms, grantResults, receiver);
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Climbs from the receiver's class through each superclass, because getDeclaredMethods
        // lists only one class's own methods, private ones included.
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                // A method with parameters is passed over silently, even when its code matches.
                if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        // Lets private annotated methods run. A reflection failure, or an
                        // exception thrown inside the method, is rethrown unchecked, which stops
                        // the remaining methods and receivers.
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException("Cannot run " + method.getName(), e);
                    }
                }
            }
        }
    }
}

/*
 * Puts a fragment into a container frame, skipping frame id -1, a destroyed manager or a fragment
 * already added.
 */
package com.galveno.portal_chat.lockscreen.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {

        if(frameId == -1) return;
        try {
            if(fragmentManager.isDestroyed()) return;

            if( fragment.isAdded()) return;

            Fragment fagmentVal = fragmentManager.findFragmentById(frameId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Any fragment already in the frame is removed before replace, in the same
            // transaction.
            if(fagmentVal != null){
                transaction.remove(fagmentVal);
            }
            transaction.replace(frameId, fragment);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Helper for swapping a fragment into an activity's container view through one fragment
 * transaction. The checks run before any transaction starts, so a bad id, a destroyed manager or a
 * fragment that is already added leaves the screen unchanged.
 */
package com.galveno.buzz.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.common.base.Preconditions;

public class ActivityExt {

    /**
     * The {@code fragment} is added to the container view with id {@code frameId}. The operation is
     * performed by the {@code fragmentManager}.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId, boolean addToBackStack) {

        try {
            Preconditions.checkNotNull(fragmentManager);
            Preconditions.checkNotNull(fragment);

            // An id of -1 is treated as "no container", and the call does nothing.
            if (frameId == -1) {
                return;
            }
            if (fragmentManager.isDestroyed() || fragment.isAdded()) {
                return;
            }
            Fragment tempFragment = null;
            tempFragment = fragmentManager.findFragmentById(frameId);

            // The fragment currently in the container is removed and the new one put in its place
            // in the same transaction, so they are committed together.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(tempFragment !=null) {
                transaction.remove(tempFragment);
            }
            transaction.replace(frameId, fragment);
            if(addToBackStack)
                transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e){
            // Any exception is printed and swallowed, including the one the null checks throw, so
            // the caller gets no sign that the swap did not happen.
            e.printStackTrace();
        }
    }
}

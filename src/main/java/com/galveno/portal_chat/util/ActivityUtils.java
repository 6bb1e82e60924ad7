/*
 * Puts a fragment into a container by replacing whatever is there, optionally adding the step to
 * the back stack. Nothing happens when the fragment manager is already destroyed.
 */
package com.galveno.portal_chat.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId, boolean showAction) {

        // Any exception, including one from the null checks or from a commit after state is saved,
        // is printed and swallowed, so the caller gets no sign of failure.
        try {
            com.bumptech.glide.util.Preconditions.checkNotNull(fragmentManager);
            com.bumptech.glide.util.Preconditions.checkNotNull(fragment);
            if (!fragmentManager.isDestroyed()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(frameId, fragment);
                if (showAction) {
                    // A back press then undoes the replace.
                    transaction.addToBackStack(null);
                }
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Swaps the fragment in a container view through one transaction, optionally adding it to the back
 * stack; any exception is printed and swallowed.
 */
package com.galveno.airquality.util

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

class ActivityUtils {
    companion object {

        fun addFragmentToActivity(fragmentManager: FragmentManager, fragment: Fragment, frameId: Int, isBackStack: Boolean) {
            try {
                // Skips the whole transaction when the manager is already destroyed, so nothing is
                // shown then.
                if(!fragmentManager.isDestroyed){
                    var transaction = fragmentManager.beginTransaction()
                    transaction.replace(frameId, fragment)
                    if(isBackStack){
                        transaction.addToBackStack(null)
                    }
                    transaction.commit()
                }

            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }
}

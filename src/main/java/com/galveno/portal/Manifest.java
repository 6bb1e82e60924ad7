/*
 * Permission name constant for INTERACT_ACROSS_USERS_FULL, held as a string.
 */
package com.galveno.portal;

public final class Manifest {
  public static final class permission {

    public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
  }
}

/*
 * Shared lock-screen values: preference key names, a global isShown flag that
 * LockScreenServiceImpl checks before launching the activity, and the lock-off durations.
 */
package com.galveno.portal_chat.lockscreen;

public class Constants {
    public static class PREF_KEY {
        public static final String LOCK_OFF_TIME = "LOCK_OFF_TIME";
        public static final String IS_ACTIVE_LOCK = "IS_ACTIVE_LOCK";
    }

    public static boolean isShown;

    public static final int LINE_LENGTH = 20;

    public static class LockOffType {
        public static final int HOUR_2 = 2;
        public static final int HOUR_6 = 6;

        public static final int HOUR_24 = 24;
        /**
         * Timed types equal their hour count; FOREVER is 0 and NONE is -1, distinct from every
         * duration.
         */
        public static final int FOREVER = 0;
        public static final int NONE = -1;
    }

}

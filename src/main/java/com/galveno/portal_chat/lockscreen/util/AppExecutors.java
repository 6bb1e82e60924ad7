package com.galveno.portal_chat.lockscreen.util;

/**
 * The lock screen's executors: the same disk thread and main-thread poster as the rest of the
 * chat part.
 */
public class AppExecutors extends com.galveno.portal_chat.util.AppExecutors {
}

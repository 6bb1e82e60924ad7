/* Stand-in for the YouTube Android Player API (not served by any registry): the init results. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, INTERNAL_ERROR
}

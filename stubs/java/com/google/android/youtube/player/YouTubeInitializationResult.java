/* Stand-in for the YouTube Android Player API (not served by any registry): the init result type. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}

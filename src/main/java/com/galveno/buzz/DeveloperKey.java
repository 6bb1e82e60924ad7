package com.galveno.buzz;

/**
 * The YouTube API key in use: the host's, until the remote config's keys replace it.
 */
public class DeveloperKey {

    private static String apiKey = "";

    public static void setYoutubeApiKey(String key) {
        apiKey = key == null ? "" : key;
    }

    public static String getApiKey() {
        return apiKey;
    }
}

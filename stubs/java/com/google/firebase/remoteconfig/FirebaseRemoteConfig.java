/*
 * Stand-in for Firebase Remote Config (not served by any registry here), with only the members the
 * app calls. fetch reads the values, a JSON object, from the file path or http(s) URL that the
 * system property "firebase.remoteconfig.source" names; with no such setting the fetch fails, as
 * an offline fetch does. Values that are JSON objects or arrays are kept as their JSON text.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String SOURCE_PROPERTY = "firebase.remoteconfig.source";

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private long fetchedAt;
    private boolean fetchedActivated;
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Values fetched less than cacheExpirationSeconds ago are kept; otherwise the source is read again. */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (FirebaseRemoteConfig.this) {
                    if (fetched != null && System.currentTimeMillis() - fetchedAt < cacheExpirationSeconds * 1000) {
                        return null;
                    }
                }
                Map<String, String> values = read();
                synchronized (FirebaseRemoteConfig.this) {
                    fetched = values;
                    fetchedAt = System.currentTimeMillis();
                    fetchedActivated = false;
                }
                return null;
            }
        });
    }

    /** Makes the last fetched values active; false when there was nothing new to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null || fetchedActivated) {
            return false;
        }
        active = fetched;
        fetchedActivated = true;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> read() throws Exception {
        String source = System.getProperty(SOURCE_PROPERTY);
        if (source == null || source.isEmpty()) {
            throw new IOException("No remote config source: set " + SOURCE_PROPERTY);
        }
        JSONObject json = new JSONObject(readText(source));
        Map<String, String> values = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, String.valueOf(json.get(key)));
        }
        return values;
    }

    private static String readText(String source) throws IOException {
        try (InputStream in = source.startsWith("http://") || source.startsWith("https://")
                ? new URL(source).openStream() : new FileInputStream(source)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

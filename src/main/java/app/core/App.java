/*
 * Holds process-wide static state and typed access to saved settings. context and prefs are
 * assigned from outside and must be set before Prefs, AppUtils or LocaleHelper are used.
 * onActivityResume records the screen in front, which ConfirmDialog reads. Prefs hands out a fresh
 * Pref for each setting, all over the one "session" preferences file, and Pref picks the typed
 * getter or putter from the Java type of its default or value.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * State every screen shares: the application context and version, set when the application starts,
 * the saved settings, and the screen in front.
 */
public class App {
    /**
     * Public and null until assigned at startup; AppUtils and LocaleHelper open their preference
     * files through it and throw NullPointerException before that.
     */
    public static Context context;
    public static String appVersion;
    public static Prefs prefs;
    /**
     * Only ever replaced, never cleared, so after a screen closes this still refers to the last
     * screen resumed until another one resumes.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void onActivityResume(Activity activity) {
        currentActivity = activity;
    }

    /**
     * One saved setting. A setting never set reads as its default: "" for text, -1 for ids, false.
     */
    public static class Pref<T> {
        private final SharedPreferences store;
        private final String key;
        private final T defaultValue;

        public Pref(SharedPreferences store, String key, T defaultValue) {
            this.store = store;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // The type is decided by the default, not by what is stored: a Pref with default -1
            // calls getInt, so the stored entry must have been written as an int.
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(store.getInt(key, (Integer) defaultValue));
            if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(store.getBoolean(key, (Boolean) defaultValue));
            // Any default that is neither Integer nor Boolean is read as a String.
            return (T) store.getString(key, (String) defaultValue);
        }

        public void set(T value) {
            SharedPreferences.Editor editor = store.edit();
            // The putter follows the value's own type, which matches get as long as the value has
            // the same type as the default.
            if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, (String) value);
            // apply updates the in-memory values at once, so a get right after sees the new value,
            // while the disk write happens in the background.
            editor.apply();
        }
    }

    /**
     * The saved settings: the activation code and credentials, whether the device is activated, and
     * the last category, channel and item chosen on each screen.
     */
    public static class Prefs {
        private final SharedPreferences store;

        public Prefs(Context context) {
            store = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        }

        public Pref<String> code() {
            return new Pref<>(store, "code", "");
        }

        public Pref<String> user() {
            return new Pref<>(store, "user", "");
        }

        public Pref<String> password() {
            return new Pref<>(store, "password", "");
        }

        public Pref<Boolean> activated() {
            return new Pref<>(store, "activated", false);
        }

        public Pref<String> streamUrl() {
            return new Pref<>(store, "streamUrl", "");
        }

        public Pref<Integer> categoryId() {
            return id("categoryId");
        }

        public Pref<Integer> channelId() {
            return id("channelId");
        }

        public Pref<Integer> selectedMovieCategory() {
            return id("selectedMovieCategory");
        }

        public Pref<Integer> selectedKidsCategory() {
            return id("selectedKidsCategory");
        }

        public Pref<Integer> selectedSeriesCategory() {
            return id("selectedSeriesCategory");
        }

        public Pref<Integer> selectedMovie() {
            return id("selectedMovie");
        }

        public Pref<Integer> selectedKidsMovie() {
            return id("selectedKidsMovie");
        }

        public Pref<Integer> selectedSeries() {
            return id("selectedSeries");
        }

        public Pref<Integer> selectedMusic() {
            return id("selectedMusic");
        }

        public Pref<Integer> selectedMusicCategory() {
            return id("selectedMusicCategory");
        }

        public void clear() {
            // Removes every session setting, so each later get returns its default: "" for code,
            // false for activated, -1 for ids. The language, login reply, cache and positions live
            // in other files and are kept.
            store.edit().clear().apply();
        }

        private Pref<Integer> id(String key) {
            // All selection ids share the default -1, which reads as no selection saved.
            return new Pref<>(store, key, -1);
        }
    }
}

/*
 * Wraps the private SharedPreferences file "app_prefs" in a lazily created singleton. It stores a
 * rating flag, which defaults to true, and a launch counter, which defaults to 0. Each write uses
 * commit, which saves synchronously.
 */
package com.branolix.afrique4images1mot;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private static AppPrefs instance;
    private SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the file; contexts passed later are ignored.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) instance = new AppPrefs(context);
        return instance;
    }

    public void setRateEnabled(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_app_rate", value);
        editor.commit();
    }

    public boolean isRateEnabled() {
        return prefs.getBoolean("pref_app_rate", true);
    }

    public int getLaunchCount() {
        return prefs.getInt("pref_launch_count", 0);
    }

    /**
     * Reads the stored value, then writes it back plus one, so the first launch turns 0 into 1.
     */
    public void incrementLaunchCount() {
        int count = getLaunchCount();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_launch_count", count + 1);
        editor.commit();
    }

    /**
     * Removing the key makes getLaunchCount fall back to its default of 0.
     */
    public void resetLaunchCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("pref_launch_count");
        editor.commit();
    }
}

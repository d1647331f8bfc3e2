/*
 * Reads and writes int values under fixed keys in one private preferences file, which the rating
 * counter and the more-apps index share. Absent keys read as 0, and writes go through apply().
 */
package com.aldavia.GeometricFormulas.Share;

import android.content.Context;

public class SharedPrefs {

    public static final String MORE_APP_INDEX = "more_app_index";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String DONT_SHOW_AGAIN = "dont_show_again";

    private static final String PREFS_NAME = "GeometricFormulas";

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void save(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}

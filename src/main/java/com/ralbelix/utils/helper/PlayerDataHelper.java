/*
 * Writes one string into the preferences file Unity's PlayerPrefs read on Android, through a
 * shared instance. Each SaveData call opens the file and applies the edit at once.
 */
package com.ralbelix.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps data for the game in the SharedPreferences file that Unity's PlayerPrefs read on Android,
 * so the game finds a saved value under the same key.
 */
public class PlayerDataHelper {
    private static final PlayerDataHelper ourInstance = new PlayerDataHelper();
    public static PlayerDataHelper getInstance() {
        return ourInstance;
    }

    public void SaveData(Context context, String key, String value)
    {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        // apply updates the in-memory copy immediately and writes to disk later. LaunchTest reads
        // the same file name back.
        prefs.edit().putString(key, value).apply();
    }
}

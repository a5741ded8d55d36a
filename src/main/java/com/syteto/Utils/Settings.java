/*
 * Provides one lazily created Settings per process over the "settings" SharedPreferences file.
 * getInstance is synchronized, so concurrent first calls still create only one. Later calls ignore
 * the context they are passed.
 */
package com.syteto.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings object, over its SharedPreferences.
 */
public class Settings {
    private static Settings instance;
    private final SharedPreferences preferences;

    private Settings(Context context) {
        // The application context is used so the singleton does not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }
        return instance;
    }
}

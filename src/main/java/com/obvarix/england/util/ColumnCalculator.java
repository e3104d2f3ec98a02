package com.obvarix.england.util;

import android.content.Context;
import android.content.SharedPreferences;

// The view mode saved for a screen class; 0 when none is saved
public class ColumnCalculator {

    private final SharedPreferences preferences;
    private final String key;

    public ColumnCalculator(Context context, Class<?> screen) {
        // Keyed by the full class name, so renaming or moving a screen class loses its saved mode.
        preferences = context.getSharedPreferences("view_mode", Context.MODE_PRIVATE);
        key = screen.getName();
    }

    public int getViewMode() {
        return preferences.getInt(key, 0);
    }
}

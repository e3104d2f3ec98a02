/*
 * Sends an exception's text and stack trace to Android's error log under one tag.
 */
package com.obvarix.england.util;

import android.util.Log;

public class ErrorLogger {

    public static void log(Exception e) {
        Log.e("ErrorLogger", e.toString(), e);
    }
}

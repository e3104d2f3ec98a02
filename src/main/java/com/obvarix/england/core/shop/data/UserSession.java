/*
 * Stores the signed-in customer's id and display name in a private preferences file, through
 * static helpers only. A customer counts as signed in when any id is stored, whatever its value,
 * and signing out clears the whole file.
 */
package com.obvarix.england.core.shop.data;

import android.content.Context;
import android.content.SharedPreferences;

// The signed in customer, kept across restarts
public class UserSession {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static void signIn(Context context, int customerId, String displayName) {
        preferences(context).edit().putInt("customer_id", customerId)
                .putString("display_name", displayName).apply();
    }

    public static boolean isSignedIn(Context context) {
        return preferences(context).contains("customer_id");
    }

    public static int getCustomerId(Context context) {
        // 0 when nobody is signed in.
        return preferences(context).getInt("customer_id", 0);
    }

    public static String getDisplayName(Context context) {
        // Empty when nobody is signed in.
        return preferences(context).getString("display_name", "");
    }

    public static void signOut(Context context) {
        preferences(context).edit().clear().apply();
    }
}

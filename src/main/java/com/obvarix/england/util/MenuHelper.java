package com.obvarix.england.util;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class MenuHelper {

    /**
     * Shows each item in the action bar when there is room; an item with an action view, such as
     * the search, expands into it and collapses back when closed.
     */
    public static void setupMenu(Menu menu, Activity activity) {
        // Overrides any showAsAction set in the menu XML, and only for items already added, so
        // call it after inflating.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                    | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
    }
}

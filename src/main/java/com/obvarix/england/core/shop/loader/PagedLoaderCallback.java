package com.obvarix.england.core.shop.loader;

import java.util.ArrayList;

// Gets one loaded page on the main thread; an empty page ends the list
public interface PagedLoaderCallback<T> {

    void onItemsLoaded(ArrayList<T> result);

    /**
     * Called in place of onItemsLoaded when the request or its parsing fails.
     */
    void onLoadError();
}

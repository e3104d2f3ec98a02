package com.obvarix.england.util;

/**
 * Holds only callback interfaces and has no state of its own.
 */
public class AdapterCallbacks {

    // Told by a paged adapter when its last row shows while more items may follow
    public interface PagingListener {
        void onLoadMore();
    }
}

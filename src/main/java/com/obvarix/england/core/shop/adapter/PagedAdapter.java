package com.obvarix.england.core.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obvarix.england.R;
import com.obvarix.england.util.AdapterCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * A list shared by the product and order screens: header rows, then by state (1 list, 2 empty or
 * error, 3 loading) the items with a footer, the empty view alone, or a loading row. The footer
 * shows while more items may come and asks the listener for them.
 */
public abstract class PagedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0, ITEM = 1, EMPTY = 2, LOADING = 3;

    protected final Context context;
    private final List<T> items;
    private final AdapterCallbacks.PagingListener listener;
    private final List<View> headers = new ArrayList<>();
    /**
     * Starts as loading, with the headers and one spinner row, until the first setState.
     */
    private int state = 3;
    private boolean hasMore = true;
    // Set once the footer asked for more, until the next state
    private boolean moreRequested;

    PagedAdapter(Context context, List<T> items, AdapterCallbacks.PagingListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Clearing the flag lets the footer ask again once the new page is shown.
     */
    public void setState(int state) {
        this.state = state;
        moreRequested = false;
        notifyDataSetChanged();
    }

    /**
     * False drops the footer row, so the listener is not asked for more.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void addHeader(View header, int position) {
        headers.add(position, header);
        notifyDataSetChanged();
    }

    public void clearHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    protected abstract int getItemLayout();

    protected abstract void bindItem(View view, T item);

    // The empty view keeps its default text unless a subclass fills it
    protected void bindEmpty(View view) {
    }

    @Override
    public int getItemCount() {
        // The empty view stands alone, without the headers.
        if (state == 2) return 1;
        // With 2 headers, 10 items and more to come there are 13 rows; while loading there are 3.
        return headers.size() + (state == 3 ? 1 : items.size() + (hasMore ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        if (state == 2) return EMPTY;
        if (position < headers.size()) return HEADER;
        // The footer and the loading row both use LOADING; only state 1 makes the footer ask for
        // more.
        return state == 1 && position - headers.size() < items.size() ? ITEM : LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == HEADER ? new FrameLayout(context)
                : viewType == LOADING ? new ProgressBar(context)
                : LayoutInflater.from(context).inflate(viewType == ITEM ? getItemLayout() : R.layout.item_empty,
                parent, false);
        if (viewType != ITEM) {
            // Everything but the items spans all columns
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER) {
            // A header view moves into whichever row shows it
            View header = headers.get(position);
            // A view can have only one parent, so it is detached from the row that showed it
            // before.
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            ((FrameLayout) holder.itemView).removeAllViews();
            ((FrameLayout) holder.itemView).addView(header);
        } else if (type == ITEM) {
            // Item positions are shifted past the headers: with 2 headers, row 5 is item 3.
            bindItem(holder.itemView, items.get(position - headers.size()));
        } else if (type == EMPTY) {
            bindEmpty(holder.itemView);
        } else if (state == 1 && !moreRequested) {
            // The footer is bound once the list's end is on screen; the flag keeps rebinds from
            // asking twice for the same page.
            moreRequested = true;
            listener.onLoadMore();
        }
    }
}

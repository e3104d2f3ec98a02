/*
 * Shows orders in a PagedAdapter, one two-line row each: the number and status, such as "#1042
 * processing", then the date with the formatted total. setHeader keeps a single header by clearing
 * the list before adding. The screen sets the empty view's text and its two buttons through the
 * setters, and they show the next time the empty view is bound.
 */
package com.obvarix.england.core.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvarix.england.R;
import com.obvarix.england.core.shop.cart.PriceFormatter;
import com.obvarix.england.core.shop.data.order.Order;
import com.obvarix.england.util.AdapterCallbacks;

import java.util.List;

// A row per order, under one header; the empty view takes a title, a subtitle and two buttons
public class OrderAdapter extends PagedAdapter<Order> {

    private String emptyTitle;
    private String emptySubtitle;
    private String buttonText;
    private String secondButtonText;
    private View.OnClickListener buttonListener;
    private View.OnClickListener secondButtonListener;

    public OrderAdapter(Context context, List<Order> orders, AdapterCallbacks.PagingListener listener) {
        super(context, orders, listener);
    }

    public void setHeader(View header) {
        // Clearing first keeps at most one header; without it each call would stack another above
        // the list.
        clearHeaders();
        addHeader(header, 0);
    }

    public void setEmptyText(String title, String subtitle) {
        emptyTitle = title;
        emptySubtitle = subtitle;
    }

    public void setEmptyButton(String text, View.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;
    }

    public void setEmptySecondButton(String text, View.OnClickListener listener) {
        secondButtonText = text;
        secondButtonListener = listener;
    }

    @Override
    protected int getItemLayout() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    protected void bindItem(View view, Order order) {
        ((TextView) view.findViewById(android.R.id.text1)).setText("#" + order.getNumber() + "  " + order.getStatus());
        ((TextView) view.findViewById(android.R.id.text2)).setText(order.getDate() + "  "
                + PriceFormatter.format(order.getTotal()));
    }

    @Override
    protected void bindEmpty(View view) {
        // Without a title the layout's own text stays, and the subtitle is set only together with
        // a title.
        if (emptyTitle != null) {
            ((TextView) view.findViewById(R.id.title)).setText(emptyTitle);
            ((TextView) view.findViewById(R.id.subtitle)).setText(emptySubtitle);
        }
        bindButton((TextView) view.findViewById(R.id.button), buttonText, buttonListener);
        bindButton((TextView) view.findViewById(R.id.button2), secondButtonText, secondButtonListener);
    }

    private void bindButton(TextView button, String text, View.OnClickListener listener) {
        // A button with no text is hidden, so an unset second button never shows; text and
        // listener are still assigned, nulls included, so a reused view drops old ones.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}

/*
 * start joins the checked items into a comma-separated list of id:quantity pairs and opens this
 * activity on the store's checkout-link page with that list. For example, items 12 with quantity 2
 * and 30 with quantity 1 give products=12:2,30:1. onCreate loads that address in a WebView that
 * fills the screen.
 */
package com.obvarix.england.providers.woocommerce.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.obvarix.england.R;

import java.util.List;

import checkout.CheckoutItem;

// The store's checkout page for the checked items, in a WebView
public class CheckoutActivity extends AppCompatActivity {

    private static final String URL = "url";

    public static void start(Context context, List<CheckoutItem> items) {
        StringBuilder products = new StringBuilder();
        for (CheckoutItem item : items) {
            products.append(products.length() > 0 ? "," : "").append(item.getId()).append(':').append(item.getQuantity());
        }
        context.startActivity(new Intent(context, CheckoutActivity.class).putExtra(URL,
                context.getString(R.string.woocommerce_url) + "checkout-link/?products=" + products));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links and redirects load inside this WebView instead of
        // leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}

/*
 * Builds the REST path for one page of products, of a category, of a search or of a customer's
 * orders. execute then fetches that page on a new thread, parses the JSON array and posts the
 * items or the error to the callback on the main thread. A for method must be called before
 * execute, which uses the last path and callback set. The static helpers also serve checkout and
 * sign-in: api adds the REST prefix and the keys, and request makes the HTTP call.
 */
package com.obvarix.england.core.shop.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvarix.england.R;
import com.obvarix.england.core.shop.ProductFilter;
import com.obvarix.england.core.shop.data.order.Order;
import com.obvarix.england.core.shop.data.product.Product;
import com.obvarix.england.util.ErrorLogger;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

// Loads one page of the store's products or orders in the background through its REST API
public class ItemsLoader {

    private final Context context;
    /**
     * Raw type, so one field can hold either a product or an order callback; execute hands it a
     * list of Object.
     */
    private PagedLoaderCallback callback;
    private String path;

    public ItemsLoader(Context context) {
        this.context = context;
    }

    public ItemsLoader forProducts(PagedLoaderCallback<Product> callback, int page, ProductFilter filter) {
        return forProducts(callback, "page=" + page, filter);
    }

    public ItemsLoader forCategory(PagedLoaderCallback<Product> callback, int categoryId, int page,
                                   ProductFilter filter) {
        return forProducts(callback, "category=" + categoryId + "&page=" + page, filter);
    }

    // The query comes URL-encoded
    public ItemsLoader forSearch(PagedLoaderCallback<Product> callback, String query, int page,
                                 ProductFilter filter) {
        return forProducts(callback, "search=" + query + "&page=" + page, filter);
    }

    public ItemsLoader forOrders(PagedLoaderCallback<Order> callback, int customerId, int page) {
        this.callback = callback;
        path = "orders?customer=" + customerId + "&page=" + page;
        return this;
    }

    private ItemsLoader forProducts(PagedLoaderCallback<Product> callback, String query, ProductFilter filter) {
        this.callback = callback;
        // For example, page 2 with a min price of 5 and orderBy price with order asc gives
        // products?page=2&min_price=5.0&orderby=price&order=asc.
        path = "products?" + query
                + (filter.getMinPrice() != 0 ? "&min_price=" + filter.getMinPrice() : "")
                + (filter.getMaxPrice() != 0 ? "&max_price=" + filter.getMaxPrice() : "")
                + (filter.isOnSale() ? "&on_sale=true" : "")
                + (filter.isFeatured() ? "&featured=true" : "")
                + (filter.getOrderBy() != null ? "&orderby=" + filter.getOrderBy() + "&order=" + filter.getOrder() : "");
        return this;
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Object> items = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(api(context, path));
                    for (int i = 0; i < array.length(); i++) {
                        // The start of the path decides which type is built, so only paths from
                        // forOrders are parsed as orders.
                        items.add(path.startsWith("orders") ? new Order(array.getJSONObject(i))
                                : new Product(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    // Posting to the main looper lets the callback touch views; each run posts
                    // either the error or the result, never both.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadError();
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onItemsLoaded(items);
                    }
                });
            }
        }).start();
    }

    // A path of the store's REST API, asked with the API keys
    public static String api(Context context, String path) throws IOException {
        // The keys go after & when the path already has a query and after ? otherwise, so
        // products/12 becomes wp-json/wc/v3/products/12?consumer_key=...
        return request(context, "wp-json/wc/v3/" + path + (path.contains("?") ? "&" : "?")
                + "consumer_key=" + context.getString(R.string.woocommerce_consumer_key)
                + "&consumer_secret=" + context.getString(R.string.woocommerce_consumer_secret), null);
    }

    /**
     * Asks the store for a path under its url; a form, when given, is posted. Throws unless the
     * store answers with success.
     */
    public static String request(Context context, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(context.getString(R.string.woocommerce_url) + path).openConnection();
        if (form != null) {
            // Writing a body makes HttpURLConnection send the request as a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // getInputStream throws an IOException on an error status, which is how a failed answer
        // reaches the caller.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}

/*
 * Copies the cart items, then on a new thread asks the store for each item's current product by
 * id, using the variation's id when there is one. For each item that passes it builds a
 * CheckoutItem of id and quantity. The first unavailable product or thrown error ends the run with
 * onFailure, and onSuccess gets the list only when every item passed.
 */
package com.obvarix.england.core.shop.cart;

import android.content.Context;

import com.obvarix.england.core.shop.data.product.Product;
import com.obvarix.england.core.shop.loader.ItemsLoader;
import com.obvarix.england.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import checkout.CheckoutItem;

/**
 * Checks each cart item with the store in the background: a failed request, or a product that is
 * unknown, not purchasable or out of stock, fails the checkout. Callbacks come off the main thread.
 */
public class CheckoutTask {

    public interface CheckoutCallback {
        void onSuccess(List<CheckoutItem> items);

        void onFailure();
    }

    private final Context context;
    private final CheckoutCallback callback;

    public CheckoutTask(Context context, CheckoutCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start(List<CartItem> cartItems) {
        // The copy lets the cart change while the thread runs without disturbing the loop.
        final List<CartItem> items = new ArrayList<>(cartItems);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CheckoutItem> checked = new ArrayList<>();
                try {
                    for (CartItem item : items) {
                        int id = (item.getVariation() != null ? item.getVariation() : item.getProduct()).getId();
                        // The product is fetched fresh, so stock and purchasability are checked as
                        // they stand at checkout rather than when the item was added.
                        if (!Product.fromString(ItemsLoader.api(context, "products/" + id)).isAvailable()) {
                            callback.onFailure();
                            return;
                        }
                        checked.add(new CheckoutItem(id, item.getQuantity()));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    callback.onFailure();
                    return;
                }
                callback.onSuccess(checked);
            }
        }).start();
    }
}

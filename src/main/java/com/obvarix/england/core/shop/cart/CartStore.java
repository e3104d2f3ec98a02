/*
 * Keeps the cart as a list of CartItem in memory and mirrors it to SharedPreferences as a JSON
 * array after each change. The constructor reads that array back. getInstance keeps one store per
 * application context and builds a new one, reloaded from storage, when the context differs. add
 * and remove change the list, then save writes it and calls each registered listener, so a screen
 * should unregister its listener when it goes away.
 */
package com.obvarix.england.core.shop.cart;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvarix.england.core.shop.data.product.Product;
import com.obvarix.england.util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The app's one cart, kept across restarts; every change is told to the listeners
public class CartStore {

    public interface CartListener {
        void onCartUpdated();
    }

    private static CartStore instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final List<CartItem> items = new ArrayList<>();
    private final List<CartListener> listeners = new ArrayList<>();

    CartStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("cart", Context.MODE_PRIVATE);
        try {
            JSONArray saved = new JSONArray(preferences.getString("items", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject item = saved.getJSONObject(i);
                items.add(new CartItem(Product.fromString(item.getString("product")),
                        item.has("variation") ? Product.fromString(item.getString("variation")) : null,
                        item.getInt("quantity")));
            }
        } catch (JSONException e) {
            // A broken entry stops the reading there, and the items read before it stay in the
            // cart.
            ErrorLogger.log(e);
        }
    }

    public static synchronized CartStore getInstance(Context context) {
        // Comparing against the application context lets all activities share one store instead of
        // each getting its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CartStore(context.getApplicationContext());
        }
        return instance;
    }

    public List<CartItem> getItems() {
        // The live list is returned; changing it directly skips both saving and the listeners.
        return items;
    }

    public void registerListener(CartListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(CartListener listener) {
        listeners.remove(listener);
    }

    // Adds one of the product; again, its quantity grows
    public void add(Product product) {
        for (CartItem item : items) {
            // Only a line without a variation matches, so a product already in the cart as a
            // variation gets a line of its own.
            if (item.getVariation() == null && item.getProduct().getId() == product.getId()) {
                item.setQuantity(item.getQuantity() + 1);
                save();
                return;
            }
        }
        items.add(new CartItem(product, null, 1));
        save();
    }

    public void remove(CartItem item) {
        items.remove(item);
        save();
    }

    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (CartItem item : items) {
                // org.json's put drops a key whose value is null, which is why loading checks
                // has("variation").
                saved.put(new JSONObject().put("product", item.getProduct().toString())
                        .put("variation", item.getVariation() == null ? null : item.getVariation().toString())
                        .put("quantity", item.getQuantity()));
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        preferences.edit().putString("items", saved.toString()).apply();
        for (CartListener listener : listeners) {
            listener.onCartUpdated();
        }
    }
}

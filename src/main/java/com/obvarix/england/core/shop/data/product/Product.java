/*
 * Wraps a product's JSON and reads each field on demand, falling back to 0, empty text or null
 * when the field is missing. toString and fromString round-trip the JSON, so CartStore can save
 * products as text.
 */
package com.obvarix.england.core.shop.data.product;

import org.json.JSONException;
import org.json.JSONObject;

// A store product, read from its WooCommerce JSON
public class Product {

    private final JSONObject json;

    public Product(JSONObject json) {
        this.json = json;
    }

    public int getId() {
        return json.optInt("id");
    }

    public String getName() {
        return json.optString("name");
    }

    // An empty price reads as 0
    public double getPrice() {
        return json.optDouble("price", 0);
    }

    // The first image's url, or null
    public String getImage() {
        JSONObject image = json.optJSONArray("images") == null ? null
                : json.optJSONArray("images").optJSONObject(0);
        return image == null ? null : image.optString("src", null);
    }

    public boolean isAvailable() {
        // Needs purchasable to be true and stock_status to be exactly instock; any other or
        // missing value counts as unavailable.
        return json.optBoolean("purchasable") && "instock".equals(json.optString("stock_status"));
    }

    public static Product fromString(String text) throws JSONException {
        return new Product(new JSONObject(text));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

package com.obvarix.england.core.shop.data.order;

import org.json.JSONObject;

// A customer's order, read from its WooCommerce JSON
public class Order {

    private final JSONObject json;

    public Order(JSONObject json) {
        this.json = json;
    }

    public String getNumber() {
        return json.optString("number");
    }

    // The date part of date_created
    public String getDate() {
        // Everything before the first T; a missing field gives an empty string.
        return json.optString("date_created").split("T")[0];
    }

    public String getStatus() {
        return json.optString("status");
    }

    public double getTotal() {
        // A missing or non-numeric total reads as 0.
        return json.optDouble("total", 0);
    }
}

package com.obvarix.england.core.shop.data;

public class StoreSettings {

    // Product list data that lists the featured or the sale products
    public static final String FEATURED = "featured";
    public static final String SALE = "sale";

    // The store's price format; %s takes the amount
    public static String currencyFormat() {
        // Every price the app shows goes through this format.
        return "$%s";
    }
}

package com.obvarix.england.core.shop.cart;

import com.obvarix.england.core.shop.data.product.Product;

/**
 * Picks the price a cart line is charged per unit.
 */
public class PriceCalculator {

    // The unit price: the variation's when there is one, else the product's
    public static double getPrice(Product product, Product variation) {
        return variation != null ? variation.getPrice() : product.getPrice();
    }
}

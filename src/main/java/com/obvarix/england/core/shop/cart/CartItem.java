package com.obvarix.england.core.shop.cart;

import com.obvarix.england.core.shop.data.product.Product;

// A product in the cart, with its variation (null when none) and how many of it
public class CartItem {

    private final Product product;
    private final Product variation;
    /**
     * Only classes in the cart package can change it, so changes go through CartStore, which saves
     * them.
     */
    private int quantity;

    public CartItem(Product product, Product variation, int quantity) {
        this.product = product;
        this.variation = variation;
        this.quantity = quantity;
    }

    public Product getProduct() {
        return product;
    }

    public Product getVariation() {
        return variation;
    }

    public int getQuantity() {
        return quantity;
    }

    void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

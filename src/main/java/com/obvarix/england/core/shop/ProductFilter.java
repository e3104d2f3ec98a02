/*
 * Holds the product list options that ItemsLoader turns into query parameters. A min or max price
 * of 0 adds no bound, so a bound of exactly 0 can't be requested, and order is sent only when
 * orderBy is set.
 */
package com.obvarix.england.core.shop;

// What a product list is narrowed and sorted by; 0 prices mean no limit, a null order the store's
public class ProductFilter {

    private double minPrice;
    private double maxPrice;
    private boolean onSale;
    private boolean featured;
    /**
     * Null leaves the store's default sorting; otherwise it goes out paired with order.
     */
    private String orderBy;
    private String order;

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}

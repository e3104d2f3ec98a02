package com.obvarix.england.core.shop.cart;

import com.obvarix.england.core.shop.data.StoreSettings;

import java.util.Locale;

/**
 * Always two decimals with a dot, whatever the device locale: 12.5 gives 12.50.
 */
public class PriceFormatter {

    // Two decimals in the store's price format, such as $12.50
    public static String format(double amount) {
        return String.format(StoreSettings.currencyFormat(), String.format(Locale.US, "%.2f", amount));
    }
}

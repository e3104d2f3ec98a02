/*
 * Robolectric tests of the cart against the local shop server: adding products from a list,
 * removing rows, reading the saved cart back, and checkout success and failure. cart() adds
 * products to the CartStore singleton that the cart screens read, so a screen opened afterwards
 * shows them.
 */
package com.obvarix.england.core.shop.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvarix.england.HolderActivity;
import com.obvarix.england.R;
import com.obvarix.england.ShopTest;
import com.obvarix.england.core.shop.data.product.Product;
import com.obvarix.england.providers.woocommerce.ui.CartFragment;
import com.obvarix.england.providers.woocommerce.ui.CheckoutActivity;
import com.obvarix.england.providers.woocommerce.ui.ProductListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CartTest extends ShopTest {

    /**
     * Each id n becomes "Product n" priced "n.50", so 9 gives $9.50; adding an id twice gives one
     * line with quantity 2, as cartSurvivesARestart checks.
     */
    private static CartStore cart(int... ids) throws Exception {
        CartStore cart = CartStore.getInstance(RuntimeEnvironment.getApplication());
        for (int id : ids) {
            cart.add(new Product(new JSONObject().put("id", id).put("name", "Product " + id).put("price", id + ".50")));
        }
        return cart;
    }

    /**
     * The tall screen keeps every row laid out, since texts and find only see shown views.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void tappingProductsFillsTheCart() throws Exception {
        HolderActivity list = show(ProductListFragment.class, "1");
        waitFor(() -> find(list, "Wool Scarf") != null);
        // Clicks the row holding each name; the shirt is tapped twice, so its line reads x2.
        for (String name : new String[]{"Linen Shirt", "Wool Scarf", "Linen Shirt"}) {
            ((View) find(list, name).getParent()).performClick();
        }
        assertEquals("Linen Shirt added to the cart", ShadowToast.getTextOfLatestToast());
        shadowOf(list).clickMenuItem(R.id.menu_cart);
        HolderActivity cart = Robolectric.buildActivity(HolderActivity.class, next()).setup().get();
        // Two shirts at $24.00 make $48.00, plus one scarf at $18.50, giving the $66.50 total.
        assertEquals(Arrays.asList("Linen Shirt", "x2", "$48.00", "Remove", "Wool Scarf", "x1", "$18.50", "Remove",
                "$66.50", "Checkout", "Cart"), texts(cart));
    }

    @Test
    public void removingRowsUpdatesTheTotalAndShowsTheEmptyView() throws Exception {
        // Products 1 ($1.50) and 9 ($9.50); the first Remove belongs to the top row, Product 1.
        cart(1, 9);
        HolderActivity activity = show(CartFragment.class);
        find(activity, "Remove").performClick();
        waitFor(() -> texts(activity).equals(Arrays.asList("Product 9", "x1", "$9.50", "Remove", "$9.50", "Checkout",
                "Cart")));
        find(activity, "Remove").performClick();
        waitFor(() -> texts(activity).equals(Arrays.asList("$0.00", "Checkout", "Your cart is empty", "Cart")));
        // a closed cart screen is no longer updated
        TextView total = activity.findViewById(R.id.textViewCheckOutPrice);
        // The total view was fetched while attached; after the fragment is removed, adding Product
        // 1 must leave it at $0.00.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().getFragments().get(0)).commitNow();
        cart(1);
        assertEquals("$0.00", total.getText().toString());
    }

    @Test
    public void cartSurvivesARestart() throws Exception {
        cart(1, 1, 9);
        // A new CartStore on the same application reads back what the singleton saved: ids 1, 1, 9
        // become two lines, the first with quantity 2.
        CartStore restarted = new CartStore(RuntimeEnvironment.getApplication());
        assertEquals(2, restarted.getItems().size());
        assertEquals("Product 1", restarted.getItems().get(0).getProduct().getName());
        assertEquals(2, restarted.getItems().get(0).getQuantity());
        assertEquals(9.5, PriceCalculator.getPrice(restarted.getItems().get(1).getProduct(), null), 0);
    }

    @Test
    public void checkoutOpensTheStoreCheckoutAndClosesTheCart() throws Exception {
        cart(1, 1, 9);
        HolderActivity activity = show(CartFragment.class);
        activity.findViewById(R.id.btnFinish).performClick();
        // The cart screen finishes once checkout starts, and the next started activity is
        // CheckoutActivity.
        waitFor(activity::isFinishing);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next()).setup().get();
        WebView page = (WebView) ((ViewGroup) checkout.findViewById(android.R.id.content)).getChildAt(0);
        // The link lists id:quantity pairs in cart order, 1:2 then 9:1.
        assertEquals("http://localhost:8080/checkout-link/?products=1:2,9:1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void checkoutFailsOnAnOutOfStockItemAndOnAnEmptyCartStartsNothing() throws Exception {
        HolderActivity empty = show(CartFragment.class);
        empty.findViewById(R.id.btnFinish).performClick();
        // With an empty cart the tap never shows the loading view.
        assertFalse(empty.findViewById(R.id.loading_view).isShown());
        // Product 5 is out of stock at the store
        cart(1, 5);
        HolderActivity activity = show(CartFragment.class);
        activity.findViewById(R.id.btnFinish).performClick();
        // The loading view shows while the request is out; on failure it hides again, the screen
        // stays open and nothing is started.
        assertTrue(activity.findViewById(R.id.loading_view).isShown());
        waitFor(() -> "Checkout failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.loading_view).isShown() || activity.isFinishing());
        assertNull(next());
    }
}

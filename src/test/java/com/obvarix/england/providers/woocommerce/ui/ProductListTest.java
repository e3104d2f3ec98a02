/*
 * Robolectric tests of product lists against the local shop server: the home screen's header rows
 * and two-column grid, the featured and category lists, paging, search and the filter dialog.
 * products() reduces a screen's shown texts to known product names in view order, so each test can
 * compare exact lists.
 */
package com.obvarix.england.providers.woocommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obvarix.england.HolderActivity;
import com.obvarix.england.MainActivity;
import com.obvarix.england.R;
import com.obvarix.england.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class ProductListTest extends ShopTest {

    /**
     * Sixteen names; categoryListsOnlyThatCategory expects the last eight, indices 8 to 15, for
     * data "2".
     */
    private static final List<String> NAMES = Arrays.asList("Linen Shirt", "Wool Scarf", "Canvas Sneakers",
            "Rain Jacket", "Denim Cap", "Leather Belt", "Cotton Socks", "Knit Sweater", "Ceramic Mug", "Table Lamp",
            "Linen Cushion", "Oak Tray", "Glass Vase", "Wool Blanket", "Scented Candle", "Cotton Towel");

    private static List<String> products(AppCompatActivity activity) {
        List<String> texts = texts(activity);
        // retainAll drops prices, headers and buttons but keeps view order and any repeats.
        texts.retainAll(NAMES);
        return texts;
    }

    private static RecyclerView list(AppCompatActivity activity) {
        return activity.findViewById(R.id.list);
    }

    @Test
    public void homeShowsHeadersAndFirstPageInTwoColumns() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(activity);
        // search bar, featured image, sale text, sale image, latest products, 10 products, footer
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(texts(list).contains("On sale"));
        assertTrue(activity.findViewById(R.id.search_bar).isShown() && activity.findViewById(R.id.header_image).isShown());
        // clickMenuItem is true only when the activity handled the item; the started intent then
        // names OrderListFragment in its "fragment" extra.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_orders));
        assertEquals(OrderListFragment.class.getName(), next().getStringExtra("fragment"));
    }

    /**
     * The tall h1500dp screen lets all rows lay out at once, since products() only reads shown
     * views.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void featuredHeaderOpensFeaturedList() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one item means the header rows are bound, so the featured image exists to
        // click.
        waitFor(() -> list(home).getAdapter().getItemCount() > 1);
        ((View) home.findViewById(R.id.header_image).getParent()).performClick();
        HolderActivity activity = Robolectric.buildActivity(HolderActivity.class, next()).setup().get();
        waitFor(() -> products(activity).size() == 5);
        assertEquals(Arrays.asList("Linen Shirt", "Canvas Sneakers", "Knit Sweater", "Table Lamp", "Wool Blanket"),
                products(activity));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void categoryListsOnlyThatCategory() throws Exception {
        // Data "2" selects a category; the list holds the last eight names, in the order of NAMES.
        HolderActivity activity = show(ProductListFragment.class, "2");
        waitFor(() -> products(activity).size() == 8);
        assertEquals(NAMES.subList(8, 16), products(activity));
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() throws Exception {
        HolderActivity activity = show(ProductListFragment.class);
        RecyclerView list = list(activity);
        // Ten products between the filter header and the footer make the first 12 items.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // the footer asks for page 2, then the empty page 3 ends the list after the filter header and 16 products
        waitFor(() -> {
            // The scroll repeats on every poll so the footer comes into view after each new page
            // and asks for the next.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 17;
        });
        assertTrue(products(activity).contains("Cotton Towel"));
    }

    @Test
    public void searchListsMatchesAndClosingRestoresTheList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 16);
        EditText searchBar = activity.findViewById(R.id.search_bar);
        searchBar.setText("linen");
        // The Done action submits the typed text as the search.
        searchBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // the filter header and two matches, once the empty second page ends the list
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Linen Shirt", "Linen Cushion"), products(activity));
        // Collapsing the search action view ends the search; the home list is back once its "On
        // sale" header shows and it has 16 items again.
        activity.getSupportActionBar().collapseActionView();
        waitFor(() -> texts(activity).contains("On sale") && list(activity).getAdapter().getItemCount() == 16);
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void filterChoicesReachTheList() throws Exception {
        HolderActivity activity = show(ProductListFragment.class);
        waitFor(() -> products(activity).size() > 0);
        find(activity, "Filter").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // on sale, from 10 up with no highest price, as a lone point is none, cheapest first
        ((EditText) dialog.findViewById(R.id.min_price)).setText("10");
        ((EditText) dialog.findViewById(R.id.max_price)).setText(".");
        ((CheckBox) dialog.findViewById(R.id.checkbox_sale)).setChecked(true);
        Spinner order = dialog.findViewById(R.id.order_spinner);
        // Selects the Price ordering by looking up its position in the spinner's adapter rather
        // than a fixed index.
        order.setSelection(((ArrayAdapter<String>) order.getAdapter()).getPosition("Price"));
        // Applying with the positive button reloads the list, so the wait compares the whole list,
        // order included.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> products(activity).equals(Arrays.asList("Cotton Towel", "Glass Vase", "Linen Shirt",
                "Table Lamp", "Rain Jacket")));
    }
}

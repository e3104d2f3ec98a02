/*
 * Opens on the product list through HolderActivity.show, filled with the R.array.woocommerce_home
 * entries, and adds a menu whose orders entry opens the order list in a HolderActivity.
 * FRAGMENT_DATA is the key under which both the intent extra and the fragment arguments carry the
 * string array.
 */
package com.obvarix.england;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.obvarix.england.providers.woocommerce.ui.OrderListFragment;
import com.obvarix.england.providers.woocommerce.ui.ProductListFragment;

// The shop home: the product list with the home headers, and a way to the orders
public class MainActivity extends AppCompatActivity {

    public static final String FRAGMENT_DATA = "fragment_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HolderActivity.show(this, ProductListFragment.class.getName(),
                getResources().getStringArray(R.array.woocommerce_home), savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the orders entry is handled here; any other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.menu_orders) {
            HolderActivity.start(this, OrderListFragment.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

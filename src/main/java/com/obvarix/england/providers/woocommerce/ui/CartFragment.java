/*
 * Displays the shared cart's items in a vertical list with a running total, and passes them to a
 * checkout task when the finish button is pressed. The fragment registers as the cart store's
 * listener when its view is created and unregisters when the view is destroyed, so each cart
 * change in between recomputes the total and the empty view. Checkout results come back through a
 * callback and are moved onto the UI thread. Success opens the checkout screen and finishes the
 * host activity; failure hides the loading view and shows a toast.
 */
package com.obvarix.england.providers.woocommerce.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvarix.england.HolderActivity;
import com.obvarix.england.R;
import com.obvarix.england.core.shop.adapter.CartAdapter;
import com.obvarix.england.core.shop.cart.CartItem;
import com.obvarix.england.core.shop.cart.CartStore;
import com.obvarix.england.core.shop.cart.CheckoutTask;
import com.obvarix.england.core.shop.cart.PriceCalculator;
import com.obvarix.england.core.shop.cart.PriceFormatter;
import checkout.CheckoutItem;

import java.util.List;

// Shows the products in the cart with their total and starts the checkout
public class CartFragment extends Fragment implements CartStore.CartListener {

    /**
     * Host activity captured in onViewCreated; the checkout callbacks use it after the click
     * handler has returned.
     */
    private Activity activity;
    private CartAdapter adapter;
    private CartStore cart;
    private RecyclerView recyclerView;
    private TextView totalView;
    private Button checkoutButton;
    /**
     * Reset to zero on each update and summed again, so it never carries values over from an
     * earlier cart state.
     */
    private float total;
    private View loadingView;
    private View rootView;

    /**
     * Rebuilds the empty view and the total from the cart's current items; runs once during setup
     * and again from onCartUpdated after every cart change.
     */
    private void updateTotals() {
        // Handle empty carts
        rootView.findViewById(R.id.empty_view).setVisibility(cart.getItems().size() == 0 ? View.VISIBLE : View.GONE);

        // Handle total count
        total = 0;
        for (CartItem item : cart.getItems()) {
            // Each line adds unit price times quantity, with the price taken for the product and
            // its chosen variation. For example, a unit price of 4.5 with quantity 3 adds 13.5.
            total += (PriceCalculator.getPrice(item.getProduct(), item.getVariation()) * item.getQuantity());
        }
        totalView.setText(PriceFormatter.format(total));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wc_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        activity = getActivity();

        if (activity instanceof HolderActivity) {
            ((HolderActivity) activity).getSupportActionBar().setTitle(R.string.cart_title);
        }

        // Create references
        recyclerView = view.findViewById(R.id.recycleViewCheckOut);
        totalView = view.findViewById(R.id.textViewCheckOutPrice);
        checkoutButton = view.findViewById(R.id.btnFinish);
        loadingView = view.findViewById(R.id.loading_view);

        // Register listener
        cart = CartStore.getInstance(activity);
        // The store comes from getInstance with the activity. This registration is undone in
        // onDestroyView, which keeps the store from calling a fragment whose view is gone.
        cart.registerListener(this);

        // Define the recycler view
        adapter = new CartAdapter(activity, cart);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Set totals
        updateTotals();

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty cart makes the button do nothing, so the loading view stays hidden.
                if (cart.getItems().size() == 0) return;

                // The loading view is hidden again only on failure; on success the activity
                // finishes instead. The task's start call receives the cart's current item list.
                loadingView.setVisibility(View.VISIBLE);

                // Start the checkout of the cart items
                new CheckoutTask(activity, new CheckoutTask.CheckoutCallback() {
                    @Override
                    public void onSuccess(final List<CheckoutItem> items) {

                        // Posting through runOnUiThread lets the checkout screen be started on the
                        // main thread, whatever thread the task reports on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CheckoutActivity.start(activity, items);
                                // Finishing the host takes the cart screen off the back stack, so
                                // going back from checkout does not return to it.
                                activity.finish();
                            }
                        });

                    }

                    @Override
                    public void onFailure() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loadingView.setVisibility(View.GONE);
                                Toast.makeText(activity,
                                        R.string.cart_failed,
                                        Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                }).start(cart.getItems());
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cart store outlives this view, so it stops updating it here
        cart.unregisterListener(this);
    }

    @Override
    public void onCartUpdated() {
        // Called by the cart store whenever the cart changes, while this fragment is registered.
        updateTotals();
    }
}

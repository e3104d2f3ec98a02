/*
 * Lists the signed-in customer's orders page by page under a greeting header with a sign-out
 * button, or shows a sign-in prompt when there is no user session. reload sets the page to 1,
 * clears the orders list the adapter displays, and loads the first page. ItemsLoader reports each
 * page back through onItemsLoaded or onLoadError, and the adapter asks for the next page through
 * onLoadMore. After sign-in or sign-out the fragment detaches and reattaches itself, which
 * rebuilds the view and runs the signed-in check in onViewCreated again.
 */
package com.obvarix.england.providers.woocommerce.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvarix.england.HolderActivity;
import com.obvarix.england.R;
import com.obvarix.england.core.Config;
import com.obvarix.england.core.shop.loader.PagedLoaderCallback;
import com.obvarix.england.core.shop.loader.ItemsLoader;
import com.obvarix.england.core.shop.adapter.OrderAdapter;
import com.obvarix.england.core.shop.data.UserSession;
import com.obvarix.england.core.shop.data.order.Order;
import com.obvarix.england.util.AdapterCallbacks;
import com.obvarix.england.util.MenuHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment implements
        PagedLoaderCallback<Order>, AdapterCallbacks.PagingListener {

    private OrderAdapter adapter;
    private Activity activity;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The same list instance is passed to OrderAdapter, so loaded pages are appended to it in
     * place.
     */
    private List<Order> orders;
    /**
     * Set when the login activity is launched and cleared in onResume, which marks the return from
     * sign-in.
     */
    private boolean signInPending = false;
    /**
     * One-based page number of the next request; reload sets it to 1 and onLoadMore increments it.
     */
    private int page = 1;

    /**
     * Used only on the signed-in path. It fills the greeting with the session's display name and
     * wires the sign-out button, then installs both as the adapter's header.
     */
    private void showHeader() {

        // Handle header
        ViewGroup header = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_wc_order_header, null);
        TextView headerText = header.findViewById(R.id.order_header_text);
        View button = header.findViewById(R.id.user_sign_out_button);
        headerText.setText(String.format(getString(R.string.greeting), UserSession.getDisplayName(activity)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
        adapter.setHeader(header);

    }

    /**
     * Returns the list to page 1 with no orders and paging enabled, then requests the first page.
     */
    private void reload() {

        // Clear cached orders
        page = 1;
        orders.clear();
        // Turns paging back on, because an earlier empty page may have switched it off.
        adapter.setHasMore(true);
        adapter.setState(3);

        loadOrders();

    }

    /**
     * Asks for the current page of the session customer's orders; the loader reports back to this
     * fragment through onItemsLoaded or onLoadError.
     */
    private void loadOrders() {
        new ItemsLoader(activity).forOrders(this, UserSession.getCustomerId(activity), page).execute();
    }

    /**
     * Clears the session, then detaches and reattaches this fragment so that onViewCreated runs
     * again and takes the not-signed-in branch.
     */
    private void signOut() {
        UserSession.signOut(activity);
        Toast.makeText(activity, R.string.action_sign_out_success, Toast.LENGTH_SHORT).show();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.detach(this);
        transaction.attach(this);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_refresh, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.woocommerce_menu, menu);

        // Search does not apply to orders, so the shared shop menu's search item is hidden.
        menu.findItem(R.id.menu_search).setVisible(false);
        MenuHelper.setupMenu(menu, activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.list);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);

        // A new list is created on every view creation, so a reattached fragment starts with no
        // orders.
        orders = new ArrayList<>();

        // The fragment is passed as the paging listener, so the adapter calls onLoadMore.
        adapter = new OrderAdapter(getContext(), orders, this);
        adapter.setState(3);
        recyclerView.setAdapter(adapter);
        activity = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Signed in: load orders and add the greeting header. Signed out: show an empty state
        // whose button opens the login screen.
        if (UserSession.isSignedIn(activity)) {
            reload();
            showHeader();
        } else {

            // Show not signed in message
            adapter.setEmptyText(getString(R.string.no_user), getString(R.string.no_user_subtitle));
            adapter.setEmptyButton(getResources().getString(R.string.common_signin_button_text),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(activity, WooCommerceLoginActivity.class));
                            // The flag makes onResume rebuild the fragment once the login activity
                            // returns.
                            signInPending = true;
                        }
                    });
            adapter.setState(2);

        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While signed out there is nothing to reload, so the refresh spinner is simply
                // stopped.
                if (UserSession.isSignedIn(activity)) {
                    reload();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onItemsLoaded(ArrayList<Order> result) {
        // Three cases. A non-empty page is appended. An empty page with no orders yet shows the
        // empty state with shop and sign-out buttons. An empty page after earlier pages ends
        // paging; for example, if pages 1 and 2 held orders and page 3 returns nothing, the last
        // branch runs.
        if (result.size() > 0) {
            orders.addAll(result);
            adapter.setState(1);

        } else if (result.size() == 0 && orders.size() == 0) {

            // Empty orders
            adapter.setEmptyText(String.format(getString(R.string.greeting), UserSession.getDisplayName(activity)),
                    getString(R.string.no_order));
            adapter.setEmptyButton(getString(R.string.shop), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product list with an empty data array, so it lists all products
                    // without a category or mode.
                    HolderActivity.start(activity, ProductListFragment.class, Config.SLUG, new String[0]);
                }
            });
            adapter.setEmptySecondButton(getString(R.string.action_sign_out_short), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signOut();
                }
            });
            adapter.setState(2);

        } else {

            // No more orders to load
            adapter.setHasMore(false);
            adapter.setState(1);
        }
        // The refresh spinner is stopped on every branch.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cart) {
            HolderActivity.start(getActivity(), CartFragment.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadError() {
        // Shows the same adapter state that the empty views use, and stops the refresh spinner.
        adapter.setState(2);
        swipeRefresh.setRefreshing(false);
    }

    // Reattaches the fragment after returning from the sign in screen
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on the first display; the flag is false then, so the fragment is
        // reattached only after a sign-in attempt.
        if (signInPending) {
            signInPending = false;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
        }
    }

    // If more orders are to be loaded this will be called by the adapter
    //       Increment the page number and load the orders
    @Override
    public void onLoadMore() {
        // The page counter moves forward before the request, and onItemsLoaded appends the result
        // to the orders already shown.
        page++;
        loadOrders();
    }
}

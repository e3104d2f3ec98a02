/*
 * Shows a paged, staggered grid of store products: all products, one category, search results, or
 * a home layout with a search bar, banner images and text headers. onViewCreated parses the
 * fragment's data arguments into a category id, home mode, filter flags and up to two header image
 * URLs. It then starts the first page with resetList and lays out header rows with buildHeaders.
 * loadProducts chooses search, then category, then the plain listing, and every request carries
 * the shared ProductFilter, which the filter dialog edits before reloading. The toolbar search
 * view sets and clears searchQuery, and each change rebuilds both the headers and the list.
 */
package com.obvarix.england.providers.woocommerce.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvarix.england.HolderActivity;
import com.obvarix.england.MainActivity;
import com.obvarix.england.R;
import com.obvarix.england.core.Config;
import com.obvarix.england.core.shop.ProductFilter;
import com.obvarix.england.core.shop.loader.PagedLoaderCallback;
import com.obvarix.england.core.shop.loader.ItemsLoader;
import com.obvarix.england.core.shop.adapter.ProductAdapter;
import com.obvarix.england.core.shop.data.StoreSettings;
import com.obvarix.england.core.shop.data.product.Product;
import com.obvarix.england.util.AdapterCallbacks;
import com.obvarix.england.util.ColumnCalculator;
import com.obvarix.england.util.ErrorLogger;
import com.obvarix.england.util.MenuHelper;
import com.obvarix.england.util.layout.SpacingDecoration;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

// Main products view
public class ProductListFragment extends Fragment implements
        PagedLoaderCallback<Product>, AdapterCallbacks.PagingListener {

    private ProductAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private SearchView searchView;
    private MenuItem searchItem;
    /**
     * URL-encoded submitted query. When not null it puts the fragment in search mode, which takes
     * priority over the category in loadProducts and in buildHeaders.
     */
    private String searchQuery;
    private Activity activity;
    /**
     * Shared with ProductAdapter; pages are appended to it in place and resetList clears it.
     */
    private List<Product> products;
    private int page = 1;
    /**
     * Zero means no category, since loadProducts uses the category request only when this is
     * non-zero; it is set only when the first data argument is an integer.
     */
    private int categoryId;
    /**
     * Holds zero, one or two header image URLs taken from the second and third data arguments.
     */
    private List<String> imageUrls;
    private boolean homeMode = false;
    /**
     * Mutable filter sent with every load request; the dialog writes into this same object.
     */
    private ProductFilter filter;
    /**
     * Created lazily on first use in updateLayoutManager; highlightViewMode also reads it.
     */
    private ColumnCalculator settings;

    /**
     * Starts again from page 1 with an empty list and paging enabled, then requests the first page
     * with the current query, category and filter.
     */
    private void resetList() {
        page = 1;
        products.clear();
        adapter.setHasMore(true);
        adapter.setState(3);
        loadProducts();
    }

    /**
     * Search wins over category, and category wins over the plain listing. For example, categoryId
     * 12 with a query set still loads search results.
     */
    private void loadProducts() {

        // Create product loader
        ItemsLoader loader = new ItemsLoader(activity);

        // Check to see if loading of listing from category or search results
        if (searchQuery != null) {
            loader.forSearch(this, searchQuery, page, filter).execute();
        } else if (categoryId != 0) {
            loader.forCategory(this, categoryId, page, filter).execute();
        } else {
            loader.forProducts(this, page, filter).execute();
        }

    }

    // Layout manager configuration
    private void updateLayoutManager() {
        // Initialize column and view mode count
        if (settings == null) {
            settings = new ColumnCalculator(getContext(), ProductListFragment.class);
        }
        // Two columns when the stored view mode is 0, or in home mode while not searching;
        // otherwise one. For example, home mode with view mode 1 gives 2 columns. This runs from
        // onViewCreated, so the count depends on searchQuery at that moment.
        boolean twoColumns = settings.getViewMode() == 0 || (homeMode && searchQuery == null);
        int count = twoColumns ? 2 : 1;

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(count,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    // Handle dialog display
    private void showFilterDialog() {
        // Builds the filter dialog prefilled from the current filter; OK writes the choices back
        // into the filter and reloads, Cancel leaves it unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_wc_filter_dialog, null);
        final EditText minPriceView = dialogView.findViewById(R.id.min_price);
        final EditText maxPriceView = dialogView.findViewById(R.id.max_price);
        final CheckBox onSaleView = dialogView.findViewById(R.id.checkbox_sale);
        final CheckBox onFeaturedView = dialogView.findViewById(R.id.checkbox_featured);
        final Spinner orderSpinner = dialogView.findViewById(R.id.order_spinner);
        // The keys are the sort values passed to the filter and the values are the labels shown;
        // both follow the map's index order so spinner positions map back to keys.
        final ArrayMap<String, String> orderOptions = new ArrayMap<>();
        orderOptions.put("date", getString(R.string.order_date));
        orderOptions.put("price", getString(R.string.order_price));
        orderOptions.put("popularity", getString(R.string.order_popularity));
        orderOptions.put("rating", getString(R.string.order_rating));
        // The labels are read in the map's index order to fill the spinner, so position i shows
        // the label of keyAt(i).
        String[] orderItems = orderOptions.values().toArray(new String[0]);
        orderSpinner.setAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, orderItems));
        final TextView maxPriceCurrencyView = dialogView.findViewById(R.id.currency_max_price);
        final TextView minPriceCurrencyView = dialogView.findViewById(R.id.currency_min_price);
        // Filling the currency format with an empty amount leaves only the currency decoration as
        // the label next to each price field.
        maxPriceCurrencyView.setText(String.format(StoreSettings.currencyFormat(), ""));
        minPriceCurrencyView.setText(String.format(StoreSettings.currencyFormat(), ""));

        // Set initial values
        if (filter.getMinPrice() != 0) {
            minPriceView.setText(Double.toString(filter.getMinPrice()));
        }
        if (filter.getMaxPrice() != 0) {
            maxPriceView.setText(Double.toString(filter.getMaxPrice()));
        }
        if (filter.isOnSale()) {
            onSaleView.setChecked(true);
        }
        if (filter.isFeatured()) {
            onFeaturedView.setChecked(true);
        }
        // Preselects the current sort key, or date when none has been chosen yet.
        orderSpinner.setSelection(filter.getOrderBy() != null
                ? orderOptions.indexOfKey(filter.getOrderBy())
                : orderOptions.indexOfKey("date"));
        builder.setView(dialogView);
        builder.setTitle(getResources().getString(R.string.filter));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // An empty price field becomes 0, which means no limit, and so does text that is
                // not a number, such as a lone decimal point or minus sign.
                double minPrice = 0;
                double maxPrice = 0;
                try {
                    // For example, "12.5" becomes 12.5, an empty field stays 0, and "." throws
                    // NumberFormatException and also stays 0.
                    minPrice = !minPriceView.getText().toString().isEmpty()
                            ? Double.parseDouble(minPriceView.getText().toString())
                            : 0;
                } catch (NumberFormatException e) {
                    // No limit
                }
                try {
                    maxPrice = !maxPriceView.getText().toString().isEmpty()
                            ? Double.parseDouble(maxPriceView.getText().toString())
                            : 0;
                } catch (NumberFormatException e) {
                    // No limit
                }
                boolean onSale = onSaleView.isChecked();
                boolean onFeatured = onFeaturedView.isChecked();
                // The spinner position indexes the same order as the map's keys, so it maps back to
                // the sort key.
                String orderBy = orderOptions.keyAt(orderSpinner.getSelectedItemPosition());

                // Price is sorted ascending, everything else descending
                String order = orderBy.equals("price") ? "asc" : "desc";

                // Use setters
                filter.setMaxPrice(maxPrice);
                // All values are written into the same filter object, so the resetList call below
                // loads with the new settings.
                filter.setMinPrice(minPrice);
                filter.setFeatured(onFeatured);
                filter.setOnSale(onSale);
                filter.setOrderBy(orderBy);
                filter.setOrder(order);

                // Apply changes
                resetList();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // The dialog is shown without waiting; the list changes only when OK is pressed.
        builder.create().show();
    }

    // Header text view
    // Example: Shoes for men
    private void addTextHeader(int position, String text) {
        // Adds a text row as an adapter header at the given position; buildHeaders supplies
        // positions that rise in the order rows are added.
        ViewGroup headerText = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.fragment_wc_header_text, null);
        TextView textView = headerText.findViewById(R.id.text);
        textView.setText(text);
        adapter.addHeader(headerText, position);
    }

    /**
     * The active view mode is shown at full opacity and the other at half. View mode 1 highlights
     * the normal button; any other value highlights the compact button.
     */
    private void highlightViewMode(View normal, View compact) {
        if (settings.getViewMode() == 1) {
            normal.setAlpha(1.0f);
            compact.setAlpha(0.5f);
        } else {
            normal.setAlpha(0.5f);
            compact.setAlpha(1.0f);
        }
    }

    /**
     * A null URL adds nothing. Tapping the image opens another product list only when a link is
     * given, passing the link as that instance's first data argument, which its onViewCreated
     * parses.
     */
    private void addImageHeader(int position, String url, final String link) {

        if (url != null) {

            // Header image
            ViewGroup headerImage = (ViewGroup) LayoutInflater.from(activity)
                    .inflate(R.layout.fragment_wc_header_image, null);
            ImageView imageView = headerImage.findViewById(R.id.header_image);
            Picasso.get().load(url).into(imageView);
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(link))
                        HolderActivity.start(activity, ProductListFragment.class,
                                Config.SLUG, new String[]{link});
                }
            });
            adapter.addHeader(headerImage, position);

        }
    }

    private void addSpacer(int position) {
    }

    /**
     * Adds the filter row with its button that opens the filter dialog; the view mode buttons are
     * still highlighted but then hidden.
     */
    private void addFilterHeader(int position) {

        // Filter section
        ViewGroup filterHeader = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.fragment_wc_filter_header, null);

        // Handle view options & filter button options
        final ImageButton normal = filterHeader.findViewById(R.id.normal);
        final ImageButton compact = filterHeader.findViewById(R.id.compact);
        highlightViewMode(normal, compact);
        Button filterButton = filterHeader.findViewById(R.id.filter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });

        // The view mode buttons are not shown
        normal.setVisibility(View.GONE);
        compact.setVisibility(View.GONE);

        adapter.addHeader(filterHeader, position);

    }

    /**
     * When the keyboard's done action fires, the text is passed to the toolbar search view: the
     * menu item is shown and expanded, and setQuery with submit true runs onQueryTextSubmit. It
     * depends on searchItem and searchView, which onCreateOptionsMenu sets.
     */
    private void addSearchHeader(int position) {
        ViewGroup searchHeader = (ViewGroup) LayoutInflater.from(activity).inflate(
                R.layout.fragment_wc_header_search, null);
        final EditText searchBar = searchHeader.findViewById(R.id.search_bar);
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Search triggered by the done action of the on screen keyboard
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // onCreateOptionsMenu hides this item in home mode, so it has to be made
                    // visible before it can be expanded.
                    searchItem.setVisible(true);
                    searchView.onActionViewExpanded();
                    searchItem.expandActionView();
                    searchView.setQuery(searchBar.getText(), true);
                    handled = true;
                }
                return handled;
            }
        });
        adapter.addHeader(searchHeader, position);
    }

    /**
     * Positions grow as rows are added. Home mode with two URLs gives search 0, image 1, sale text
     * 2, image 3, latest text 4. With one URL it gives search 0, image 1, latest text 2. Outside
     * home mode with one URL it gives image 0, filter 1.
     */
    public void buildHeaders() {

        // Rebuild the header views
        adapter.clearHeaders();

        // Only the filter header is shown in search mode
        if (searchQuery != null) {
            addFilterHeader(0);
            return;
        }

        // Add header elements for home tool
        if (homeMode) {

            addSearchHeader(0);
            int index = 1;

            // Only add the featured image if at least one image is available
            if (imageUrls.size() > 0) {
                // The first banner in home mode links to the featured listing key from
                // StoreSettings.
                addImageHeader(index, imageUrls.get(0), StoreSettings.FEATURED);
                index++;
            }

            // Add spacer
            addSpacer(index);

            // Add only if at least two images are available
            if (imageUrls.size() > 1) {

                addTextHeader(index, getString(R.string.sale));
                index++;

                addImageHeader(index, imageUrls.get(1), StoreSettings.SALE);
                index++;

            }

            // This header is always added to the view
            addTextHeader(index, getString(R.string.latest_products));

        } else {

            // Add cover above filter section
            int index = 0;
            if (imageUrls.size() > 0) {
                // Outside home mode the cover is passed a null link, so tapping it does nothing.
                addImageHeader(index, imageUrls.get(0), null);
                index++;
            }

            // Add filter header
            addFilterHeader(index);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_refresh, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Builds the search view by code and sets it as the action view of the shared menu's
        // search item.
        inflater.inflate(R.menu.woocommerce_menu, menu);

        // Search
        searchView = new SearchView(getActivity());
        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextChange(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // The query is stored URL-encoded, e.g. "red shoes" becomes "red+shoes";
                        // if encoding fails, the raw query is kept and the exception is logged.
                        try {
                            query = URLEncoder.encode(query, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            ErrorLogger.log(e);
                        }
                        // Focus is cleared so the keyboard closes after submitting.
                        searchView.clearFocus();
                        searchQuery = query;
                        // The list is reset before the headers are rebuilt, and buildHeaders then
                        // shows only the filter row because searchQuery is set.
                        resetList();
                        buildHeaders();
                        return true;
                    }
                }
        );

        // Reset list on close
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {}
            // Detaching the action view ends search mode: the query is cleared, and the home or
            // category headers and listing come back.
            @Override public void onViewDetachedFromWindow(View view) {
                searchQuery = null;
                buildHeaders();
                resetList();
            }
        });

        searchItem = menu.findItem(R.id.menu_search);
        searchItem.setActionView(searchView);
        // In home mode the search bar header replaces this item, so it is hidden unless a search
        // is already active.
        if (searchQuery == null && homeMode) {
            searchItem.setVisible(false);
        }

        MenuHelper.setupMenu(menu, activity);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.list);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);

        products = new ArrayList<>();

        // The fragment is the paging listener, so the adapter calls onLoadMore when more items are
        // needed.
        adapter = new ProductAdapter(getContext(), products, this);
        adapter.setState(3);
        recyclerView.setAdapter(adapter);

        activity = getActivity();

        // Default product filter
        filter = new ProductFilter();

        // Parse data arguments
        String[] data = getArguments().getStringArray(MainActivity.FRAGMENT_DATA);
        // The first data argument picks the mode. An integer, optionally negative such as "42" or
        // "-3", selects a category. "home", "featured" and "sale" select home mode or set the
        // matching filter flag. Anything else, or no data, lists all products.
        if (data.length > 0 && data[0].matches("^-?\\d+$")) {
            categoryId = Integer.parseInt(data[0]);
        } else if (data.length > 0 && data[0].equals("home")) {
            homeMode = true;
        } else if (data.length > 0 && data[0].equals("featured")) {
            filter.setFeatured(true);
        } else if (data.length > 0 && data[0].equals("sale")) {
            filter.setOnSale(true);
        }

        // Optional url header image endpoints
        imageUrls = new ArrayList<>();
        // Header URLs are taken only if they start with "http", and the third argument is checked
        // only when the second was accepted.
        if (data.length > 1 && data[1].startsWith("http")) {
            imageUrls.add(data[1]);
            if (data.length > 2 && data[2].startsWith("http")) {
                // Included a second endpoint
                imageUrls.add(data[2]);
            }
        }

        // Configure recycler view
        updateLayoutManager();
        // Adds spacing between grid items using the dimension resource.
        recyclerView.addItemDecoration(new SpacingDecoration(
                (int) getResources().getDimension(R.dimen.woocommerce_padding), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Set background
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        // Check to see if url is entered in strings.xml
        if (getString(R.string.woocommerce_url).isEmpty() ||
                !getString(R.string.woocommerce_url).startsWith("http")) {

            // Without a store URL, no products are loaded, no headers are built and swipe refresh
            // gets no listener.
            Toast.makeText(activity, "You need to enter a valid " +
                    "WooCommerce url and API tokens as documented!", Toast.LENGTH_SHORT).show();

        } else {

            // The first page is requested before the headers are laid out; after that, swipe
            // refresh only reloads the list and keeps the headers.
            resetList();
            buildHeaders();

            // Listener to refresh tool
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    resetList();
                }
            });
        }
    }

    // Called by the loader with the loaded page
    @Override
    public void onItemsLoaded(ArrayList<Product> result) {
        // An empty page turns further paging off; the adapter's state is set to 1 in both cases.
        if (result.size() > 0) {
            products.addAll(result);
        } else {
            adapter.setHasMore(false);
        }
        adapter.setState(1);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cart) {
            HolderActivity.start(getActivity(), CartFragment.class);
        }
        return super.onOptionsItemSelected(item);
    }

    // Called when loading fails
    @Override
    public void onLoadError() {
        // Shows the adapter's state 2 and stops the refresh spinner; the products already loaded
        // stay in the list.
        adapter.setState(2);
        swipeRefresh.setRefreshing(false);
    }

    // If more products are to be loaded this will be called by the adapter
    //       Increment the page number and load the products
    @Override
    public void onLoadMore() {
        // The page counter moves forward before loading, and results are appended to the existing
        // products through onItemsLoaded.
        page++;
        loadProducts();
    }
}

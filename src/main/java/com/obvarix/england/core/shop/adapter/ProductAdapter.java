/*
 * Product cards for a PagedAdapter grid, each with its first image, its name and its formatted
 * price. A tap adds one of the product, without a variation, to the shared cart through CartStore
 * and confirms this with a short toast that names the product.
 */
package com.obvarix.england.core.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvarix.england.R;
import com.obvarix.england.core.shop.cart.CartStore;
import com.obvarix.england.core.shop.cart.PriceFormatter;
import com.obvarix.england.core.shop.data.product.Product;
import com.obvarix.england.util.AdapterCallbacks;
import com.squareup.picasso.Picasso;

import java.util.List;

// Product cards; tapping one adds it to the cart
public class ProductAdapter extends PagedAdapter<Product> {

    public ProductAdapter(Context context, List<Product> products, AdapterCallbacks.PagingListener listener) {
        super(context, products, listener);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_product;
    }

    @Override
    protected void bindItem(View view, final Product product) {
        Picasso.get().load(product.getImage()).into((ImageView) view.findViewById(R.id.image));
        ((TextView) view.findViewById(R.id.name)).setText(product.getName());
        ((TextView) view.findViewById(R.id.price)).setText(PriceFormatter.format(product.getPrice()));
        // The listener is set on every bind, so a reused card always adds the product it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on one product raise that line's quantity rather than adding
                // lines.
                CartStore.getInstance(context).add(product);
                Toast.makeText(context, context.getString(R.string.cart_added, product.getName()),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}

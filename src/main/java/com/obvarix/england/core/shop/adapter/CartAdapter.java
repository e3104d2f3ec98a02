/*
 * Lists the items of a CartStore, one row each, and reads the store's live list on every count and
 * bind so the rows follow its changes. Each row shows the product name, the quantity and the line
 * price: the unit price from PriceCalculator (the variation's if any) times the quantity, so two
 * at 12.50 show as 25.00 in the store's format. The remove button drops the item from the store
 * and redraws the list.
 */
package com.obvarix.england.core.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvarix.england.R;
import com.obvarix.england.core.shop.cart.CartItem;
import com.obvarix.england.core.shop.cart.CartStore;
import com.obvarix.england.core.shop.cart.PriceCalculator;
import com.obvarix.england.core.shop.cart.PriceFormatter;

// A row per cart item: name, quantity, line price and a remove button
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final CartStore cart;

    public CartAdapter(Context context, CartStore cart) {
        this.context = context;
        this.cart = cart;
    }

    @Override
    public int getItemCount() {
        return cart.getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CartItem item = cart.getItems().get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(item.getProduct().getName());
        ((TextView) holder.itemView.findViewById(R.id.quantity)).setText("x" + item.getQuantity());
        ((TextView) holder.itemView.findViewById(R.id.price)).setText(PriceFormatter.format(
                PriceCalculator.getPrice(item.getProduct(), item.getVariation()) * item.getQuantity()));
        holder.itemView.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart tells its listeners, so the cart screen's total follows
                cart.remove(item);
                // Every row is redrawn because the positions after the removed item all shift.
                notifyDataSetChanged();
            }
        });
    }
}

/*
 * Binds a list of StockItem objects to RecyclerView rows built from item_list_view_layout, showing
 * each item's name, quantity and unit price. The holder looks up the row views once. Binding only
 * sets text and attaches no listener to the quantity field.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;

import java.util.ArrayList;

//item view adapter class
public class ItemViewAdapter extends RecyclerView.Adapter<ItemViewAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, and getItemCount reads its size on each call.
     */
    private final ArrayList<StockItem> itemModelList;
    Context context;
    //constructor
    public ItemViewAdapter(Context context, ArrayList<StockItem> itemModelList) {
        this.context=context;
        this.itemModelList = itemModelList;
    }
    //view holder class
    public class ViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        TextView price, itemNametv,itemtotalprice;
        EditText quantity;

        /**
         * Looks up the views once per holder, so binding a recycled row does no lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            // get the reference of item view's
            quantity=(EditText)itemView.findViewById(R.id.item_quentity_ET);
            itemNametv =  itemView.findViewById(R.id.item_name_tv);
            price =  itemView.findViewById(R.id.item_price);
            itemtotalprice = itemView.findViewById(R.id.item_total_price);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_view_layout, parent, false);
        return new ViewHolder(v); // pass the view to View Holder
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // set the data in items
       holder.itemNametv.setText(itemModelList.get(position).getStrItemName());
        // A zero quantity shows as "0" here, whereas the ListView screen leaves it blank.
        holder.quantity.setText(String.valueOf(itemModelList.get(position).getStrUnit()));
        // The unit price is shown without formatting, so 12.5 appears as 12.5, not 12.50.
        holder.price.setText(String.valueOf(itemModelList.get(position).getDblClsBalance()));
    }

    @Override
    public int getItemCount() {
        return itemModelList.size();

    }
}

/*
 * Binds stock item names to rows, each with a quantity field and add/cancel buttons. Pressing add
 * stores that row's name, quantity and group in a TempItemModel and puts it in tempItemModelList,
 * which all rows of one adapter share; cancel takes it out again. ItemFragment passes this list on
 * to each replacement adapter it creates while searching. updatelist swaps in a copy of a new item
 * list and redraws.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> implements Filterable {

    String itemName, itemGroupNames, groupNames;
    private final Boolean groupList;
    Button itemAddSubmitbtn;
    TextView grandTotalpriceETV, testgrandtotalprice;
    Double totalitemprice = 0.0;
    /**
     * Cart entries added from the rows; public so ItemFragment can hand the same list to the next
     * adapter.
     */
    public List<TempItemModel> tempItemModelList = new ArrayList<>();
    private List<StockItem> itemModelList;

    public ItemListAdapter(List<StockItem> itemModelList, String groupName, Boolean groupList) {
        this.itemModelList = itemModelList;
        groupNames = groupName;
        this.groupList = groupList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_view_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position, and each row keeps its own TempItemModel and add/cancel button state.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // itemName and itemGroupNames are adapter fields overwritten on every bind; only the name
        // reaches the holder.
        itemName = itemModelList.get(position).getStrItemName();
        itemGroupNames = groupNames;
        holder.setitemlist(itemName);
    }

    @Override
    public int getItemCount() {
        return itemModelList.size();
    }


    /**
     * The items are copied into a new list, so later changes to the caller's list do not alter the
     * rows.
     */
    public void updatelist(List<StockItem> stockItems) {
        itemModelList = new ArrayList<>();
        itemModelList.addAll(stockItems);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemNametv, grandTotalpriceETV;
        /**
         * One entry per holder, created once and reused, so cancel removes the same object that
         * add put in.
         */
        private final TempItemModel tempItemModels;
        EditText itemQuentityET;
        ItemFragment itemFragment = new ItemFragment();
        Button plusQuentitybtn, minusQuentitybtn, itemCancelBtn, itemAddBtn;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemNametv = itemView.findViewById(R.id.item_name_tv);
            grandTotalpriceETV = itemView.findViewById(R.id.item_price_grand_total);

            itemQuentityET = itemView.findViewById(R.id.item_quentity_ET);
            itemAddBtn = (Button) itemView.findViewById(R.id.add_item_temp_btn);
            itemCancelBtn = (Button) itemView.findViewById(R.id.cancel_item_temp_btn);

            tempItemModels = new TempItemModel();


            // for add cart
            itemAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String tempItemName = itemNametv.getText().toString().trim();
                    String tempGroupName = groupNames;
                    // The quantity field must hold an integer; empty text adds nothing, as on the
                    // order screen.
                    if (itemQuentityET.getText().toString().trim().isEmpty()) {
                        Toast.makeText(itemView.getContext(), "Item Quantity is 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int tempItemQuentity = Integer.parseInt(itemQuentityET.getText().toString().trim());

                    tempItemModels.setGroupName(tempGroupName);
                    tempItemModels.setItemName(tempItemName);
                    tempItemModels.setItemQuentity(tempItemQuentity);
                    // Every entry gets the price 50.00; the stock item's own price is not read
                    // here.
                    tempItemModels.setItemPrice(50.00);

                    //code for change text when submitted
                    tempItemModelList.add(tempItemModels);
                    itemAddBtn.setVisibility(View.GONE);
                    itemCancelBtn.setVisibility(View.VISIBLE);
                    // The toast shows the whole cart list through its toString.
                    Toast.makeText(itemView.getContext(), "" + tempItemModelList, Toast.LENGTH_SHORT).show();
                }
            });
            //for cancel cart
            itemCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is by object, so it works even if other rows were added or cancelled
                    // in between.
                    tempItemModelList.remove(tempItemModels);
                    itemAddBtn.setVisibility(View.VISIBLE);
                    itemCancelBtn.setVisibility(View.GONE);
                    Toast.makeText(itemView.getContext(), "" + tempItemModelList, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Only sets the row's name text; quantity and button state are left as they were.
         */
        private void setitemlist(final String itemnames) {
            itemNametv.setText(itemnames);

        }
    }
}

/*
 * Shows a sales order as one card per stock group, with the group's items, subtotal, discount
 * percentage and net total. Binding a group filters the shared item list by stock group name into
 * the holder's own list. It then sums balance times unit and applies the percentage string given
 * to the constructor. The filtered list goes to a new SalesOrderAdapter, which reports edits
 * through the same GrandTotal callback. This adapter only reads the group and item lists.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemGroupAdapter extends RecyclerView.Adapter<ItemGroupAdapter.ViewHolder> {
    Context context;
    String doctorName, percentage;
    /**
     * Replaced by the constructor argument: every item of the order across all groups.
     */
    List<StockItemModel> draftItemInfoModelList = new ArrayList<>();
    ArrayList<StockItemModel> stockItemModels = new ArrayList<>();
    List<StockGroup> stockGroupList = new ArrayList<>();
    GrandTotal grandTotal;
    /**
     * Forwarded unchanged to each SalesOrderAdapter, where 1 turns on the item edit dialog.
     */
    int viewtype;

    public ItemGroupAdapter(Context context, GrandTotal grandTotal,
                            List<StockItemModel> itemInfoModelList, String doctorName, List<StockGroup> stockGroupList, String percentage, int viewtype) {
        this.context = context;
        this.grandTotal = grandTotal;
        this.draftItemInfoModelList = itemInfoModelList;
        this.doctorName = doctorName;
        this.stockGroupList = stockGroupList;
        this.percentage = percentage;
        this.viewtype = viewtype;

    }

    @NonNull
    @Override
    public ItemGroupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemGroupAdapter.ViewHolder holder, final int position) {
        holder.groupName.setText(stockGroupList.get(position).getGroupName().trim());

        // a recycled holder still carries the items and total of its previous binding
        holder.draftItemInfoModelList = new ArrayList<>();
        holder.itemTotalPrice = 0.000;

        for (StockItemModel stockItemModel : draftItemInfoModelList) {
            // Items are matched with equals on the untrimmed group name, and an item whose group
            // name is null throws here.
            if (stockItemModel.getStockGroupName().equals(stockGroupList.get(position).getGroupName())) {
                holder.draftItemInfoModelList.add(stockItemModel);
            }
        }

        for (int i = 0; i < holder.draftItemInfoModelList.size(); i++) {
            // Each line adds closing balance times the unit string parsed as an int; for example
            // 12.5 × "4" adds 50, and a non-integer unit throws NumberFormatException.
            holder.itemTotalPrice = holder.itemTotalPrice + (holder.draftItemInfoModelList.get(i).getDblClsBalance() * (Integer.parseInt(holder.draftItemInfoModelList.get(i).getStrUnit())));
        }
        // %.0f rounds half up to whole taka, so 50.5 shows as "Tk. 51".
        holder.itemTotalPriceTV.setText("Tk. " + String.format("%.0f", holder.itemTotalPrice));

        // Discount is subtotal × percent, rounded, then divided by 100 and rounded again. For
        // example, 1250 with "10" gives 12500 / 100 = 125, and 1255 with "10" gives 12550 / 100 =
        // 125.5, which rounds to 126.
        Double percentage_amount = (double) Math.round(Double.valueOf(Math.round(holder.itemTotalPrice * Double.parseDouble((percentage))) / 100d));
        // The net amount is formatted to a whole number, e.g. 1250 − 125 = "1125", and then parsed
        // back for display below.
        String total = String.format("%.0f", Double.valueOf(holder.itemTotalPrice - percentage_amount));
        // The discount prints as a double, e.g. "10 % (125.0)".
        holder.percentTV.setText((percentage + " % (" + percentage_amount + ")"));
        Double total_amount = Double.valueOf(total);
        holder.total.setText("Tk. " + String.format("%.0f", total_amount));
        holder.subTotalTv.setVisibility(View.GONE);


        holder.itemListview.setLayoutManager(new LinearLayoutManager(context));
        // The inner adapter gets the holder's own filtered list, so its saves replace entries
        // there and not in this adapter's full list; the change reaches the caller only through
        // GrandTotal.update.
        holder.adapter = new SalesOrderAdapter(context, grandTotal, holder.draftItemInfoModelList, viewtype);
        holder.itemListview.setAdapter(holder.adapter);

    }

    @Override
    public int getItemCount() {
        return stockGroupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Subtotal of the group in the current binding; it is reset on each bind.
         */
        Double itemTotalPrice;
        TextView groupName, itemTotalPriceTV, percentTV, subTotalTv, total;
        RecyclerView itemListview;
        private SalesOrderAdapter adapter;
        SqliteDbHelper dbHelper;
        List<StockItemModel> draftItemInfoModelList = new ArrayList<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group_name_tv);
            itemListview = itemView.findViewById(R.id.item_View_list_recycler_View);
            itemTotalPriceTV = itemView.findViewById(R.id.subtotal_tv);
            percentTV = itemView.findViewById(R.id.percent_tv);
            subTotalTv = itemView.findViewById(R.id.sub_total_tv);
            total = itemView.findViewById(R.id.total_balence_tv);
            dbHelper = new SqliteDbHelper(context);
            itemTotalPrice = 0.000;
        }
    }
}

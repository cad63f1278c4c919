/*
 * Shows one row for each entry in a list of sales order master models, keyed by each entry's MPO.
 * When a row is bound, its orders are read from SQLite, either all orders for that MPO or only
 * those within the given date range. Those orders then fill a nested OrderStatusItemViewAdapter
 * inside the row. The ItemSubmit, ReloadActivity and ApproveItemList references are passed
 * unchanged to each nested adapter.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftDoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;
import com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved.ApproveItemList;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusMpoAdapter extends RecyclerView.Adapter<OrderStatusMpoAdapter.ViewHolder> {

    Context context;
    ItemSubmit itemSubmit;
    ReloadActivity reloadDraft;
    SqliteDbHelper dbHelper;
    ApproveItemList approveItemList;
    /**
     * These are set only by the date-range constructor. With the other constructor they stay at
     * null, null and 0.
     */
    String fDate, toDate;
    int dateFilter;
    /**
     * This holds the caller's list reference, not a copy. Each entry becomes one outer row.
     */
    List<SalesOrderMastarModel> mastarModelList = new ArrayList<>();
    List<DraftItemInfoModel> draftItemModelList;
    List<DraftDoctorModel> draftDoctorModelList;

    /**
     * Without a date range, dateFilter stays 0 and both dates stay null, so every row shows all orders for
     * its MPO.
     */
    public OrderStatusMpoAdapter(Context context, ItemSubmit itemSubmit, ReloadActivity reloadDraft,
                                 ApproveItemList approveItemList, List<SalesOrderMastarModel> mastarModelList) {
        this.context = context;
        this.itemSubmit = itemSubmit;
        this.reloadDraft = reloadDraft;
        this.mastarModelList = mastarModelList;
        this.approveItemList = approveItemList;
    }

    /**
     * The date range is used only when dateFilter is 1. The two date strings are passed to the database
     * query as given.
     */
    public OrderStatusMpoAdapter(Context context, ItemSubmit itemSubmit, ReloadActivity reloadDraft,
                                 ApproveItemList approveItemList, List<SalesOrderMastarModel> mastarModelList,
                                 String fDate, String toDate, int dateFilter) {
        this.context = context;
        this.itemSubmit = itemSubmit;
        this.reloadDraft = reloadDraft;
        this.mastarModelList = mastarModelList;
        this.approveItemList = approveItemList;
        this.fDate = fDate;
        this.toDate = toDate;
        this.dateFilter = dateFilter;
    }

    /**
     * Holds the row's hidden MPO label and its nested order list. The nested adapter is kept here
     * so each row owns its current one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mpo, doctorName;
        RecyclerView recyclerView;
        OrderStatusItemViewAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mpo = itemView.findViewById(R.id.mpo_ids_tv);
            recyclerView = itemView.findViewById(R.id.sales_order_item_list_view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.draft_item_view_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final SalesOrderMastarModel mastarModel = mastarModelList.get(position);
        final String mpo = mastarModel.getMpo();
        holder.mpo.setText(mastarModel.getMpo());
        // The MPO text is set but the label is GONE, so it takes no space in the row.
        holder.mpo.setVisibility(View.GONE);

        // A fresh helper and query run on every bind, so a row that scrolls back into view reads
        // its orders again.
        dbHelper = new SqliteDbHelper(context);
        List<SalesOrderMastarModel> salesOrderMastarModelList = new ArrayList<>();
        // dateFilter == 1 means the list is filtered by the given date range
        if (dateFilter == 1) {
            salesOrderMastarModelList = dbHelper.findByOrderStatus(mpo, fDate, toDate);
        } else {
            // Any dateFilter other than 1 lists every order for this MPO, ignoring both dates.
            salesOrderMastarModelList = dbHelper.findByOrderStatus(mpo);
        }

        // A new vertical layout manager is set on each bind so the nested list can lay out its
        // cards.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new nested adapter replaces whatever a recycled holder showed before, and it gets its
        // own list of orders for this MPO.
        holder.adapter = new OrderStatusItemViewAdapter(context, itemSubmit, reloadDraft, approveItemList, salesOrderMastarModelList);
        holder.recyclerView.setAdapter(holder.adapter);
    }

    @Override
    public int getItemCount() {
        // The count is the number of outer entries (one per row), not the number of orders inside
        // them.
        return mastarModelList.size();
    }


}

/*
 * Shows a list of sales order summaries in a RecyclerView, one row per model in the list given at
 * construction. Each row is inflated from final_submit_view and filled with the order's date,
 * doctor, total quantity and total amount, which is rounded to a whole number and shown with a
 * "/-" suffix.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitAdapter extends RecyclerView.Adapter<OrderSubmitAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, so changes the caller makes to it show up only after a
     * notify call on this adapter.
     */
    List<SalesOrderMastarModel> mastarModelList = new ArrayList<>();
    Context context;


    public OrderSubmitAdapter(Context context, List<SalesOrderMastarModel> orderMastarModels) {
        this.context = context;
        mastarModelList = orderMastarModels;
    }


    @Override
    public OrderSubmitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.final_submit_view, parent, false);
        return new OrderSubmitAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderSubmitAdapter.ViewHolder holder, int position) {

        // Position indexes straight into the list, so the row count from getItemCount must match
        // its size.
        SalesOrderMastarModel salesOrderMastarModel = mastarModelList.get(position);

        holder.datev.setText(salesOrderMastarModel.getDate());
        holder.doctorN.setText(salesOrderMastarModel.getDoctor());
        // String.valueOf is needed because setText with a bare int would be read as a resource id.
        holder.totalQ.setText(String.valueOf(salesOrderMastarModel.getTotlaQty()));
        // "%.0f" rounds half up with no decimals and uses the default locale, so an amount of
        // 1234.5 is shown as "1235/-".
        holder.totalp.setText(String.format("%.0f", Double.valueOf(salesOrderMastarModel.getTotalAmount()))+"/-");
    }

    @Override
    public int getItemCount() {
        return mastarModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView datev, doctorN, totalQ, totalp;


        public ViewHolder(View itemView) {
            super(itemView);
            datev = itemView.findViewById(R.id.date_show_tv);
            doctorN = itemView.findViewById(R.id.doctor_name_in_draft_tv);
            totalp = itemView.findViewById(R.id.item_total_price_in_draft_tv);
            totalQ = itemView.findViewById(R.id.item_total_in_draft_tv);

        }


    }
}

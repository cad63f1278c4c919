/*
 * Lists the deleted orders of one recycle-bin group, showing order id, doctor, date and total.
 * Each row has a button, the layout's delete_order_btn, that restores the order after a yes/no
 * dialog. A restore writes status 1 through updaOrderStatus and removes the order from the list
 * this adapter shares by reference with its caller. It then calls
 * ReloadActivity.reloaddraftActivity so the host rebuilds the whole bin from the database, and
 * finally redraws this adapter.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.recyclebin;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

public class RecycleBinSummaryAdapter extends RecyclerView.Adapter<RecycleBinSummaryAdapter.ViewHolder> {
    /**
     * Held by reference; a restore removes entries from it directly.
     */
    List<SalesOrderMastarModel> deleteOrderList;
    Context context;
    ReloadActivity reloadActivity;


    public RecycleBinSummaryAdapter(Context context, List<SalesOrderMastarModel> deleteOrderList, ReloadActivity reloadDraft) {
        this.context = context;
        this.deleteOrderList = deleteOrderList;
        this.reloadActivity = reloadDraft;
    }

    @NonNull
    @Override
    public RecycleBinSummaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclebin_summary_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecycleBinSummaryAdapter.ViewHolder holder, final int position) {
        final SalesOrderMastarModel salesOrderMastarModel = deleteOrderList.get(position);
        // Numeric fields are turned into strings before being shown.
        holder.orderIdTv.setText(String.valueOf(salesOrderMastarModel.getOrderId()));
        holder.doctorNameTv.setText(salesOrderMastarModel.getDoctor());
        holder.dateTv.setText(salesOrderMastarModel.getDate());
        holder.totalPriceTv.setText(String.valueOf(salesOrderMastarModel.getTotalAmount()));

        holder.restorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; restorOrder reads the order by that
                // index when the user confirms.
                holder.restorOrder(salesOrderMastarModel.getOrderId(), 1,position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return deleteOrderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SqliteDbHelper dbHelper;
        /**
         * restorBtn is bound to the view whose id is delete_order_btn.
         */
        TextView orderIdTv, doctorNameTv, dateTv, totalPriceTv, restorBtn;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            orderIdTv = itemView.findViewById(R.id.order_id_tv);
            doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
            dateTv = itemView.findViewById(R.id.date_show_tv);
            totalPriceTv = itemView.findViewById(R.id.item_total_price_tv);
            restorBtn = itemView.findViewById(R.id.delete_order_btn);
            dbHelper = new SqliteDbHelper(itemView.getContext());


        }

        /**
         * Builds the dialog on the adapter's context; only the positive button changes anything.
         */
        private void restorOrder(final long orderId, final int status,final int index) {
            new AlertDialog.Builder(context).setTitle("Restore").setMessage("Do you really want to Restore?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dbHelper = new SqliteDbHelper(context);
                    // The order id is read again from the list at index, and the status written is
                    // the literal 1.
                    dbHelper.updaOrderStatus(deleteOrderList.get(index).getOrderId(), 1);
                    // Removing after the database update keeps the list in step with storage; for
                    // example, with two orders and index 1, the second order is dropped.
                    deleteOrderList.remove(index);
                    // The host reload replaces the outer adapter, which builds new summary
                    // adapters from fresh queries; notifyDataSetChanged then redraws this one.
                    reloadActivity.reloaddraftActivity();
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    dialog.dismiss();
                }
            }).setIcon(R.drawable.dialog_warning).show();

        }
    }
}

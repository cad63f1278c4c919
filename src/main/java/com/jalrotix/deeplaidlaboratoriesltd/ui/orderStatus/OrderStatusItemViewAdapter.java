/*
 * Shows a list of sales orders as cards. Each card shows the order's date, doctor and order id,
 * plus a status label whose text and colors come from the order's integer status. Tapping a card
 * opens a dialog with view, delete and cancel buttons. View starts ReviewActivity with the order
 * id and doctor name. Delete asks for confirmation, updates the order in SQLite, removes it from
 * the adapter's list, asks the host screen to reload and rebinds every row.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved.ApproveItemList;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusItemViewAdapter extends RecyclerView.Adapter<OrderStatusItemViewAdapter.ViewHolder> {

    Context context;
    ItemSubmit itemSubmit;
    ReloadActivity reloadDraft;
    SqliteDbHelper dbHelper;
    ApproveItemList approveItemList;
    private Boolean list;
    /**
     * The constructor replaces this empty list with the caller's list. Because it is the same
     * object, the removal done on delete also changes the caller's list. getItemCount and
     * onBindViewHolder both read it.
     */
    public List<SalesOrderMastarModel> mastarModelList= new ArrayList<>();

    /**
     * dbHelper is not set here. It is created only when a delete is confirmed in
     * showAddItemDialog.
     */
    public OrderStatusItemViewAdapter(Context context, ItemSubmit itemSubmit, ReloadActivity reloadDraft,
                                      ApproveItemList approveItemList, List<SalesOrderMastarModel> doctorList) {
        this.context = context;
        this.itemSubmit = itemSubmit;
        this.reloadDraft = reloadDraft;
        this.mastarModelList = doctorList;
        this.approveItemList = approveItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_order_status_view, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        CardView cardView;
        LinearLayout layout;
        TextView odate, mpo, doctorName, orderId, status;
        Button deleteDraft, editDraft,viewDraftbtn;

        /**
         * The row's views are looked up once, when the row is inflated, so each later bind only
         * sets text and colors.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.orderstatus_card_v);
            layout = itemView.findViewById(R.id.orderstatus_layout_v);
            odate = itemView.findViewById(R.id.date_show_tv);
            doctorName = itemView.findViewById(R.id.doctor_name_tv);
            orderId = itemView.findViewById(R.id.order_id_tv);
            status = itemView.findViewById(R.id.order_status);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final SalesOrderMastarModel mastarModel= mastarModelList.get(position);
        holder.odate.setText(mastarModel.getDate());
        holder.doctorName.setText(mastarModel.getDoctor());
        // setText given a bare int would treat it as a string resource id, so the id is turned
        // into text first.
        holder.orderId.setText(String.valueOf(mastarModel.getOrderId()));
        // Each status from 0 to 7 sets the label, the background and all four text colors.
        // Statuses 1 to 5 use white text, and 0, 6 and 7 use black text; for example, status 3
        // gives the label "Cancel" with white text. No branch matches any other value, so a
        // recycled holder keeps the label and colors from its previous bind.
        if (mastarModel.getStatus() == 1){
            holder.layout.setBackgroundColor(Color.parseColor("#6650FF"));
            holder.status.setText("AH Approved");
            holder.odate.setTextColor(Color.parseColor("#ffffff"));
            holder.doctorName.setTextColor(Color.parseColor("#ffffff"));
            holder.orderId.setTextColor(Color.parseColor("#ffffff"));
            holder.status.setTextColor(Color.parseColor("#ffffff"));
        }else if (mastarModel.getStatus() == 2){
            holder.layout.setBackgroundColor(Color.parseColor("#008000"));
            holder.status.setText("ZH Approved");
            holder.odate.setTextColor(Color.parseColor("#ffffff"));
            holder.doctorName.setTextColor(Color.parseColor("#ffffff"));
            holder.orderId.setTextColor(Color.parseColor("#ffffff"));
            holder.status.setTextColor(Color.parseColor("#ffffff"));
        }
        else if (mastarModel.getStatus() == 3){
            holder.layout.setBackgroundColor(Color.parseColor("#F44336"));
            holder.status.setText("Cancel");
            holder.odate.setTextColor(Color.parseColor("#ffffff"));
            holder.doctorName.setTextColor(Color.parseColor("#ffffff"));
            holder.orderId.setTextColor(Color.parseColor("#ffffff"));
            holder.status.setTextColor(Color.parseColor("#ffffff"));
        }
        else if (mastarModel.getStatus() == 4){
            holder.layout.setBackgroundColor(Color.parseColor("#F196D0"));
            holder.status.setText("Change");
            holder.odate.setTextColor(Color.parseColor("#ffffff"));
            holder.doctorName.setTextColor(Color.parseColor("#ffffff"));
            holder.orderId.setTextColor(Color.parseColor("#ffffff"));
            holder.status.setTextColor(Color.parseColor("#ffffff"));
        }
        else if (mastarModel.getStatus() == 5){
            holder.layout.setBackgroundColor(Color.parseColor("#800080"));
            holder.status.setText("Bill");
            holder.odate.setTextColor(Color.parseColor("#ffffff"));
            holder.doctorName.setTextColor(Color.parseColor("#ffffff"));
            holder.orderId.setTextColor(Color.parseColor("#ffffff"));
            holder.status.setTextColor(Color.parseColor("#ffffff"));
        }
        else if (mastarModel.getStatus() == 0){
            holder.status.setText("Pending ");
            holder.layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.odate.setTextColor(Color.parseColor("#000000"));
            holder.doctorName.setTextColor(Color.parseColor("#000000"));
            holder.orderId.setTextColor(Color.parseColor("#000000"));
            holder.status.setTextColor(Color.parseColor("#000000"));
        }
        else if (mastarModel.getStatus() == 6){
            holder.status.setText("PS ");
            holder.layout.setBackgroundColor(Color.parseColor("#D2BEB9"));
            holder.odate.setTextColor(Color.parseColor("#000000"));
            holder.doctorName.setTextColor(Color.parseColor("#000000"));
            holder.orderId.setTextColor(Color.parseColor("#000000"));
            holder.status.setTextColor(Color.parseColor("#000000"));
        }
        else if (mastarModel.getStatus() == 7){
            holder.status.setText("CL ");
            holder.layout.setBackgroundColor(Color.parseColor("#D2BEB9"));
            holder.odate.setTextColor(Color.parseColor("#000000"));
            holder.doctorName.setTextColor(Color.parseColor("#000000"));
            holder.orderId.setTextColor(Color.parseColor("#000000"));
            holder.status.setTextColor(Color.parseColor("#000000"));
        }

        // The listener captures this bind's position and model. Because notifyDataSetChanged
        // rebinds every row, the captured position is refreshed after each delete.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddItemDialog(context, position, mastarModel);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mastarModelList.size();
    }

    /**
     * Builds the action dialog from the popup layout, using the adapter's context, and wires its
     * three buttons. The dialog object is shared with each handler so that any of them can close
     * it.
     */
    private void showAddItemDialog(Context cs, final int position, SalesOrderMastarModel mastarModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog cannot be closed by back or an outside tap. It closes only through its own
        // buttons.
        builder.setCancelable(false);
        final View view = inflater.inflate(R.layout.popup_view_delete_view, null);
        builder.setView(view);

        Button deleteDraftOrderBtn = view.findViewById(R.id.delete_draft_order_btn);
        final Button viewOrderBtn = view.findViewById(R.id.view_order_btn);
        final TextView cancelBtn = view.findViewById(R.id.cancel_btn);

        // The dialog is created before the listeners are set because each handler must capture it
        // to dismiss it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        viewOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReviewActivity receives the order id under "orderId" and the doctor name under
                // "doctorName". The action dialog is closed only after the activity has been
                // started.
                Intent intent = new Intent(context, ReviewActivity.class);
                intent.putExtra("orderId", mastarModel.getOrderId());
                intent.putExtra("doctorName", mastarModel.getDoctor());
                context.startActivity(intent);
                alertDialog.dismiss();
            }
        });


        deleteDraftOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation opens as a second dialog on top of the action dialog, which
                // stays open until a choice is made.
                new AlertDialog.Builder(context)
                        .setTitle("Delete")
                        .setMessage("Do you really want to Delete?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A new helper is made for each confirmed delete and kept in the
                                // field.
                                dbHelper = new SqliteDbHelper(context);
                                // Delete sets the order's local order status to 4, which puts it in
                                // the recycle bin; its approval status, shown here, is kept.
                                dbHelper.updaOrderStatus(mastarModel.getOrderId(), 4);
                                // Removing at the captured position shifts later items down by
                                // one. For example, in a list of three, deleting index 1 moves the
                                // old index 2 to index 1.
                                mastarModelList.remove(position);
                                // The host screen is told to reload through the ReloadActivity
                                // callback before this adapter refreshes its own rows.
                                reloadDraft.reloaddraftActivity();
                                // Every row is rebound rather than just the removed one. This
                                // keeps each click listener's captured position in step with the
                                // shortened list.
                                notifyDataSetChanged();
                                dialog.dismiss();
                                // Both dialogs close: first the confirmation, then the action
                                // dialog beneath it.
                                alertDialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing no closes only the confirmation, and the action dialog
                                // stays open.
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.drawable.dialog_warning)
                        .show();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is not cancelable, this button is the only way to leave it
                // without viewing or deleting.
                alertDialog.dismiss();
            }
        });
    }

}

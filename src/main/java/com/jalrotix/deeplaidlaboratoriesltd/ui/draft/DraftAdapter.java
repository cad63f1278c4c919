/*
 * Shows one row per draft sales order from a list the caller hands in, with date, doctor, total
 * quantity and rounded total amount, plus a tick box and delete, edit and view buttons. Each row's
 * listeners capture that row's model and position, so a click acts on the order bound at that
 * time. Ticking reports the order to the ApproveItemList callback. Deleting removes the order from
 * SQLite and then asks the ReloadActivity callback to rebuild the list. Edit swaps
 * SalesOrderFragment into the draft frame, and view opens ReviewActivity.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.draft;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.SalesOrderFragment;
import com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved.ApproveItemList;

import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.ViewHolder> {
    private Boolean list;
    /**
     * The constructor replaces this empty list with the caller's list, so reads and removals here
     * act on that same list object.
     */
    public List<SalesOrderMastarModel> mastarModelList = new ArrayList<>();

    /**
     * Created only when a delete is confirmed, with a new helper each time.
     */
    SqliteDbHelper dbHelper;
    Context context;
    ItemSubmit itemSubmit;
    /**
     * Called after a delete so the host can rebuild the rows from the database.
     */
    ReloadActivity reloadDraft;
    /**
     * Receives each order the user ticks; DraftFragment passes itself in through ItemViewAdapter
     * and collects them.
     */
    ApproveItemList approveItemList;


    public DraftAdapter(Context context, ItemSubmit itemSubmit, ReloadActivity reloadDraft,
                        ApproveItemList approveItemList, List<SalesOrderMastarModel> mastarModelList) {
        this.context = context;
        this.itemSubmit = itemSubmit;
        this.reloadDraft = reloadDraft;
        this.approveItemList = approveItemList;
        this.mastarModelList = mastarModelList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_item_short_samary_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The model and position read here are captured by the listeners below, tying every click
        // to this binding.
        final SalesOrderMastarModel mastarModel = mastarModelList.get(position);
        holder.odate.setText(mastarModel.getDate());
        holder.doctorName.setText(mastarModel.getDoctor());
        holder.totalItem.setText(String.valueOf(mastarModel.getTotlaQty()));
        // "%.0f" rounds half up to a whole number and uses the default locale, so 1234.5 shows as
        // "1235" and 99.49 as "99".
        String priceText = String.format("%.0f", Double.valueOf(mastarModel.getTotalAmount()));
        holder.totalPrice.setText(priceText);

        // Restores the tick from the model because a recycled holder may still show another row's
        // state; setChecked does not fire click listeners, so this does not report the order.
        holder.checkBox.setChecked(mastarModel.getSelected());
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model's flag on each click, and only the ticking branch reports the
                // order to approveItemList.
                if (mastarModel.getSelected()) {
                    mastarModel.setSelected(false);

                } else {

                    mastarModel.setSelected(true);
                    approveItemList.orderlistforApprove(mastarModel);
                }
            }
        });
        holder.deleteDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for confirmation first; the negative button has no listener, so "No" only
                // closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("Delete entry")
                        .setMessage("Are you sure you want to delete this order?")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete
                                dbHelper = new SqliteDbHelper(context);
                                // The draft is matched by MPO, doctor and order id together.
                                dbHelper.deleteDeraft(mastarModel.getMpo(), mastarModel.getDoctor(), mastarModel.getOrderId());
                                // The host reloads its rows from the database after the delete has
                                // been written.
                                reloadDraft.reloaddraftActivity();
                                mastarModelList.remove(position);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(R.drawable.dialog_warning)
                        .show();
            }
        });

        holder.editDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the order's keys to SalesOrderFragment; the MPO goes under the key "pmo",
                // and the receiving fragment must read it under that name.
                Bundle bundle = new Bundle();
                bundle.putString("doctorName", mastarModel.getDoctor());
                bundle.putString("pmo", mastarModel.getMpo());
                bundle.putLong("orderId", mastarModel.getOrderId());
                // The row's view context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                Fragment fragment = new SalesOrderFragment();
                fragment.setArguments(bundle);

                // Added to the back stack so Back returns to the draft list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.draft_framelayout, fragment).addToBackStack(null).commit();
            }
        });

        holder.viewDraftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the review screen for this order, passing the order id as a long along
                // with the doctor name.
                Intent intent = new Intent(context, ReviewActivity.class);
                intent.putExtra("orderId", mastarModel.getOrderId());
                intent.putExtra("doctorName", mastarModel.getDoctor());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mastarModelList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView odate, doctorName, totalItem, totalPrice;
        Button deleteDraft, editDraft, viewDraftbtn;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            odate = (TextView) itemView.findViewById(R.id.date_show_tv);
            doctorName = (TextView) itemView.findViewById(R.id.doctor_name_in_draft_tv);
            totalItem = (TextView) itemView.findViewById(R.id.item_total_in_draft_tv);
            totalPrice = (TextView) itemView.findViewById(R.id.item_total_price_in_draft_tv);
            deleteDraft = (Button) itemView.findViewById(R.id.delete_draft_order_btn);
            editDraft = (Button) itemView.findViewById(R.id.edit_draft_order_btn);
            viewDraftbtn = (Button) itemView.findViewById(R.id.view_draft_order_btn);
            checkBox = itemView.findViewById(R.id.order_check_box);

        }
    }
}

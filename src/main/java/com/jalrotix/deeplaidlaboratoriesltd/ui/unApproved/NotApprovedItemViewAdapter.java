/*
 * Binds sales order masters to rows showing date, doctor, item count, rounded amount, order id and
 * a checkbox. At bind time the box follows the selectall flag given to the constructor and the
 * isSelectedAll flag set by selectAll or unselectall; ticked rows are reported to ApproveItemList.
 * Box clicks flip the model's flag and report to ItemCheck. Tapping a row opens a dialog to edit
 * the order in SalesOrderFragment, mark it with status 4 in SQLite and ask the host to reload,
 * open ReviewActivity, or cancel. Each new holder reads userType; type 2 hides the checkbox and
 * the edit button.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class NotApprovedItemViewAdapter extends RecyclerView.Adapter<NotApprovedItemViewAdapter.ViewHolder> {
    Context context;
    ItemSubmit itemSubmit;
    ReloadActivity reloadDraft;
    Boolean selectall;
    SqliteDbHelper dbHelper;
    /**
     * Holds the caller's list itself, so the remove in the delete handler also changes the
     * caller's list.
     */
    public List<SalesOrderMastarModel> mastarModelList= new ArrayList<>();
    private Boolean list;
    ApproveItemList approveItemList;
    /**
     * Set by selectAll and unselectall; while true, every bind ticks and reports its row.
     */
    Boolean isSelectedAll=false;
    ItemCheck check;
    int usertype;
    /**
     * Leaves context and the callbacks null and the list empty; binding rows or opening the dialog
     * needs the other constructor.
     */
    public NotApprovedItemViewAdapter()
    {
    }
    public NotApprovedItemViewAdapter(Context context, ItemSubmit itemSubmit, ReloadActivity reloadDraft, ApproveItemList approveItemList, ItemCheck checkboxOpen, List<SalesOrderMastarModel> doctorList, Boolean selectAll) {
        this.context=context;
        this.itemSubmit=itemSubmit;
        this.reloadDraft=reloadDraft;
        this.mastarModelList=doctorList;
        this.approveItemList=approveItemList;
        this.selectall=selectAll;
        this.check=checkboxOpen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.not_approved_short_samary_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final SalesOrderMastarModel mastarModel=mastarModelList.get(position);
        holder.odate.setText(mastarModel.getDate());
        holder.doctorName.setText(mastarModel.getDoctor());
        holder.totalItem.setText(String.valueOf(mastarModel.getTotlaQty()));
        // Math.round gives the nearest whole amount, e.g. 149.5 shows as 150.
        holder.totalPrice.setText(String.valueOf(Math.round(mastarModel.getTotalAmount())));
        // The model's flag is applied first, but the selectall branch below always overrides it.
        holder.checkBox.setChecked(mastarModel.getSelected());
        holder.orderid.setText(String.valueOf(mastarModel.getOrderId()));
        holder.checkBox.setTag(position);
        // With selectall set, every bind re-reports the row, so a row scrolled back into view is
        // added to the approve list again. Without it, each bind clears the row's selection and
        // its box.
        if (selectall){
            holder.checkBox.setChecked(true);
            mastarModel.setSelected(true);
            approveItemList.orderlistforApprove(mastarModel);

        }else{
            mastarModel.setSelected(false);
            holder.checkBox.setChecked(false);
        }
        // Clearing the view's selected state does not change whether the box is checked; only the
        // else branch ticks and reports.
        if (!isSelectedAll) {
            holder.checkBox.setSelected(false);
        } else {
            holder.checkBox.setChecked(true);
            mastarModel.setSelected(true);
            approveItemList.orderlistforApprove(mastarModel);

        }
        // usertype is filled when a ViewHolder is built, which happens before its first bind.
        if (usertype==2){
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the model's flag, not the box's state. Unticking clears isSelectedAll
                // so later binds stop re-ticking rows, and tells the fragment to untick
                // select-all.
                if (mastarModel.getSelected()) {
                    mastarModel.setSelected(false);
                    isSelectedAll=false;
                    check.itemisSelectd(false);
                }
                else {
                    mastarModel.setSelected(true);
                    approveItemList.orderlistforApprove(mastarModel);
                    check.itemisSelectd(true);
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //for dialog
                showAddItemDialog(context,position,mastarModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mastarModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView odate,doctorName, totalItem,totalPrice,orderid;
        Button editDraft,deleteDraft,viewDraftbtn;
        CheckBox checkBox;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            odate=itemView.findViewById(R.id.date_show_tv);
            doctorName=itemView.findViewById(R.id.doctor_name_in_draft_tv);
            totalItem=itemView.findViewById(R.id.item_total_in_draft_tv);
            totalPrice=itemView.findViewById(R.id.item_total_price_in_draft_tv);
            checkBox=itemView.findViewById(R.id.order_check_box);
            orderid=itemView.findViewById(R.id.orderId_tv);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Sets the adapter's usertype field from inside the holder, since ViewHolder is an
            // inner class.
            usertype = prefs.getInt("userType",0 );

        }
    }
    /**in this method you can dialog for some changing some options for item in recyclerview like change item from customer list edit draft item view item on other fragment*/
    private void showAddItemDialog(Context c,final int position, final SalesOrderMastarModel mastarModel) {
            // Built with the adapter's context, not with c.
            final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the dialog's buttons close it.
        alert.setCancelable(false);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View customLayout = inflater.inflate(R.layout.popup_edit_delet_view, null);
        alert.setView(customLayout);


        Button editBtn = customLayout.findViewById(R.id.edit_draft_order_btn);
        Button deleteBtn = customLayout.findViewById(R.id.delete_draft_order_btn);
        Button viewBtn = customLayout.findViewById(R.id.view_order_btn);
        TextView cancelBtn = customLayout.findViewById(R.id.cancel_btn);

        final AlertDialog dialog = alert.create();
        dialog.show();
        // Type 2 users cannot edit an order.
        if (usertype==2){
            editBtn.setVisibility(View.GONE);
        }
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("doctorName", mastarModel.getDoctor());
                bundle.putString("pmo", mastarModel.getMpo());
                bundle.putLong("orderId", mastarModel.getOrderId());
                // Requires the view's context to be an AppCompatActivity whose layout has
                // un_approved_framelayout, as NotApprovedActivity's does.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                Fragment editDraftFragment = new SalesOrderFragment();
                editDraftFragment.setArguments(bundle);
                // Added to the back stack, so back returns to the list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.un_approved_framelayout, editDraftFragment).addToBackStack(null).commit();
                dialog.dismiss();

            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle("Delete")
                        .setMessage("Do you really want to Delete?")
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Continue with delete operation
                                dbHelper=new SqliteDbHelper(context);
                                // The order is marked with status 4 in SQLite rather than deleted
                                // here.
                                dbHelper.updaOrderStatus(mastarModel.getOrderId(),4);
                                // Removes by the bound position; the reload that follows gives the
                                // fragment a new adapter read from the database.
                                mastarModelList.remove(position);
                                reloadDraft.reloaddraftActivity();
                                notifyDataSetChanged();
                                dialogInterface.dismiss();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setIcon(R.drawable.dialog_warning)
                        .show();
            }
        });
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReviewActivity.class);
                // orderId is passed as the model's value from getOrderId, without conversion.
                intent.putExtra("orderId", mastarModel.getOrderId());
                intent.putExtra("doctorName", mastarModel.getDoctor());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });

    }




    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
    public void unselectall()
    {

        // Rebinds every row; unticked rows then keep whatever selectall makes them.
        isSelectedAll = false;
        notifyDataSetChanged();
    }

    //CheckBox Select All Function
    public void  selectAll()
    {
        Log.e("onClickSelectAll","yes");
        // Every bound row is ticked and reported again on this rebind.
        isSelectedAll = true;
        notifyDataSetChanged();
    }
}

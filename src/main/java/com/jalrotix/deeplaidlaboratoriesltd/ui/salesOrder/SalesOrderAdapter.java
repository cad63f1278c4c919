/*
 * Lists the items of one stock group with name, quantity and line subtotal. When viewtype is 1, a
 * tap on the name opens an edit dialog that can save, delete or cancel. Save builds a copy of the
 * item with the typed quantity, puts it in this adapter's list at the bound position and reports
 * it through GrandTotal.update. Delete only calls GrandTotal.deleteitem with the item's sl. This
 * adapter calls no notify method, so redrawing after either action is left to the GrandTotal
 * implementer.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderAdapter extends RecyclerView.Adapter<SalesOrderAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference; a save replaces entries in it in place.
     */
    List<StockItemModel> draftItemInfoModelList = new ArrayList<>();
    GrandTotal grandTotal;
    /**
     * Only the value 1 makes the item name open the edit dialog; any other value leaves it a plain
     * label.
     */
    int viewtype;

    public SalesOrderAdapter(Context context, GrandTotal grandTotal,
                             List<StockItemModel> itemInfoModelList, int viewtype) {
        this.context = context;
        this.grandTotal = grandTotal;
        this.draftItemInfoModelList = itemInfoModelList;
        this.viewtype = viewtype;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_to_order_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final StockItemModel itemlist = draftItemInfoModelList.get(position);
        holder.itemname.setText(itemlist.getStrItemName());
        holder.itemQty.setText(String.valueOf(itemlist.getStrUnit()));
        // Same line total as the group card, e.g. balance 12.5 and unit "4" give 50; a non-integer
        // unit throws.
        double sub_total = itemlist.getDblClsBalance()
                * Integer.parseInt(itemlist.getStrUnit());
        holder.itemSubtotal.setText("Tk. " + String.format("%.0f", sub_total));
        // Set again on every bind, so the listener captures this binding's item and position.
        holder.itemname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewtype == 1) {
                    final DraftItemInfoModel draftItemInfoModel = new DraftItemInfoModel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The dialog cannot be closed with back or an outside tap, only through its
                    // three buttons.
                    builder.setCancelable(false);
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    // Inflated with no parent because the dialog supplies its own container.
                    final View popupView = layoutInflater.inflate(R.layout.popupwindow, null);
                    builder.setView(popupView);
                    final TextView itemQty = popupView.findViewById(R.id.item_qty_et);
                    final TextView rateTv = popupView.findViewById(R.id.item_rate_tv);
                    final TextView itemName = popupView.findViewById(R.id.item_name_view_Et);
                    Button saveButton = popupView.findViewById(R.id.save_note_item_btn);
                    Button deleteButton = popupView.findViewById(R.id.delete_item_btn);
                    Button cancelButton = popupView.findViewById(R.id.cancel_popup_btn);
                    itemName.setText(itemlist.getStrItemName());
                    itemQty.setText(String.valueOf(itemlist.getStrUnit()));
                    // The rate shows the raw double balance.
                    rateTv.setText(String.valueOf(itemlist.getDblClsBalance()));
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String itemqty = itemQty.getText().toString();
                            // Only an empty quantity is refused here; a toast is shown and the
                            // dialog stays open.
                            if (itemqty.isEmpty() || itemqty == "") {
                                Toast.makeText(context, "Quantity not be null ", Toast.LENGTH_SHORT).show();
                            } else {
                                // The new model copies the old item's fields and keeps its sl, so
                                // the GrandTotal implementer can find the item; only the name and
                                // quantity are read from the dialog.
                                StockItemModel stockItemModel = new StockItemModel();
                                int sl = itemlist.getSl();
                                stockItemModel.setSl(itemlist.getSl());
                                stockItemModel.setStrItemName(itemName.getText().toString().trim());
                                stockItemModel.setDoctorName(itemlist.getDoctorName());
                                stockItemModel.setStrUnit(itemQty.getText().toString().trim());
                                stockItemModel.setCommissionGroup(itemlist.getCommissionGroup());
                                stockItemModel.setMpo(itemlist.getMpo());
                                stockItemModel.setDblClsBalance(itemlist.getDblClsBalance());
                                stockItemModel.setItemtotalamount(itemlist.getItemtotalamount());
                                stockItemModel.setStockGroupName(itemlist.getStockGroupName());
                                // Replaces the item at the bound position without a notify call,
                                // so the row shows the new values only after the GrandTotal
                                // implementer refreshes it.
                                draftItemInfoModelList.set(position, stockItemModel);
                                Toast.makeText(context, "item update  successful ", Toast.LENGTH_SHORT).show();
                                grandTotal.update(sl, stockItemModel);
                                alertDialog.dismiss();
                            }
                        }
                    });

                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int sl = itemlist.getSl();
                            // Delete asks for no confirmation and leaves this list unchanged;
                            // removing the item is up to the GrandTotal implementer.
                            grandTotal.deleteitem(sl);
                            alertDialog.dismiss();

                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return draftItemInfoModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemname, itemQty, itemSubtotal, groupname, total;
        SqliteDbHelper dbHelper;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemname = itemView.findViewById(R.id.order_list_item_name_tv);
            itemQty = itemView.findViewById(R.id.order_list_item_qty_tv);
            itemSubtotal = itemView.findViewById(R.id.order_list_item_subtotal_tv);
            dbHelper = new SqliteDbHelper(context);

        }
    }

    public void showdilog() {


    }
}

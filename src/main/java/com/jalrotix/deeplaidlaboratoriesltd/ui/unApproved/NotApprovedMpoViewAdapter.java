/*
 * Shows one row per sales-order master record for the not-approved screen, each row holding the
 * record's MPO label and a nested list. On bind, a row looks up that MPO's not-approved orders in
 * the local SQLite database and hands them to a fresh NotApprovedItemViewAdapter. The lookup uses
 * a flag chosen from the user type the row's holder read from shared preferences. The submit,
 * reload, approve and check callbacks and the select-all flag given to the constructor are passed
 * unchanged to every nested adapter, so all rows report to the same listeners.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftDoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;

import java.util.ArrayList;
import java.util.List;

public class NotApprovedMpoViewAdapter extends RecyclerView.Adapter<NotApprovedMpoViewAdapter.ViewHolder> {

    List<DraftItemInfoModel> draftItemModelList;
    List<SalesOrderMastarModel> mastarModelList = new ArrayList<>();
    List<DraftDoctorModel> draftDoctorModelList;
    SqliteDbHelper dbHelper;
    Context context;
    ItemSubmit itemSubmit;
    ReloadActivity  reloadDraft;
    ApproveItemList approveItemList;
    Boolean selectall;
    ItemCheck check;

    /**
     * Keeps the caller's list in place of the empty list set at the field, so getItemCount and
     * onBindViewHolder read that list; a null list makes getItemCount throw a
     * NullPointerException.
     */
    public NotApprovedMpoViewAdapter(Context context, ItemSubmit itemSubmit, ReloadActivity reloaddraft,
                                     ApproveItemList approveItemList, ItemCheck check, List<SalesOrderMastarModel> list, Boolean selectall){
        this.context=context;
        this.itemSubmit= itemSubmit;
        this.reloadDraft=reloaddraft;
        this.mastarModelList=list;
        this.approveItemList= approveItemList;
        this.selectall=selectall;
        this.check=check;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_item_view_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SalesOrderMastarModel salesOrderMastarModel=mastarModelList.get(position);
        String mpoid=salesOrderMastarModel.getMpo();
        holder.mpo.setText(salesOrderMastarModel.getMpo());
        // A new helper is created on every bind and stored in the shared field, replacing the one
        // left by the previous row.
        dbHelper=new SqliteDbHelper(context);
        // user type 2 queries with flag 1, every other type with 0
        int value = 0;
        if(holder.type==1) {
            value = 0;

        }
        else if (holder.type==2)
        {value = 1;}
        List<SalesOrderMastarModel> saless= dbHelper.findOrderforNotApproved(mpoid,value);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The nested adapter and its layout manager are rebuilt on every bind, so a recycled
        // holder never keeps the orders of the MPO it showed before.
        holder.adapter=new NotApprovedItemViewAdapter(context,itemSubmit,reloadDraft,approveItemList,check,saless,selectall);
        holder.recyclerView.setAdapter(holder.adapter);


    }



    @Override
    public int getItemCount() {
        return mastarModelList.size();
    }






    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Delegating to the base class gives every row view type 0, so one layout serves all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mpo,doctorName;
        RecyclerView recyclerView;
        NotApprovedItemViewAdapter adapter;
        int type;

        public ViewHolder(View itemView) {
            super(itemView);
            mpo = itemView.findViewById(R.id.mpo_ids_tv);
            recyclerView=itemView.findViewById(R.id.sales_order_item_list_view);
            // Read once when the holder is created, defaulting to 0 if no user type is stored, so
            // a missing preference leads to flag 0 in onBindViewHolder.
            type = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("userType", 0);

        }


    }




}

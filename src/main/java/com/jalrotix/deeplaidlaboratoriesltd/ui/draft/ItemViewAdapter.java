/*
 * Shows one outer row per sales-order master entry, labelled with its MPO, and fills each row with
 * a nested list of that MPO's draft orders. On every bind it queries SQLite with the row's MPO and
 * builds a new DraftAdapter. That adapter gets the same ItemSubmit, ReloadActivity and
 * ApproveItemList callbacks given here, so ticks, deletes and reloads in the nested rows all reach
 * the same host.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.draft;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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

import java.util.List;

public class ItemViewAdapter extends RecyclerView.Adapter<ItemViewAdapter.ViewHolder> {

    /**
     * Written by each ViewHolder constructor from the "userType" preference, defaulting to 0 when
     * the key is absent; all holders share it, so it keeps the last value read.
     */
    int usertype;
    SqliteDbHelper dbHelper;
    Context context;
    ItemSubmit itemSubmit;
    ReloadActivity reloadDraft;
    List<DraftItemInfoModel> draftItemModelList;
    List<DraftDoctorModel> draftDoctorModelList;
    List<SalesOrderMastarModel> mastarModelList;
    ApproveItemList approveItemList;


    public ItemViewAdapter(Context context, ItemSubmit itemSubmit, ReloadActivity reloadDraft,
                           ApproveItemList approveItemList, List<SalesOrderMastarModel> mastarModelList) {
        this.context = context;
        this.itemSubmit = itemSubmit;
        this.reloadDraft = reloadDraft;
        this.mastarModelList = mastarModelList;
        this.approveItemList = approveItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_item_view_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SalesOrderMastarModel mastarModel = mastarModelList.get(position);
        String mpoNo = mastarModel.getMpo();
        holder.mpo.setText(mastarModel.getMpo());

        // A new helper and a fresh query run on every bind, so the nested rows reflect the
        // database at the moment the row is shown or rebound.
        dbHelper = new SqliteDbHelper(context);
        List<SalesOrderMastarModel> doctorList = dbHelper.finddoctorfromDraft(mpoNo);
        // Each bind sets a new layout manager and a new DraftAdapter, so a recycled holder never
        // keeps another MPO's nested rows.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        holder.adapter = new DraftAdapter(context, itemSubmit, reloadDraft, approveItemList, doctorList);
        holder.recyclerView.setAdapter(holder.adapter);
    }

    @Override
    public int getItemCount() {
        return mastarModelList.size();
    }

    /**
     * Non-static, so the constructor can read the adapter's context and write usertype.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mpo, doctorName;
        RecyclerView recyclerView;
        DraftAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);

            // Read once per inflated row rather than on each bind.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            usertype = sharedPreferences.getInt("userType", 0);
            mpo = (TextView) itemView.findViewById(R.id.mpo_ids_tv);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.sales_order_item_list_view);
        }
    }

}

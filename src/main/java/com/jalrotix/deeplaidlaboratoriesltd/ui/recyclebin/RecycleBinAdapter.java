/*
 * Shows the recycle bin as one row per deleted order entry, and each row holds a nested list of
 * the deleted orders that SQLite returns for that row's mpo value. The caller supplies the outer
 * list. On every bind, a fresh SqliteDbHelper runs findDeleteorder(mpo), and a new
 * RecycleBinSummaryAdapter is attached to the row's inner RecyclerView. The adapter passes the
 * ReloadActivity callback down, so a restore in the inner list can ask the host to rebuild
 * everything.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.recyclebin;

import android.content.Context;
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
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

public class RecycleBinAdapter extends RecyclerView.Adapter<RecycleBinAdapter.ViewHolder> {
    Context context;
    List<SalesOrderMastarModel> deleteModelList;
    ReloadActivity reloadActivity;
    /**
     * Written by each ViewHolder constructor from the default shared preferences, not by the
     * adapter constructor.
     */
    int usertype;
    SqliteDbHelper dbHelper;

    /**
     * The list is kept by reference, and usertype and dbHelper are left unset here.
     */
    public RecycleBinAdapter(Context context, ReloadActivity reloadDraft, List<SalesOrderMastarModel> deleteModelList) {
        this.context = context;
        this.deleteModelList = deleteModelList;
        this.reloadActivity = reloadDraft;


    }

    @NonNull
    @Override
    public RecycleBinAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_item_view_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecycleBinAdapter.ViewHolder holder, final int position) {
        SalesOrderMastarModel deletemodel = deleteModelList.get(position);
        String mpo = deletemodel.getMpo();
        holder.mpo.setText(deletemodel.getMpo());
        // A new helper is created on every bind and kept in the shared field, so the inner list is
        // queried again each time a row scrolls back into view.
        dbHelper = new SqliteDbHelper(context);
        List<SalesOrderMastarModel> salesOrderMastarModels = dbHelper.findDeleteorder(mpo);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Replacing the adapter on each bind drops whatever a recycled holder showed before, and
        // the passed callback lets a restore reach the host's reloaddraftActivity.
        holder.adapter = new RecycleBinSummaryAdapter(context, salesOrderMastarModels, reloadActivity);
        holder.recyclerView.setAdapter(holder.adapter);


    }

    @Override
    public int getItemCount() {

        return deleteModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mpo, doctorName;
        RecyclerView recyclerView;
        RecycleBinSummaryAdapter adapter;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Read once per created holder; a missing key gives 0, which hides the mpo label
            // below.
            usertype = PreferenceManager.getDefaultSharedPreferences(context).getInt("userType", 0);

            mpo = itemView.findViewById(R.id.mpo_ids_tv);
            recyclerView = itemView.findViewById(R.id.sales_order_item_list_view);
            // For userType 0 the label stays GONE for the life of this holder, since binding only
            // sets its text.
            if (usertype == 0) {
                mpo.setVisibility(View.GONE);
            }

        }
    }
}

/*
 * Screen that lists the recycle bin through RecycleBinAdapter, with a back arrow and a confirmed
 * "clear all" action. getDeleteList loads getallDeleteOrder from SQLite and installs a new adapter
 * each time it runs. It runs at view creation and again through reloaddraftActivity, which this
 * fragment implements as the ReloadActivity callback passed down to both adapters. So clearing the
 * bin here and restoring an order in a nested list both end in a full reload from the database.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.recyclebin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

public class RecycleBinFragment extends Fragment implements ReloadActivity {
    private TextView clearAllTv;
    private RecyclerView recycleBinRecycleView;
    ImageView backIv;
    SqliteDbHelper dbHelper;
    /**
     * Holds the list last loaded by getDeleteList; the clear-all handler fetches its own list
     * instead.
     */
    List<SalesOrderMastarModel> salesOrderMastarModels;
    String userid = "01";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycle_bin, container, false);
        recycleBinRecycleView = view.findViewById(R.id.recycle_bin_view);
        dbHelper = new SqliteDbHelper(getContext());
        backIv = view.findViewById(R.id.actionbar_logo);
        clearAllTv = view.findViewById(R.id.clear_all_tv);
        //Back button
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen through the host activity's back handling rather than a
                // fragment transaction.
                getActivity().onBackPressed();
            }
        });
        //clear all
        clearAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is deleted until the positive button is pressed; the negative button
                // only closes the dialog.
                new AlertDialog.Builder(getContext()).setTitle("Clear All").setMessage("Do you really want to Clear Recycle Bin?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The rows to remove are fetched at confirmation time, so orders moved to
                        // the bin after the screen opened are cleared too.
                        List<SalesOrderMastarModel> salesOrderMastarModels = dbHelper.findDeleteAllOrder();
                        dbHelper.clearRecycleBin(salesOrderMastarModels);
                        // The reload must come after clearRecycleBin, or the list would be rebuilt
                        // from rows that are about to be deleted.
                        reloaddraftActivity();
                        dialog.dismiss();

                    }
                })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setIcon(R.drawable.dialog_warning).show();


            }
        });


        // Must run after recycleBinRecycleView is found above, since getDeleteList sets its layout
        // manager and adapter.
        getDeleteList();

        return view;
    }

    private void getDeleteList() {
        // Each reload replaces the helper created in onCreateView with a new one.
        dbHelper = new SqliteDbHelper(getContext());
        salesOrderMastarModels = dbHelper.getallDeleteOrder();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleBinRecycleView.setLayoutManager(linearLayoutManager);

        // A new adapter is built on every reload with this fragment as callback, so the nested
        // summary lists are queried again too.
        RecycleBinAdapter recycleBinAdapter = new RecycleBinAdapter(getContext(), this, salesOrderMastarModels);
        recycleBinRecycleView.setAdapter(recycleBinAdapter);
        recycleBinAdapter.notifyDataSetChanged();

    }

    @Override
    public void reloaddraftActivity() {
        getDeleteList();
    }
}

/*
 * Lists sales order masters from SQLite for the user's type and gathers the orders picked for
 * approval. User type 1 reads status 0 and type 2 reads status 1; the list goes to a
 * NotApprovedMpoViewAdapter, which is given this fragment for each of its four callback roles.
 * Rows report picked orders through orderlistforApprove into orderListforApprove, and the next
 * button passes that list to FinalApprovedFragment. The select-all box stays hidden until a row
 * reports a check. Toggling it rebuilds the adapter with the allselect flag, and type 2 users get
 * no next button or approve title.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftDoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;

import java.util.ArrayList;
import java.util.List;

/**
 * The ItemSubmit methods are empty; the list works through ReloadActivity, ApproveItemList and
 * ItemCheck.
 */
public class NotApprovedFragment extends Fragment implements ItemSubmit, ReloadActivity, ApproveItemList, ItemCheck {
    NotApprovedItemViewAdapter adapter;
    private Button btnnext;
    SqliteDbHelper dbHelper;
    int usertype;
    RecyclerView doctorinfoRecyclerView;
    List<DraftDoctorModel> draftDoctorModelList;
    List<SalesOrderMastarModel> salesOrderMastarModels;
    ArrayList<DraftItemInfoModel> checkDraftModelList;
    List<DraftItemInfoModel> draftItemModelList;
    List<SalesOrderMastarModel> orderListforApprove;
    TextView approveTitle;
    CheckBox selectAll;
    /**
     * Passed to every new row adapter; true makes rows start ticked and report themselves.
     */
    Boolean allselect=false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_not_approved, container, false);

        adapter = new NotApprovedItemViewAdapter();
        doctorinfoRecyclerView = rootview.findViewById(R.id.show_draft_Item_samary_rV);
        btnnext = rootview.findViewById(R.id.submit_approve_item_in_server_btn);
        // Orders are appended as rows report them. Checking the same order again, or rebinding it
        // while select-all is on, adds it once more. Rows rebuilt unticked empty it.
        orderListforApprove=new ArrayList<>();
        approveTitle=rootview.findViewById(R.id.approve_title_V);
        selectAll=rootview.findViewById(R.id.select_All);
        // Hidden until a row is checked and itemisSelectd(true) makes it visible.
        selectAll.setVisibility(View.GONE);
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAll.isChecked()){
                    allselect=true;
                    // Keeps the box visible; it is already shown, since it could be clicked.
                    itemisSelectd(true);

                }else{
                    allselect=false;
                    // The rows are rebuilt unticked, so what select-all reported goes too.
                    orderListforApprove.clear();
                }
                // Rebuilds the adapter so each row binds with the new allselect value.
                selectAllDraftList();

            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // usertype must be read before getDraftList, which uses it to choose the status.
        usertype = prefs.getInt("userType",0 );
        if (usertype==2){
            btnnext.setVisibility(View.GONE);
            approveTitle.setVisibility(View.GONE);
            ((NotApprovedActivity)getActivity()).setActionBarTitle("AH Approved Order List");
        }else {
            ((NotApprovedActivity)getActivity()).setActionBarTitle(getString(R.string.not_approved));
        }
        getDraftList();

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinalApprovedFragment submitFragment=new FinalApprovedFragment();
                // Does nothing unless at least one order has been reported.
                setFragment(submitFragment);

            }
        });

        return rootview;
    }
    //get order summary sales master
    private void getDraftList(){
        dbHelper=new SqliteDbHelper(getContext());
        draftItemModelList=new ArrayList<>();
        draftDoctorModelList=new ArrayList<>();
        salesOrderMastarModels=new ArrayList<>();
        // Status filter: type 1 reads 0, type 2 reads 1, and any other type falls back to 0.
        int salesStaus=0;
        if (usertype==1){
            salesStaus=0;
        }else if(usertype==2){
            salesStaus=1;
        }
        salesOrderMastarModels=dbHelper.getNotApprovedSalesMaster(salesStaus);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        doctorinfoRecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter and layout manager are set on each call, so rows bind from scratch with
        // the current allselect.
        NotApprovedMpoViewAdapter itemViewAdapter=new NotApprovedMpoViewAdapter(getContext(),NotApprovedFragment.this,NotApprovedFragment.this,NotApprovedFragment.this,NotApprovedFragment.this,salesOrderMastarModels,allselect);
        doctorinfoRecyclerView.setAdapter(itemViewAdapter);
        itemViewAdapter.notifyDataSetChanged();
            }
    /**
     * Same rebuild as getDraftList, run after the select-all box is toggled.
     */
    private void selectAllDraftList(){
        dbHelper=new SqliteDbHelper(getContext());
        draftItemModelList=new ArrayList<>();
        draftDoctorModelList=new ArrayList<>();
        salesOrderMastarModels=new ArrayList<>();
        int salesStaus=0;
        if (usertype==1){
            salesStaus=0;
        }else if(usertype==2){
            salesStaus=1;
        }
        salesOrderMastarModels=dbHelper.getNotApprovedSalesMaster(salesStaus);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        doctorinfoRecyclerView.setLayoutManager(linearLayoutManager);
        NotApprovedMpoViewAdapter itemViewAdapter=new NotApprovedMpoViewAdapter(getContext(),NotApprovedFragment.this,NotApprovedFragment.this,NotApprovedFragment.this,NotApprovedFragment.this,salesOrderMastarModels,allselect);
        doctorinfoRecyclerView.setAdapter(itemViewAdapter);
        itemViewAdapter.notifyDataSetChanged();
    }
    /**
     * The ItemSubmit callbacks below do nothing here.
     */
    @Override
    public void setValues(ArrayList<TempItemModel> draftItemInfoModel) {
    }
    @Override
    public void setFinalDraftValues(ArrayList<DraftItemInfoModel> draftItemInfoModel) {

    }
    @Override
    public void finalSubmitinServer(String str) {

    }
    //from adapter class forv reloadDraft List
    @Override
    public void reloaddraftActivity() {
        // The rows are rebuilt, unticked unless select-all is on, so the old selections go.
        orderListforApprove.clear();
        getDraftList();
    }
    //set Fragment
    private void setFragment(Fragment fragment){
        Bundle bundle = new Bundle();
        // The raw cast compiles for any element type; the list is created as an ArrayList, and the
        // bundle can only be written if its models are Parcelable.
        bundle.putParcelableArrayList("orderListforApprove", (ArrayList) orderListforApprove);

        // With nothing picked, no navigation happens and no message is shown.
        if (orderListforApprove.size()>0){
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out) ;
            // addToBackStack lets the activity's back handling pop back to this list.
            fragmentTransaction.replace(R.id.un_approved_framelayout,fragment).addToBackStack(null).commit();

        }
    }
    //take values from the list adapter for the approve fragment
    @Override
    public void orderlistforApprove(SalesOrderMastarModel orderList) {
        // Appended without a duplicate check.
        orderListforApprove.add(orderList);
    }
    @Override
    public void itemisSelectd(Boolean isChecked) {
        // Unticking a row only unticks the box; setChecked does not fire its click listener, so
        // allselect stays as it was until the box is clicked.
        if (!isChecked){
            selectAll.setChecked(false);
        }else if (isChecked){
            selectAll.setVisibility(View.VISIBLE);
        }

    }
}

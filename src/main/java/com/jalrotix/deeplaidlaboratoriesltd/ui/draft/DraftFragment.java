/*
 * Shows draft sales orders grouped by MPO and gathers the ones the user ticks for the final order
 * step. getDraftList reads the master rows from SQLite and installs an ItemViewAdapter, passing
 * this fragment as the ItemSubmit, ReloadActivity and ApproveItemList callbacks, which each nested
 * DraftAdapter then calls. Ticked orders go into orderListforApprove through orderlistforApprove.
 * The Next button hands that list to FinalOrderFragment in a bundle, or shows a toast when it is
 * empty. A delete in a row calls reloaddraftActivity, which empties the selection and rebuilds the
 * adapter.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftDoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;
import com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder.FinalOrderFragment;
import com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved.ApproveItemList;

import java.util.ArrayList;
import java.util.List;

public class DraftFragment extends Fragment implements ItemSubmit, ReloadActivity, ApproveItemList {

    private DraftViewModel toolsViewModel;
    private Button btnnext, btndeselect, btnselect;
    private RecyclerView doctorinfoRecyclerView;
    private SqliteDbHelper dbHelper;
    ImageView back_iv, home;
    TextView title_tv;
    private Toolbar toolbar;
    private ArrayList<DraftItemInfoModel> checkDraftModelList;

    private List<SalesOrderMastarModel> salesOrderMastarModels;
    private List<DraftItemInfoModel> draftItemModelList;
    private List<DraftDoctorModel> draftDoctorModelList;
    private Button submit_order_in_server_btn;
    private ArrayList<SalesOrderMastarModel> modelArrayList;
    /**
     * Orders ticked in any nested row, in click order; it is created as an ArrayList in
     * onCreateView, and the cast in setFragment relies on that.
     */
    List<SalesOrderMastarModel> orderListforApprove;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        toolsViewModel =
                ViewModelProviders.of(this).get(DraftViewModel.class);
        View root = inflater.inflate(R.layout.fragment_draft, container, false);

        title_tv = (TextView) root.findViewById(R.id.title_tv);
        back_iv = (ImageView) root.findViewById(R.id.actionbar_logo);
        home = (ImageView) root.findViewById(R.id.home_action);
        title_tv.setText("Draft");
        doctorinfoRecyclerView = (RecyclerView) root.findViewById(R.id.show_draft_Item_samary_rV);
        // Must exist before any row can be ticked or reloaded, since orderlistforApprove and
        // reloaddraftActivity both use it.
        orderListforApprove = new ArrayList<>();

        btnnext = (Button) root.findViewById(R.id.submit_order_in_server_btn);

        // Runs after doctorinfoRecyclerView is found, because it sets that view's layout manager
        // and adapter.
        getDraftList();

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new FinalOrderFragment());

            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back and home icons both start MainActivity and finish the host activity, so
                // the draft screen is not left beneath it.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
        return root;
    }



    /**
     * Builds a fresh ItemViewAdapter on every call, so a reload replaces the old rows and their
     * nested adapters instead of updating them in place.
     */
    private void getDraftList() {
        dbHelper = new SqliteDbHelper(getContext());
        draftItemModelList = new ArrayList<>();
        draftDoctorModelList = new ArrayList<>();
        salesOrderMastarModels = new ArrayList<>();
        // Each master row becomes one outer row; ItemViewAdapter then queries the nested draft
        // rows by that row's MPO.
        salesOrderMastarModels = dbHelper.getSalesMaster();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        doctorinfoRecyclerView.setLayoutManager(linearLayoutManager);
        ItemViewAdapter itemViewAdapter = new ItemViewAdapter(getContext(), this,
                this,this, salesOrderMastarModels);
        doctorinfoRecyclerView.setAdapter(itemViewAdapter);
        itemViewAdapter.notifyDataSetChanged();

    }
    @Override
    public void setFinalDraftValues(ArrayList<DraftItemInfoModel> al) {
    }

    @Override
    public void setValues(ArrayList<TempItemModel> al) {


    }

    @Override
    public void finalSubmitinServer(String doctorName) {


    }

    @Override
    public void reloaddraftActivity() {
        // The rows are rebuilt unticked, so the selections made on the old rows go too.
        orderListforApprove.clear();
        getDraftList();
    }



    /**
     * Passes the selection on only when at least one order is ticked; with none, it shows a toast
     * and stays on the draft list.
     */
    private void setFragment(Fragment fragment) {

        Bundle bundle = new Bundle();
        // The bundle carries the list as parcelables, so SalesOrderMastarModel must be Parcelable,
        // and the cast holds because the list is always created as an ArrayList.
        bundle.putParcelableArrayList("orderListforApprove", ( ArrayList<SalesOrderMastarModel>) orderListforApprove);

        if (orderListforApprove.size()>0){
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Fades in the new fragment over the draft frame and adds it to the back stack, so
            // Back returns here.
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.replace(R.id.draft_framelayout, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }else {
            Toast.makeText(getContext(),"Please Select Order First ",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void orderlistforApprove(SalesOrderMastarModel salesModel) {
        // Appends each ticked order as the click happens; only reloaddraftActivity empties the
        // list.
        orderListforApprove.add(salesModel);

    }
}

/*
 * Lists stock groups read from the local SQLite helper and filters them as the user types in a
 * search view. onCreateView reads the doctor name from the arguments, registers itself as the
 * query listener and loads the full list. That list is kept in a field so each query change can
 * rebuild a filtered list from it. Every filtered list gets a new GroupListAdapter that carries
 * the same doctor name.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends Fragment implements SearchView.OnQueryTextListener {
    private RecyclerView groupRecycleView;
    private SearchView serachGroupviewEt;
    private String doctorName;
    private SqliteDbHelper dbHelper;
    /**
     * Full, unfiltered list from the database; every query is matched against this, never against
     * the last filtered result.
     */
    private List<StockGroup> stockGroupslist;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group, container, false);

        groupRecycleView = root.findViewById(R.id.group_list_view);
        serachGroupviewEt = root.findViewById(R.id.search_groupName_tv);
        // Requires arguments holding "getDoctorName"; getArguments() returns null if the fragment
        // was added without a Bundle.
        doctorName = this.getArguments().getString("getDoctorName");
        serachGroupviewEt.setOnQueryTextListener(this);
        getGroupSqlList();

        return root;
    }




    private void getGroupSqlList() {
        stockGroupslist = new ArrayList<>();
        dbHelper = new SqliteDbHelper(getContext());
        stockGroupslist = dbHelper.getStocGroup();
        // With no groups stored, no adapter is attached and the user is asked to sync.
        if (stockGroupslist.size() > 0) {
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            groupRecycleView.setLayoutManager(layoutManager1);
            GroupListAdapter adapter = new GroupListAdapter(getContext(), stockGroupslist, doctorName, true);
            groupRecycleView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), "Please Sync First please", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Lowercasing both sides makes the match case-insensitive: typing "ANTI" matches a group
        // named "Antibiotics". An empty query matches every group, which restores the full list.
        String userInput = newText.toLowerCase();
        List<StockGroup> newlist = new ArrayList<>();
        for (StockGroup name : stockGroupslist) {
            if (name.getGroupName().toLowerCase().contains(userInput)) {
                newlist.add(name);
            }
        }
        // A fresh adapter is built for each keystroke instead of updating the existing one.
        GroupListAdapter adapter = new GroupListAdapter(getContext(), newlist, doctorName, true);
        groupRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return true;
    }
}

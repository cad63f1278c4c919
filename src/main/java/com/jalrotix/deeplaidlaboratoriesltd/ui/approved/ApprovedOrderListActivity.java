/*
 * Builds a two-level list from SqliteDbHelper. findApproveOrderListforExList gives one row per MPO
 * for the group headings, and findOrderforNotApprovedForExpen gives each MPO's orders. Both lists
 * are filled once in onCreate, before the adapter is set. The adapter and the click listener index
 * mpoList and orderLists with the same group position, so entry i of one must match entry i of the
 * other. Every group starts expanded, and tapping a child opens ReviewActivity with the order's
 * id, its doctor and a title.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.approved;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Approved orders grouped by MPO; tapping an order opens it in ReviewActivity.
 */
public class ApprovedOrderListActivity extends AppCompatActivity {

    /**
     * Indexed by the order's numeric status, from 0 "Pending" to 7 "CL"; any other value shows an
     * empty status.
     */
    private static final String[] STATUS = {"Pending", "AH Approved", "ZH Approved", "Cancel", "Change", "Bill", "PS", "CL"};

    SqliteDbHelper dbHelper;
    List<SalesOrderMastarModel> mpoList;
    /**
     * One inner list per entry of mpoList, in the same order.
     */
    List<List<SalesOrderMastarModel>> orderLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved_order_list);
        dbHelper = new SqliteDbHelper(this);
        mpoList = dbHelper.findApproveOrderListforExList();
        for (SalesOrderMastarModel mpo : mpoList) {
            // Each group row's MPO selects its orders. An entry is added for every MPO, so index i
            // here matches index i of mpoList.
            orderLists.add(dbHelper.findOrderforNotApprovedForExpen(mpo.getMpo()));
        }

        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ExpandableListView listView = findViewById(R.id.approved_order_list_v);
        listView.setAdapter(new ApprovedOrderAdapter());
        // expandGroup needs the adapter to be set first; this loop opens every group at start.
        for (int i = 0; i < mpoList.size(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads the same lists the adapter shows, so the tapped positions map straight to
                // the displayed order.
                SalesOrderMastarModel order = orderLists.get(groupPosition).get(childPosition);
                Intent intent = new Intent(ApprovedOrderListActivity.this, ReviewActivity.class);
                intent.putExtra("orderId", order.getOrderId());
                intent.putExtra("doctorName", order.getDoctor());
                intent.putExtra("title", "Approved Order");
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * Home finished MainActivity when it opened this screen, so Back opens it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so Back from MainActivity does not bring it back.
        finish();
    }

    private class ApprovedOrderAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mpoList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return orderLists.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mpoList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return orderLists.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are just positions; with hasStableIds false the list does not rely on ids
            // staying the same across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return orderLists.get(groupPosition).get(childPosition).getOrderId();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and inflates the platform one-line layout only
            // for a new row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText("MPO : " + mpoList.get(groupPosition).getMpo());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Every bind resets all four text views, so a recycled row never keeps another
                // order's text.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_status_view, parent, false);
            }
            SalesOrderMastarModel order = orderLists.get(groupPosition).get(childPosition);
            ((TextView) convertView.findViewById(R.id.date_show_tv)).setText(order.getDate());
            ((TextView) convertView.findViewById(R.id.doctor_name_tv)).setText(order.getDoctor());
            ((TextView) convertView.findViewById(R.id.order_id_tv)).setText(String.valueOf(order.getOrderId()));
            int status = order.getStatus();
            ((TextView) convertView.findViewById(R.id.order_status)).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true for the child click listener to get taps.
            return true;
        }
    }
}

/*
 * Binds stock group names into rows that show a 1-based serial number and the name. Tapping a row
 * opens an ItemFragment for that group in the host activity's doctor_framelayout container, with
 * the group name passed as the "getGroupName" argument. updatelist swaps in a copy of a new list
 * and refreshes every row.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.ui.items.ItemFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter  extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> implements Filterable {

    private List<StockGroup> groupModelList;
    Context context;
    String doctorName;
    private final Boolean groupList;



    public GroupListAdapter(Context context, List<StockGroup> groupModels, String doctorName
            , Boolean groupList) {
        this.context = context;
        groupModelList = groupModels;
        this.doctorName = doctorName;
        this.groupList = groupList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StockGroup model = groupModelList.get(position);
        // setGroupName also sets the serial number and the click target, so each bind refreshes
        // all three.
        holder.setGroupName(model.getGroupName());

    }

    @Override
    public int getItemCount() {
        return groupModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView groupName,slNo;


        public ViewHolder(View itemView) {
            super(itemView);

            groupName = itemView.findViewById(R.id.group_name_tv);

            slNo = itemView.findViewById(R.id.group_sl_tv);

            // Placeholder listener; setGroupName replaces it whenever the row is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }




        private void setGroupName(final String name)
        {
            groupName.setText(name);
            // Serial number is the adapter position plus one, so the third row shows "3".
            slNo.setText(String.valueOf(getPosition()+1));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("getGroupName", name);
                    // The cast needs the row's context to be an AppCompatActivity, which holds
                    // when the RecyclerView lives in that activity's layout.
                    AppCompatActivity activity = (AppCompatActivity) v.getContext();
                    Fragment fragment = new ItemFragment();
                    fragment.setArguments(bundle);
                    // Adding to the back stack lets the Back button return to this group list
                    // instead of leaving the screen.
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.doctor_framelayout, fragment).addToBackStack(null).commit();
                }
            });
        }

    }

    public void updatelist(List<StockGroup> list){

        // Copies into a new list so later changes to the caller's list do not change what the
        // adapter shows.
        groupModelList = new ArrayList<>();
        groupModelList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}

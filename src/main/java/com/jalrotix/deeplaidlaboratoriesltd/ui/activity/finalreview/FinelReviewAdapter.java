/*
 * Binds TempItemModel rows to the item layout with name, group, quantity, line total and a delete
 * control. It works on the caller's list directly: a deletion removes the entry from that list and
 * notifies only the removed position. On every bind it passes the same list to two callbacks,
 * ItemSubmit.setValues and AddMoreItemFromGroup.storValuesInItemList, so the host holds the
 * current rows when it saves.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity.finalreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;

import java.util.ArrayList;
import java.util.List;

public class FinelReviewAdapter extends RecyclerView.Adapter<FinelReviewAdapter.ViewHolder> {

    /**
     * Shared with the host activity rather than copied, so removals made here are what the host
     * later saves.
     */
    private final List<TempItemModel> finalReviewModelList;
    private final Context context;
    ItemSubmit itemSubmit;
    private TempItemModel tempItemModel;
    private final int previousPosition = 0;
    private final Boolean groupList;
    AddMoreItemFromGroup addMoreItemFromGroup;
    /**
     * Both callbacks must be non-null, since every bind calls them.
     */
    public FinelReviewAdapter(Context context, ItemSubmit itemSubmit, AddMoreItemFromGroup addMoreItemFromGroup, List<TempItemModel> finalReviewModelList, Boolean groupList) {
        this.context = context;
        this.itemSubmit = itemSubmit;
        this.addMoreItemFromGroup=addMoreItemFromGroup;
        this.finalReviewModelList = finalReviewModelList;
        this.groupList = groupList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finel_list_view_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {



        holder.itemNametv.setText(finalReviewModelList.get(position).getItemName());
        holder.groupName.setText(finalReviewModelList.get(position).getGroupName());
        holder.itemQuentitytv.setText(String.valueOf(finalReviewModelList.get(position).getItemQuentity()));
        // The total is quantity times unit price at bind time; quantity 2 and price 40 show 80.
        holder.price.setText(String.valueOf((finalReviewModelList.get(position).getItemQuentity() * finalReviewModelList.get(position).getItemPrice())));

        // The model is captured rather than the index, so a later tap still finds its row after
        // earlier rows have been removed and positions have shifted.
        TempItemModel infoData = finalReviewModelList.get(position);

        holder.cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeItem(infoData);
            }
        });


        // Repeated on every bind. The cast requires the list to be an ArrayList at run time, which
        // the Intent extra in FinelReviewActivity provides.
        itemSubmit.setValues((ArrayList<TempItemModel>) finalReviewModelList);


        // Also runs on every bind and hands the same list object to the second callback.
        addMoreItemFromGroup.storValuesInItemList((ArrayList<TempItemModel>) finalReviewModelList);

    }

    private void removeItem(TempItemModel infoData) {
        // The position is looked up again with equals when the click happens, and the first equal
        // entry is the one removed.
        // A second tap while the removed row still shows finds nothing and does nothing.
        int currentPosition = finalReviewModelList.indexOf(infoData);
        if (currentPosition < 0) {
            return;
        }
        Toast.makeText(context, "delete" + currentPosition + "and" + finalReviewModelList.size(), Toast.LENGTH_SHORT).show();
        finalReviewModelList.remove(currentPosition);
        // Only this position is notified, so the other rows are not rebound and keep listeners
        // that refer to their models.
        notifyItemRemoved(currentPosition);

    }

    @Override
    public int getItemCount() {
        return finalReviewModelList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemNametv;
        private final TextView groupName;
        private final TextView itemQuentitytv;
        private final TextView price;
        private TextView slNo;
        TextView cancelItem;


        /**
         * Row views are found once per holder and reused when the holder is rebound to another
         * position.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemNametv = itemView.findViewById(R.id.selected_item_name);
            groupName = itemView.findViewById(R.id.selected_group_name);
            itemQuentitytv = itemView.findViewById(R.id.item_quantity);
            price = itemView.findViewById(R.id.selected_item_amount);
            cancelItem=itemView.findViewById(R.id.delete_item);
        }
    }
}

/*
 * Binds a list of DraftItemInfoModel rows to the item layout, showing name, group, quantity and
 * line total, with a delete control on each row. The list is not copied: removals change the
 * caller's list in place and are announced with notifyItemRemoved. Every bind also pushes the
 * whole list to the ItemSubmit callback, and that is how the host activity gets the rows it saves.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity.checking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;

import java.util.ArrayList;
import java.util.List;

public class CheckingAdapter extends RecyclerView.Adapter<CheckingAdapter.ViewHolder> {

    /**
     * This is the caller's list itself; the adapter reads and removes from it, and the host later
     * saves from the same object.
     */
    private final List<DraftItemInfoModel> finalReviewModelList;
    private final Context context;
    ItemSubmit itemSubmit;
    private final Boolean groupList;

    public CheckingAdapter(Context context, ItemSubmit itemSubmit, List<DraftItemInfoModel> finalReviewModelList, Boolean groupList) {
        this.context = context;
        this.itemSubmit = itemSubmit;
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
        // The line total is quantity times unit price, computed at bind time; quantity 3 and price
        // 25 show their product, 75.
        holder.price.setText(String.valueOf((finalReviewModelList.get(position).getItemQuentity() * finalReviewModelList.get(position).getItemPrice())));

        // The row's model is captured rather than its position, because positions shift after
        // earlier rows are removed and a stale index would delete the wrong entry.
        DraftItemInfoModel infoData = finalReviewModelList.get(position);

        holder.cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeItem(infoData);
            }
        });


        // This runs on each bind, not once, so the callback repeats as rows scroll into view; the
        // cast needs the list to be an ArrayList at run time.
        itemSubmit.setFinalDraftValues((ArrayList<DraftItemInfoModel>) finalReviewModelList);

    }

    private void removeItem(DraftItemInfoModel infoData) {
        // The index is found with equals when the click happens, and the first equal entry is the
        // one removed.
        // A second tap while the removed row still shows finds nothing and does nothing.
        int currentPosition = finalReviewModelList.indexOf(infoData);
        if (currentPosition < 0) {
            return;
        }
        Toast.makeText(context, "delete" + currentPosition + "and" + finalReviewModelList.size(), Toast.LENGTH_SHORT).show();
        finalReviewModelList.remove(currentPosition);
        // Only the removed row is animated out. The other visible rows keep their bindings, which
        // still works because their listeners hold models rather than positions.
        notifyItemRemoved(currentPosition);

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it drops as soon as removeItem deletes an
        // entry.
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
         * Finds the row views once per holder, so a bind only has to set text.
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

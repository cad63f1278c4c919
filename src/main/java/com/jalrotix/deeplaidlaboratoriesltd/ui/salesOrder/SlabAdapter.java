/*
 * Shows one row per draft entry, and each row holds a nested list. On every bind it builds a fresh
 * ItemGroupAdapter from that entry's own item list, doctor name, stock group list and percentage.
 * The GrandTotal object and viewtype given to this adapter are passed unchanged to every nested
 * adapter.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;

import java.util.ArrayList;
import java.util.List;

public class SlabAdapter extends RecyclerView.Adapter<SlabAdapter.ViewHolder> {

    Context context;
    GrandTotal grandTotal;
    /**
     * The constructor replaces this empty list with the caller's list and keeps the same
     * reference, so the caller's later changes show here only after a notify call.
     */
    List<DraftItemInfoModel> draftItemInfoModelList =new ArrayList<>();
    List<StockGroup> groupList =new ArrayList<>();
    /**
     * Stored only to hand on to each ItemGroupAdapter; getItemViewType is not overridden, so
     * RecyclerView still sees a single view type.
     */
    int viewtype;


    public SlabAdapter(Context context,GrandTotal grandTotal,List<DraftItemInfoModel> list,int viewtype) {
        this.context = context;
        this.grandTotal= grandTotal;
        this.draftItemInfoModelList = list;
        this.viewtype = viewtype;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slab_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
          final DraftItemInfoModel model = draftItemInfoModelList.get(position);
        // A new layout manager and nested adapter are made on each bind, so a recycled row never
        // keeps the previous entry's items; scrolling back to a row rebuilds its nested list.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.adapter = new ItemGroupAdapter(context,grandTotal,model.getDraftItemInfoModelList(),model.getDoctorName(),model.getStockGroupList(),model.getPercentage(),viewtype);
        holder.recyclerView.setAdapter(holder.adapter);

    }

    @Override
    public int getItemCount() {
        return draftItemInfoModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sgName,subtotal,total;
        RecyclerView recyclerView;
        private ItemGroupAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The nested RecyclerView is the only view looked up here; onBindViewHolder depends on
            // it being non-null in R.layout.slab_list_view.
            recyclerView = (RecyclerView)itemView.findViewById(R.id.item_list_recycler_view_Rv);
        }
    }



}

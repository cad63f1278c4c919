/*
 * Shows a read-only preview of one saved order, grouped by commission slab. onCreateView reads the
 * order id from the fragment arguments. selectdoctor copies that order's draft rows from the
 * database into the shared itemInfoModel list. getOrderList then groups those items by slab and
 * stock group, sums each slab, picks its percentage from the slab's range rows and hands the
 * entries to a SlabAdapter. The GrandTotal callbacks that the adapter can invoke are all empty
 * here.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.GrandTotal;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.SlabAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderPreviewFragment extends Fragment implements GrandTotal {

    RecyclerView recyclerView;

    /**
     * Holds every StockItemModel built from the order's draft rows. selectdoctor adds to it and
     * getOrderList only reads it. It is never cleared in this class.
     */
    private final DraftItemInfoModel itemInfoModel = new DraftItemInfoModel();
    /**
     * Reassigned to a fresh model for each slab entry in getOrderList, so each entry added to the
     * result list is a separate object.
     */
    private DraftItemInfoModel itemInfoModels = new DraftItemInfoModel();
    Bundle bundle;
    private Long milisec;
    private Double grandTotal;
    private SqliteDbHelper dbHelper;
    private SlabAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_order_preview, container, false);
        dbHelper = new SqliteDbHelper(getContext());
        recyclerView= root.findViewById(R.id.records_view);
        bundle = new Bundle();
        dbHelper = new SqliteDbHelper(getContext());

        // With no arguments, no query runs and the list is never filled. If the key is absent,
        // getLong returns 0, and that 0 is used as the order id.
        Bundle data = getArguments();
        if (data != null) {
            milisec=data.getLong("orderId");
            selectdoctor();
            // When selectdoctor found rows, it has already built the list once, and this call
            // rebuilds the same entries and replaces the adapter. With no rows, only this call
            // runs and it shows an empty list.
            getOrderList();

        }

        return root;
    }

    private void selectdoctor(){

        // query order draft items by order id
        List<DraftItemInfoModel> dbdata=dbHelper.getDraftItemFindByOrderId(milisec);
        // Items are copied, and the list is built here, only when the order has rows. An empty
        // result leaves itemInfoModel untouched.
        if(dbdata.size()>0){
            for (DraftItemInfoModel draftItem:dbdata) {
                StockItemModel stockItemModel=new StockItemModel();
                stockItemModel.setMpo(draftItem.getMpo());
                stockItemModel.setDoctorName(draftItem.getDoctorName());
                stockItemModel.setStockGroupName(draftItem.getGroupName());
                stockItemModel.setCommissionGroup(draftItem.getSlabgroupName());
                stockItemModel.setStrItemName(draftItem.getItemName());
                stockItemModel.setDblClsBalance(draftItem.getItemPrice());
                // The quantity is kept as text, and getOrderList parses it back with
                // Integer.parseInt. It must therefore be a whole-number string such as "3"; text
                // like "3.0" would throw NumberFormatException.
                stockItemModel.setStrUnit(String.valueOf(draftItem.getItemQuentity()));
                stockItemModel.setItemtotalamount(draftItem.getItemSubtotal());
                stockItemModel.setoDate(draftItem.getoDate());
                itemInfoModel.addTodraft(stockItemModel);

            }

            getOrderList();
        }
    }

    /**
     * Builds one DraftItemInfoModel per commission slab that has items, in the order
     * getSingleSlabCommissionList returns the slabs. For each such slab it keeps the items whose
     * stock group appears in getStocGroup and sums price times quantity into gTotal. For example,
     * items of 2 x 100 and 3 x 50 give 350. Items whose stock group is not listed are left out of
     * both the sum and the entry.
     */
    private void getOrderList(){
        grandTotal=0.0;
        Double gTotal=0.0;
        List<DraftItemInfoModel> grandTotalItem=new ArrayList<>();
        List<CommissionSlabModel> slabs = dbHelper.getSingleSlabCommissionList();


        boolean b_slab = false;

        // b_slab is false at the start of every pass, because it starts false and is reset after
        // each entry is added. The first inner loop sets it if any item belongs to this slab.
        for(int i=0;i<slabs.size();i++){
            for (StockItemModel m:itemInfoModel.getDraftItemlist()) {
                String setSlabName=slabs.get(i).getGroupName();
                if(m.getCommissionGroup().equals(setSlabName)){
                    b_slab=true;
                }
            }
            String headName=slabs.get(i).getGroupName();
            for (StockItemModel m:itemInfoModel.getDraftItemlist()) {
                if(m.getCommissionGroup().equals(headName)){
                    List<StockItemModel>draftInfos=new ArrayList<>();
                    itemInfoModels = new DraftItemInfoModel();
                    List<StockGroup> stockGroups=new ArrayList<>();

                    if (b_slab){

                        List<StockGroup> stocGroup= dbHelper.getStocGroup();
                        gTotal=0.0;
                        // If getStocGroup lists a stock group name twice, that group's items are
                        // added to gTotal and to draftInfos twice.
                        for (int k=0;k<stocGroup.size();k++){
                            String hname=stocGroup.get(k).getGroupName();

                            List<StockItemModel> draftItems=new ArrayList<>();


                            for (StockItemModel mt:itemInfoModel.getDraftItemlist()) {
                                String gName=mt.getStockGroupName();

                                if(mt.getCommissionGroup().equals(headName) && gName.equals(hname)){
                                    draftItems.add(mt);
                                }
                            }

                            if(draftItems.size()>0){
                                StockGroup st=new StockGroup();

                                for (StockItemModel item:draftItems){
                                    // The subtotal is recomputed from price and parsed quantity
                                    // rather than read from itemtotalamount.
                                    Double subTotal=item.getDblClsBalance()*Integer.parseInt(item.getStrUnit());

                                    gTotal = gTotal+subTotal;

                                    draftInfos.add(item);
                                }

                                st.setGroupName(stocGroup.get(k).getGroupName());
                                stockGroups.add(st);
                            }
                        }

                        List<CommissionSlabModel> slb= dbHelper.findSingleSlabCommissionList(slabs.get(i).getGroupName());
                        String percentage="0";
                        for(int t=0;t<slb.size();t++){
                            Double fM=Double.valueOf(slb.get(t).getDblFromRange());
                            Double tM=Double.valueOf(slb.get(t).getDblToRange());

                            // Range bounds are inclusive, as on the order screen. If several rows
                            // match, the last one in list order wins. If none match, percentage
                            // stays "0".
                            if(gTotal>=fM&& gTotal<=tM){
                                percentage=slb.get(t).getDblPercentage();
                            }
                        }




                        // The entry carries the slab total, the percentage string, the slab name,
                        // the stock groups that had items, and the items ordered by stock group.
                        itemInfoModels.setItemSubtotal(gTotal);
                        itemInfoModels.setPercentage(percentage);
                        itemInfoModels.setSlabgroupName(slabs.get(i).getGroupName());
                        itemInfoModels.setStockGroupList(stockGroups);
                        itemInfoModels.setDraftItemInfoModelList(draftInfos);

                        grandTotalItem.add(itemInfoModels);

                        // only the first matching item of this slab group adds an entry
                        b_slab=false;
                    }





                }
            }

        }

        // Every call sets a new layout manager and adapter, replacing any earlier ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SlabAdapter(getContext(),this, grandTotalItem,0);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * SlabAdapter gets this fragment as its callback, so updates, deletions, totals and reloads it
     * reports are ignored.
     */
    @Override
    public void update(int sl, StockItemModel itemModel) {

    }

    @Override
    public void deleteitem(int sl) {

    }

    @Override
    public void itemgrandTotal(Double g_Total) {

    }



    @Override
    public void pagereload(String reload) {

    }
}

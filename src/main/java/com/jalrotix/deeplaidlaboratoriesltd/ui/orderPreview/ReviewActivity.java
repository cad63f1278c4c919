/*
 * Shows the review screen for one saved order: header fields from the order master row, the items
 * grouped by commission slab, and a discounted grand total. onCreate reads the order id and doctor
 * name from the intent and fills the header. It then calls selectdoctor to load the draft rows
 * into itemInfoModel, and getOrderList to group them by slab and stock group and pick each slab's
 * percentage. getOrderList hands the entries to a SlabAdapter and then to getGrandTotal, which
 * subtracts each stock group's rounded discount and accumulates the net in showGrandTotal.
 * createPdf writes a fixed two-page PDF to external storage.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.GrandTotal;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.SlabAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReviewActivity extends AppCompatActivity implements GrandTotal {


    RecyclerView recyclerView;
    /**
     * Filled by selectdoctor and read by getOrderList, so the two must run in that order.
     */
    private final DraftItemInfoModel itemInfoModel = new DraftItemInfoModel();
    private DraftItemInfoModel itemInfoModels = new DraftItemInfoModel();
    Bundle bundle;
    private Long milisec;
    private Double grandTotal;
    private SqliteDbHelper dbHelper;
    private SlabAdapter adapter;
    private TextView grandTotaltv,doctorTv,orderId,receiveAddress,pagetitle,printtv,nDDetails;
    LinearLayout newDoctorDetails;
    private String doctorName;
    /**
     * Stays null unless the order id is above 0. It then holds the rows that findByOrderId
     * returns.
     */
    List<SalesOrderMastarModel> orderMasterInfo=null;
    /**
     * Running net total over all slab entries. getGrandTotal only adds to it and never resets it.
     */
    private Double showGrandTotal=0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        dbHelper = new SqliteDbHelper(this);
        recyclerView= findViewById(R.id.records_view);
        dbHelper = new SqliteDbHelper(this);

        grandTotaltv = findViewById(R.id.grand_total_Tv);
        doctorTv = findViewById(R.id.doctor_name_Tv);
        orderId = findViewById(R.id.order_ID_tv);
        receiveAddress=findViewById(R.id.receive_Address);
        newDoctorDetails=findViewById(R.id.new_doctor_layout);
        nDDetails=findViewById(R.id.new_doctor);

        pagetitle = findViewById(R.id.page_title);
        // The title extra is optional; without it, the page title keeps the text set in the
        // layout.
        String title = getIntent().getStringExtra("title");
        if (title !=null){
            pagetitle.setText(title);
        }


        //get order id

        milisec= getIntent().getLongExtra("orderId",0);
        doctorName=getIntent().getStringExtra("doctorName");



        // A missing orderId extra yields 0, so the header, list and total stay unfilled. The
        // doctor name shown comes from the intent, not from the database.
        if(milisec > 0){
            orderMasterInfo=dbHelper.findByOrderId(milisec);

            doctorTv.setText(doctorName);
            orderId.setText(milisec.toString());
            // get(0) needs at least one master row, because an empty list throws
            // IndexOutOfBoundsException. Only the first row's fields are shown.
            receiveAddress.setText(orderMasterInfo.get(0).getReciveAddress());
            String newdoctorDetail="";
            if (orderMasterInfo.get(0).getNewCustomer()!=null){
                newdoctorDetail=orderMasterInfo.get(0).getNewCustomer().trim();

            }
            // A null or blank newCustomer leaves the new-doctor layout at the visibility set in
            // the layout.
            if(!newdoctorDetail.equals("")){
                newDoctorDetails.setVisibility(View.VISIBLE);

                // The separator has no regex metacharacters, so split matches it literally. Each
                // part then gets a trailing comma, so "A <> B" becomes "A,B,".
                String[] newdocSplit= newdoctorDetail.split(" <> ");

                String ndoctor="";
                for(int i=0;i<newdocSplit.length;i++){
                    ndoctor +=newdocSplit[i]+",";
                }
                nDDetails.setText(ndoctor);

            }

            // selectdoctor here only loads items and does not build the list. getOrderList must
            // follow it.
            selectdoctor();
            getOrderList();
        }

    }

    private void selectdoctor(){

        // query order draft items by order id
        List<DraftItemInfoModel> dbdata=dbHelper.getDraftItemFindByOrderId(milisec);
        if(dbdata.size()>0){
            for (DraftItemInfoModel draftItem:dbdata) {
                StockItemModel stockItemModel=new StockItemModel();
                stockItemModel.setMpo(draftItem.getMpo());
                stockItemModel.setDoctorName(draftItem.getDoctorName());
                stockItemModel.setStockGroupName(draftItem.getGroupName());
                stockItemModel.setCommissionGroup(draftItem.getSlabgroupName());
                stockItemModel.setStrItemName(draftItem.getItemName());
                stockItemModel.setDblClsBalance(draftItem.getItemPrice());
                stockItemModel.setStrUnit(String.valueOf(draftItem.getItemQuentity()));
                // getOrderList and getGrandTotal never read itemtotalamount; they recompute from
                // price and quantity.
                stockItemModel.setItemtotalamount(draftItem.getItemTotalPrice());
                itemInfoModel.addTodraft(stockItemModel);

            }

        }
    }

    /**
     * Groups the items into one entry per commission slab that has items, keeping only stock
     * groups returned by getStocGroup. For example, a slab holding group A with 2 x 100 and group
     * B with 1 x 300 gives gTotal 500 and stock groups A and B. The slab's percentage is then
     * chosen from its range rows using that total.
     */
    private void getOrderList(){
        grandTotal=0.0;
        Double gTotal=0.0;
        List<DraftItemInfoModel> grandTotalItem=new ArrayList<>();
        List<CommissionSlabModel> slabs = dbHelper.getSingleSlabCommissionList();


        boolean b_slab = false;

        // b_slab is false at the start of each pass; the first inner loop sets it if any item
        // belongs to this slab.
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
                                    // parseInt needs strUnit to be a whole-number string, or it
                                    // throws NumberFormatException.
                                    Double subTotal=item.getDblClsBalance()*Integer.parseInt(item.getStrUnit());

                                    gTotal = gTotal+subTotal;

                                    draftInfos.add(item);
                                }

                                st.setGroupName(stocGroup.get(k).getGroupName());
                                stockGroups.add(st);
                            }
                        }

                        // Range rows are looked up by slab name. With no rows, the percentage
                        // stays "0" and no discount applies.
                        List<CommissionSlabModel> slb= dbHelper.findSingleSlabCommissionList(slabs.get(i).getGroupName());
                        String percentage="0";
                        for(int t=0;t<slb.size();t++){
                            Double fM=Double.valueOf(slb.get(t).getDblFromRange());
                            Double tM=Double.valueOf(slb.get(t).getDblToRange());

                            // Bounds are inclusive, as on the order screen. A total above a row's
                            // to value also takes that row's percentage, and the last matching row
                            // in list order wins. With rows 0-4999 at 3 then 5000-19999 at 5, a
                            // total of 25000 gets 5, 3000 gets 3, and exactly 5000 gets 5. If the
                            // same rows are listed in the reverse order, 25000 ends with 3.
                            if(gTotal>=fM&& gTotal<=tM){
                                percentage=slb.get(t).getDblPercentage();
                            }else if(gTotal>tM){
                                percentage=slb.get(t).getDblPercentage();
                            }
                        }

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

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SlabAdapter(this,this, grandTotalItem,0);
        recyclerView.setAdapter(adapter);
        // The total is computed after the adapter is set, from the same grandTotalItem list.
        adapter.notifyDataSetChanged();
        // total grand total

        getGrandTotal(grandTotalItem);

    }




    /**
     * Totals reported by the adapter are ignored; the shown total comes only from getGrandTotal.
     */
    @Override
    public void itemgrandTotal(Double g_Total) {

    }

    /**
     * Takes the discount per stock group, not per slab. Each group's subtotal is multiplied by the
     * slab's percentage, which was chosen from the whole slab total, and is rounded on its own.
     * For example, a slab at 5 split into groups of 2500 and 3500 gives discounts of 125 and 175,
     * nets of 2375 and 3325, and "Tk. 5700 /-". With no entries or no groups, the text view is
     * never set.
     */
    public void getGrandTotal(List<DraftItemInfoModel> slabitem){

        for (DraftItemInfoModel slab:slabitem) {

            for (StockGroup stockGroup:slab.getStockGroupList()) {
                List<StockItemModel> groupItem=new ArrayList<>();
                for (StockItemModel m:slab.getDraftItemInfoModelList()) {
                    // Items are matched to a group by name, the same test getOrderList used to
                    // collect them.
                    if (m.getStockGroupName().equals(stockGroup.getGroupName())){

                        groupItem.add(m);
                    }
                }

                Double showTotal=0.0;
                for(int i=0;i<groupItem.size();i++){
                    Double tprice=groupItem.get(i).getDblClsBalance()*Integer.parseInt(groupItem.get(i).getStrUnit());

                    showTotal +=tprice;
                }

                // getPercentage is a number string; if no slab row matched, it is "0". The
                // discount is rounded twice. For example, 1000 at 12.5 gives 12500, then 125.0,
                // then 125, for a net of 875. And 999 at 7.5 gives round(7492.5) = 7493, then
                // 74.93, then 75, for a net of 924.
                Double point = Double.valueOf(Math.round(showTotal * Double.parseDouble(slab.getPercentage())));
                Double discount =  point /100;
                Double totalPrice=showTotal;
                Double toalpercenatge=(double)Math.round(discount);
                Double grandTotal=totalPrice-toalpercenatge;
                showGrandTotal=showGrandTotal+grandTotal;

                // The text is rewritten after every group, so the last write shows the sum over
                // all groups; %.0f rounds it to a whole number.
                grandTotaltv.setText("Tk. "+String.format("%.0f", showGrandTotal)+" /-");

            }

        }

    }



    // print function

    private void createPdf(String sometext){
        // create a new document
        PdfDocument document = new PdfDocument();

        // create a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();

        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);

        // draw something on the page
        Canvas canvas = page.getCanvas();
        // Page 1 gets a red circle and the given text, starting at x 80 on baseline y 50.
        // PdfDocument needs each page finished before the next one starts and before writeTo.
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(50, 50, 30, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(sometext, 80, 50, paint);
        document.finishPage(page);

        // Create Page 2
        pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 2).create();
        page = document.startPage(pageInfo);
        canvas = page.getCanvas();
        paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawCircle(100, 100, 100, paint);
        document.finishPage(page);

        // write the document content
        String targetPdf = Environment.getExternalStorageDirectory().getPath() + "/mypdf/";
        // The file goes in a mypdf folder under the external storage root as test-2.pdf, so each
        // call overwrites it. mkdirs runs only when the folder is missing.
        File filePath;
        filePath = new File(targetPdf);
        if(!filePath.exists()){
            filePath.mkdirs();
        }
        String targetFileName=targetPdf +"test-" +"2"+ ".pdf";

        filePath = new File(targetFileName);
        // try-with-resources closes the stream even when writeTo fails. In that case the toast
        // shows the exception text.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            document.writeTo(out);
            Toast.makeText(this, "Done", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Log.e("main", "error " + e.toString());
            Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        document.close();

    }




    /**
     * Edits, deletions and reloads the adapter reports reach these empty methods and do not change
     * this screen.
     */
    @Override
    public void update(int sl, StockItemModel itemModel) {

    }

    @Override
    public void deleteitem(int sl) {

    }


    @Override
    public void pagereload(String reload) {

    }
}

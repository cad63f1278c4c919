/*
 * Shows the stock items of one group, read through SqliteDbHelper, in a ListView where each row
 * has a quantity field. The group name and doctor name arrive as intent extras. Each row's
 * EditText carries its StockItem as a tag. A text watcher attached when the row is first inflated
 * writes the typed quantity and line total back into that StockItem and adds the change to a cart
 * total held by the activity. The add-to-draft button then gathers every item with a positive
 * quantity into TempItemModel objects and sends them, with the doctor name, to the review screen.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.finalreview.FinelReviewActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ItemAddActivity extends AppCompatActivity {
    private SearchView serachItemviewEt;
    @SuppressLint("StaticFieldLeak")
    private static FragmentManager fragmentManager;
    private Button additemtodraft;
    private MyCustomAdapter dataAdapter = null;
    /**
     * Same list object the adapter renders. Watchers change its StockItem entries in place, so the
     * button handler sees the typed quantities.
     */
    private ArrayList<StockItem> itemModelList;
    private String groupName;
    ListView itemRecyclerView;
    private SqliteDbHelper dbHelper;
    private String doctorName;
    /**
     * Running cart total shared by every row's watcher. Each edit adds only the difference between
     * the new and old line totals, so the sum builds up from 0.0 one edit at a time.
     */
    private Double orderTotal=0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_add);
        serachItemviewEt=findViewById(R.id.search_groupName_tv);
        doctorName=getIntent().getStringExtra("doctorName");
        groupName=getIntent().getStringExtra("getGroupName");
        additemtodraft=findViewById(R.id.item_add_to_derft_btn);
        itemRecyclerView=findViewById(R.id.item_list_recycler_view);
        // Runs after both extras are read, because the adapter is built with doctorName.
        displayListView(groupName);
    }

    private void displayListView(String groupName){
        itemModelList=new ArrayList<>();
        dbHelper = new SqliteDbHelper(this);
        // Replaces the empty list with the rows the helper returns for groupName.
        itemModelList=dbHelper.getStockItemss(groupName);
        dataAdapter = new MyCustomAdapter(ItemAddActivity.this, R.layout.item_list_view_layout, itemModelList,doctorName);
        ListView listView = findViewById(R.id.item_list_recycler_view);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);
        additemtodraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<TempItemModel> list=new ArrayList<>();
                // i always equals list.size(), so add(i, item) appends and keeps the list order.
                int i=0;
                for (StockItem model:itemModelList) {
                    // Only rows with a quantity above zero go to review; untouched rows keep
                    // strUnit at 0.
                    if(model.getStrUnit()>0){
                        TempItemModel item=new TempItemModel();
                        item.setItemQuentity(model.getStrUnit());
                        item.setItemName(model.getStrItemName());
                        item.setGroupName(model.getStockGroupName());
                        // The unit price (getDblClsBalance) is passed as the item price, not the
                        // line total.
                        item.setItemPrice(model.getDblClsBalance());
                        list.add(i,item);
                        i++;
                    }
                }
                // The review screen opens only when at least one item was chosen, while the toast
                // below shows the count either way, 0 included.
                if(list.size()>0){
                    Intent intent=new Intent(ItemAddActivity.this,FinelReviewActivity.class);
                    intent.putParcelableArrayListExtra("itemproductList",list);
                    intent.putExtra("doctorName",doctorName);
                    startActivity(intent);
                }

                Toast.makeText(ItemAddActivity.this, ""+list.size(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * ArrayAdapter that fills each row with the item's name, unit price, quantity and line total.
     * Quantity edits go back into the same StockItem objects through MyTextWatcher.
     */
    private class MyCustomAdapter extends ArrayAdapter<StockItem> {
        private final ArrayList<StockItem> itemModelList;
        private final String doctorName;
        Context context;
        private final int textViewResourceId;
        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<StockItem> itemModelList,String doctorName) {
            super(context, textViewResourceId, itemModelList);
            this.context=context;
            this.textViewResourceId=textViewResourceId;
            this.itemModelList = itemModelList;
            this.doctorName=doctorName;
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DecimalFormat df = new DecimalFormat("0.00##");
            final StockItem model = itemModelList.get(position);
            // A watcher is attached only when a row is first inflated. Recycled rows keep it, and
            // the tag set below points it at the current position's item.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.item_list_view_layout, null);
                EditText quentityET = convertView.findViewById(R.id.item_quentity_ET);

                quentityET.addTextChangedListener(new MyTextWatcher(convertView));
            }
            // Even positions get a light grey background and odd ones none, giving striped rows.
            // Both branches must set a color, since a recycled row keeps its old one.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.rgb(238, 233, 233));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            final EditText editText = (EditText)convertView.findViewById(R.id.item_quentity_ET);
            // The tag must be set before the setText below, because the watcher fires on setText
            // and reads the tag to find its item. The text then matches strUnit, so the watcher
            // sees no change and leaves the totals alone.
            editText.setTag(model);

            // Zero shows as an empty field rather than "0". The watcher reads empty text as 0, so
            // the two views agree.
            if (model.getStrUnit() != 0) {
                editText.setText(String.valueOf(model.getStrUnit()));
            } else {
                editText.setText("");

            }
            final TextView itemNameTv = (TextView) convertView.findViewById(R.id.item_name_tv);

            itemNameTv.setText((model.getStrItemName()));


            final TextView itemPriceTv = (TextView) convertView.findViewById(R.id.item_price);
            // Pattern 0.00## keeps two to four decimals: 12.5 shows as tk12.50 and 1.23456 as
            // tk1.2346.
            itemPriceTv.setText("tk"+df.format(model.getDblClsBalance()));

            final TextView itemOrderPriceTv = (TextView) convertView.findViewById(R.id.item_total_price);
            if(model.getStrUnit()!=0){
                itemOrderPriceTv.setText("tk"+df.format(model.getExt()));
            }else {
                itemOrderPriceTv.setText("");
            }

            return convertView;
        }
    }

    /**
     * Watches one row's quantity field and keeps that row's StockItem, its total text and the
     * activity's cart total in step with what is typed.
     */
    private class MyTextWatcher implements TextWatcher {

        private final View view;

        private MyTextWatcher(View view) {
            super();
            this.view = view;
        }

        public void afterTextChanged(Editable s) {

            // US symbols force a '.' separator, so the formatted difference can be parsed back by
            // Double.valueOf below.
            DecimalFormat df = new DecimalFormat("0.00##", DecimalFormatSymbols.getInstance(Locale.US));
            String callsString = s.toString().trim();
            int newCalls;

            // An empty field counts as quantity 0.
            if (callsString.equals("")) {
                newCalls = 0;
            }else {
                newCalls = Integer.valueOf(callsString);
            }
            final EditText editText = (EditText)this.view.findViewById(R.id.item_quentity_ET);
            StockItem model;

            // The entry for this property has changed, so we need to update the
            // view and the model.

            model = (StockItem) editText.getTag();

            // Only a real change updates anything. The setText calls below fire this method again,
            // but on that pass strUnit already equals the text, so it stops here.
            if(model.getStrUnit()!=newCalls){

                Double oldExt = model.getExt();
                // Line total is quantity times unit price: 3 units at 12.5 give 37.5, and with an
                // old total of 25.0 the difference is 12.5.
                Double newExt = newCalls * model.getDblClsBalance();
                Double extDiff = newExt - oldExt;
                // Rounds the difference to at most four decimals before it joins the cart total,
                // e.g. 0.123456 becomes 0.1235.
                Double extDiffStr=Double.valueOf(df.format(extDiff));

                // The model is updated before the views, so the repeat call triggered by setText
                // sees the new quantity.
                model.setStrUnit(newCalls);
                model.setExt(newExt);
                // This will update the price for current position
                final TextView priceTv = (TextView)this.view.findViewById(R.id.item_total_price);
                if(model.getStrUnit()!=0){

                    priceTv.setText("tk"+df.format(model.getExt()));

                }else {
                    priceTv.setText("");
                }

                if(model.getStrUnit()!=0){

                    editText.setText(String.valueOf(model.getStrUnit()));

                }else {
                    editText.setText("");

                }
                // setText puts the cursor at the start; the next digit typed goes after this one.
                editText.setSelection(editText.length());

                // And to the "cart total"
                orderTotal += extDiffStr;


                // Update cart total
                TextView orderTotalTV = (TextView)findViewById(R.id.cartTotal);
                // cartTotal is looked up in the activity layout, not the row, so one TextView
                // shows the sum across all rows.
                orderTotalTV.setText(df.format(orderTotal));
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Don't care
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Don't care
        }
    }


}

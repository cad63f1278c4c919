/*
 * Shows a searchable list of the stock items in one group, read from SQLite when the view is
 * created, with the group name and a doctor name taken from the fragment arguments. Each search
 * keystroke filters the full loaded list by a case-insensitive substring match and puts in a fresh
 * ItemListAdapter that inherits the previous adapter's tempItemModelList, so rows added to the
 * cart survive filtering. A per-row text watcher turns a typed quantity into an extended price and
 * adds the price difference to the fragment's running orderTotal, which it then shows as the cart
 * total.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.items;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.Product;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemFragment extends Fragment implements SearchView.OnQueryTextListener {

    private ItemViewModel slideshowViewModel;
    RecyclerView itemRecycleView;
    View view;
    Button plusQuentitybtn, minusQuentitybtn, itemAddSubmitbtn;
    EditText itemQuentityET;
    TextView grandTotalpriceETV;
    private String doctorName;
    SearchView serachviewEt;
    /**
     * Running order total, changed only by adding each row's price difference in afterTextChanged,
     * so it always equals the sum of the current row totals as rounded there.
     */
    public Double orderTotal = 0.0;
    Double grandtotal = 0.0;
    /**
     * Full list loaded from the database for the group; search builds new lists from it and never
     * shrinks it, so clearing the query brings back every row.
     */
    List<StockItem> stockitems;
    SqliteDbHelper dbHelper;
    String groupName;
    String quentity;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        slideshowViewModel =
                ViewModelProviders.of(this).get(ItemViewModel.class);
        view = inflater.inflate(R.layout.fragment_item, container, false);
        itemRecycleView = view.findViewById(R.id.item_list_rec_view);
        grandTotalpriceETV = view.findViewById(R.id.cartTotal);
        serachviewEt = view.findViewById(R.id.search_tv);
        itemAddSubmitbtn = view.findViewById(R.id.add_item_temp_btn);
        // getArguments() must be non-null and carry the "getDoctorName" and "getGroupName" keys;
        // the group name read at the next-but-one line is trimmed before it is used for the
        // database query.
        doctorName = getArguments().getString("getDoctorName");
        groupName = getArguments().getString("getGroupName");
        groupName = getArguments().get("getGroupName").toString().trim();
        serachviewEt.setOnQueryTextListener(this);
        //code for get sqlitdatabase data
        // Must run after itemRecycleView is looked up, because the loaded adapter is set on it.
        getListSqlItemList(groupName);

        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering is already
        // done on every keystroke in onQueryTextChange.
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {

        // Both sides are lowercased, so "PARA" matches "Paracetamol"; an empty query matches every
        // name, because any string contains "".
        String userInput = newText.toLowerCase();
        List<StockItem> newList = new ArrayList<>();
        // stockitems must already be loaded; onCreateView loads it before the search listener can
        // fire.
        for (StockItem name : stockitems) {

            if (name.getStrItemName().toLowerCase().contains(userInput)) {
                newList.add(name);
            }
        }
        // A new adapter is built for each keystroke instead of changing the list of the existing
        // one.
        ItemListAdapter adapter = new ItemListAdapter(newList, groupName, true);
        // The new adapter takes over the rows added so far.
        if (itemRecycleView.getAdapter() != null) {
            // The cast holds because this class only ever sets ItemListAdapter on the recycler
            // view.
            adapter.tempItemModelList = ((ItemListAdapter) itemRecycleView.getAdapter()).tempItemModelList;
        }
        itemRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();  // data set changed

        return true;
    }

    /**
     * Replaces stockitems with the group's rows from the database; when the query returns no rows,
     * no layout manager or adapter is set and the list stays empty.
     */
    private void getListSqlItemList(String groupName) {

        stockitems = new ArrayList<>();
        dbHelper = new SqliteDbHelper(getContext());
        stockitems = dbHelper.getStockItemss(groupName);

        if (stockitems.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemRecycleView.setLayoutManager(layoutManager);
            ItemListAdapter adapter = new ItemListAdapter(stockitems, groupName, true);
            itemRecycleView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void grandtotal(Double totalprice) {
    }

    /**
     * Watcher for one row view; it expects that row's quantity field to carry a Product as its
     * tag, holding the last quantity and extended price.
     */
    class MytextwatcherView implements TextWatcher {
        private final View view;
        /**
         * The fragment on screen, so every row's watcher adds to the same orderTotal.
         */
        ItemFragment fragment = ItemFragment.this;

        public MytextwatcherView(View view) {
            this.view = view;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // "0.00##" prints at least two and at most four decimals, and US symbols keep '.' as
            // the separator so Double.valueOf below can parse the formatted text in any locale.
            DecimalFormat df = new DecimalFormat("0.00##", DecimalFormatSymbols.getInstance(Locale.US));
            int quantity = 0;
            String amt = s.toString().trim();
            // Empty text counts as quantity 0; non-digit text makes Integer.valueOf throw
            // NumberFormatException.
            if (!amt.equals("")) {
                quantity = Integer.valueOf(amt);
            }

            //find the views
            EditText item_quentity_ET = view.findViewById(R.id.item_quentity_ET);
            Product product = (Product) item_quentity_ET.getTag();
            // This check stops recursion: the setText calls below fire afterTextChanged again, but
            // then the stored unit already equals the quantity and nothing is redone.
            if (product.getStrUnit() != quantity) {
                Double oldext = product.getExt();
                Double ext = quantity * product.getPrice();
                // Price delta rounded to four decimals; e.g. price 12.5, old quantity 2 (ext
                // 25.0), new quantity 3 gives ext 37.5 and add 12.5.
                Double add = Double.valueOf(df.format(ext - oldext));
                product.setStrUnit(quantity);
                product.setExt(ext);
                TextView totalValueNewCartTV = view.findViewById(R.id.item_total_price);
                // A quantity of 0 blanks the row total instead of showing "$0.00", and blanks the
                // quantity field too.
                if (product.getStrUnit() != 0) {
                    totalValueNewCartTV.setText("$" + df.format(product.getExt()));
                } else {
                    totalValueNewCartTV.setText("");
                }
                if (product.getStrUnit() != 0) {
                    item_quentity_ET.setText(String.valueOf(product.getStrUnit()));
                } else {
                    item_quentity_ET.setText("");
                }
                // setText puts the cursor at the start; the next digit typed goes after this one.
                item_quentity_ET.setSelection(item_quentity_ET.length());
                fragment.orderTotal += add;

                // The cart total view is looked up inside the row view given to this watcher, and
                // shows the sum in the same format, e.g. 37.5 as "37.50".
                TextView myTv = view.findViewById(R.id.cartTotal);
                myTv.setText(df.format(fragment.orderTotal));
            }
        }
    }
}

/*
 * Drop-down source for item names that prefers names beginning with the typed text and falls back
 * to substring matches. It has the same state as the doctor adapter: fullList is shown, and
 * mOriginalValues is the unfiltered source. The Filter computes a result list off the UI thread
 * and publishResults swaps it into fullList. getCount and getItem read fullList, so the inherited
 * getView renders the filtered rows.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteItemAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> fullList;
    private ArrayList<String> mOriginalValues;
    private AutoCompleteItemAdapter.ArrayFilter mFilter;

    public AutoCompleteItemAdapter(@NonNull Context context, int resource, List<String> itemList) {
        super(context, resource,itemList);
        this.fullList = itemList;
        // This is kept as the full source, because each search result replaces fullList; without
        // it, searches would narrow each other.
        mOriginalValues =  new ArrayList<String>(fullList);
    }

    @Override
    public int getCount() {
        return fullList.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return String.valueOf(fullList.get(position));

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            // The filter is built once and reused.
            mFilter = new AutoCompleteItemAdapter.ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        private final Object lock = new Object();

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<String>(fullList);
                }
            }

            // A null or empty prefix returns a copy of the full list.
            if (prefix != null &&prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList filteredItems = mOriginalValues;
                int count = filteredItems.size();

                ArrayList newItems = new ArrayList(count);

                for(int i = 0; i < count; ++i) {
                    String item = (String) filteredItems.get(i);
                    String itemName = item.toLowerCase();

                    // In the first pass, a name that starts with the prefix is always added. After
                    // the first such name is found, later names that only contain the prefix are
                    // also added. Example with prefix "pa": the list [Napa, Panadol] gives
                    // [Panadol], but [Panadol, Napa] gives [Panadol, Napa]. Results therefore
                    // depend on the order of the source list.
                    if (itemName.startsWith(prefixString.toLowerCase())) {
                        newItems.add(item);
                    }else if (newItems.size() > 0 && itemName.contains(prefixString)){
                        newItems.add(item);
                    }
                }

                // no item starts with the prefix: fall back to plain substring matches
                if (newItems.size() <1){
                    for(int i = 0; i < count; ++i) {
                        String item = (String) filteredItems.get(i);
                        String itemName = item.toLowerCase();

                        if (itemName.contains(prefixString)){
                            newItems.add(item);
                        }
                    }
                }

                results.values = newItems;
                // The count comes from the final list, so it includes any matches added by the
                // fallback pass.
                results.count = newItems.size();
            } else {
                synchronized (lock) {
                    ArrayList list = new ArrayList(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                // A null result gives an empty list, so getCount returns 0.
                fullList = (ArrayList<String>) results.values;
            }else{
                fullList = new ArrayList<String>();
            }


            // Zero matches invalidate the adapter, and the drop-down then has no rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}

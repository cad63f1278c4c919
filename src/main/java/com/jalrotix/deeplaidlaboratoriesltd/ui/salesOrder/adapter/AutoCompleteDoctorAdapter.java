/*
 * Drop-down source for doctor names that matches case-insensitive substrings anywhere in a name,
 * not just at the start. fullList is the list on screen and mOriginalValues is the unfiltered copy
 * that every search reads. The Filter builds a new list on a worker thread, and publishResults
 * then swaps it into fullList on the UI thread. getCount and getItem read fullList, so the
 * inherited getView shows the filtered rows without changing ArrayAdapter's own list.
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

public class AutoCompleteDoctorAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> fullList;

    private ArrayList<String> mOriginalValues;
    private AutoCompleteDoctorAdapter.ArrayFilter mFilter;



    public AutoCompleteDoctorAdapter(@NonNull Context context, int resource, List<String> doctorList) {
        super(context, resource,doctorList);
        this.fullList = doctorList;
        // The copy stays the full source, because publishResults later replaces fullList with each
        // search result. Without it, a second search would only look inside the first search's
        // matches.
        mOriginalValues =  new ArrayList<String>(fullList);
    }

    @Override
    public int getCount() {
        return fullList.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        // String.valueOf turns a null entry into the text "null" rather than throwing.
        return String.valueOf(fullList.get(position));
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {


        // One filter is created lazily and then reused for every call.
        if (mFilter == null) {
            this.mFilter = new AutoCompleteDoctorAdapter.ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        private final Object lock = new Object();

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The constructor already sets mOriginalValues, so this rebuild from fullList only
            // runs if the field has been cleared.
            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<String>(fullList);
                }
            }

            // A null or empty prefix returns a copy of every name. Example: typing "ra" matches
            // both "Dr. Rahman" and "Abrar", because the match is a substring match on lowercased
            // text.
            if (prefix != null &&prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList filteredItems = mOriginalValues;
                int count = filteredItems.size();

                ArrayList newItems = new ArrayList(count);

                for(int i = 0; i < count; ++i) {
                    String item = (String) filteredItems.get(i);
                    String itemName = item.toLowerCase();

                    if (itemName.contains(prefixString)) {
                        newItems.add(item);
                    }

                }

                results.values = newItems;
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
                // The displayed list becomes the result list; a null result gives an empty list,
                // so getCount returns 0 instead of failing.
                fullList = (ArrayList<String>) results.values;
            }else{
                fullList = new ArrayList<String>();
            }

            // With no matches, the adapter is invalidated instead of just notified, and the
            // drop-down has nothing to show.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }



}

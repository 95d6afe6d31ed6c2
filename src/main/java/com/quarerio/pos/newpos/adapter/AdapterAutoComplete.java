/*
 * Backs an autocomplete dropdown with name-based filtering over a list of ModelBaseList entries.
 * The constructor keeps the caller's list as the live list that getView, getCount and getItem
 * read, and takes a separate snapshot of its starting contents. Filtering always searches that
 * snapshot, then replaces the contents of the live list with the matches and refreshes the view.
 * The caller's list object is therefore changed in place by each filter pass.
 */
package com.quarerio.pos.newpos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelBaseList;

import java.util.ArrayList;

public class AdapterAutoComplete extends BaseAdapter implements Filterable {
    /**
     * The caller's list itself, not a copy, so filter results change it in place.
     */
    private final ArrayList<ModelBaseList> listItem;
    /**
     * Snapshot of the starting items; every filter pass searches this rather than the
     * already-filtered live list.
     */
    private ArrayList<ModelBaseList> baseItem = new ArrayList<>();

    public AdapterAutoComplete(ArrayList<ModelBaseList> listItem) {
        this.listItem = listItem;
        this.baseItem.addAll(listItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_simple_list, parent, false);
        TextView textView = view.findViewById(R.id.name);
        textView.setText(listItem.get(position).getName());
        return view;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids must be numeric strings; a value such as "12" gives 12, while a non-numeric id makes
        // Long.parseLong throw NumberFormatException.
        return Long.parseLong(listItem.get(position).getId());
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    public ArrayList<ModelBaseList> getListItem() {
        return listItem;
    }

    public Filter filter = new Filter() {

        @Override
        public FilterResults performFiltering(CharSequence query) {
            ArrayList<ModelBaseList> filteredArray = new ArrayList<>();
            // A null or empty query restores every snapshot item. Otherwise the match is a
            // case-insensitive substring test, so "co" matches "Coffee" and "Taco".
            if (query != null && query.length() > 0) {
                for (ModelBaseList b : baseItem) {
                    if (b.getName().toLowerCase().contains(query.toString().toLowerCase()))
                        filteredArray.add(b);
                }
            } else {
                filteredArray.addAll(baseItem);
            }

            FilterResults fb = new FilterResults();
            fb.values = filteredArray;
            fb.count = filteredArray.size();
            return fb;
        }

        @Override
        public void publishResults(CharSequence contraint,
                                   FilterResults results) {
            // Clearing before adding replaces the previous results rather than appending to them.
            listItem.clear();
            listItem.addAll((ArrayList<ModelBaseList>) results.values);
            notifyDataSetChanged();
        }

    };


    @Override
    public Filter getFilter() {
        return filter;
    }
}

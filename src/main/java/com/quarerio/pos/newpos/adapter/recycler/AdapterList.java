/*
 * Shows a searchable list of ModelBaseList items with the HolderList row. filter rebuilds the
 * shown listItem from a separate copy of the items given at construction.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelBaseList;
import com.quarerio.pos.newpos.viewholder.HolderList;

import java.util.ArrayList;

public class AdapterList extends BaseAdapter<ModelBaseList> {

    /**
     * Copy of the starting items, kept apart so that clearing listItem in filter never empties the
     * source of the search.
     */
    private ArrayList<ModelBaseList> baseItem;

    public AdapterList(ArrayList<ModelBaseList> listItem, RecyclerListener recyclerListener) {
        super(listItem, recyclerListener);
        this.baseItem = new ArrayList<>();
        this.baseItem.addAll(listItem);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_simple_list, parent, false);
        return new HolderList(v, recyclerListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderList) {
            ((HolderList) holder).setData(listItem.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * Case-insensitive substring match on the name. With "cof", "Coffee" and "Iced coffee" stay
     * while "Tea" is dropped. A null or empty text restores every item.
     */
    public void filter(String text) {
        listItem.clear();
        if (text == null || text.length() <= 0) {
            listItem.addAll(baseItem);
        } else {
            for (ModelBaseList item : baseItem) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    listItem.add(item);
                }
            }
        }
        // One full refresh after the list is rebuilt.
        notifyDataSetChanged();
    }
}

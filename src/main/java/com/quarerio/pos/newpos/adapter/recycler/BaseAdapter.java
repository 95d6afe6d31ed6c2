/*
 * Generic base for the list adapters here, holding the item list and click listener that
 * subclasses use. When the list is null or empty it reports a single item of type EMPTY, which
 * onCreateViewHolder turns into a placeholder row from the zero_holder layout; otherwise every row
 * has type NON_EMPTY and is built by createHolder, which subclasses override.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.viewholder.VHEmpty;

import java.util.ArrayList;

public class BaseAdapter<K> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public final RecyclerListener recyclerListener;
    public ArrayList<K> listItem;

    public final int EMPTY = 0;
    public final int NON_EMPTY = 1;

    public BaseAdapter(ArrayList<K> listItem, RecyclerListener recyclerListener) {
        this.listItem = listItem;
        this.recyclerListener = recyclerListener;
    }


    public RecyclerView.ViewHolder createEmptyHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyHolder = inflater.inflate(R.layout.zero_holder,parent,false);
        return new VHEmpty(emptyHolder);
    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts as one item so the placeholder row appears; 3 items
        // give 3.
        return listItem != null && listItem.size()>0
                ? listItem.size() : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != EMPTY) {
            return createHolder(parent, viewType);
        } else {
            return createEmptyHolder(parent);
        }
    }

    /**
     * Does nothing by default, so the placeholder holder needs no binding; subclasses bind their
     * own holder types.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Returns null here; a subclass that relies on the base onCreateViewHolder supplies its own
     * holder.
     */
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int typeHolder){
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return listItem != null && listItem.size() != 0 ? NON_EMPTY : EMPTY;
    }

    public ArrayList<K> getListItem() {
        return listItem;
    }

    public LayoutInflater getlayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}

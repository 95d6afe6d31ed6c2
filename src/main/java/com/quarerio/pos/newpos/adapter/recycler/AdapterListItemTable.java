/*
 * Lists order items with the adapter_list_item_table layout, one HolderListItemTable row per
 * ModelItemV2. A flag given to the constructor is passed to every holder.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.viewholder.HolderListItemTable;

import java.util.ArrayList;

public class AdapterListItemTable extends BaseAdapter<ModelItemV2> {

    /**
     * Fixed at construction and handed unchanged to each row holder.
     */
    private boolean isOrigin;

    public AdapterListItemTable(ArrayList<ModelItemV2> listItem, RecyclerListener recyclerListener, boolean origin) {
        super(listItem, recyclerListener);
        isOrigin = origin;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof HolderListItemTable) {
            ((HolderListItemTable) holder).setData(listItem.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_list_item_table, parent, false);
        return new HolderListItemTable(view, recyclerListener, isOrigin);
    }

    @Override
    public int getItemCount() {
        // listItem must not be null when the list is drawn.
        return listItem.size();
    }
}

/*
 * RecyclerView adapter that shows each ModelItemV2 in a VHCheckStatus card inflated from
 * R.layout.adapter_list_ppob_status.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.status.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelItemV2;

import java.util.ArrayList;

public class AdapterListCheckStatus extends BaseAdapter<ModelItemV2> {
    public AdapterListCheckStatus(ArrayList<ModelItemV2> modelProduct, RecyclerListener recyclerListener) {
        super(modelProduct, recyclerListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater vi = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.adapter_list_ppob_status, parent, false);
        // Each holder gets the adapter's recyclerListener, so its clicks reach the listener the
        // dialog passed in.
        return new VHCheckStatus(v, recyclerListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding does nothing for other holder types, or when listItem is null or empty.
        if (holder instanceof VHCheckStatus) {
            if (listItem!= null && listItem.size() > 0) {
                VHCheckStatus vh = (VHCheckStatus) holder;
                vh.setData(listItem.get(position));
            }
        }
    }

    /**
     * Replaces the contents of listItem in place and redraws every row. items must not be null,
     * because addAll throws NullPointerException on null.
     */
    public void refresh(ArrayList<ModelItemV2> items) {
        listItem.clear();
        listItem.addAll(items);

        notifyDataSetChanged();
    }
}

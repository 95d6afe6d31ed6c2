/*
 * Shows one variant group: its name and a nested grid of that group's detail options. Each bind
 * builds a new AutoFitGrid layout manager and a new AdapterFilterVariantList. The same
 * RecyclerListener is passed down so that option taps reach the outer listener. Phones get the
 * argument 300 and other devices 130, chosen by the is_phone boolean resource. setData skips
 * super, so the row tag is not set here.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.AdapterFilterVariantList;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.stock.AutoFitGrid;

public class VHFilterVariant extends BaseViewHolder<ModelVariants> {

    private RecyclerView recyclerView;
    private CustomTextView parentFilter;
    private RecyclerListener recyclerListener;

    public VHFilterVariant(View view, RecyclerListener recyclerListener) {
        super(view, recyclerListener);

        this.parentFilter = findView(R.id.ctv_parent_filter);
        this.recyclerView = findView(R.id.rv_item_filter_list);

        this.recyclerListener = recyclerListener;
    }

    @Override
    public void setData(ModelVariants setData) {
        parentFilter.setText(setData.getName());
        if (itemView.getContext().getResources().getBoolean(R.bool.is_phone)) {
            recyclerView.setLayoutManager(new AutoFitGrid(itemView.getContext(), 300));
        } else {
            recyclerView.setLayoutManager(new AutoFitGrid(itemView.getContext(), 130));
        }
        recyclerView.setAdapter(new AdapterFilterVariantList(setData.getDetailMatrix(), recyclerListener));
    }
}

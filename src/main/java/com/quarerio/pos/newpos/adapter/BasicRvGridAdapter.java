/*
 * Lays out the same settings list as its parent in a grid cell layout. Only view creation changes;
 * binding, item count and the holder come from BasicRvListAdapter.
 */
package com.quarerio.pos.newpos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanSetting;

import java.util.List;

public class BasicRvGridAdapter extends BasicRvListAdapter {

    public BasicRvGridAdapter(List<BeanSetting> settingList) {
        super(settingList);
    }

    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The grid layout must contain ivPhoto and tvName, because BasicViewHolder looks them up
        // and binding writes to both.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_basic_grid_ch, parent, false);
        return new BasicViewHolder(itemView);
    }
}

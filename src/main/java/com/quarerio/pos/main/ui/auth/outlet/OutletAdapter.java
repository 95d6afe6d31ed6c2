/*
 * Binds a list of outlet names to RecyclerView rows. It inflates x_item_outlet for each view
 * holder and writes the name at each position into tv_name. The row count is the list's current
 * size.
 */
package com.quarerio.pos.main.ui.auth.outlet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

import java.util.List;

public class OutletAdapter extends RecyclerView.Adapter<OutletAdapter.OutletViewHolder> {

    private List<String> outlets;

    public OutletAdapter(List<String> outlets) {
        this.outlets = outlets;
    }

    @Override
    public void onBindViewHolder(@NonNull OutletAdapter.OutletViewHolder outletViewHolder, int i) {
        // Position i indexes outlets directly; for example, i = 2 shows the third name.
        outletViewHolder.tvOutletName.setText(outlets.get(i));
    }

    @NonNull
    @Override
    public OutletViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.x_item_outlet, viewGroup, false);
        return new OutletViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return outlets.size();
    }

    public class OutletViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOutletName;

        public OutletViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            tvOutletName = itemView.findViewById(R.id.tv_name);
        }
    }
}

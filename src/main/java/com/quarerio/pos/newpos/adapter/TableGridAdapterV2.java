/*
 * Shows the same table grid as the first adapter, but binding happens inside
 * TableViewHolder.setData and the adapter also keeps tableListSend, a separate copy of the list
 * taken at construction. The displayed list can later be replaced through setItems while
 * tableListSend stays as that snapshot, because its ModelTableV2 objects are distinct from the
 * displayed ones. Every holder the adapter creates is a TableViewHolder, and the current selection
 * and setting flag are passed into each bind.
 */
package com.quarerio.pos.newpos.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.customview.SquareLinearLayout;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class TableGridAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelTableV2> tableList;
    private int selectedPosition = -1;
    private boolean isSetting;

    public final int IS_DELETED = 1;
    public final int NOT_DELETED = 0;
    /**
     * Filled only by setData; setItems does not refresh it, so it keeps the list as it was at
     * construction or at the last explicit setData call.
     */
    private List<ModelTableV2> tableListSend;

    public TableGridAdapterV2(List<ModelTableV2> tableList, boolean isSetting) {
        this.tableList = tableList;
        this.isSetting = isSetting;
        // setData must run after tableList is assigned, because it serialises that field.
        setData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a table holder; viewType is not consulted.
        return createTableHolder(parent);
    }

    private RecyclerView.ViewHolder createEmptyHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zero_holder, parent, false);
        return new EmptyHolder(v);
    }

    private RecyclerView.ViewHolder createTableHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_phone_grid_item, parent, false);
        return new TableViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a TableViewHolder is skipped and receives no data.
        if(holder instanceof TableViewHolder) {
            ModelTableV2 table = tableList.get(position);
            ((TableViewHolder) holder).setData(table, selectedPosition, isSetting);
        }
    }

    // keeps a deep copy of the tables via a JSON round trip
    public void setData() {
        Gson gson = new Gson();
        String json = gson.toJson(tableList);
        // The TypeToken captures the generic ArrayList<ModelTableV2> type, so Gson builds
        // ModelTableV2 objects rather than untyped maps.
        Type listType = new TypeToken<ArrayList<ModelTableV2>>(){}.getType();
        tableListSend = new ArrayList<>();
        // Gson builds new objects from the JSON, so later edits to tableList entries do not reach
        // this list; fields Gson skips by default, such as transient ones, come back with default
        // values.
        tableListSend = gson.fromJson(json, listType);
    }

    public void setItems(List<ModelTableV2> tableList) {
        this.tableList = tableList;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // The value is compared with each table's row id inside setData, not with the adapter
        // position.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ModelTableV2 getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public int getItemCount() {
        return tableList.size();
    }

    public List<ModelTableV2> getTableList() {
        return tableList;
    }

    /**
     * Returns the internal snapshot itself, so changes made by the caller are seen by later
     * callers too.
     */
    public List<ModelTableV2> getTableListSend() {
        return tableListSend;
    }

    public static class TableViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivTable;
        public TextView tvTableNumber;

        public SquareLinearLayout squareLinearLayout;
        public SquareLinearLayout squareSelectedLinearLayout;

        public TableViewHolder(View v) {
            super(v);
            ivTable = (ImageView) v.findViewById(R.id.ivTable);
            tvTableNumber = (TextView) v.findViewById(R.id.tvTableNumber);

            squareLinearLayout = (SquareLinearLayout) v.findViewById(R.id.squareLinearLayout);
            squareSelectedLinearLayout = (SquareLinearLayout) v.findViewById(R.id.squareSelectedLinearLayout);
        }

        /**
         * Applies three layers in order: the selection ring by row id, the cell state by order id,
         * then the setting-mode override, which has the final say on background, icon and text
         * colour.
         */
        public void setData(ModelTableV2 table, int selectedPosition, boolean isSetting) {

            if (table.getRowId() == selectedPosition) {
                HelperLog.d("[TableGridAdapter] onBindViewHolder " + table.getRowId() + ", pos " + selectedPosition);
                squareSelectedLinearLayout.setBackgroundResource(R.drawable.circle_border_orange);
            } else {
                HelperLog.d("[TableGridAdapter] onBindViewHolder " + table.getRowId() + ", pos " + selectedPosition);
                squareSelectedLinearLayout.setBackgroundResource(R.drawable.circle_transaparent);
            }


            tvTableNumber.setText(table.getName());

            // Default
            if (table.getOrderId() == -1) {
                ivTable.setImageResource(R.drawable.ic_table_grey);
                squareLinearLayout.setBackgroundResource(R.drawable.circle_border_unpressed);
                tvTableNumber.setTextColor(Color.parseColor("#4a4a4a"));
            }
            // Reserved
            else if (table.getOrderId() != HelperSetting.currentOrderId) {
                // Reached for an order id other than -1 that differs from
                // HelperSetting.currentOrderId, meaning the table belongs to another order.
                ivTable.setImageResource(R.drawable.ic_table_white);
                squareLinearLayout.setBackgroundResource(R.drawable.circle_border_pressed_r);
                tvTableNumber.setTextColor(Color.parseColor("#ffffff"));
            }
            // Current
            else {
                ivTable.setImageResource(R.drawable.ic_table_white);
                squareLinearLayout.setBackgroundResource(R.drawable.circle_border_pressed);
                tvTableNumber.setTextColor(Color.parseColor("#ffffff"));
            }


            // Placed last so setting mode takes effect whatever the order state chose above.
            if (isSetting) {
                squareLinearLayout.setBackgroundResource(R.drawable.circle_border_dotted);
                ivTable.setImageResource(R.drawable.ic_table_grey);
                tvTableNumber.setTextColor(Color.parseColor("#4a4a4a"));
            }
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}

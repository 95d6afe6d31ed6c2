/*
 * Binds a grid of tables for a RecyclerView, each cell showing the table name, an icon and an
 * outer ring that marks the selected table. The cell's look comes from comparing the table's order
 * id with the global HelperSetting.currentOrderId, and setting mode then overrides that look with
 * one plain dotted style. Callers swap the list with setItems or move the highlight with
 * setSelectedPosition, and each of these triggers a full rebind of every cell.
 */
package com.quarerio.pos.newpos.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.customview.SquareLinearLayout;

import java.util.List;

public class TableGridAdapter extends RecyclerView.Adapter<TableGridAdapter.TableViewHolder> {

    private List<ModelTable> tableList;
    /**
     * Holds a table row id, not an adapter position; -1 highlights nothing unless some table has
     * row id -1.
     */
    private int selectedPosition = -1;
    private boolean isSetting;

    public TableGridAdapter(List<ModelTable> tableList, boolean isSetting) {
        this.tableList = tableList;
        this.isSetting = isSetting;
    }

    /**
     * Replaces the list reference without copying it and redraws every cell.
     */
    public void setItems(List<ModelTable> tableList) {
        this.tableList = tableList;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TableViewHolder holder, int position) {
        ModelTable table = tableList.get(position);

        // Matching is by row id, so the highlight stays on the same table even if the list order
        // changes.
        if (table.getRowId() == selectedPosition) {
            HelperLog.d("[TableGridAdapter] onBindViewHolder " + table.getRowId() + ", pos " + selectedPosition);
            holder.squareSelectedLinearLayout.setBackgroundResource(R.drawable.circle_border_orange);
        } else {
            HelperLog.d("[TableGridAdapter] onBindViewHolder " + table.getRowId() + ", pos " + selectedPosition);
            holder.squareSelectedLinearLayout.setBackgroundResource(R.drawable.circle_transaparent);
        }

        holder.tvTableNumber.setText(table.getName());

        // Default
        if (table.getOrderId() == -1) {
            // An order id of -1 marks a table with no order: grey icon, unpressed ring and dark
            // text.
            holder.ivTable.setImageResource(R.drawable.ic_table_grey);
            holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_unpressed);
            holder.tvTableNumber.setTextColor(Color.parseColor("#4a4a4a"));
        }
        // Reserved
        else if (table.getOrderId() != HelperSetting.currentOrderId) {
            // Reached when the table holds an order that is not the current one, e.g. order 12
            // while currentOrderId is 7, so the reserved pressed style is used.
            holder.ivTable.setImageResource(R.drawable.ic_table_white);
            holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_pressed_r);
            holder.tvTableNumber.setTextColor(Color.parseColor("#ffffff"));
        }
        // Current
        else {
            // The order id equals HelperSetting.currentOrderId, so the table holding the current
            // order gets the plain pressed style.
            holder.ivTable.setImageResource(R.drawable.ic_table_white);
            holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_pressed);
            holder.tvTableNumber.setTextColor(Color.parseColor("#ffffff"));
        }


        // Runs after the state branches and overwrites their background, icon and text colour, so
        // in setting mode every table looks alike; the selection ring set above is left as it is.
        if (isSetting) {
            holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_dotted);
            holder.ivTable.setImageResource(R.drawable.ic_table_grey);
            holder.tvTableNumber.setTextColor(Color.parseColor("#4a4a4a"));
        }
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

    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item takes its layout params
        // from the grid while RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_phone_grid_item, parent, false);
        return new TableViewHolder(v);
    }

    public ModelTable getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public int getItemCount() {
        return tableList.size();
    }

    public List<ModelTable> getTableList() {
        return tableList;
    }
}

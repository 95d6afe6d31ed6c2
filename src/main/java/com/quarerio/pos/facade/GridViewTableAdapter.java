/*
 * Shows dining tables in a grid, each cell with the table name in upper case. The name sits on a
 * red background when the table has an order (orderId other than -1) and on green when it has
 * none. The cell whose position matches selectedTable is highlighted yellow. setSelectedTable
 * stores a position and redraws, so the selection follows an index, not a particular table.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelTable;

import java.util.List;

public class GridViewTableAdapter extends ArrayAdapter<ModelTable> {
    private List<ModelTable> mTableList;

    private Context mContext;

    /**
     * -1 means no selection, since no position is negative.
     */
    private int selectedTable = -1;

    public GridViewTableAdapter(Context context, List<ModelTable> tables) {
        super(context, R.layout.grid_item_table, tables);
        this.mContext = context;
        this.mTableList = tables;
    }
    public int getCount() {
        HelperLog.d("[GridViewTableAdapter] [getCount] return " + this.mTableList.size());
        return this.mTableList.size();
    }

    public long getItemId(int position) {
        HelperLog.d("[GridViewTableAdapter] [getItem] position : " + position + ", id: " + this.mTableList.get(position).getRowId());
        // Item ids are the tables' row ids, not positions.
        return this.mTableList.get(position).getRowId();
    }

    public ModelTable getItem(int position) {
        HelperLog.d("[GridViewTableAdapter] [getItem] position : " + position);
        return this.mTableList.get(position);
    }

    public View getView(int position, View rowView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
        ModelTable modelTable = this.mTableList.get(position);

        HelperLog.d("[GridViewTableAdapter] [getView] position: " + position);
        // Inflates only when no recycled view is given; every color below is set in both branches,
        // so stale colors from a reused cell are overwritten.
        if (rowView == null)
            rowView = inflater.inflate(R.layout.grid_item_table, parent, false);
        TextView textTableName = (TextView)rowView.findViewById(R.id.textTableName);
        // getName must return a non-null value because it is upper-cased here.
        textTableName.setText(modelTable.getName().toUpperCase());

        // Occupied tables (with an order) are red, free ones green
        if (this.mTableList.get(position).getOrderId() != -1) {
            textTableName.setBackgroundColor(ContextCompat.getColor(rowView.getContext(), R.color.material_red));
        }else{
            textTableName.setBackgroundColor(ContextCompat.getColor(rowView.getContext(), R.color.material_green));
        }

        if(position == selectedTable){
            rowView.setBackgroundColor(ContextCompat.getColor(rowView.getContext(), R.color.material_yellow));
        }else{
            rowView.setBackgroundColor(ContextCompat.getColor(rowView.getContext(), android.R.color.transparent));
        }
        return rowView;
    }

    /**
     * notifyDataSetChanged makes the grid call getView again for visible cells, which draws the
     * new highlight and clears the old one; passing -1 clears it everywhere.
     */
    public void setSelectedTable(int position){
        selectedTable = position;
        notifyDataSetChanged();
    }
}

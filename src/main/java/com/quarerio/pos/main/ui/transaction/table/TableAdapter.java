/*
 * Binds a list of ModelTableV2 tables into RecyclerView grid rows, each showing a name, a table
 * icon and two round backgrounds. Callers supply the list, the selected position and the row id of
 * the table in the current transaction. Each setter rebinds every row, and onBindViewHolder
 * combines all three with the isSetting flag, fixed at construction, to pick the drawables and
 * text color. The list is held by reference, so getItems and addItem work on the very list passed
 * to setItems.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.SquareLinearLayout;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setItems or addItem is called.
     */
    private List<ModelTableV2> tables = new ArrayList<>();
    /**
     * Adapter position of the highlighted row. -1 matches no position, since positions start at 0,
     * so no row gets the outer orange ring.
     */
    private int selectedPosition = -1;
    /**
     * When true, every row takes the dotted settings style, and order and transaction state are
     * ignored.
     */
    private boolean isSetting;
    /**
     * Row id compared against each table's getRowId() in transaction mode. TableFragment sets -1
     * when the transaction has no table.
     */
    private int tableRowIdInCurrentTransaction = -1;

    public TableAdapter(boolean isSetting) {
        this.isSetting = isSetting;
    }

    public TableAdapter(boolean isSetting, int tableRowIdInCurrentTransaction) {
        this.isSetting = isSetting;
        this.tableRowIdInCurrentTransaction = tableRowIdInCurrentTransaction;
    }

    /**
     * Keeps the caller's list itself rather than a copy. It must not be null, because getItemCount
     * calls size() on it.
     */
    public void setItems(List<ModelTableV2> tables) {
        this.tables = tables;
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed because both the previously selected row and the new one change
     * look.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setTableRowIdInCurrentTransaction(int tableRowIdInCurrentTransaction) {
        this.tableRowIdInCurrentTransaction = tableRowIdInCurrentTransaction;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TableViewHolder holder, int position) {
        ModelTableV2 tableModel = tables.get(position);
        // The outer layout shows only the selection ring. The inner layout below shows the table's
        // state, so a row can be selected and occupied at once.
        if (position == selectedPosition) {
            holder.squareSelectedLinearLayout.setBackgroundResource(R.drawable.circle_border_orange);
        } else {
            holder.squareSelectedLinearLayout.setBackgroundResource(R.drawable.circle_transaparent);
        }
        holder.tvTableNumber.setText(tableModel.getName());
        if (isSetting) {
            holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_dotted);
            holder.ivTable.setImageResource(R.drawable.ic_table_grey);
            holder.tvTableNumber.setTextColor(Color.parseColor("#4a4a4a"));
        } else {
            // Only an orderId of exactly -1 counts as free here. For example, orderId 12, or even
            // 0, falls to the pressed style with the white icon.
            if (tableModel.getOrderId() == -1) {
                // A free table that is the current transaction's own table gets the orange border
                // and the white icon. Other free tables stay grey.
                if (tableModel.getRowId() == tableRowIdInCurrentTransaction) {
                    holder.ivTable.setImageResource(R.drawable.ic_table_white);
                    holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_orange);
                    holder.tvTableNumber.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    holder.ivTable.setImageResource(R.drawable.ic_table_grey);
                    holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_unpressed);
                    holder.tvTableNumber.setTextColor(Color.parseColor("#4a4a4a"));
                }
            } else {
                holder.ivTable.setImageResource(R.drawable.ic_table_white);
                holder.squareLinearLayout.setBackgroundResource(R.drawable.circle_border_pressed);
                holder.tvTableNumber.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return tables.size();
    }

    @NonNull
    @Override
    public TableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_item_table, parent, false);
        return new TableViewHolder(view);
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass the adapter's
     * notifications.
     */
    public List<ModelTableV2> getItems() {
        return tables;
    }

    /**
     * Appends to the shared list and notifies only the new last index. With 3 items, the new row
     * is index 3.
     */
    public void addItem(ModelTableV2 tableModel) {
        tables.add(tableModel);
        notifyItemInserted(tables.size() - 1);
    }

    /**
     * Looks up the four row views once per inflated row, so binding does no findViewById calls.
     */
    public class TableViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivTable;
        public TextView tvTableNumber;
        public SquareLinearLayout squareLinearLayout;
        public SquareLinearLayout squareSelectedLinearLayout;

        public TableViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTable = itemView.findViewById(R.id.iv_table);
            tvTableNumber = itemView.findViewById(R.id.tv_table_number);
            squareLinearLayout = itemView.findViewById(R.id.square_linear_layout);
            squareSelectedLinearLayout = itemView.findViewById(R.id.square_selected_linear_layout);
        }
    }
}

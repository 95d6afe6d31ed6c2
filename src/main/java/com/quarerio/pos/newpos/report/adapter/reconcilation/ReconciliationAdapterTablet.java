/*
 * Shows reconciliation recaps as a RecyclerView list for the tablet layout, with one row kept
 * selected. focusedItem holds the selected position, and populateItem marks that row when binding.
 * A row tap or the up and down arrow keys move the selection, notifying the old and new positions
 * so both rows redraw. Only a tap also passes the recap to the OnItemClickListener, while key
 * moves just change the selection and scroll.
 */
package com.quarerio.pos.newpos.report.adapter.reconcilation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemReconciliationReportTabletBinding;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliation;

import java.util.List;

public class ReconciliationAdapterTablet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ModelReconciliation> reconciliationList;
    private OnItemClickListener listener;
    /**
     * Seeded by the constructor's focus argument.
     */
    private int focusedItem = 0;

    public interface OnItemClickListener {
        void onItemClick(ModelReconciliation reconciliationData);
    }

    /**
     * Keeps data by reference; setItems later empties and refills that same list, so the caller's
     * list changes with it.
     */
    public ReconciliationAdapterTablet(Context context, List<ModelReconciliation> data, OnItemClickListener listener, int focus) {
        this.context = context;
        this.reconciliationList = data;
        this.listener = listener;
        this.focusedItem = focus;
    }
    public void setItems(List<ModelReconciliation> list) {
        reconciliationList.clear();
        reconciliationList.addAll(list);
        // focusedItem keeps its number, so the same position stays selected among the new rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReconciliationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemReconciliationReportTabletBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_reconciliation_report_tablet, parent, false);
        return new ReconciliationViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return reconciliationList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        populateItem((ReconciliationViewHolder) holder, position);
    }

    private void populateItem(ReconciliationViewHolder holder, int position) {
        HelperLog.d("focusedItem adapter : "+focusedItem);
        HelperLog.d("position adapter : "+position);
        // Set on every bind, so a recycled view drops the selection of the row it showed before.
        holder.itemView.setSelected(focusedItem == position);
        holder.bind(reconciliationList.get(position));
        HelperLog.d("[ReconciliationAdapterTablet][onBindViewHolder] "+ holder);

    }

    @Override
    public void onAttachedToRecyclerView(final  RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener sits on the RecyclerView itself, so arrow keys move the selection only
        // while the RecyclerView receives the key events.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only key-down moves the selection; key-up and all other keys return false and
                // pass on.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return tryMoveSelection(layoutManager, 1);
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return tryMoveSelection(layoutManager, -1);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Example: with focusedItem 2 among 5 rows, down gives 3, which is in range, so rows 2 and 3
     * redraw, the list scrolls to 3 and the key is consumed; from row 4, down gives 5, equal to
     * the count, so nothing changes and false passes the key on.
     */
    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        int tryFocusItem = focusedItem + direction;

        // If still within valid bounds, move the selection, notify to redraw, and scroll
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {
            notifyItemChanged(focusedItem);
            focusedItem = tryFocusItem;
            notifyItemChanged(focusedItem);
            lm.scrollToPosition(focusedItem);
            return true;
        }

        return false;
    }

    /**
     * An inner class, not static, because its click handler reads and changes the adapter's
     * focusedItem and calls notifyItemChanged.
     */
    public class ReconciliationViewHolder extends RecyclerView.ViewHolder {
        public ItemReconciliationReportTabletBinding binding;

        public ReconciliationViewHolder(ItemReconciliationReportTabletBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public void bind(ModelReconciliation reconciliationListData) {

            // A null recap returns before the listener and text are set, so a recycled view keeps
            // what it showed last.
            if (reconciliationListData == null) return;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap changes nothing, not even the selection.
                    if (listener != null) {
                        notifyItemChanged(focusedItem);
                        focusedItem = getLayoutPosition();
                        notifyItemChanged(focusedItem);

                        listener.onItemClick(reconciliationListData);
                    }
                }
            });

            String dateFormated = HelperDate.formatString(reconciliationListData.getDeviceTimestamp(), "dd MMMM yyyy - HH:mm:ss");
            binding.ctvReconcilitiationDate.setText(dateFormated);


            // Applies the binding now instead of on the next frame, so the row is measured with
            // its text.
            binding.executePendingBindings();
            HelperLog.d("[ReconciliationAdapterTablet][ReconciliationViewHolder][bind] "+reconciliationListData);

        }


    }
}

/*
 * RecyclerView adapter that lists commission staff as radio buttons and allows one choice across
 * all rows. The choice is shared with CommissionViewModel.selectedItem. The constructor reads the
 * initial selection once, a full bind checks the matching row, and every user check posts that
 * row's item back. Radio buttons in separate rows are not grouped, so the adapter tracks
 * lastChecked and unchecks it when another row is checked. Payload binds go to onPartialBind,
 * which does nothing, so only full binds change a row.
 */
package com.quarerio.pos.main.ui.transaction.commission;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XItemSalesTypeBinding;
import com.quarerio.pos.main.ui.BaseRecyclerViewAdapter;
import com.quarerio.pos.main.ui.BaseViewHolderViewModel;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;

import java.util.List;

public class CommissionAdapter extends BaseRecyclerViewAdapter<ModelCommissionStaffs> {

    private static final String TAG = "CommissionAdapter";

    /**
     * Holds a button view, not a position. It is cleared when that view is rebound to another row.
     */
    private RadioButton lastChecked = null;

    private final CommissionViewModel viewModel;
    /**
     * Pending preselection. It is cleared the first time its row is bound, so later rebinds of
     * that row do not re-check it from here.
     */
    private ModelCommissionStaffs selectedStaff;

    @NonNull
    public static CommissionAdapter newAdapter(@NonNull CommissionViewModel viewModel) {
        return new CommissionAdapter(viewModel);
    }

    private CommissionAdapter(@NonNull final CommissionViewModel viewModel) {
        this.viewModel = viewModel;
        // Read once at construction, so later changes to selectedItem from elsewhere do not move
        // the preselection.
        selectedStaff = viewModel.selectedItem.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Full bind; any holder that is not an ItemViewHolder is left untouched.
        if (holder instanceof ItemViewHolder) ((ItemViewHolder) holder).onFullBind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // header (0) and footer (1) view types have no holder
        if (viewType == 0) {
            return null;
        } else if (viewType == 1) {
            return null;
        } else {
            XItemSalesTypeBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.x_item_sales_type, parent, false);
            return new ItemViewHolder(binding, viewModel);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // A bind with no payload goes through the superclass path, which leads to the full
            // bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.onPartialBind(position, payloads);
            }
        }
    }

    public class ItemViewHolder extends BaseViewHolderViewModel<XItemSalesTypeBinding, CommissionViewModel> {

        public ItemViewHolder(@NonNull XItemSalesTypeBinding binding, @NonNull CommissionViewModel viewModel) {
            super(binding, viewModel);
        }

        @Override
        public void onFullBind(int position) {
            final ModelCommissionStaffs item = getItem(position);

            if (item == null) return;

            // The old listener is removed first, so the uncheck on a recycled view does not post
            // the previous row's item or clear lastChecked.
            getViewDataBinding().rbSalesType.setOnCheckedChangeListener(null);
            getViewDataBinding().rbSalesType.setChecked(false);
            // A recycled button no longer stands for the row it last showed, so it stops being the
            // tracked checked button.
            if (lastChecked == getViewDataBinding().rbSalesType) lastChecked = null;

            getViewDataBinding().setName(item.getStaffName());
            performDataBinding();

            // Matching uses equals. Once the saved staff member's row is checked, the pending
            // value is dropped.
            if (selectedStaff != null && selectedStaff.equals(item)) {
                lastChecked = getViewDataBinding().rbSalesType;
                lastChecked.setChecked(true);
                selectedStaff = null;
            } else if (position == 0 && getViewDataBinding().rbSalesType.isChecked()) {
                lastChecked = getViewDataBinding().rbSalesType;
            }

            // Attached last, so the programmatic setChecked calls above do not trigger it.
            getViewDataBinding().rbSalesType.setOnCheckedChangeListener((buttonView, isChecked) -> {
                RadioButton radioButton = (RadioButton) buttonView;

                if (radioButton.isChecked()) {
                    if (lastChecked != null) {
                        // Unchecking the previous button fires that button's own listener, which
                        // sets lastChecked to null before the next line stores this button.
                        lastChecked.setChecked(false);
                    }

                    lastChecked = radioButton;
                    // The model receives the choice asynchronously through postValue.
                    getViewModel().selectedItem.postValue(item);
                } else {
                    // Reached when another row's check clears this button, because tapping a
                    // checked radio button does not uncheck it.
                    lastChecked = null;
                }
            });
        }

        @Override
        public void onPartialBind(int position, @NonNull List<Object> payloads) {

        }

        @Override
        public void onSelectedItem(int position) {

        }
    }
}

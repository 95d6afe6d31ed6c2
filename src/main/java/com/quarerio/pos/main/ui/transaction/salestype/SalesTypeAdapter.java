/*
 * Shows sales types as radio buttons in a RecyclerView and keeps a single selection across rows by
 * hand. The checked button is remembered in lastChecked, which every holder shares. When the user
 * checks a row, the previous button is unchecked and the item is posted to the view model's
 * selectedItem. The selection the view model held when the adapter was built is restored once on
 * the first matching bind. After that, each bind follows selectedItem's current value.
 */
package com.quarerio.pos.main.ui.transaction.salestype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XItemSalesTypeBinding;
import com.quarerio.pos.main.ui.BaseRecyclerViewAdapter;
import com.quarerio.pos.main.ui.BaseViewHolderViewModel;
import com.quarerio.pos.newpos.data.model.SalesType;

import java.util.List;

public class SalesTypeAdapter extends BaseRecyclerViewAdapter<SalesType> {

    private static final String TAG = "SalesTypeAdapter";

    /**
     * Selection captured at construction. It is cleared once the matching row is bound, so later
     * binds rely on selectedItem alone.
     */
    private SalesType selectedSalesType;

    private final SalesTypeViewModel viewModel;

    /**
     * Button currently shown as checked, shared by all holders so that checking one row can
     * uncheck another. It may refer to a view that has been recycled for another position.
     */
    private RadioButton lastChecked = null;

    private SalesTypeAdapter(@NonNull SalesTypeViewModel viewModel) {
        this.viewModel = viewModel;
        this.selectedSalesType = viewModel.selectedItem.getValue();
    }

    @NonNull
    public static SalesTypeAdapter newAdapter(@NonNull SalesTypeViewModel viewModel) {
        return new SalesTypeAdapter(viewModel);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SalesTypeAdapter.ItemViewHolder) {
            ((SalesTypeAdapter.ItemViewHolder) holder).onFullBind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                // Any view type other than 0 or 1 inflates a sales-type row that shares the
                // adapter's view model.
                XItemSalesTypeBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.x_item_sales_type, parent, false);
                return new SalesTypeAdapter.ItemViewHolder(viewDataBinding, viewModel);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With no payloads the base class performs a full bind; otherwise the row receives
        // onPartialBind instead of a full rebind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).onPartialBind(position, payloads);
        }
    }

    public class ItemViewHolder extends BaseViewHolderViewModel<XItemSalesTypeBinding, SalesTypeViewModel> {

        public ItemViewHolder(@NonNull XItemSalesTypeBinding viewDataBinding, @NonNull SalesTypeViewModel viewModel) {
            super(viewDataBinding, viewModel);
        }

        @Override
        public void onFullBind(int position) {
            SalesType item = getItem(position);
            // A null item leaves the row exactly as it was.
            if (item == null) {
                return;
            }

            getViewDataBinding().setName(item.getName());
            performDataBinding();

            RadioButton salesTypeButton = getViewDataBinding().rbSalesType;
            // The listener is detached before the setChecked calls below, so restoring state
            // cannot fire it and post a selection.
            salesTypeButton.setOnCheckedChangeListener(null);
            SalesType currentSelection = getViewModel().selectedItem.getValue();
            // The first-bind selection matches this item, so it is checked. The remembered value
            // is cleared so this branch applies only once.
            if (selectedSalesType != null && selectedSalesType.equals(item)) {
                lastChecked = getViewDataBinding().rbSalesType;
                lastChecked.setChecked(true);
                selectedSalesType = null;
            } else if (position == 0 && currentSelection == null && getViewDataBinding().rbSalesType.isChecked()) {
                lastChecked = getViewDataBinding().rbSalesType;
            } else {
                // Mirrors selectedItem. For example, with B selected, binding A unchecks A. If
                // this recycled button was lastChecked, the reference is dropped so a later check
                // does not uncheck an unrelated row.
                boolean checked = item.equals(currentSelection);
                salesTypeButton.setChecked(checked);
                if (checked) {
                    lastChecked = salesTypeButton;
                } else if (lastChecked == salesTypeButton) {
                    lastChecked = null;
                }
            }

            getViewDataBinding().rbSalesType.setOnCheckedChangeListener((CompoundButton radioButton, boolean isChecked) -> {
                RadioButton checkedRadioButton = (RadioButton) radioButton;
                if (checkedRadioButton.isChecked()) {
                    // Unchecking the old button fires its own listener, which sets lastChecked to
                    // null. The next line then points it at this button.
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                    }
                    lastChecked = checkedRadioButton;
                    // postValue delivers later on the main thread, so selectedItem still holds the
                    // old value right after this returns.
                    this.getViewModel().selectedItem.postValue(item);
                } else {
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

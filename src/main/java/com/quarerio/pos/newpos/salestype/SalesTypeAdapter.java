/*
 * Shows SalesType items as RecyclerView rows of one RadioButton each, and emulates single choice
 * across rows that share no RadioGroup. All holders share lastChecked, and checking a button
 * unchecks the previous one through the checked-change listener set in onBind. A preselected item
 * is checked on its first bind and then forgotten.
 */
package com.quarerio.pos.newpos.salestype;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class SalesTypeAdapter extends BaseAdapter<SalesType> {

    private static final String TAG = "SalesTypeAdapter";

    /**
     * Refers to a button view, not an item: a recycled button that is rebound drops out of it, so
     * a choice scrolled off screen is not restored.
     */
    private RadioButton lastChecked = null;

    /**
     * Matched with SalesType.equals and set to null once its row is checked, so it applies once; a
     * later refresh does not reapply it.
     */
    private SalesType selectedSalesType;

    public SalesTypeAdapter(@NonNull ArrayList<SalesType> listItem,
                            @Nullable SalesType selectedSalesType,
                            @NonNull RecyclerListener recyclerListener) {
        super(listItem, recyclerListener);
        this.selectedSalesType = selectedSalesType;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_type, parent, false);
        return new SalesTypeAdapter.ViewHolder(view, recyclerListener);
    }

    @Nullable
    public SalesType getItem(int position) {
        // Yields null instead of throwing when position is outside the list, e.g. position 3 with
        // three items, or when the list is null or empty.
        return (position >= 0 && position < getItemCount() && getListItem() != null && !getListItem().isEmpty()) ? getListItem().get(position) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SalesTypeAdapter.ViewHolder) {
            ((SalesTypeAdapter.ViewHolder) holder).onBind(position);
        }
    }

    /**
     * Pass a list other than the adapter's own: clear runs before addAll, so passing listItem
     * itself leaves the adapter empty.
     */
    public void refresh(@NonNull ArrayList<SalesType> listSalesType) {
        listItem.clear();
        listItem.addAll(listSalesType);
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder<SalesType> {

        public RadioButton btnItemSalesType;

        public ViewHolder(View v, RecyclerListener recyclerListener) {
            super(v, recyclerListener);
            // On a tap, CompoundButton toggles the check first, so the checked-change listener
            // runs before this holder's click handling.
            btnItemSalesType = (RadioButton) findView(R.id.btnItemSalesType);
            btnItemSalesType.setOnClickListener(this);
        }

        public void onBind(int position) {
            SalesType salesType = SalesTypeAdapter.this.getItem(position);
            if (salesType == null) return;
            setData(salesType);
            if (!TextUtils.isEmpty(salesType.getName())) {
                btnItemSalesType.setText(salesType.getName());
            }

            btnItemSalesType.setOnCheckedChangeListener(null);
            if (lastChecked == btnItemSalesType) {
                lastChecked = null;
            }
            // Reset first so that a recycled button does not keep its previous item's check.
            btnItemSalesType.setChecked(false);
            if (selectedSalesType != null && selectedSalesType.equals(salesType)) {
                lastChecked = btnItemSalesType;
                lastChecked.setChecked(true);
                selectedSalesType = null;
            } else if (position == 0) {
                if (btnItemSalesType.isChecked()) {
                    lastChecked = btnItemSalesType;
                }
            }

            // The old listener is cleared before, and this one set after, the preselection. The
            // setChecked calls above therefore run no listener.
            btnItemSalesType.setOnCheckedChangeListener((buttonView, isChecked) -> {
                RadioButton rb = (RadioButton) buttonView;
                if (rb.isChecked()) {
                    // Order matters: unchecking lastChecked runs that button's listener, which
                    // nulls lastChecked, and only then is rb stored. With A checked, checking B
                    // unchecks A, leaving null, and then records B.
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                    }
                    lastChecked = rb;
                } else {
                    // Reached only when code unchecks the button, since tapping a checked
                    // RadioButton leaves it checked.
                    lastChecked = null;
                }
            });
        }
    }
}

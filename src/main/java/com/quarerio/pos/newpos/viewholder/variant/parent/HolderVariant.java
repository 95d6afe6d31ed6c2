/*
 * Drives one variant row whose nested list offers detail options. setData shows the variant name
 * and the chosen result, marks the matching detail selected and attaches an AdapterChild. Tapping
 * the row toggles the list, but a row after the first opens only when the parent listener's
 * earlier results cover its position; otherwise the row asks the parent to show an error. A picked
 * detail arrives through onItemClick, which stores it, leaves only the matching detail selected,
 * collapses the list and passes the whole variant up.
 */
package com.quarerio.pos.newpos.viewholder.variant.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.AdapterChild;
import com.quarerio.pos.newpos.callback.RecyclerChildListener;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;

public class HolderVariant extends BaseParent<ModelVariants> implements RecyclerListener {


    /**
     * Handed to each AdapterChild created in setData, together with this holder.
     */
    private final RecyclerChildListener recyclerVariantListener;

    @BindView(R.id.type)
    public TextView type;
    @BindView(R.id.result)
    public TextView result;

    @BindView(R.id.icon)
    public ImageView icon;

    @Override
    public void showDialogError() {

    }

    @Override
    public void notifyData(int value) {

    }

    /**
     * Shows the right arrow once the list is hidden.
     */
    @Override
    public void collapse() {
        super.collapse();
        expandIcon();
    }

    /**
     * Runs the adapter filter before showing the list, then sets the down arrow through
     * collapseIcon.
     */
    @Override
    public void expand(boolean filter) {

        filter(filter);
        super.expand(filter);
        collapseIcon();
    }

    /**
     * Toggles the list: an open list closes, and a closed one opens with filtering on.
     */
    private void checkExpand(boolean filter) {
        if (expand) {
            collapse();
            return;
        }
        expand(true);
    }

    /**
     * Needs the AdapterChild set in setData. Before that, getAdapter returns null and this throws.
     */
    private void filter(boolean filter) {
        ((AdapterChild) recyclerView.getAdapter())
                .filterData(getAdapterPosition(), filter);
    }

    @Override
    public void onClick(View v) {
        // Position 0 always toggles. Position 2, for example, toggles only if getResultBefore()
        // returns a list of size 2 or more.
        if (getAdapterPosition() != 0) {
            if (recyclerListener.getResultBefore() != null
                    && recyclerListener.getResultBefore().size() >= getAdapterPosition()) {
                checkExpand(true);
            } else {
                recyclerListener.showDialogError();
            }
        } else checkExpand(true);


    }

    @Override
    public void onItemClick(Object object) {
        setResult(object);
    }

    /**
     * Input that is not a String skips storing, but the row still collapses and notifies, so the
     * parent always hears about it.
     */
    private void setResult(Object object) {
        ModelVariants modelVariants = (ModelVariants) itemView.getTag();
        if (object instanceof String) {

            String data = (String) object;
            modelVariants.setResult(data);
            updateSelector(data);
        }

        collapse();
        recyclerListener.onItemClick(modelVariants);

    }

    private void updateSelector(String data) {

        reSelect(((AdapterChild) recyclerView.getAdapter()).getListItem(), data);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Leaves exactly the items whose name equals data selected. For example, picking M over S, M
     * and L clears S and L. An item with a null name throws.
     */
    private void reSelect(ArrayList<ModelVariantDetails> listItem, String data) {
        for (ModelVariantDetails item : listItem) {
            if (item.getName().equals(data)) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
    }

    @Override
    public void setData(ModelVariants modelVariants) {
        super.setData(modelVariants);
        type.setText(modelVariants.getName());
        result.setText(modelVariants.getResult());
        // The row is activated only when a non-empty result is stored; null or "" leaves it
        // inactive.
        itemView.setActivated(modelVariants.getResult() != null && modelVariants.getResult().length() > 0);

        checkSelected(modelVariants);

        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(new AdapterChild(modelVariants.getDetailMatrix(), this, recyclerVariantListener));

        // Filtering is off on bind, so the fresh adapter starts unfiltered for this position.
        filter(false);
    }

    /**
     * Only sets matches to true and never clears the others, so flags left from earlier selections
     * stay as they were. A null result skips the loop entirely.
     */
    private void checkSelected(ModelVariants modelVariants) {
        if (modelVariants.getResult() == null) {
            return;
        }

        for (ModelVariantDetails modelVariantDetails : modelVariants.getDetailMatrix()) {
            if (modelVariantDetails.getName().equals(modelVariants.getResult())) {
                modelVariantDetails.setSelect(true);
            }
        }


    }

    public void collapseIcon() {
        icon.setImageDrawable(
                ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_keyboard_arrow_down_grey_24_px));
    }

    public void expandIcon() {
        icon.setImageDrawable(
                ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_keyboard_arrow_right_grey_24_px));
    }

    /**
     * Forwards to the parent listener, so callers that query this holder see the same earlier
     * results.
     */
    @Override
    public ArrayList<String> getResultBefore() {
        return recyclerListener.getResultBefore();
    }

    public HolderVariant(View itemView, RecyclerListener listener, RecyclerChildListener recyclerVariantListener) {
        super(itemView, listener);
        this.recyclerVariantListener = recyclerVariantListener;
    }
}

/*
 * Shows one selectable variant option in a filter grid. setData keeps the model, writes its name,
 * restores the selected state from the model and writes the holder's sizeItem onto it. A tap flips
 * the container's selected state and the model's flag together, then reports the model and the
 * adapter position to the listener. The constructor's lambda replaces the listener the base
 * constructor put on the row, so the base onClick does not run here.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelVariantDetails;

public class VHFilterListVariant extends BaseViewHolder<ModelVariantDetails> {

    private CustomTextView itemVariant;
    private LinearLayout containerView;
    private ModelVariantDetails modelVariantDetails;
    private int sizeItem;

    public VHFilterListVariant(View view, RecyclerListener recyclerListener, int sizeItem) {
        super(view, recyclerListener);

        this.sizeItem = sizeItem;

        itemVariant = findView(R.id.ctv_variant_detail);
        containerView = findView(R.id.container_view);

        view.setOnClickListener(v -> onClick());
    }

    private void checkSelected() {
        if (containerView.isSelected()) {
            containerView.setSelected(false);
            modelVariantDetails.setSelect(false);
        }else {
            containerView.setSelected(true);
            modelVariantDetails.setSelect(true);
        }
    }

    private void onClick() {
        checkSelected();
        recyclerListener.onItemClick(itemView.getTag());
        recyclerListener.notifyData(getAdapterPosition());
    }

    @Override
    public void setData(ModelVariantDetails setData) {
        super.setData(setData);

        this.modelVariantDetails = setData;

        itemVariant.setText(setData.getName());
        containerView.setSelected(setData.isSelect());
        setData.setSize(sizeItem);

        itemView.setTag(modelVariantDetails);
    }
}

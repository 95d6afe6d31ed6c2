/*
 * Displays one variant detail option as a text row whose activated state mirrors the model's
 * select flag. A tap reads the model back from the item view's tag and reports only its name
 * String to the listener.
 */
package com.quarerio.pos.newpos.viewholder.variant.child;

import com.quarerio.pos.R;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

public class HolderVariantDetail extends BaseViewHolder<ModelVariantDetails> {

    @BindView(R.id.variant_detail)
    public CustomTextView variantDetail;

    @Override
    public void onClick(View v) {
        // The tag must hold a ModelVariantDetails here, or the cast throws.
        ModelVariantDetails variantDetails = (ModelVariantDetails) itemView.getTag();
        recyclerListener.onItemClick(variantDetails.getName());
    }

    @Override
    public void setData(ModelVariantDetails variantDetails) {
        super.setData(variantDetails);
        variantDetail.setText(variantDetails.getName());
        // This is reset on every bind so that a recycled row never keeps another item's selection.
        itemView.setActivated(variantDetails.isSelect());
    }

    public HolderVariantDetail(@NonNull View itemView, RecyclerListener listener) {
        super(itemView, listener);
    }
}

/*
 * Binds a section header in the promo list, which either shows the section title or hides it.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.promo.ModelPromoShow;

public class VHSectionPromo extends BaseViewHolder<ModelPromoShow> {

    public TextView headerTitleTextview;

    public VHSectionPromo(View itemView) {
        super(itemView, null);
        headerTitleTextview = itemView.findViewById(R.id.headerTitleTextview);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setData(ModelPromoShow data) {
        // Visibility is reset first because a recycled header may have been hidden by an earlier
        // bind. An empty promo type hides the title but keeps its space. Otherwise every category
        // except the first gets 60 pixels of top padding.
        headerTitleTextview.setVisibility(View.VISIBLE);
        if (data.getMPromoType().equals("")) {
            headerTitleTextview.setVisibility(View.INVISIBLE);
        } else {
            if (!data.isFirstCategory()) {
                headerTitleTextview.setPadding(0, 60, 0, 0);
            } else {
                headerTitleTextview.setPadding(0, 0, 0, 0);
            }
            headerTitleTextview.setText(data.getMTitle());
        }
    }
}

/*
 * Shows one payment method tile, either as an image or as its name text. setData(PaymentCustom,
 * boolean) overloads the base setData instead of overriding it, so callers must pass the activated
 * state. It stores the tag, sets the activated state and takes the image branch whenever the
 * model's drawable id is nonzero.
 */
package com.quarerio.pos.newpos.viewholder;

import com.quarerio.pos.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

public class HolderPayment extends BaseViewHolder<PaymentCustom> {

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.image)
    public ImageView image;

    public HolderPayment(View itemView, RecyclerListener recyclerListener) {
        super(itemView, recyclerListener);
    }

    public void setData(PaymentCustom data, boolean isActivated) {
        super.setData(data);
        itemView.setActivated(isActivated);

        if (data.getImageDrawable() != 0) {
            name.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(data.getImageDrawable());
        } else {
            image.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            name.setText(data.getMName());
        }
    }
}

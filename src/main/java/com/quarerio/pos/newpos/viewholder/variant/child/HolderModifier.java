/*
 * Shows one modifier with its name, formatted price and quantity, and keeps the model's qty in
 * step with the count on screen. The quantity text view holds the working value. Each change
 * parses it, applies a delta or a reset, writes it back and copies it into the model taken from
 * the item view's tag. The activated state tracks whether the quantity is above zero.
 */
package com.quarerio.pos.newpos.viewholder.variant.child;

import com.quarerio.pos.R;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

import java.text.DecimalFormat;

public class HolderModifier extends BaseViewHolder<ModelModifierV2> {

    @BindView(R.id.name)
    public CustomTextView name;
    @BindView(R.id.price)
    public CustomTextView price;
    @BindView(R.id.qty)
    public CustomTextView qty;

    /**
     * A tap on the row toggles between zero and one. For example, "0" becomes "1" through qty(1),
     * while "3" drops straight to "0" and the row is deactivated.
     */
    @Override
    public void onClick(View v) {
        // jika kosong langsung tambah +1
        if (Integer.parseInt(qty.getText().toString()) == 0) {
            qty(1);
            return;
        }

        // jika value bukan 0 reset ke 0
        itemView.setActivated(false);
        qty.setText(0 + "");
        updateResult(0);
    }

    @OnClick(R.id.min)
    public void min() {
        qty(-1);
    }

    @OnClick(R.id.plus)
    public void plus() {
        qty(1);
    }

    /**
     * Adds value to the count shown on screen and clamps the result at zero. For example, "0" with
     * -1 gives -1, which is stored as 0. parseInt throws if the text is not a plain integer.
     */
    public void qty(int value) {
        int total = Integer.parseInt(qty.getText().toString()) + value;
        if (total <= 0) {
            total = 0;
            itemView.setActivated(false);
        } else
            itemView.setActivated(true);
        qty.setText(total + "");
        updateResult(total);
    }

    private void updateResult(int value) {
        ModelModifierV2 modifier = (ModelModifierV2) itemView.getTag();
        modifier.setQty(value);
    }


    @Override
    public void setData(ModelModifierV2 modelModifier) {
        super.setData(modelModifier);

        name.setText(modelModifier.getName());
        // Formats with grouping and no decimals, so 15000 shows as 15,000 using the default
        // locale's separator.
        price.setText(new DecimalFormat("#,##0").format(modelModifier.getPrice()));
        itemView.setActivated(false);
        // The qty text is rebuilt from the model, so later parses in qty() start from the model's
        // value.
        qty.setText(modelModifier.getQty() + "");
        itemView.setActivated(modelModifier.getQty() > 0);
    }

    public HolderModifier(@NonNull View itemView, RecyclerListener listener) {
        super(itemView, listener);
    }
}

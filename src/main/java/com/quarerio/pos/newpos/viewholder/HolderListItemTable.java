/*
 * Renders one order item row in either an origin list or a destination list, fixed by the isOrigin
 * flag given to the constructor. setData uses that flag to pick which button container shows and
 * which quantity badge background is used. It writes a trimmed quantity, hides the quantity for
 * custom amount items, and lists the title with each modifier below it. Taps on the move button
 * and on the row both reach the base onClick.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;

public class HolderListItemTable extends BaseViewHolder<ModelItemV2> {

    private TextView itemQty, itemName;

    private FrameLayout moveItem, contentButtonOrigin, contentButtonDestination;
    private boolean isOrigin;

    public HolderListItemTable(View itemView, RecyclerListener recyclerListener, boolean isOrigin) {
        super(itemView, recyclerListener);

        this.isOrigin = isOrigin;
        itemQty = findView(R.id.item_qty);
        itemName = findView(R.id.item_name);
        moveItem = findView(R.id.move_item);
        contentButtonOrigin = findView(R.id.origin_button);
        contentButtonDestination = findView(R.id.destination_button);

        moveItem.setOnClickListener(this);
    }

    /**
     * Each modifier adds a new line starting with "+", so a title "Tea" with modifiers "Ice" and
     * "Sugar" gives "Tea\n+Ice\n+Sugar".
     */
    private String getName(ModelItemV2 item) {
        String name = item.getTitle();
        if (item.getModifiers() != null) {
            for (ModelModifierV2 mod : item.getModifiers()) {
                name += "\n+" + mod.getName();
            }
        }
        return name;
    }

    /**
     * Drops a fractional part made only of zeros: 2.0 gives "2", 2.5 stays "2.5", and an Integer 3
     * has no dot, so s[0] returns "3".
     */
    private String qtyFormat(Number qty) {
        String q = String.valueOf(qty);
        String[] s = q.split("\\.");
        return s.length > 1 && !s[1].matches("0+") ? q : s[0];
    }

    @Override
    public void setData(ModelItemV2 data) {
        super.setData(data);

        if (!isOrigin) {
            contentButtonOrigin.setVisibility(View.GONE);
            contentButtonDestination.setVisibility(View.VISIBLE);

            itemQty.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_full_squash));
        } else {
            contentButtonOrigin.setVisibility(View.VISIBLE);
            contentButtonDestination.setVisibility(View.GONE);

            itemQty.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_full_blue));
        }

        itemQty.setText(qtyFormat(data.getQty()));

        // Any other type, including an item whose type is null, is not handled by this check.
        if (data.getType().equals("custom_amount")) {
            itemQty.setVisibility(View.GONE);
        } else {
            itemQty.setVisibility(View.VISIBLE);
        }

        itemName.setText(getName(data));
    }
}

/*
 * Lists modifiers with a name and a formatted price and lets the user pick any number of them by
 * tapping. The selection lives in a SparseArray keyed by modifier id, so selection belongs to an
 * id rather than to a row: every row whose modifier has that id is drawn and toggled together.
 * Callers can preload a selection with setSelectedIds and read it back with getSelectedIds.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ModifierListAdapter extends RecyclerView.Adapter<ModifierListAdapter.ModifierListHolder> {

    private List<BeanModifier> modifierList;
    private Context context;
    private Drawable whiteDrawable;
    private Drawable blueDrawable;
    private int whiteColor;
    private int outerSpaceColor;
    private int greyColor;
    private LayoutInflater layoutInflater;
    /**
     * Maps a modifier id to its modifier; the presence of a key is what marks a modifier as
     * selected.
     */
    private SparseArray<BeanModifier> selectedIds;

    public ModifierListAdapter(Context context, List<BeanModifier> modifierList) {
        this.context = context;
        this.modifierList = modifierList;
        // Sizes the array to the list, the most entries needed if every distinct modifier is
        // picked. A null list fails here with a NullPointerException.
        int size = modifierList.size();
        selectedIds = new SparseArray<>(size);
        layoutInflater = LayoutInflater.from(context);
        this.blueDrawable = context.getResources().getDrawable(R.drawable.bg_border_b_r_5);
        this.whiteDrawable = context.getResources().getDrawable(R.drawable.bg_border_w_grey_r_5);
        this.whiteColor = context.getResources().getColor(R.color.white);
        this.outerSpaceColor = context.getResources().getColor(R.color.outer_space);
        this.greyColor = Color.parseColor("#898989");
    }

    public class ModifierListHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlContent;
        private CustomTextView tvModifierName;
        private CustomTextView tvModifierPrice;

        public ModifierListHolder(@NonNull View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rlContent);
            tvModifierName = itemView.findViewById(R.id.tvModifierName);
            tvModifierPrice = itemView.findViewById(R.id.tvModifierPrice);
        }

        public RelativeLayout getCardViewModifier() {
            return rlContent;
        }

        public void setModifierName(String modifierName) {
            this.tvModifierName.setText(modifierName);
        }

        public void setModifierPrice(String modifierPrice) {
            this.tvModifierPrice.setText(modifierPrice);
        }
    }

    /**
     * SparseArray keeps its keys sorted, so the result is ordered by ascending id, not by tap
     * order: selecting ids 7 and then 3 returns modifier 3 first. A new list is built on each
     * call.
     */
    public List<BeanModifier> getSelectedIds() {
        if (selectedIds == null) {
            return null;
        }
        List<BeanModifier> beanVariantList = new ArrayList<>(selectedIds.size());
        for (int i = 0; i < selectedIds.size(); i++) {
            beanVariantList.add(selectedIds.valueAt(i));
        }
        return beanVariantList;
    }

    /**
     * Adds to the current selection rather than replacing it. A repeated id keeps the last
     * modifier given for it, and a null list changes nothing. No rows are redrawn here, so call it
     * before the list is shown or notify afterwards.
     */
    public void setSelectedIds(List<BeanModifier> beanModifiers) {
        if (beanModifiers == null) {
            return;
        }
        for (int i = 0; i < beanModifiers.size(); i++) {
            selectedIds.put(beanModifiers.get(i).getId(), beanModifiers.get(i));
        }
    }

    @Override
    public ModifierListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_modifier_list_child, parent, false);
        return new ModifierListHolder(view);
    }

    @Override
    public void onBindViewHolder(ModifierListHolder holder, final int position) {
        holder.setModifierName(modifierList.get(position).getDisplayName());
        holder.setModifierPrice(HelperCurrency.format(modifierList.get(position).getPrice()));
        // A selected row gets the blue background with white name and price. An unselected row
        // gets the white background with an outer-space name and a grey price.
        holder.rlContent.setBackground(selectedIds.get(modifierList.get(position).getId()) != null ? blueDrawable : whiteDrawable);
        holder.tvModifierName.setTextColor(selectedIds.get(modifierList.get(position).getId()) != null ? whiteColor : outerSpaceColor);
        holder.tvModifierPrice.setTextColor(selectedIds.get(modifierList.get(position).getId()) != null ? whiteColor : greyColor);
        // Tapping an item toggles its selection
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeanModifier modifier = modifierList.get(position);
                // Looking up by id turns the selection on or off. Every row with this id is redrawn
                // afterwards.
                if (selectedIds.get(modifier.getId()) == null) {
                    selectedIds.put(modifier.getId(), modifier);
                } else {
                    selectedIds.remove(modifier.getId());
                }
                int id = modifier.getId();
                // With id 4 at positions 2 and 5, a tap on either notifies both rows, so both show
                // the same state.
                for (int i = 0; i < modifierList.size(); i++) {
                    if (modifierList.get(i).getId() == id) {
                        notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modifierList.size();
    }
}

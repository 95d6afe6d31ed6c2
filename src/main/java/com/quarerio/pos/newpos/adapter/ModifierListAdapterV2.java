/*
 * Shows a selectable list of modifiers, each row with a name, a formatted price and a quantity
 * that can be stepped up or down. Selection is kept in a SparseArray keyed by modifier id; it can
 * be filled from outside through the two setters and is read back through getSelectedIds. Each
 * bind derives a row's colours and quantity text from whether its id is in that array. Tapping a
 * row toggles its selection and resets the shown count to 0, and the plus and minus buttons only
 * change the quantity while the row is selected.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

/**
 * The adapter holds the list it was given, not a copy, so quantity changes made by the buttons are
 * written straight into the caller's list entries.
 */
public class ModifierListAdapterV2 extends RecyclerView.Adapter<ModifierListAdapterV2.ModifierListHolder> {
    private Context context;
    private List<ModelModifierV2> modifierList;
    /**
     * Maps modifier id to the selected modifier; presence of a key is what makes a row count as
     * selected.
     */
    private SparseArray<ModelModifierV2> selectedIds;
    private LayoutInflater layoutInflater;
    /**
     * Loaded once in the constructor so binding rows does not look resources up again.
     */
    private Drawable blueDrawable, whiteDrawable;
    private int whiteColor, outerSpaceColor, greyColor;

    public ModifierListAdapterV2(Context context, List<ModelModifierV2> modifierList) {
        this.context = context;
        this.modifierList = modifierList;
        // Capacity is sized to the full list, which is the most entries it can hold when every id
        // is distinct.
        selectedIds = new SparseArray<>(modifierList.size());
        layoutInflater = LayoutInflater.from(context);
        blueDrawable = context.getResources().getDrawable(R.drawable.bg_border_b_r_5);
        whiteDrawable = context.getResources().getDrawable(R.drawable.bg_border_w_grey_r_5);
        whiteColor = context.getResources().getColor(R.color.white);
        outerSpaceColor = context.getResources().getColor(R.color.outer_space);
        greyColor = Color.parseColor("#4a4a4a");
    }

    /**
     * Returns a new list on each call, with the selected modifiers in ascending id order, because
     * SparseArray keeps its keys sorted.
     */
    public ArrayList<ModelModifierV2> getSelectedIds() {
        if (selectedIds == null) {
            return null;
        }
        ArrayList<ModelModifierV2> ids = new ArrayList<>(selectedIds.size());

        for (int i = 0 ; i < selectedIds.size() ; i++) {
            ids.add(selectedIds.valueAt(i));
        }
        HelperLog.d("[ModifierListAdapterV2] getSelected Id: "+selectedIds.size());
        return ids;
    }

    /**
     * Adds each modifier under its id, leaving earlier selections in place; a later entry with the
     * same id replaces an earlier one, and a null list changes nothing.
     */
    public void setSelectedIds(List<ModelModifierV2> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size() ; i++) {
            selectedIds.put(list.get(i).getId(), list.get(i));
        }
    }

    /**
     * Does the same as setSelectedIds: entries are stored under their ids, so a stored quantity is
     * the one shown when the row binds.
     */
    public void setSelectedQty(List<ModelModifierV2> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size() ; i++) {
            selectedIds.put(list.get(i).getId(), list.get(i));
        }
    }

    @Override
    public void onBindViewHolder(ModifierListHolder holder, int position) {
        HelperLog.d("[ModifierListAdapterV2] modifierList Position "+position);
        HelperLog.d("[ModifierListAdapterV2] modifierList Id "+modifierList.get(position).getId());
        HelperLog.d("[ModifierListAdapterV2] modifierList Qty "+modifierList.get(position).getQty());
        // A one-element array lets the three click listeners below share and change one count for
        // this binding, since anonymous classes can only capture effectively final locals.
        int[] count = {modifierList.get(position).getQty()};
        holder.setModifierName(modifierList.get(position).getName());
        holder.setModifierPrice(HelperCurrency.format(modifierList.get(position).getPrice()));
        // Selected rows get the blue border and white text; unselected rows get the white border
        // with outer space and grey text.
        holder.rlContent.setBackground(selectedIds.get(modifierList.get(position).getId()) != null? blueDrawable: whiteDrawable);
        if (selectedIds.get(modifierList.get(position).getId()) != null) {
            // For a selected row the quantity comes from the stored selected entry, which can
            // differ from the list entry when the selection came from setSelectedIds.
            holder.ctvQty.setText(String.valueOf(selectedIds.get(modifierList.get(position).getId()).getQty()));
        } else {
            holder.ctvQty.setText(String.valueOf(count[0]));
        }
        holder.tvModifierName.setTextColor(selectedIds.get(modifierList.get(position).getId()) != null? whiteColor: outerSpaceColor);
        holder.tvModifierPrice.setTextColor(selectedIds.get(modifierList.get(position).getId()) != null? whiteColor: greyColor);
        holder.ctvQty.setTextColor(selectedIds.get(modifierList.get(position).getId()) != null? whiteColor: greyColor);

        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                HelperLog.d("Cek Button ModifierListAdapterV2 itemView ");
                // The shared count is reset before toggling, so the next plus press after a tap
                // starts from 1.
                count[0] = 0;
                holder.ctvQty.setText(String.valueOf(count[0]));
                ModelModifierV2 mod = modifierList.get(position);
                HelperLog.d("[ModifierListAdapterV2]: Modifier Id "+mod.getId());
                ModelModifierV2 addedMod = selectedIds.get(mod.getId());
                HelperLog.d("[ModifierListAdapterV2]: Added Mod "+addedMod);
                if (addedMod == null) {
                    // Stores the list's own object, so later setQty calls on the list entry are
                    // also seen through selectedIds.
                    selectedIds.put(mod.getId(), mod);
                } else {
                    selectedIds.remove(mod.getId());
                }
                // Rebinding this row re-applies the colours and quantity text for the new
                // selection state.
                notifyItemChanged(position);
            }
        });

        holder.ivAdd.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                HelperLog.d("Cek Button ModifierListAdapterV2 ivAdd ");
                // Only a selected row counts up; for example, a selected row with count 2 shows 3
                // and stores qty 3.
                if (selectedIds.get(modifierList.get(position).getId()) != null) {
                    count[0]++;
                    holder.ctvQty.setText(String.valueOf(count[0]));
                    if (count[0] != 0) {
                        modifierList.get(position).setQty(Integer.parseInt(holder.ctvQty.getText().toString()));

                    }
                } else {
                    // For an unselected row the count is left as it is and a short toast is shown
                    // instead.
                    holder.ctvQty.setText(String.valueOf(count[0]));
                    Toast.makeText(context, ("Pilih item terlebih dahulu sebelum manambahkan/mengurangkan jumlah item!"), Toast.LENGTH_SHORT).show();
                }

                // Runs in both branches, so an unselected row's list entry also gets the current
                // shared count as its qty.
                modifierList.get(position).setQty(count[0]);
                HelperLog.d("[ModifierListAdapterV2] Quantity: "+count[0]);
                HelperLog.d("[ModifierListAdapterV2] Quantity form Text: "+holder.ctvQty.getText().toString());
            }
        });

        // Minus never goes below 0. The list entry's qty is set to the new count after each step,
        // including a step from 1 to 0.
        holder.ivMin.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                HelperLog.d("Cek Button ModifierListAdapterV2 ivMin ");
                if (count[0] > 0) {
                        if (selectedIds.get(modifierList.get(position).getId()) != null) {
                            count[0]--;
                            holder.ctvQty.setText(String.valueOf(count[0]));
                            if (count[0] != 0) {
                                modifierList.get(position).setQty(Integer.parseInt(holder.ctvQty.getText().toString()));
                            }
                            modifierList.get(position).setQty(count[0]);
                        }
                        else{
                            holder.ctvQty.setText(String.valueOf(count[0]));
                            Toast.makeText(context, ("Pilih item terlebih dahulu sebelum manambahkan/mengurangkan jumlah item!"), Toast.LENGTH_SHORT).show();
                        }
                }
            }
        });
        // Logs id and qty of the list entries at indices 0 up to the number of selected modifiers,
        // not the selected entries themselves.
        for (int i = 0 ; i < getSelectedIds().size(); i++) {
            HelperLog.d("[ModifierListAdapterV2] Selected Id: "+modifierList.get(i).getId());
            HelperLog.d("[ModifierListAdapterV2] Selected No: "+i+" QTY = "+modifierList.get(i).getQty());
            HelperLog.d("[ModifierListAdapterV2] Selected No: "+i+" QTY_val = "+ modifierList.get(i).getQty());
        }
    }

    @Override
    public ModifierListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still using
        // the parent's layout params.
        View view = layoutInflater.inflate(R.layout.layout_modifier_list_child_v2, parent, false);
        return new ModifierListHolder(view);
    }

    @Override
    public int getItemCount() {
        return modifierList.size();
    }

    public class ModifierListHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlContent;
        private ImageView ivAdd, ivMin;
        private CustomTextView tvModifierName, tvModifierPrice, ctvQty;
        /**
         * Parsed from the quantity view's text when the row is inflated, so the layout's initial
         * text must be a whole number or Integer.parseInt throws NumberFormatException.
         */
        private int result;
        private int count = 0;

        public ModifierListHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rlContent);
            tvModifierName = itemView.findViewById(R.id.tvModifierName);
            tvModifierPrice = itemView.findViewById(R.id.tvModifierPrice);
            ctvQty = itemView.findViewById(R.id.ctvQty);
            ivAdd = itemView.findViewById(R.id.ivAdd);
            ivMin = itemView.findViewById(R.id.ivMin);
            result = Integer.parseInt(ctvQty.getText().toString());
        }
        public RelativeLayout getCardViewModifier() {
            return rlContent;
        }

        public void setModifierName(String modifierName) {
            tvModifierName.setText(modifierName);
        }

        public void setModifierPrice(String modifierPrice) {
            tvModifierPrice.setText(modifierPrice);
        }
    }
}

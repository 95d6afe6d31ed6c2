/*
 * Shows modifier group names as a set of cards, with at most one highlighted: the one at the index
 * held in selected. Drawables and colours are resolved once in the constructor and shared by every
 * holder, so binding only swaps references. Calling setSelected stores the new index and rebinds
 * all rows. Each bind highlights a holder exactly when its position equals that index. getSelected
 * and getItem read groups back by index from the list the caller passed in.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.bean.BeanVariants;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariantDetails;

import java.util.ArrayList;
import java.util.List;

public class ModifierGroupsAdapter extends RecyclerView.Adapter<ModifierGroupsAdapter.VariantsHolder> {

    private List<ModelModifiersGroup> modelModifiersGroupList;
    private List<BeanVariants> beanVariantsList;
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted until setSelected is called. getSelected
     * needs a valid index set first, because List.get throws on -1.
     */
    private int selected = -1;
    private int parent_position_;
    private String product_id;
    private LayoutInflater layoutInflater;
    private List<ModelVariantDetails> variantDetailsList = new ArrayList<>();
    private Drawable blueDrawable;
    private Drawable whiteDrawable;
    private int whiteColor;
    private int outerSpaceColor;
    private int greyColor;
    private SparseArray<ModelProduct> selectedIds;

    public ModifierGroupsAdapter(Context context, List<ModelModifiersGroup> modelModifiersGroupList, int parentPosition) {
        this.context = context;
        this.parent_position_ = parentPosition;
        this.modelModifiersGroupList = modelModifiersGroupList;
        this.beanVariantsList = beanVariantsList;
        layoutInflater = LayoutInflater.from(context);
        this.blueDrawable = context.getResources().getDrawable(R.drawable.bg_border_b_r_5);
        this.whiteDrawable = context.getResources().getDrawable(R.drawable.bg_border_w_grey_r_5);
        this.whiteColor = context.getResources().getColor(R.color.white);
        this.outerSpaceColor = context.getResources().getColor(R.color.outer_space);
        // The grey for unselected text is parsed from a hex literal instead of being taken from
        // resources.
        this.greyColor = Color.parseColor("#898989");
    }

    /**
     * Redraws every row rather than only the old and new ones, because the previous index is not
     * kept.
     */
    public void setSelected(int pos) {
        this.selected = pos;
        notifyDataSetChanged();
    }

    public class VariantsHolder extends RecyclerView.ViewHolder {

        private LinearLayout rlContent;
        private CustomTextView tabVariantHeader;
        private CustomTextView choosenVariant;

        public VariantsHolder(@NonNull View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rlContent);
            tabVariantHeader = itemView.findViewById(R.id.tabVariantHeader);
            choosenVariant = itemView.findViewById(R.id.choosenVariant);
            HelperLog.d("[VariantsAdapter] variantlist size: " + variantDetailsList.size());
        }

        /**
         * A selected card gets the blue border background with white header and chosen-variant
         * text. An unselected card gets the white, grey-bordered background with grey text.
         */
        public void setSelected(boolean selected) {
            this.rlContent.setBackground(selected ? blueDrawable : whiteDrawable);
            this.tabVariantHeader.setTextColor(selected ? whiteColor : greyColor);
            this.choosenVariant.setTextColor(selected ? whiteColor : greyColor);

            if (selected) {
                HelperLog.d("[VariantsAdapter] Selected!");
            } else {
                HelperLog.d("[VariantsAdapter] Not Selected!");
            }
        }

        public LinearLayout getCardViewModifier() {
            return rlContent;
        }

        public String getSelectedId(String variantId) {
            return variantId;
        }

        public void setModGroupName(String name) {
            this.tabVariantHeader.setText(name);
        }
    }

    @Override
    public VariantsHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_modifier_group, parent, false);
        return new VariantsHolder(view);
    }

    @Override
    public void onBindViewHolder(VariantsHolder holder, int position) {
        new ControllerProduct(context);

        holder.setModGroupName(modelModifiersGroupList.get(position).getName());
        HelperLog.d("[VariantsAdapter] Chosen Variant: " + modelModifiersGroupList.get(position).getName());
        // Each bind sets the state explicitly, so a recycled holder never keeps the highlight of
        // the row it showed before.
        holder.setSelected(selected == position);
    }

    @Override
    public int getItemCount() {
        return modelModifiersGroupList.size();
    }

    /**
     * Returns the group at the stored index; with three groups and selected set to 1, this is the
     * second group.
     */
    public ModelModifiersGroup getSelected() {
        return modelModifiersGroupList.get(selected);
    }

    /**
     * Position must lie inside the group list, or List.get throws.
     */
    public ModelModifiersGroup getItem(int position) {
        return modelModifiersGroupList.get(position);
    }

    public void setSelectedIds(List<ModelProduct> selectedIds) {

    }
}

/*
 * Shows the choices under one variant, modifier or commission-staff group, picking a holder by the
 * class of each item. For variant details, filterData narrows a private copy of all options to
 * those found in the parent's product list that fit the picks made at earlier levels. It reads
 * those picks from the outer listener, and when the call comes from a pick it also resets
 * selection flags and later levels' results.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.RecyclerChildListener;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.viewholder.variant.child.HolderCommissionStaff;
import com.quarerio.pos.newpos.viewholder.variant.child.HolderModifier;
import com.quarerio.pos.newpos.viewholder.variant.child.HolderVariantDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AdapterChild<T> extends BaseAdapter<T> {

    /**
     * Full set of options for this level, copied in the constructor. filterData rebuilds the shown
     * listItem from it, so filtering never shrinks it.
     */
    private ArrayList<T> baseData;

    private final int variantChild = 2;
    private final int optionalChild = 3;
    private final int staffChild = 4;
    private final RecyclerChildListener recyclerChildListener;

    public AdapterChild(ArrayList<T> list, RecyclerListener recyclerListener, RecyclerChildListener listener) {
        super(list, recyclerListener);
        this.baseData = new ArrayList<>();
        this.baseData.addAll(list);
        this.recyclerChildListener = listener;
    }

    private RecyclerView.ViewHolder holderChildOp(ViewGroup parent) {
        View v = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_modifier, parent, false);
        return new HolderModifier(v, recyclerListener);
    }

    private RecyclerView.ViewHolder holderStaff(ViewGroup parent) {
        View v = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_staff_detail, parent, false);
        return new HolderCommissionStaff(v, recyclerListener);
    }

    private RecyclerView.ViewHolder holderChildVar(ViewGroup parent) {
        View v = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_variant_detail, parent, false);
        return new HolderVariantDetail(v, recyclerListener);
    }


    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case variantChild:
                return holderChildVar(parent);
            case optionalChild:
                return holderChildOp(parent);
            case staffChild:
                return holderStaff(parent);
        }
        return super.createHolder(parent, viewType);
    }

    /**
     * Tells whether an option with this name is already shown, so an option matched by several
     * products is added once. It casts every item in listItem to ModelVariantDetails.
     */
    private boolean isExist(String s) {
        for (int i = 0; i < listItem.size(); i++) {
            if (s.equals(((ModelVariantDetails) listItem.get(i)).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds listItem with the options of level pos. A product's value at a level comes from
     * removing the parent name from the product name and splitting on " - ". For "Shirt - Red - L"
     * with parent "Shirt" this gives ["", "Red", "L"], so level pos is element pos + 1. Any
     * exception is printed, and the adapter is still refreshed.
     */
    public void filterData(int pos, boolean isCallback) {
        try {
            //ambil pilihan
            ArrayList<String> result = recyclerListener.getResultBefore();

            //Ambil Semua Data Product
            List<ModelProduct> filteredList = recyclerChildListener.getListProduct();

            // A fresh list, so options from an earlier filter are dropped while baseData stays
            // whole.
            listItem = new ArrayList<>();

            // First level: each option that equals some product's first value is shown. It is
            // marked selected when it equals the first stored pick.
            if (pos == 0) {
                if (filteredList != null) {
                    for (int i = 0; i < baseData.size(); i++) {
                        ModelVariantDetails mVD = (ModelVariantDetails) baseData.get(i);
                        for (int index = 0; index < filteredList.size(); index++) {
                            ModelProduct model = filteredList.get(index);
                            String[] names = StringUtils.replace(model.getName(), model.getParentName(), "").split(" - ");
                            if (names.length > 1) {
                                String s = names[1].trim();
                                if (s.equals(mVD.getName()) && !isExist(s)) {
                                    mVD.setSelect(result.size() > 0 && mVD.getName().equals(result.get(pos)));
                                    listItem.add((T) mVD);
                                }
                            }
                        }
                    }
                }
            } else if (pos != 0 && recyclerChildListener != null) {
                ArrayList<ModelProduct> listProduct = new ArrayList<>();
                if (filteredList != null) {
                    for (int i = 0; i < filteredList.size(); i++) {
                        ModelProduct model = filteredList.get(i);
                        boolean check = false;
                        for (int a = 0; a < pos; a++) {
                            String[] names = StringUtils
                                    .replace(model.getName(), model.getParentName(), "").split(" - ");
                            // With picks ["Red"] and pos 1, "Shirt - Red - L" passes because
                            // element 1 is "Red".
                            check = names.length > 1 && result.size() > 0
                                    && names[a + 1].trim().equals(result.get(a));
                            // Setting a to pos - 1 ends the loop at the first mismatch, so check
                            // stays false. A product must match every earlier pick.
                            if (!check) {
                                a = pos - 1;
                            }
                        }
                        if (check) listProduct.add(model);
                    }
                }

                // From those products, show the options equal to the value at level pos, which is
                // "L" in the example above.
                if (listProduct.size() > 0) {
                    for (int i = 0; i < baseData.size(); i++) {
                        ModelVariantDetails mVD = (ModelVariantDetails) baseData.get(i);
                        for (int index = 0; index < listProduct.size(); index++) {
                            ModelProduct model = listProduct.get(index);

                            String s = StringUtils.replace(model.getName(), model.getParentName(), "")
                                    .split(" - ")[pos + 1].trim();

                            if (s.equals(mVD.getName()) && !isExist(s)) {
                                if (isCallback) {
                                    mVD.setSelect(false);
                                }
                                listItem.add((T) mVD);
                            }
                        }
                    }
                }
            }

            // After a pick at level pos, this clears the result stored on each parent group past
            // pos, up to the number of stored picks. Only the picks up to this level remain.
            if (isCallback) {
                List<ModelVariants> list = recyclerChildListener.getListParent();
                for (int i = 0; i < result.size(); i++) {
                    if (i > pos) {
                        list.get(i).setResult("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also runs after an exception, so the view shows listItem as far as it was rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (listItem != null)
            return listItem.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither variant details nor modifiers fall to the staff layout, and so
        // does any position when listItem is null.
        if (listItem != null && listItem.get(position) instanceof ModelVariantDetails)
            return variantChild;
        if (listItem != null && listItem.get(position) instanceof ModelModifierV2) {
            return optionalChild;
        }

        return staffChild;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderVariantDetail) {
            ((HolderVariantDetail) holder).setData((ModelVariantDetails) listItem.get(position));
        } else if (holder instanceof HolderModifier) {
            ((HolderModifier) holder).setData((ModelModifierV2) listItem.get(position));
        } else if (holder instanceof HolderCommissionStaff) {
            ((HolderCommissionStaff) holder).setData((ModelCommissionStaffs) listItem.get(position));
        }
    }

    /**
     * Replaces the source options by reference. The shown listItem changes only on the next
     * filterData call.
     */
    public void setItemList(ArrayList<T> baseDa) {
        this.baseData = baseDa;
        notifyDataSetChanged();
    }
}

/*
 * Binds one product row to four values (image, name, selected flag and price), each held in a
 * field and tracked by its own bit in mDirtyFlags. Each setter stores its value, sets its bit,
 * announces the change and asks for a rebind. executeBindings later takes a snapshot of the bits,
 * clears them and touches only the views whose inputs changed. Bit 0x10 means a full refresh and
 * is part of every mask, so after invalidateAll every view is written once.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.CustomSetterBindingList;

public class ItemManageProductListBindingImpl extends ItemManageProductListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The barrier has an id but no expression, so it only gets slot 4 of the bindings array.
        // Slots 0 to 3 hold the root and the three views that carry expressions.
        sViewsWithIds.put(R.id.barrier, 4);
    }

    public ItemManageProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a five-slot array whose order must
        // match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemManageProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags the layout put on these views once mapping is done. The root instead
        // receives this binding through setRootTag.
        this.clRoot.setTag(null);
        this.ivProduct.setTag(null);
        this.tvProductName.setTag(null);
        this.tvProductPrice.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with only the full-refresh bit, so
        // the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are matched against the same numbers each setter passes to notifyPropertyChanged. An
        // unknown id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException at the cast.
        if (5 == variableId) {
            setImage((String) variable);
        }
        else if (14 == variableId) {
            setName((String) variable);
        }
        else if (24 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (18 == variableId) {
            setPrice((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(@Nullable String Image) {
        this.mImage = Image;
        synchronized(this) {
            // Setting the bit under the lock stops it from being lost while executeBindings is
            // swapping the flags out on another thread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and then zeroed under the lock. A setter that runs during this pass
        // marks a fresh bit and causes another pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String image = mImage;
        String name = mName;
        Boolean selected = mSelected;
        String price = mPrice;
        int clRootBackgroundColor = 0;
        int tvProductNameTextColor = 0;
        int tvProductPriceTextColor = 0;
        boolean selectedUnboxed = false;

        if ((dirtyFlags & 0x14L) != 0) {
                // safeUnbox turns a null Boolean into false, so a row with no selection value is
                // drawn as unselected.
                selectedUnboxed = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x14L) != 0) {
                if(selectedUnboxed) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

                // selected items use white text on the primary blue background
                tvProductNameTextColor = selectedUnboxed ? ViewDataBinding.getColorFromResource(tvProductName, R.color.white) : ViewDataBinding.getColorFromResource(tvProductName, R.color.black);
                clRootBackgroundColor = selectedUnboxed ? ViewDataBinding.getColorFromResource(clRoot, R.color.blue_primary) : ViewDataBinding.getColorFromResource(clRoot, R.color.white);
                tvProductPriceTextColor = selectedUnboxed ? ViewDataBinding.getColorFromResource(tvProductPrice, R.color.white) : ViewDataBinding.getColorFromResource(tvProductPrice, R.color.black);
        }
        // Mask 0x14 is the selected bit or a full refresh. Example: after only setName, dirtyFlags
        // is 0x2. 0x2 & 0x14 is 0, so the colors stay. 0x2 & 0x13 and 0x2 & 0x12 are non-zero, so
        // the image and name update. 0x2 & 0x18 is 0, so the price text is left alone.
        if ((dirtyFlags & 0x14L) != 0) {

            ViewBindingAdapter.setBackground(this.clRoot, Converters.convertColorToDrawable(clRootBackgroundColor));
            this.tvProductName.setTextColor(tvProductNameTextColor);
            this.tvProductPrice.setTextColor(tvProductPriceTextColor);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The image setter takes both name and image, so a change to either one reloads the
            // image.
            CustomSetterBindingList.setProductImage(this.ivProduct, name, image);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.tvProductName, name);
        }
        // Mask 0x18 is the price bit or a full refresh; the price text depends on nothing else.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.tvProductPrice, price);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): name
        flag 2 (0x4L): selected
        flag 3 (0x8L): price
        flag 4 (0x10L): null
    flag mapping end*/
}

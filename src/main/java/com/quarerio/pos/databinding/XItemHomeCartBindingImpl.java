/*
 * Binds one cart row. Each of twelve setters stores its value, ORs a distinct bit into
 * mDirtyFlags, notifies listeners of its variable id and schedules a rebind. executeBindings
 * copies and clears the flags under the lock. For each field it then updates the views only when
 * that field's bit or the invalidate-all bit 0x1000 is set. Strings become TextView text, and
 * discount, note, modifier and commission staff name also set visibility through
 * TextUtils.isEmpty. Booleans set visibility or selection through safeUnbox, which treats null as
 * false. setVariable routes generic variable ids to these setters.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/x_item_home_cart. A pass writes the info row texts.
 */
public class XItemHomeCartBindingImpl extends XItemHomeCartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Sixteen ids fill slots 1 to 16 and the root takes slot 0, giving the 17 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.barrier_discount, 1);
        sViewsWithIds.put(R.id.barrierProduct, 2);
        sViewsWithIds.put(R.id.barrierQuantity, 3);
        sViewsWithIds.put(R.id.clCartItem, 4);
        sViewsWithIds.put(R.id.itemHomeCartContainer, 5);
        sViewsWithIds.put(R.id.ivEditNote, 6);
        sViewsWithIds.put(R.id.shadow, 7);
        sViewsWithIds.put(R.id.tvDiscount, 8);
        sViewsWithIds.put(R.id.tv_discount_label, 9);
        sViewsWithIds.put(R.id.tvModifier, 10);
        sViewsWithIds.put(R.id.tvName, 11);
        sViewsWithIds.put(R.id.tv_note, 12);
        sViewsWithIds.put(R.id.tvNoteLabel, 13);
        sViewsWithIds.put(R.id.tvPrice, 14);
        sViewsWithIds.put(R.id.tvQuantity, 15);
        sViewsWithIds.put(R.id.tvWaiterName, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XItemHomeCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private XItemHomeCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast uses the slot number given in sViewsWithIds, listed in the base constructor's
        // parameter order. Changing one side without the other hands the wrong view or the wrong
        // type to a field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, because it schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1000 is in every mask executeBindings tests, so after this call each block
                // runs on the next pass. It also replaces the all-ones initial value.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any setter until executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are checked one after another. An unknown id returns false and changes nothing, and
        // a value of the wrong type throws ClassCastException from its cast.
        if (30 == variableId) {
            setShowQuantity((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setDiscountLabel((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setCommissionStaffName((java.lang.String) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel) variable);
        }
        else if (14 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setEditableNote((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setDiscount((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setQuantity((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setNote((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setPrice((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setModifier((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowQuantity(@Nullable java.lang.Boolean ShowQuantity) {
        this.mShowQuantity = ShowQuantity;
        synchronized(this) {
            // Each setter owns one bit, from 0x1 here to 0x800 in setModifier. Bits set by several
            // setters between two passes accumulate, and one pass handles them all.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setDiscountLabel(@Nullable java.lang.String DiscountLabel) {
        this.mDiscountLabel = DiscountLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCommissionStaffName(@Nullable java.lang.String CommissionStaffName) {
        this.mCommissionStaffName = CommissionStaffName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings tests 0x8, so a new view model on its own schedules a
            // pass that writes no view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setEditableNote(@Nullable java.lang.Boolean EditableNote) {
        this.mEditableNote = EditableNote;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setDiscount(@Nullable java.lang.String Discount) {
        this.mDiscount = Discount;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setQuantity(@Nullable java.lang.String Quantity) {
        this.mQuantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setNote(@Nullable java.lang.String Note) {
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setModifier(@Nullable java.lang.String Modifier) {
        this.mModifier = Modifier;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields exist, so changes from outside never mark bits here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the reset happen together under the lock. A setter that runs while
            // views are being updated sets its bit again and is handled by the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean showQuantity = mShowQuantity;
        // Example: after only setShowQuantity, dirtyFlags is 0x1. Then 0x1 & 0x1001 is nonzero and
        // this block runs, while 0x1 & 0x1002 is zero and the label block is skipped. A null
        // showQuantity unboxes to false and makes tvQuantity GONE.
        if ((dirtyFlags & 0x1001L) != 0) {
            this.tvQuantity.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showQuantity) ? View.VISIBLE : View.GONE);
        }
        java.lang.String discountLabel = mDiscountLabel;
        if ((dirtyFlags & 0x1002L) != 0) {
            this.tvDiscountLabel.setText(discountLabel);
        }
        java.lang.String commissionStaffName = mCommissionStaffName;
        if ((dirtyFlags & 0x1004L) != 0) {
            this.tvWaiterName.setText(commissionStaffName);
            // A null or empty name hides tvWaiterName, and GONE removes it from layout.
            this.tvWaiterName.setVisibility(android.text.TextUtils.isEmpty(commissionStaffName) ? View.GONE : View.VISIBLE);
        }
        java.lang.String name = mName;
        if ((dirtyFlags & 0x1010L) != 0) {
            this.tvName.setText(name);
        }
        java.lang.Boolean selected = mSelected;
        if ((dirtyFlags & 0x1020L) != 0) {
            // A null selected value unboxes to false, which clears the container's selected state.
            this.itemHomeCartContainer.setSelected(androidx.databinding.ViewDataBinding.safeUnbox(selected));
        }
        java.lang.Boolean editableNote = mEditableNote;
        if ((dirtyFlags & 0x1040L) != 0) {
            this.ivEditNote.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(editableNote) ? View.VISIBLE : View.GONE);
        }
        java.lang.String discount = mDiscount;
        if ((dirtyFlags & 0x1080L) != 0) {
            this.tvDiscount.setText(discount);
            // tvDiscount's visibility must be set before the next line copies it, so
            // tvDiscountLabel shows exactly when discount text is non-empty. The label's text
            // comes from the separate 0x2 block.
            this.tvDiscount.setVisibility(android.text.TextUtils.isEmpty(discount) ? View.GONE : View.VISIBLE);
            this.tvDiscountLabel.setVisibility(this.tvDiscount.getVisibility());
        }
        java.lang.String quantity = mQuantity;
        if ((dirtyFlags & 0x1100L) != 0) {
            // Text and visibility for tvQuantity sit in separate blocks, 0x100 and 0x1. Setting a
            // quantity never makes a hidden tvQuantity visible.
            this.tvQuantity.setText(quantity);
        }
        java.lang.String note = mNote;
        if ((dirtyFlags & 0x1200L) != 0) {
            this.tvNote.setText(note);
            this.tvNote.setVisibility(android.text.TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
            // Same order as the discount block: tvNote's visibility is decided first, then
            // mirrored onto tvNoteLabel.
            this.tvNoteLabel.setVisibility(this.tvNote.getVisibility());
        }
        java.lang.String price = mPrice;
        if ((dirtyFlags & 0x1400L) != 0) {
            this.tvPrice.setText(price);
        }
        java.lang.String modifier = mModifier;
        if ((dirtyFlags & 0x1800L) != 0) {
            this.tvModifier.setText(modifier);
            // A null or empty modifier hides tvModifier. No label mirrors it.
            this.tvModifier.setVisibility(android.text.TextUtils.isEmpty(modifier) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

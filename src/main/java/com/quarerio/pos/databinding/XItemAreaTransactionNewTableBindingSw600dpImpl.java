/*
 * Drives the sw600dp variant of the table-area item layout with the same three values and the same
 * logic as the default variant: status toggles the selection indicator, isActive chooses between
 * the active and non-active labels, and title sets the title text. Setters record a bit in
 * mDirtyFlags while holding the object lock, announce the change and request a rebind.
 * executeBindings swaps the flags to zero and updates only the views tied to set bits. Bit 0x8,
 * set by invalidateAll, forces every view to refresh.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarerio.pos.R;

public class XItemAreaTransactionNewTableBindingSw600dpImpl extends XItemAreaTransactionNewTableBinding {

    /**
     * This layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only fmLine is reached by id, stored at slot 5; it gets no value from this binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fmLine, 5);
    }

    /**
     * Flag bits: 0x1 status, 0x2 title, 0x4 isActive, 0x8 refresh everything.
     */
    private long mDirtyFlags = -1L;

    public XItemAreaTransactionNewTableBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are collected in one walk over root; indices 0 to 4 come from binding tags,
        // index 5 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private XItemAreaTransactionNewTableBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, which is why onFieldChange can simply return false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (FrameLayout) bindings[5], (LinearLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // Tags set for lookup are cleared once the views are held in fields.
        btnArea.setTag(null);
        lIndicatorSelected.setTag(null);
        textItemAreaActive.setTag(null);
        textItemAreaNonActive.setTag(null);
        textTitleArea.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // An invalidate discards single-variable bits and leaves only 0x8, which every mask
            // below includes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes by variable id to the typed setters; an unknown id returns false and changes
        // nothing. Casting a null to boolean throws, so ids 33 and 9 need a value.
        boolean variableSet = true;
        if (33 == variableId) {
            setStatus((boolean) variable);
        }
        else if (39 == variableId) {
            setTitle((String) variable);
        }
        else if (9 == variableId) {
            setIsActive((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(boolean Status) {
        // Value first, then the bit inside the lock, so a pass that sees bit 0x1 also sees this
        // value.
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        // requestRebind only schedules a pass, so several setter calls in a row can end in a
        // single view update.
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setIsActive(boolean IsActive) {
        this.mIsActive = IsActive;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swap under the lock: bits set after this point belong to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean status = mStatus;
        String title = mTitle;
        boolean isActive = mIsActive;

        int statusViewVISIBLEViewGONE = 0;
        int isActiveViewVISIBLEViewGONE = 0;
        int isActiveViewVISIBLEViewGONE1 = 0;

        // Mask 0x9 catches a status change or a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
                    if((dirtyFlags & 0x9L) != 0) {
                        if(status) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // Example: status false gives View.GONE for the indicator, true gives
                        // View.VISIBLE.
                        statusViewVISIBLEViewGONE = ((status) ? (View.VISIBLE) : (View.GONE));
            }
        // Mask 0xc catches an isActive change or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
                    if((dirtyFlags & 0xcL) != 0) {
                        if(isActive) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }
                        // isActive true makes the active label VISIBLE and, on the next line, the
                        // non-active label GONE.
                        isActiveViewVISIBLEViewGONE = ((isActive) ? (View.VISIBLE) : (View.GONE));
                        isActiveViewVISIBLEViewGONE1 = ((isActive) ? (View.GONE) : (View.VISIBLE));
            }
        if ((dirtyFlags & 0x9L) != 0) {
            this.lIndicatorSelected.setVisibility(statusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.textItemAreaActive.setVisibility(isActiveViewVISIBLEViewGONE);
            this.textItemAreaNonActive.setVisibility(isActiveViewVISIBLEViewGONE1);
        }
        // Mask 0xa means title changed or full refresh; with flags 0x4 alone the title is left as
        // it is.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.textTitleArea, title);
        }
    }
}

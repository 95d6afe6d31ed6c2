/*
 * Binds three values to a table-area item layout: status shows or hides the selection indicator,
 * isActive picks which of two label views is visible, and title fills the title text. Each setter
 * stores its value, ORs its own bit into mDirtyFlags under the object lock, fires a property
 * change and asks for a rebind. executeBindings later takes and clears those bits in one locked
 * step and touches only the views whose bit, or the 0x8 full-refresh bit, is set. The fmLine view
 * is located by id and is never updated here.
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

public class XItemAreaTransactionNewTableBindingImpl extends XItemAreaTransactionNewTableBinding {

    /**
     * No included sub-layouts, so mapBindings has nothing to resolve for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the fmLine id to slot 5 of the bindings array, so that view is found by id rather than
     * by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fmLine, 5);
    }

    /**
     * Bit 0x1 is status, 0x2 title, 0x4 isActive and 0x8 a full refresh; the all-ones start value
     * is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public XItemAreaTransactionNewTableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a six-slot array: slots 0 to 4 are tagged views
        // and slot 5 is the id-mapped fmLine.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private XItemAreaTransactionNewTableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in index order; the 0 is the
        // count of observable fields, and this layout watches none.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (FrameLayout) bindings[5], (LinearLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // Clearing the tags removes the markers mapBindings used to find these views, now that
        // each is held in a field.
        btnArea.setTag(null);
        lIndicatorSelected.setTag(null);
        textItemAreaActive.setTag(null);
        textItemAreaNonActive.setTag(null);
        textTitleArea.setTag(null);
        setRootTag(root);
        // Queues the first pass so every view gets its initial value even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending bits; 0x8 is part of every mask in
            // executeBindings, so one pass refreshes all views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 33, 39 and 9 are the same ids the setters pass to notifyPropertyChanged; any other
        // id returns false so the caller learns the variable is not used here. Status and isActive
        // are unboxed, so they need a non-null Boolean.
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
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change right away, while the views change only when the queued
        // rebind runs.
        notifyPropertyChanged(33);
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
        // Reading and zeroing the flags inside one lock means a setter called during this pass
        // sets a fresh bit for another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so the whole pass works from one consistent set of
        // values.
        boolean status = mStatus;
        String title = mTitle;
        boolean isActive = mIsActive;

        int statusViewVISIBLEViewGONE = 0;
        int isActiveViewVISIBLEViewGONE = 0;
        int isActiveViewVISIBLEViewGONE1 = 0;

        // 0x9 is the status bit plus the full-refresh bit.
        if ((dirtyFlags & 0x9L) != 0) {
                    if((dirtyFlags & 0x9L) != 0) {
                        // The 0x10 and 0x20 bits mark the chosen branch in the local copy only;
                        // mDirtyFlags is not touched.
                        if(status) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        statusViewVISIBLEViewGONE = ((status) ? (View.VISIBLE) : (View.GONE));
            }
        // 0xc is the isActive bit plus the full-refresh bit.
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
                        isActiveViewVISIBLEViewGONE = ((isActive) ? (View.VISIBLE) : (View.GONE));
                        // The second value is the inverse, so exactly one label shows: isActive
                        // false gives GONE for the active label and VISIBLE for the non-active
                        // one.
                        isActiveViewVISIBLEViewGONE1 = ((isActive) ? (View.GONE) : (View.VISIBLE));
            }
        if ((dirtyFlags & 0x9L) != 0) {
            // GONE rather than INVISIBLE, so a hidden indicator takes no space in the layout.
            this.lIndicatorSelected.setVisibility(statusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.textItemAreaActive.setVisibility(isActiveViewVISIBLEViewGONE);
            this.textItemAreaNonActive.setVisibility(isActiveViewVISIBLEViewGONE1);
        }
        // 0xa is the title bit plus the full-refresh bit; a status-only change such as flags 0x1
        // skips this text update.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.textTitleArea, title);
        }
    }
}

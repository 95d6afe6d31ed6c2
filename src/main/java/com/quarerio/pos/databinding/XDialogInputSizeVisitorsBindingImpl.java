/*
 * Concrete binding for the visitor-size dialog layout that finds its views once and fills the
 * fields declared by XDialogInputSizeVisitorsBinding. The public constructor has mapBindings walk
 * the view tree into a 22-slot array indexed by the ids in sViewsWithIds, and the private
 * constructor casts each slot into the parent's fields. mDirtyFlags records whether a rebind is
 * pending: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, all under the instance lock. The view model is only stored, and
 * no view is written from it.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XDialogInputSizeVisitorsBindingImpl extends XDialogInputSizeVisitorsBinding  {

    /**
     * Null because no included layouts need their own binding object.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the mapped array; slots run from 1 to 21 and slot 0 is
        // kept for the root, which is why 22 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tvLabelJumlahPengunjung, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.llDecrease, 6);
        sViewsWithIds.put(R.id.linearLayout2, 7);
        sViewsWithIds.put(R.id.llIncrease, 8);
        sViewsWithIds.put(R.id.textCountVisitor, 9);
        sViewsWithIds.put(R.id.textMaxPeople, 10);
        sViewsWithIds.put(R.id.llSimpan, 11);
        sViewsWithIds.put(R.id.constraintLayout8, 12);
        sViewsWithIds.put(R.id.textView8, 13);
        sViewsWithIds.put(R.id.textLimitTimer, 14);
        sViewsWithIds.put(R.id.switchLimitTimer, 15);
        sViewsWithIds.put(R.id.textView10, 16);
        sViewsWithIds.put(R.id.constraintLayout9, 17);
        sViewsWithIds.put(R.id.textView11, 18);
        sViewsWithIds.put(R.id.textReminderTime, 19);
        sViewsWithIds.put(R.id.switchReminderTime, 20);
        sViewsWithIds.put(R.id.textView13, 21);
    }

    /**
     * Starts with every bit set so the binding counts as pending; the constructor's invalidateAll
     * then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public XDialogInputSizeVisitorsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with R.id.textCountVisitor ends up in slot 9 and the root in slot
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private XDialogInputSizeVisitorsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must match the sViewsWithIds table, e.g. bindings[4] becomes
        // constraintLayout because R.id.constraintLayout maps to 4, and bindings[0], the root,
        // becomes llBatalkanContainer.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tag the root carried from inflation; setRootTag then stores this
        // binding on the root so DataBindingUtil.getBinding can find it later.
        this.llBatalkanContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps flag writes here consistent with executeBindings clearing them on the UI
        // thread.
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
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
        // Returns true only for the view model's id; any other id returns false, telling the
        // caller this layout has no such variable.
        boolean variableSet = true;
        // 41 is the generated id of the viewModel variable
        if (41 == variableId) {
            // A value that is not a NewTableViewModel fails this cast with a ClassCastException.
            setViewModel((com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, so no view is
        // refreshed by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since 0 local fields were passed to the superclass, so
        // a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work done, since no view takes a value from the
            // model.
            mDirtyFlags = 0;
        }
    }
}

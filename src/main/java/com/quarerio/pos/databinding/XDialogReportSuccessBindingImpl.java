/*
 * Connects the two buttons of the report-success dialog to a ReportDialogViewModel. The
 * constructor maps the inflated view tree into six slots and hands the named views to the base
 * class. It then creates two click callbacks, with source ids 1 and 2, and calls invalidateAll so
 * that the first executeBindings attaches them. Clicks return through _internalCallbackOnClick,
 * which reads mViewModel at click time, so swapping the view model needs no view rebinding.
 * mDirtyFlags is guarded by synchronized(this): bit 0x1 marks a new view model and bit 0x2 a full
 * rebind.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XDialogReportSuccessBindingImpl extends XDialogReportSuccessBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Slots 3 to 5 are found by id; slots 0 to 2 are located
        // through binding tags, which the constructor clears afterwards.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_box, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public XDialogReportSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root ScrollView, 1 and 2 are the two buttons, and 3 to 5 come
        // from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XDialogReportSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            );
        // Slot 0 is kept privately rather than passed to the base class.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.seeLater.setTag(null);
        this.seeReport.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Source id 1 routes to the see-report case of _internalCallbackOnClick; mCallback5,
        // created just above with id 2, routes to the see-later case.
        mCallback4 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Must follow the callback creation, because the 0x2 bit it sets makes executeBindings
        // read mCallback4 and mCallback5.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1. That bit is never tested in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first binding pass, and again after any
            // setViewModel or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id 41 is accepted; any other id returns false and changes nothing. A
        // non-ReportDialogViewModel object passed with 41 throws ClassCastException at the cast.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.report.ReportDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.report.ReportDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The 0x1 bit is recorded but never applied to views. Clicks simply pick up the new
            // mViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change made while bindings run marks a
            // fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        // If only the view model changed, dirtyFlags is 0x1 and 0x1 & 0x2 = 0, so nothing is
        // rebound. After invalidateAll it is 0x2, and both listeners are attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.seeLater.setOnClickListener(mCallback5);
            this.seeReport.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = false;
                // viewModel
                com.quarerio.pos.main.ui.report.ReportDialogViewModel viewModel_ = mViewModel;

                // mViewModel is read once into a local so that a concurrent setViewModel(null)
                // cannot clear it between the check and the call. With no view model, the click is
                // ignored.
                viewModelJavaLangObjectNull_ = (viewModel_) != (null);
                if (viewModelJavaLangObjectNull_) {

                    viewModel_.onClikcSeeReport();
                }
                break;
            }
            // Source id 2 is the callback attached to seeLater.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = false;
                // viewModel
                com.quarerio.pos.main.ui.report.ReportDialogViewModel viewModel_ = mViewModel;

                viewModelJavaLangObjectNull_ = (viewModel_) != (null);
                if (viewModelJavaLangObjectNull_) {

                    viewModel_.onClickSeeLater();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
}

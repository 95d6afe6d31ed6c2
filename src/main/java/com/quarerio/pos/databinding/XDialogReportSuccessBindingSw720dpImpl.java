/*
 * Binds the report-success dialog's two buttons to a ReportDialogViewModel through click
 * callbacks. The constructor fills six view slots, gives the named views to the base class, makes
 * callbacks for source ids 1 and 2, and calls invalidateAll so the first executeBindings installs
 * them. On each click, _internalCallbackOnClick fetches the current mViewModel, so a model swap
 * needs no view update. mDirtyFlags is read and written only inside synchronized(this): bit 0x1
 * flags a new model and bit 0x2 a complete rebind.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XDialogReportSuccessBindingSw720dpImpl extends XDialogReportSuccessBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Slots 3 to 5 come from view ids; slots 0 to 2 come from
        // binding tags that are cleared once mapping is done.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_box, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public XDialogReportSuccessBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 holds the root ScrollView, 1 and 2 hold the buttons, and 3 to 5 hold the
        // views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XDialogReportSuccessBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            );
        // Slot 0 is the root, kept in a private field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.seeLater.setTag(null);
        this.seeReport.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Source id 1 (mCallback26) leads to onClikcSeeReport; id 2 (mCallback27, above) leads to
        // onClickSeeLater.
        mCallback26 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Placed after the callbacks are built, since the 0x2 it sets makes executeBindings attach
        // mCallback26 and mCallback27.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 rather than adding to it. No code path checks 0x1
                // when binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction onward until the first binding pass, and again after
            // each setViewModel or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id 41 is bound; other ids return false with nothing changed. An object of
        // another type sent with 41 fails the cast with ClassCastException.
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
            // Marks the model as changed, though no view is refreshed from it. Clicks read
            // mViewModel when they happen.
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
            // Taking a copy and resetting the field under the lock means any flag raised during
            // the pass requests another pass.
            mDirtyFlags = 0;
        }
        // With only 0x1 set, 0x1 & 0x2 = 0 and the pass does nothing. With 0x2, both buttons get
        // their listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.seeLater.setOnClickListener(mCallback27);
            this.seeReport.setOnClickListener(mCallback26);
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

                // A single read into a local keeps a concurrent setViewModel(null) from slipping
                // in between the check and the call. Without a model, the click is dropped.
                viewModelJavaLangObjectNull_ = (viewModel_) != (null);
                if (viewModelJavaLangObjectNull_) {

                    viewModel_.onClikcSeeReport();
                }
                break;
            }
            // Source id 2 belongs to the listener set on seeLater.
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
    private final View.OnClickListener mCallback27;
    @Nullable
    private final View.OnClickListener mCallback26;
}

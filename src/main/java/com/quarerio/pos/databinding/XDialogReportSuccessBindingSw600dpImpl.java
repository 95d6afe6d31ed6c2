/*
 * Wires the see-later and see-report buttons of the report-success dialog to a
 * ReportDialogViewModel. Construction maps six view slots, passes the named views to the base
 * class, builds click callbacks with source ids 1 and 2, and ends with invalidateAll so the first
 * binding pass attaches them. Each click is dispatched by _internalCallbackOnClick, which looks up
 * mViewModel at that moment, so replacing the model never requires rebinding. mDirtyFlags is
 * shared under synchronized(this): 0x1 marks a view model change and 0x2 a full rebind.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XDialogReportSuccessBindingSw600dpImpl extends XDialogReportSuccessBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Ids map to slots 3 to 5, while the root and the two
        // buttons in slots 0 to 2 are located through binding tags that the constructor then
        // clears.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_box, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public XDialogReportSuccessBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root ScrollView, 1 and 2 are the buttons, and 3 to 5 are the
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XDialogReportSuccessBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            );
        // The root from slot 0 stays private to this class.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.seeLater.setTag(null);
        this.seeReport.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // mCallback24 carries source id 1, the see-report case; mCallback25, created just above,
        // carries id 2, the see-later case.
        mCallback24 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Runs after both callbacks exist, because the 0x2 bit it sets leads executeBindings to
        // install them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment that discards any pending 0x1. The binding pass never tests
                // that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true after construction, setViewModel or invalidateAll, until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only 41 is handled; other ids return false with no effect. Passing a
        // non-ReportDialogViewModel object with 41 throws ClassCastException.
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
            // This bit is stored but no view depends on it. The next click reads the new model
            // directly.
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
            // Reading and clearing together under the lock keeps a change made mid-pass from being
            // wiped out; that change schedules its own pass.
            mDirtyFlags = 0;
        }
        // For a view model change alone, 0x1 & 0x2 = 0, so the listeners are left as they are.
        // When invalidateAll has set 0x2, both listeners are set.
        if ((dirtyFlags & 0x2L) != 0) {

            this.seeLater.setOnClickListener(mCallback25);
            this.seeReport.setOnClickListener(mCallback24);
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

                // The local copy prevents a concurrent setViewModel(null) from causing a null call
                // between the test and the invocation. A null model makes the click a no-op.
                viewModelJavaLangObjectNull_ = (viewModel_) != (null);
                if (viewModelJavaLangObjectNull_) {

                    viewModel_.onClikcSeeReport();
                }
                break;
            }
            // Source id 2 is the listener that executeBindings puts on seeLater.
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
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback24;
}

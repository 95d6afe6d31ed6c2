/*
 * Holds the report screen layout used at smallest width 720dp. It has the same views, flags and
 * behavior as the 600dp variant: outletName is shown in ctvOutlateName, and the sales, summary and
 * reconciliation views forward clicks to the view model. setViewModel, invalidateAll and LiveData
 * updates record bits in mDirtyFlags under a lock, and executeBindings consumes them to refresh
 * the text. The click listeners are attached once, when the 0x4 flag is seen. Each listener
 * carries a source id, and _internalCallbackOnClick maps that id to a view model method using
 * whatever view model is current at click time.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Implements the callback Listener so that all three click listeners report back here, each with
 * its own source id.
 */
public class ActivityReportBindingSw720dpImpl extends ActivityReportBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 18 are looked up by these ids. Slot 0 is the root, and slots 1 to 4 are the
        // four tagged text views that mapBindings finds by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.clContent, 6);
        sViewsWithIds.put(R.id.clContentLeft, 7);
        sViewsWithIds.put(R.id.clContentMenu, 8);
        sViewsWithIds.put(R.id.horizonLine1, 9);
        sViewsWithIds.put(R.id.horizonLine2, 10);
        sViewsWithIds.put(R.id.clContentOutlet, 11);
        sViewsWithIds.put(R.id.ctvOutlate, 12);
        sViewsWithIds.put(R.id.clContentFilter, 13);
        sViewsWithIds.put(R.id.ivDate, 14);
        sViewsWithIds.put(R.id.listFilter, 15);
        sViewsWithIds.put(R.id.ivDownRow, 16);
        sViewsWithIds.put(R.id.clContentFragment, 17);
        sViewsWithIds.put(R.id.flContent1, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;

    public ActivityReportBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots hold the root, the four tagged views and the fourteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityReportBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 tracks the outletName LiveData as local id 0; each null is a
        // view absent from this layout.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , null
            , null
            , null
            , null
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , null
            , null
            , (android.widget.FrameLayout) bindings[18]
            , null
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Spinner) bindings[15]
            , null
            , null
            );
        // Removes the tags that mapBindings needed, now that the bound views are held in fields.
        this.ctvOutlateName.setTag(null);
        this.ctvReconciliation.setTag(null);
        this.ctvSales.setTag(null);
        this.ctvSummary.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Source ids are 1 for sales (mCallback64), 2 for summary (mCallback65) and 3 for
        // reconciliation (mCallback66); the click switch depends on these exact numbers.
        mCallback64 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        mCallback66 = new com.quarerio.pos.generated.callback.OnClickListener(this, 3);
        // Must follow the listener setup, since the 0x4 flag it sets is what makes executeBindings
        // attach those listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwriting the flags with 0x4 is enough to drive both the text and the listener
            // steps of executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any recorded change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is handled, by passing it to setViewModel; the call returns false
        // for any other id.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.ReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 alone refreshes the text on the next pass but leaves the listeners
            // untouched, because 0x2 & 0x4 = 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observable field; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOutletName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOutletName(androidx.lifecycle.LiveData<java.lang.String> ViewModelOutletName, int fieldId) {
        // Only field id 0 from the outletName LiveData sets 0x1; other field ids leave the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarerio.pos.newpos.report.ReportViewModel viewModel = mViewModel;
        java.lang.String viewModelOutletNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelOutletName = null;

        // Any of the three flags re-reads outletName. For example, an initial 0x4 gives 0x4 & 0x7
        // = 4, so it is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.outletName
                viewModelOutletName = viewModel.getOutletName();
            }
            // Observes the current LiveData at local id 0, replacing any earlier one; null is
            // passed when no view model is set.
            updateLiveDataRegistration(0, viewModelOutletName);


            if (viewModelOutletName != null) {
                // read viewModel.outletName.getValue()
                viewModelOutletNameGetValue = viewModelOutletName.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs under the same condition as the read above, so a missing view model writes null
            // to the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvOutlateName, viewModelOutletNameGetValue);
        }
        // Only invalidateAll raises 0x4, so the listeners are set when the binding is built and
        // again after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ctvReconciliation.setOnClickListener(mCallback66);
            this.ctvSales.setOnClickListener(mCallback64);
            this.ctvSummary.setOnClickListener(mCallback65);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 is summary, 3 is reconciliation and 1 is sales; any other id falls through
        // and does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.report.ReportViewModel viewModel = mViewModel;

                // Reading mViewModel once into a local keeps the null check and the call on the
                // same instance, even if a concurrent setViewModel replaces it.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickSummary();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.report.ReportViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Reconciliation clicks come from mCallback66 with source id 3, and are
                    // ignored while no view model is set.
                    viewModel.onClickReconciliation();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.report.ReportViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sales clicks come from mCallback64 with source id 1.
                    viewModel.onClickSales();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.outletName
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

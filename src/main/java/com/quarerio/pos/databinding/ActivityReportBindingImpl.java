/*
 * Holds the default report screen layout: the views found in the inflated layout, and the view
 * model's outletName LiveData, whose value is shown in the ctvTextDiscount text view.
 * setViewModel, invalidateAll and LiveData changes each set a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits, re-registers the LiveData observer
 * and copies its current value into the text. Access to mDirtyFlags is synchronized on the
 * instance, so flags set from other threads are not lost between the snapshot and the clear.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class ActivityReportBindingImpl extends ActivityReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slot 0 is the root and slot 1 is the bound
        // text view, which mapBindings finds by its tag, so neither is listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.tab, 3);
        sViewsWithIds.put(R.id.clFilter, 4);
        sViewsWithIds.put(R.id.horizonLine, 5);
        sViewsWithIds.put(R.id.clSalesContent, 6);
        sViewsWithIds.put(R.id.clLeftOutlet, 7);
        sViewsWithIds.put(R.id.ctvTextTotalSales, 8);
        sViewsWithIds.put(R.id.clRightFilter, 9);
        sViewsWithIds.put(R.id.clContentFilter, 10);
        sViewsWithIds.put(R.id.ivDate, 11);
        sViewsWithIds.put(R.id.listFilter, 12);
        sViewsWithIds.put(R.id.ivDownRow, 13);
        sViewsWithIds.put(R.id.horizonLine1, 14);
        sViewsWithIds.put(R.id.view_pager, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, covering slots 0 through 15 as laid out in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local id 0 for the outletName LiveData; each null
        // argument stands for a view that this layout does not contain.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , null
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , null
            , null
            , null
            , null
            , null
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , null
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[14]
            , null
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Spinner) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Clears the tags that mapBindings used to find the bound views, so they can't be mistaken
        // for unbound tagged views later.
        this.ctvTextDiscount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 so the first executeBindings runs the full binding even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR is enough, because 0x4 alone passes the 0x7 mask
            // that guards every binding step.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded but executeBindings has not consumed it
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted, and it routes to setViewModel; for any other id the
        // call returns false and nothing changes.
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
            // Flag 0x2 marks the view model itself as changed, so the next rebind fetches
            // outletName from the new instance.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed field here, so any other id is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOutletName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOutletName(androidx.lifecycle.LiveData<java.lang.String> ViewModelOutletName, int fieldId) {
        // Only field id 0 marks outletName as dirty; other field ids are ignored and return false.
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

        // All three flags share one mask. For example, a LiveData update sets 0x1, and 0x1 & 0x7 =
        // 1, which re-reads outletName just as a new view model (0x2) does.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.outletName
                viewModelOutletName = viewModel.getOutletName();
            }
            // Moves the observer at local id 0 onto the current LiveData; when there is no view
            // model this passes null, which leaves the field with no LiveData observed.
            updateLiveDataRegistration(0, viewModelOutletName);


            if (viewModelOutletName != null) {
                // read viewModel.outletName.getValue()
                viewModelOutletNameGetValue = viewModelOutletName.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs under the same mask, so the text is also written when the value is null, that
            // is, when no view model or LiveData is present.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTextDiscount, viewModelOutletNameGetValue);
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

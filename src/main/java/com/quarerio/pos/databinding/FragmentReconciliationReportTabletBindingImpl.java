/*
 * Binds the tablet reconciliation report layout to a ReconcilitionReportViewModel, where one
 * openView LiveData value sets the visibility of two content panes and, inversely, of two notice
 * panes. Views are mapped into a twelve-slot array, the two included not-available bindings are
 * linked as children, and the constructor marks everything dirty. setViewModel and changes to
 * openView or either include set bits in mDirtyFlags under the lock. executeBindings takes and
 * clears them, re-reads openView when the view model, openView or full-refresh bit is set, and
 * then runs both included bindings.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class FragmentReconciliationReportTabletBindingImpl extends FragmentReconciliationReportTabletBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 and 3 are the notice panes that each hold an include, 2
        // and 4 are the content panes, 5 and 6 are the two included bindings, and 7 to 11 are the
        // views listed by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {5},
            new int[] {R.layout.fragment_report_not_available_tablet});
        // The second include uses the same layout but gets its own binding object in slot 6.
        sIncludes.setIncludes(3, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {6},
            new int[] {R.layout.fragment_report_not_available_tablet});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clContentFragment, 7);
        sViewsWithIds.put(R.id.rvReconciliation, 8);
        sViewsWithIds.put(R.id.pbLoading, 9);
        sViewsWithIds.put(R.id.llContent2, 10);
        sViewsWithIds.put(R.id.flReconciliationDetail, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReconciliationReportTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentReconciliationReportTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 covers ids 0 and 2 for the two includes and id 1 for openView,
        // matching onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[5]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.clContent.setTag(null);
        this.clContent2.setTag(null);
        this.clContentMain.setTag(null);
        this.clContentMain2.setTag(null);
        // Both includes are linked as contained bindings, and each is also invalidated, checked
        // for pending work, given the lifecycle owner and executed alongside this binding.
        setContainedBinding(this.iNotAvailable);
        setContainedBinding(this.iNotAvailable1);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and lies inside the 0x1a mask, so after
                // invalidateAll the panes are recomputed even if nothing else changed.
                mDirtyFlags = 0x10L;
        }
        iNotAvailable.invalidateAll();
        iNotAvailable1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include keeps this binding pending too.
        if (iNotAvailable.hasPendingBindings()) {
            return true;
        }
        if (iNotAvailable1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks the view model as changed; notifyPropertyChanged(41) reports the same id
            // that setVariable accepts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iNotAvailable.setLifecycleOwner(lifecycleOwner);
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids differ from the phone layout: here 0 and 2 are the includes and 1 is openView,
        // so bits 0x1 and 0x4 come from the includes and 0x2 from openView.
        switch (localFieldId) {
            case 0 :
                return onChangeINotAvailable((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
            case 1 :
                return onChangeViewModelOpenView((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeINotAvailable1((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeINotAvailable(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding INotAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOpenView(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelOpenView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeINotAvailable1(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding INotAvailable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        int contentVisibility = 0;
        boolean viewModelOpenViewGetValueIsNull = false;
        java.lang.Integer ViewModelOpenViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelOpenView = null;
        com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;

        // 0x1a covers openView (0x2), view model (0x8) and full refresh (0x10); a change in either
        // include (0x1 or 0x4) does not re-read openView.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.openView
                    ViewModelOpenView = viewModel.getOpenView();
                }
                // Slot 1 keeps an observer on the current openView LiveData; a null model passes
                // null, which drops the earlier registration.
                updateLiveDataRegistration(1, ViewModelOpenView);

                if (ViewModelOpenView != null) {
                    // read viewModel.openView.getValue()
                    ViewModelOpenViewGetValue = ViewModelOpenView.getValue();
                }

                viewModelOpenViewGetValueIsNull = ViewModelOpenViewGetValue == null;
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelOpenViewGetValueIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // without a value the content is hidden, otherwise the value itself is the visibility
            contentVisibility = ((viewModelOpenViewGetValueIsNull) ? (android.view.View.GONE) : (ViewModelOpenViewGetValue.intValue()));
        }
        // Example: View.VISIBLE (0) shows both content panes and hides both notices; View.GONE (8)
        // or a null value hides the content and shows the notices; View.INVISIBLE (4) makes the
        // content invisible and still shows the notices.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.clContentMain.setVisibility(contentVisibility);
            this.clContentMain2.setVisibility(contentVisibility);
            // the notices show only while there is no list to show
            this.clContent.setVisibility(contentVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            this.clContent2.setVisibility(contentVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        // The included bindings run after the panes are set, first iNotAvailable and then
        // iNotAvailable1.
        executeBindingsOn(iNotAvailable);
        executeBindingsOn(iNotAvailable1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

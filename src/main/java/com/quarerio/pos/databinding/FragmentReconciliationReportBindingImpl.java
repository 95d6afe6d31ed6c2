/*
 * Binds the phone reconciliation report layout to a ReconcilitionReportViewModel and uses the
 * model's openView LiveData to set two visibilities. The constructor maps the inflated views into
 * a nine-slot array, hands them to the superclass and marks everything dirty. Later, setViewModel
 * or a change in openView sets a bit in mDirtyFlags and requests a rebind. executeBindings takes
 * and clears those bits under the lock, re-reads openView, re-registers its observer and sets the
 * list and notice container visibility. The included not-available binding is invalidated, given
 * the lifecycle owner and executed along with this one.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class FragmentReconciliationReportBindingImpl extends FragmentReconciliationReportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the LinearLayout holding the include, 2 the list
        // LinearLayout, 3 the included binding itself, and 4 to 8 the views listed below by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The include inside slot 1 is inflated from fragment_report_not_available, and its
        // binding is stored at slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_report_not_available"},
            new int[] {3},
            new int[] {R.layout.fragment_report_not_available});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clContent, 4);
        sViewsWithIds.put(R.id.elReconcilitionReport, 5);
        sViewsWithIds.put(R.id.horizonLine1, 6);
        sViewsWithIds.put(R.id.clLoading, 7);
        sViewsWithIds.put(R.id.pbLoading, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentReconciliationReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentReconciliationReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observables handled in onFieldChange: id 0 for
        // openView and id 1 for the included binding.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ExpandableListView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[8]
            );
        this.clContentMain.setTag(null);
        // Links the included binding to this one as its container, so its rebinds are driven from
        // here.
        setContainedBinding(this.iNotAvailable1);
        this.llContentReconciliationList.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the initial visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and lies inside the 0xd mask in executeBindings, so
                // a refresh recomputes both visibilities even when the view model is unchanged.
                mDirtyFlags = 0x8L;
        }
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
        // A rebind is still pending if the included layout has one, even when this binding's own
        // flags are clear.
        if (iNotAvailable1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is handled, the same id setViewModel reports to
        // notifyPropertyChanged; any other id returns false to tell the caller nothing was set.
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
            // Bit 0x4 marks the view model as changed, so executeBindings re-reads openView from
            // the new model, which may be null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the include's LiveData observers follow the same lifecycle.
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration slot and the constructor's field count;
        // returning true tells the library the change was recorded and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOpenView((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeINotAvailable1((com.quarerio.pos.databinding.FragmentReportNotAvailableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOpenView(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelOpenView, int fieldId) {
        // Only field id 0, the whole value, counts as a change; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeINotAvailable1(com.quarerio.pos.databinding.FragmentReportNotAvailableBinding INotAvailable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during binding sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int contentListVisibility = 0;
        int notAvailableVisibility = 0;
        boolean viewModelOpenViewGetValueIsNull = false;
        java.lang.Integer ViewModelOpenViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelOpenView = null;
        com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;

        // 0xd covers the openView (0x1), view model (0x4) and full-refresh (0x8) bits; a change in
        // the include alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.openView
                    ViewModelOpenView = viewModel.getOpenView();
                }
                // Keeps an observer on the current LiveData in slot 0, replacing any earlier one;
                // with a null model it passes null, which drops the earlier registration.
                updateLiveDataRegistration(0, ViewModelOpenView);

                if (ViewModelOpenView != null) {
                    // read viewModel.openView.getValue()
                    ViewModelOpenViewGetValue = ViewModelOpenView.getValue();
                }

                // Example: View.GONE (8) gives list GONE and notice VISIBLE, View.VISIBLE (0)
                // gives list VISIBLE and notice GONE, and a null value hides both.
                viewModelOpenViewGetValueIsNull = ViewModelOpenViewGetValue == null;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelOpenViewGetValueIsNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // The container of the included layout is VISIBLE for an answer with no rows (any value
            // but VISIBLE), and GONE when there is no value or the list shows.
            notAvailableVisibility = ((viewModelOpenViewGetValueIsNull || ViewModelOpenViewGetValue.intValue() == android.view.View.VISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // without a value the list is hidden, otherwise the value itself is the visibility
            contentListVisibility = ((viewModelOpenViewGetValueIsNull) ? (android.view.View.GONE) : (ViewModelOpenViewGetValue.intValue()));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The views are touched only when a relevant bit was set, so an include-only change
            // leaves them as they are.
            this.llContentReconciliationList.setVisibility(contentListVisibility);
            this.mboundView1.setVisibility(notAvailableVisibility);
        }
        // The included layout binds last, after this layout's visibilities are applied.
        executeBindingsOn(iNotAvailable1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the session info dialog's four TextViews to the lastId, lastName, currentId and
 * currentName LiveData fields of a SessionInfoViewModel. Each LiveData is observed in its own slot
 * (0 to 3) and marks one bit in mDirtyFlags when it changes; setViewModel marks 0x10 and
 * invalidateAll sets 0x20. executeBindings takes and clears those bits, re-reads only the fields
 * whose masks match, re-registers each observer as it reads it, and writes the values to the
 * matching views.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XDialogInfoSessionBindingImpl extends XDialogInfoSessionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id lookups: all five views, root included, carry binding tags and are found
        // through them.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XDialogInfoSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 5 slots: the root at 0 and the four text views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private XDialogInfoSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 observed fields. The slots map to tvCurrentId 1, tvCurrentName 2, tvLastId 3
        // and tvLastName 4.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each binding tag, so only the root tag remains, and setRootTag then points it at
        // this binding.
        this.mboundView0.setTag(null);
        this.tvCurrentId.setTag(null);
        this.tvCurrentName.setTag(null);
        this.tvLastId.setTag(null);
        this.tvLastName.setTag(null);
        setRootTag(root);
        // Schedules a full first pass. Without a view model, that pass writes null, shown as empty
        // text, to all four views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone satisfies every mask in executeBindings, because each mask includes
                // 0x20.
                mDirtyFlags = 0x20L;
        }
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
        boolean variableSet = true;
        // Only variable id 41 is known here; other ids return false, and a value of another type
        // fails the cast.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.sessioninfo.SessionInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.sessioninfo.SessionInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in each field's mask, so a new view model re-reads all four LiveData fields
            // and moves their observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateLiveDataRegistration calls: 0 is lastId, 1 is lastName, 2 is
        // currentId and 3 is currentName. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLastId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLastName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLastId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastId, int fieldId) {
        // Only field id 0, a change of the whole value, marks a bit; other field ids are ignored.
        // The three methods below follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so updates made during the pass set
            // fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastId = null;
        java.lang.String viewModelLastIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastName = null;
        java.lang.String viewModelLastNameGetValue = null;
        // The view model is read once, so the whole pass uses one object even if setViewModel runs
        // meanwhile.
        com.quarerio.pos.main.ui.sessioninfo.SessionInfoViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentId = null;
        java.lang.String viewModelCurrentIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentName = null;
        java.lang.String viewModelCurrentNameGetValue = null;

        // Each inner mask is one field bit plus 0x10 and 0x20. For example, 0x31 is lastId plus
        // viewModel plus all, and 0x38 is currentName plus viewModel plus all.
        if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastId
                    viewModelLastId = viewModel.lastId;
                }
                // Switches slot 0 to the current LiveData, or to null when there is no view model,
                // so later lastId changes reach onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelLastId);


                if (viewModelLastId != null) {
                    // read viewModel.lastId.getValue()
                    viewModelLastIdGetValue = viewModelLastId.getValue();
                }
        }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastName
                    viewModelLastName = viewModel.lastName;
                }
                // Moves slot 1 to the current lastName LiveData in the same way.
                updateLiveDataRegistration(1, viewModelLastName);


                if (viewModelLastName != null) {
                    // read viewModel.lastName.getValue()
                    viewModelLastNameGetValue = viewModelLastName.getValue();
                }
        }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentId
                    viewModelCurrentId = viewModel.currentId;
                }
                // Moves slot 2 to the current currentId LiveData.
                updateLiveDataRegistration(2, viewModelCurrentId);


                if (viewModelCurrentId != null) {
                    // read viewModel.currentId.getValue()
                    viewModelCurrentIdGetValue = viewModelCurrentId.getValue();
                }
        }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentName
                    viewModelCurrentName = viewModel.currentName;
                }
                // Moves slot 3 to the current currentName LiveData.
                updateLiveDataRegistration(3, viewModelCurrentName);


                if (viewModelCurrentName != null) {
                    // read viewModel.currentName.getValue()
                    viewModelCurrentNameGetValue = viewModelCurrentName.getValue();
                }
        }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Example: a currentId change sets 0x4, which matches 0x34 here but not 0x38, 0x31 or
            // 0x32, so only tvCurrentId is rewritten. The adapter skips the write when the text is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentId, viewModelCurrentIdGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentName, viewModelCurrentNameGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // tvLastId and tvLastName call setText directly, so they are written on every matching
            // pass even when the text has not changed.
            this.tvLastId.setText(viewModelLastIdGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.tvLastName.setText(viewModelLastNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.lastId
        0x2L: viewModel.lastName
        0x4L: viewModel.currentId
        0x8L: viewModel.currentName
        0x10L: viewModel
        0x20L: all bindings
    */
}

/*
 * Binds the default x_fragment_transaction_customer layout to a CustomerViewModel in both
 * directions: the model's _keyword LiveData fills the search field, and typing in the field writes
 * back into _keyword. Three bits in mDirtyFlags record what changed (keyword, view model, full
 * refresh). setViewModel, onFieldChange and invalidateAll set these bits and request a rebind, and
 * executeBindings consumes them on the next pass. The keyword LiveData is observed through local
 * field slot 0 and re-registered whenever executeBindings runs with any bit set, so replacing the
 * view model moves the observer to the new LiveData.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.customer.CustomerViewModel;

public class XFragmentTransactionCustomerBindingImpl extends XFragmentTransactionCustomerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 and 1 go to the root and the search field, which are located by their tags;
        // these ids fill slots 2 to 5.
        sViewsWithIds.put(R.id.rl_search, 2);
        sViewsWithIds.put(R.id.iv_clear, 3);
        sViewsWithIds.put(R.id.rv_customer_list, 4);
        sViewsWithIds.put(R.id.rv_fast_scroller, 5);
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener edtSearchandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the search field's text changes, once setTextWatcher has installed this
        // listener. If the view model or its _keyword is null, the typed text is dropped. A write
        // here fires the LiveData observer, which sets bit 0x1 and pushes the same text back
        // through setText; the adapter leaves the view alone when the text is unchanged, so the
        // round trip ends there.
        @Override
        public void onChange() {
            // Inverse of viewModel._keyword.getValue()
            //         is viewModel._keyword.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtSearch);
            // viewModel
            CustomerViewModel viewModel = mViewModel;
            // viewModel._keyword
            MutableLiveData<String> viewModel_keyword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel._keyword != null
            boolean viewModel_keywordJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel_keyword = viewModel._keyword;

                viewModel_keywordJavaLangObjectNull = (viewModel_keyword) != (null);
                if (viewModel_keywordJavaLangObjectNull) {




                    viewModel_keyword.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };


    public XFragmentTransactionCustomerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root RelativeLayout, 1 the search field, and 2 to 5 the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private XFragmentTransactionCustomerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // content receives null because this layout maps no view to it; the 1 reserves the single
        // observed field slot for _keyword.
        super(bindingComponent, root, 1
                , null
                , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[1]
                , (android.widget.ImageView) bindings[3]
                
                , (android.widget.RelativeLayout) bindings[0]
                
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.quarerio.pos.newpos.utils.RecyclerViewFastScroller) bindings[5]
            );
        // Clears the tags that were used to locate these views while the bindings were mapped.
        this.edtSearch.setTag(null);
        this.rlParent.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills the field and installs the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone lies inside the 0x7 mask, so every update block
            // still runs, and it is the one bit that makes executeBindings reinstall the text
            // watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts; after the constructor the value is 0x4 until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is ignored, and false reports that nothing was set.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.customer.CustomerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Example: with flags at 0 this gives 0x2, so executeBindings re-reads _keyword and
            // sets the text (0x2 & 0x7 is nonzero) but skips the watcher block (0x2 & 0x4 is 0).
            mDirtyFlags |= 0x2L;
        }
        // binding id of viewModel
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the _keyword LiveData registered in executeBindings; returning true
                // tells the base class to schedule a rebind.
                return onChangeViewModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeViewModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> changedLiveData, int fieldId) {
        switch (fieldId) {


            case 0: {
                synchronized (this) {
                    // Marks the keyword dirty; any other field id returns false and leaves the
                    // flags unchanged.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeyword = null;
        // viewModel
        CustomerViewModel viewModel = mViewModel;
        // viewModel._keyword
        androidx.lifecycle.LiveData<java.lang.String> viewModelKeyword_ = null;
        // viewModel._keyword.getValue()
        java.lang.String javaLangStringViewModelKeywordGet = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel._keyword != null
        boolean viewModelKeywordJavaLangObjectNull = false;


        if ((dirtyFlags & 0x7L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelKeyword_ = viewModel._keyword;
            }
            // With no view model this passes null, which drops the observer on any earlier
            // LiveData; a different LiveData gets the observer moved to it.
            updateLiveDataRegistration(0, viewModelKeyword_);

            viewModelKeywordJavaLangObjectNull = (viewModelKeyword_) != (null);
            if (viewModelKeywordJavaLangObjectNull) {




                // getValue may return null, and the field is then set from null.
                javaLangStringViewModelKeywordGet = viewModelKeyword_.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            viewModelKeyword = javaLangStringViewModelKeywordGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtSearch, viewModelKeyword);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full refresh, so the listener is not re-attached on every keyword or
            // view-model change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtSearchandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

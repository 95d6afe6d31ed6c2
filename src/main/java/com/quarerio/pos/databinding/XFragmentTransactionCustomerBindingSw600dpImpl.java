/*
 * Binds the sw600dp x_fragment_transaction_customer layout to a CustomerViewModel, keeping the
 * search field and the model's _keyword LiveData in step both ways. Changes are recorded as bits
 * in mDirtyFlags: 0x1 for a new keyword value, 0x2 for a new view model and 0x4 for a full
 * refresh. setViewModel, onFieldChange and invalidateAll raise these bits and request a rebind;
 * executeBindings later takes and clears them, re-registers the LiveData observer in slot 0,
 * copies the keyword into the field, and on a full refresh installs the listener that writes typed
 * text back.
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

public class XFragmentTransactionCustomerBindingSw600dpImpl extends XFragmentTransactionCustomerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The root and the search field are found by their tags in slots 0 and 1; these ids place
        // the remaining four views in slots 2 to 5.
        sViewsWithIds.put(R.id.rl_search, 2);
        sViewsWithIds.put(R.id.iv_clear, 3);
        sViewsWithIds.put(R.id.rv_customer_list, 4);
        sViewsWithIds.put(R.id.rv_fast_scroller, 5);
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener edtSearchandroidTextAttrChanged = new InverseBindingListener() {
        // Invoked after each text change in the search field. The current text is copied into
        // _keyword only when both the view model and _keyword are non-null. That setValue notifies
        // the observer, sets bit 0x1 and leads to a setText with identical text, which the adapter
        // leaves unapplied, so no loop follows.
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


    public XFragmentTransactionCustomerBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are allocated, matching the highest slot index of 5 used by sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private XFragmentTransactionCustomerBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout supplies no view for content, so null is passed; slot 0 holds the root
        // RelativeLayout, given as rlParent.
        super(bindingComponent, root, 1
                , null
                , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[1]
                , (android.widget.ImageView) bindings[3]
                
                , (android.widget.RelativeLayout) bindings[0]
                
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.quarerio.pos.newpos.utils.RecyclerViewFastScroller) bindings[5]
            );
        // Removes the tags by which these two views were located during mapping.
        this.edtSearch.setTag(null);
        this.rlParent.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the text and the watcher are set up on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits; 0x4 still satisfies every 0x7 check and is the single
            // bit that triggers the watcher installation.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view-model id is accepted here; anything else returns false without storing the
        // variable.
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
            // Marks the view model dirty, so the next pass re-reads _keyword from the new model,
            // or clears the field if the model is null.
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
                // Local field 0 is the keyword LiveData; a true result makes the base class
                // request a rebind.
                return onChangeViewModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeViewModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> changedLiveData, int fieldId) {
        switch (fieldId) {


            case 0: {
                synchronized (this) {
                    // Only field id 0 sets the keyword bit; other ids fall through to false.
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
            // Snapshot-and-reset under the lock: bits set by other threads after this point wait
            // for the following pass.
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
            // Registers the current _keyword in slot 0, or unregisters the old one when the view
            // model or its keyword is absent.
            updateLiveDataRegistration(0, viewModelKeyword_);

            viewModelKeywordJavaLangObjectNull = (viewModelKeyword_) != (null);
            if (viewModelKeywordJavaLangObjectNull) {




                // A LiveData with no value yet yields null here.
                javaLangStringViewModelKeywordGet = viewModelKeyword_.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            viewModelKeyword = javaLangStringViewModelKeywordGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: flags 0x1 from a keyword change pass the 0x7 mask, so the new value is
            // written into the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtSearch, viewModelKeyword);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Guarded by 0x4 alone, so a keyword change (0x1) or a view-model change (0x2) never
            // re-attaches the listener.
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

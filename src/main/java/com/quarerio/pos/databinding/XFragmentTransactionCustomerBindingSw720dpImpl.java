/*
 * Binds the sw720dp x_fragment_transaction_customer layout to a CustomerViewModel, where the root
 * is a ConstraintLayout and every named view, including content and rlParent, is found by id. The
 * model's _keyword LiveData feeds the search field, and an inverse listener writes typed text back
 * into _keyword. mDirtyFlags carries three bits (keyword, view model, full refresh) that
 * setViewModel, onFieldChange and invalidateAll set before requesting a rebind. executeBindings
 * clears them, re-registers the observer in slot 0, sets the field text, and installs the text
 * watcher on a full refresh.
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

public class XFragmentTransactionCustomerBindingSw720dpImpl extends XFragmentTransactionCustomerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Unlike the other two variants, content and rl_parent have ids here, which shifts the
        // later views to slots 4 to 7.
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.rl_parent, 3);
        sViewsWithIds.put(R.id.rl_search, 4);
        sViewsWithIds.put(R.id.iv_clear, 5);
        sViewsWithIds.put(R.id.rv_customer_list, 6);
        sViewsWithIds.put(R.id.rv_fast_scroller, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtSearchandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each change to the search field's text. Nothing is written unless both the view
        // model and its _keyword exist. The resulting LiveData update sets bit 0x1 and feeds the
        // same text back through setText, which the adapter skips because it matches, ending the
        // cycle.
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


    public XFragmentTransactionCustomerBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 the root, 1 the search field, 2 to 7 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private XFragmentTransactionCustomerBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // content is real in this layout (slot 2), and rlParent comes from slot 3 instead of being
        // the root.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[1]
                , (android.widget.ImageView) bindings[5]
                
                , (android.widget.RelativeLayout) bindings[3]
                
                , (android.widget.RelativeLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.quarerio.pos.newpos.utils.RecyclerViewFastScroller) bindings[7]
            );
        // Only the search field and the root were located by tag, so only their tags are cleared;
        // rlParent was found by id.
        this.edtSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full refresh here makes the first pass fill the field and attach the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x4, which is enough for every 0x7 check and is the one bit
            // that attaches the watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true as long as some change bit awaits executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than the view model's leave the binding unchanged and return false.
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
            // A null view model is accepted; the next pass then unregisters the keyword observer
            // and sets the field from null.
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
                // Slot 0 is the observed _keyword; true asks the base class to rebind.
                return onChangeViewModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeViewModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> changedLiveData, int fieldId) {
        switch (fieldId) {


            case 0: {
                synchronized (this) {
                    // Flags the keyword as changed; field ids other than 0 return false.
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
            // Taking the flags and zeroing them in one locked step keeps bits raised during this
            // pass for the next one.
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
            // Moves the slot 0 observer to the current _keyword, or removes it when there is none.
            updateLiveDataRegistration(0, viewModelKeyword_);

            viewModelKeywordJavaLangObjectNull = (viewModelKeyword_) != (null);
            if (viewModelKeywordJavaLangObjectNull) {




                // The value may be null when the LiveData has not been set.
                javaLangStringViewModelKeywordGet = viewModelKeyword_.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            viewModelKeyword = javaLangStringViewModelKeywordGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, since each one can change the text to show.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtSearch, viewModelKeyword);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full refresh (0x4) reaches this, so ordinary keyword or view-model updates
            // leave the existing listener in place.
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

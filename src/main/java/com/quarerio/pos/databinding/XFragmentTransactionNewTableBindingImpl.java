package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XFragmentTransactionNewTableBindingImpl extends XFragmentTransactionNewTableBinding  {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids take slots 1–23. swipeTabLayoutTable has no slot here, so
        // from tabLayoutTable on every slot is one lower than in the Sw600dp variant
        // (tabLayoutTable 9 vs 10). Indices cannot be copied between the two classes.
        sViewsWithIds = new  SparseIntArray();
        sViewsWithIds.put(  R.id.rlView, 1);
        sViewsWithIds.put(  R.id.llViewEmpty, 2);
        sViewsWithIds.put(  R.id.btnSayaMengerti, 3);
        sViewsWithIds.put(  R.id.progressBar, 4);
        sViewsWithIds.put(  R.id.tv_message, 5);
        sViewsWithIds.put(  R.id.pb_loading, 6);
        sViewsWithIds.put(  R.id.rlViewTableManagement, 7);
        sViewsWithIds.put(  R.id.tabLayoutArea, 8);
        sViewsWithIds.put(  R.id.tabLayoutTable, 9);
        sViewsWithIds.put(  R.id.progressBarTable, 10);
        sViewsWithIds.put(  R.id.tv_message_table, 11);
        sViewsWithIds.put(  R.id.pb_loading_table, 12);
        sViewsWithIds.put(  R.id.llMenuOption, 13);
        sViewsWithIds.put(  R.id.llActionTableContainer, 14);
        sViewsWithIds.put(  R.id.llSelectOrderPesanan, 15);
        sViewsWithIds.put(  R.id.tvOrder, 16);
        sViewsWithIds.put(  R.id.llPindahMeja, 17);
        sViewsWithIds.put(  R.id.llCloseDialog, 18);
        sViewsWithIds.put(  R.id.tvEmptyTable, 19);
        sViewsWithIds.put(  R.id.llSelectTableContainer, 20);
        sViewsWithIds.put(  R.id.llSettingTable, 21);
        sViewsWithIds.put(  R.id.llSelectTable, 22);
        sViewsWithIds.put(  R.id.textPilihMeja, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public XFragmentTransactionNewTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the root slot plus slots 1–23. It must stay one more than the highest slot above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionNewTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional, in the parent's parameter order. The nine null arguments are the views this
        // layout lacks. A wrong index or view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) null
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[2]
            , (pl.droidsonroids.gif.GifImageView) bindings[6]
            , (pl.droidsonroids.gif.GifImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.RelativeLayout) null
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) null
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) null
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's own tag. setRootTag then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stays set until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // 41 is the only variable id accepted. Other ids return false.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel ViewModel) {
        // Stores the reference only. No rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the local field count is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A rebind only clears the flags. No view is written.
            mDirtyFlags = 0;
        }
    }
}

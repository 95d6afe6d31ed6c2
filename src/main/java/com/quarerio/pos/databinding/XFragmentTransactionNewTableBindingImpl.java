/*
 * Concrete binding for the default new-table layout. It finds 32 id-bearing views and the root
 * with mapBindings, passes them to the parent constructor, and schedules a rebind. It has no
 * binding expressions, so the view model is only stored and a rebind only clears mDirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings share that flag under a lock on this
 * object.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Fills every field of the parent, including the move/split table views, the success views and
 * swipeTabLayoutTable. No argument is null here.
 */
public class XFragmentTransactionNewTableBindingImpl extends XFragmentTransactionNewTableBinding  {

    /**
     * No included layouts are mapped, so sIncludes is null.
     */
    @Nullable
    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids take slots 1–32 (the Sw600dp variant binds the same): NewTableFragment
        // reaches the move/split views, the success views and swipeTabLayoutTable on a phone too.
        sViewsWithIds = new  SparseIntArray();
        sViewsWithIds.put(  R.id.rlView, 1);
        sViewsWithIds.put(  R.id.llViewEmpty, 2);
        sViewsWithIds.put(  R.id.btnSayaMengerti, 3);
        sViewsWithIds.put(  R.id.progressBar, 4);
        sViewsWithIds.put(  R.id.tv_message, 5);
        sViewsWithIds.put(  R.id.pb_loading, 6);
        sViewsWithIds.put(  R.id.rlViewTableManagement, 7);
        sViewsWithIds.put(  R.id.tabLayoutArea, 8);
        sViewsWithIds.put(  R.id.swipeTabLayoutTable, 9);
        sViewsWithIds.put(  R.id.tabLayoutTable, 10);
        sViewsWithIds.put(  R.id.progressBarTable, 11);
        sViewsWithIds.put(  R.id.tv_message_table, 12);
        sViewsWithIds.put(  R.id.pb_loading_table, 13);
        sViewsWithIds.put(  R.id.llMenuOption, 14);
        sViewsWithIds.put(  R.id.llActionTableContainer, 15);
        sViewsWithIds.put(  R.id.llSelectOrderPesanan, 16);
        sViewsWithIds.put(  R.id.tvOrder, 17);
        sViewsWithIds.put(  R.id.llPindahMeja, 18);
        sViewsWithIds.put(  R.id.llCloseDialog, 19);
        sViewsWithIds.put(  R.id.tvEmptyTable, 20);
        sViewsWithIds.put(  R.id.llSelectTableContainer, 21);
        sViewsWithIds.put(  R.id.llSettingTable, 22);
        sViewsWithIds.put(  R.id.llSelectTable, 23);
        sViewsWithIds.put(  R.id.textPilihMeja, 24);
        sViewsWithIds.put(  R.id.llMoveSplitTable, 25);
        sViewsWithIds.put(  R.id.llTextTableMoveSplit, 26);
        sViewsWithIds.put(  R.id.tvMoveSplitTable, 27);
        sViewsWithIds.put(  R.id.llSelectTableMoveSplit, 28);
        sViewsWithIds.put(  R.id.textPilihMejaMoveSplit, 29);
        sViewsWithIds.put(  R.id.rlSuccessMove, 30);
        sViewsWithIds.put(  R.id.ivSuccess, 31);
        sViewsWithIds.put(  R.id.tvSuccessMove, 32);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public XFragmentTransactionNewTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is one more than the highest slot, 32, so mapBindings allocates room for every mapped
        // view. Adding an id with a larger slot needs this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionNewTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so the slots are scattered:
        // btnSayaMengerti comes from slot 3 and ivSuccess from slot 31. Each cast throws
        // ClassCastException if the view in that slot is of a different type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , (pl.droidsonroids.gif.GifImageView) bindings[6]
            , (pl.droidsonroids.gif.GifImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[32]
            );
        // Slot 0 is the root found by mapBindings. Clearing its tag and then calling setRootTag
        // lets the binding be retrieved from the root view.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag keeps hasPendingBindings true. requestRebind then schedules
                // executeBindings, which resets the flag.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use when
        // writing it.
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
        // Only this id routes to setViewModel, with the object cast to NewTableViewModel. Any
        // other id leaves the binding unchanged and returns false, so callers can tell the
        // variable was not applied.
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
        // Assigns the field without requesting a rebind. That is enough here because no view reads
        // the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Executing bindings only clears the flags, since there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
}

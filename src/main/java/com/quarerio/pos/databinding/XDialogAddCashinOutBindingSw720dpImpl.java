/*
 * Builds the same eleven-view binding as the other two width variants: the same id-to-slot table,
 * the same slot order into the base constructor, and the same dirty-flag logic. mapBindings,
 * called from the public constructor, collects the views into an 11-slot array, and the private
 * constructor casts them. The root LinearLayout comes from slot 0. Because no variables or
 * observables exist, a rebind does nothing but clear mDirtyFlags.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class XDialogAddCashinOutBindingSw720dpImpl extends XDialogAddCashinOutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings stores the view with each of these ids at the paired index; for example,
     * R.id.ivClose at index 1 becomes the eighth view passed to super.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.ctvTitle, 2);
        sViewsWithIds.put(R.id.rlKasMasuk, 3);
        sViewsWithIds.put(R.id.ctvKasMasuk, 4);
        sViewsWithIds.put(R.id.rlKasKeluar, 5);
        sViewsWithIds.put(R.id.ctvKasKeluar, 6);
        sViewsWithIds.put(R.id.ctvRp, 7);
        sViewsWithIds.put(R.id.cetCashInOut, 8);
        sViewsWithIds.put(R.id.cetCatatan, 9);
        sViewsWithIds.put(R.id.ctvSave, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public XDialogAddCashinOutBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 11 is one more than the highest index used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private XDialogAddCashinOutBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: both CustomEdittext slots (8, 9) come
        // first, then the five CustomTextView slots, then ImageView slot 1 and RelativeLayout
        // slots 5 and 3.
        super(bindingComponent, root, 0
            , (CustomEdittext) bindings[8]
            , (CustomEdittext) bindings[9]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[2]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Resets the root view's tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once: mDirtyFlags becomes 1 and requestRebind asks for
        // executeBindings to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Non-zero flags mean a rebind is pending. Only invalidateAll sets them to non-zero, and only
     * executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both arguments are ignored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field of this binding can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flag; no view is written because no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

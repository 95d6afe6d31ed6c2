/*
 * Binds one staff row of a commission-staff list. setData shows the staff name and sets the row's
 * activated state from the model's selected flag. A click reads the bound model back from the item
 * view's tag and stores the clicked view's tag as the model's result when it is a String. In every
 * case it then reports the staff's uuid to the listener.
 */
package com.quarerio.pos.newpos.viewholder.variant.child;

import com.quarerio.pos.R;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

public class HolderCommissionStaff extends BaseViewHolder<ModelCommissionStaffs> {

    @BindView(R.id.staff_name)
    public CustomTextView staffName;

    /**
     * The item view's tag must hold a ModelCommissionStaffs when a click arrives, or the cast
     * throws. Input that is not a String leaves the stored result unchanged.
     */
    private void setResult(Object o) {
        ModelCommissionStaffs modelCommissionStaffs = (ModelCommissionStaffs) itemView.getTag();
        if (o instanceof String) {
            HelperLog.d("[HolderCommissionStaff][setResult] o : " + o);
            modelCommissionStaffs.setMResult((String) o);
        }
        recyclerListener.onItemClick(modelCommissionStaffs.getUuid());
    }

    @Override
    public void onClick(View view) {
        setResult(view.getTag());
    }

    @Override
    public void setData(ModelCommissionStaffs modelCommissionStaffs) {
        super.setData(modelCommissionStaffs);
        staffName.setText(modelCommissionStaffs.getStaffName());
        // This is set on every bind so that a recycled view never keeps the previous model's
        // state.
        itemView.setActivated(modelCommissionStaffs.isMSelected());
    }

    public HolderCommissionStaff(@NonNull View itemView, RecyclerListener listener) {
        super(itemView, listener);
    }
}

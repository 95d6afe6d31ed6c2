/*
 * Gives typed access to a detail-info row made of two text views and one bindable info object.
 * Callers get an instance by inflating the row layout through the static inflate overloads, or by
 * attaching to an already inflated view with bind. The short overloads pass the default binding
 * component from DataBindingUtil to the longer ones, which call the ViewDataBinding helpers with
 * the layout resource id. Once built, setInfo stores the object and schedules a rebind, and
 * getInfo reads it back.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailInfo;

/**
 * Holds the views of item_manage_product_detail_info and its info. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class ItemManageProductDetailInfoBinding extends ViewDataBinding {
    /**
     * Gets its value from the subclass, which resolves it from the inflated tree before passing it
     * to the constructor.
     */
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;
    /**
     * Written only by the subclass setter, so getInfo returns null until setInfo has been called
     * once.
     */
    @Bindable
    public ManageProductDetailInfo mInfo;

    /**
     * The superclass keeps the root view and the count of observed local fields; the text views
     * arrive already resolved.
     */
    public ItemManageProductDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDescription, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind, so the texts
     * change on the next binding pass rather than at once; null is accepted and blanks both texts.
     */
    public abstract void setInfo(@Nullable ManageProductDetailInfo info);

    @Nullable
    public ManageProductDetailInfo getInfo() {
        return mInfo;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new row is not added
     * to it, as in LayoutInflater.
     */
    @NonNull
    public static ItemManageProductDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the row's root gets no layout parameters from a container.
     */
    @NonNull
    public static ItemManageProductDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the no-parent form, but with a caller-chosen binding component.
     */
    @Deprecated
    @NonNull
    public static ItemManageProductDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_manage_product_detail_info, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemManageProductDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_manage_product_detail_info, root, attachToRoot, bindingComponent);
    }

    /**
     * Expects a view inflated from this row layout; the layout id selects which binding class is
     * built for it.
     */
    public static ItemManageProductDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemManageProductDetailInfoBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ItemManageProductDetailInfoBinding)bind(bindingComponent, view, R.layout.item_manage_product_detail_info);
    }
}

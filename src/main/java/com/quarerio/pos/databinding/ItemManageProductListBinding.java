/*
 * Gives typed access to a product list row, with its image and two text views, a barrier, the root
 * layout, and four bindable values: image, name, selected and price. A concrete subclass
 * implements the four setters. Each getter here just returns the matching field, so it reflects
 * whatever the setter last stored. Instances come from the static inflate overloads, which pass
 * the default binding component down to the ViewDataBinding helpers with the row's layout id, or
 * from bind on an existing view.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Holds the views of item_manage_product_list and its image, name, selected, price. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class ItemManageProductListBinding extends ViewDataBinding {
    /**
     * A layout-level helper view that the row keeps a reference to alongside its other views.
     */
    @NonNull
    public final Barrier barrier;
    /**
     * The row's root layout, also exposed for callers that need the whole row.
     */
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivProduct;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvProductPrice;
    /**
     * Null until setImage is called.
     */
    @Bindable
    public String mImage;
    /**
     * Null until setName is called.
     */
    @Bindable
    public String mName;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing getSelected without a
     * null check can throw NullPointerException.
     */
    @Bindable
    public Boolean mSelected;
    /**
     * Null until setPrice is called.
     */
    @Bindable
    public String mPrice;

    /**
     * Argument order must match what the subclass passes from its bindings array, or a field would
     * receive the wrong view.
     */
    public ItemManageProductListBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, ConstraintLayout clRoot, ImageView ivProduct, TextView tvProductName, TextView tvProductPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.clRoot = clRoot;
        this.ivProduct = ivProduct;
        this.tvProductName = tvProductName;
        this.tvProductPrice = tvProductPrice;
    }

    /**
     * Subclasses supply all four setters; the getters below only read the fields back.
     */
    public abstract void setImage(@Nullable String image);

    @Nullable
    public String getImage() {
        return mImage;
    }

    public abstract void setName(@Nullable String name);

    @Nullable
    public String getName() {
        return mName;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }

    public abstract void setPrice(@Nullable String price);

    @Nullable
    public String getPrice() {
        return mPrice;
    }

    /**
     * With attachToRoot false the row is not added to root, which only lends layout parameters.
     */
    @NonNull
    public static ItemManageProductListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so no container layout parameters are applied to the row root.
     */
    @NonNull
    public static ItemManageProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the no-parent form with a caller-chosen binding component.
     */
    @Deprecated
    @NonNull
    public static ItemManageProductListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_manage_product_list, null, false, bindingComponent);
    }

    /**
     * Every other inflate overload ends here or in the no-parent form.
     */
    @Deprecated
    @NonNull
    public static ItemManageProductListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_manage_product_list, root, attachToRoot, bindingComponent);
    }

    /**
     * For a view already inflated from the product list row; the layout id picks the binding
     * class.
     */
    public static ItemManageProductListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the general result to this row's binding type.
     */
    @Deprecated
    public static ItemManageProductListBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ItemManageProductListBinding)bind(bindingComponent, view, R.layout.item_manage_product_list);
    }
}

/*
 * Binds one product row of the home product list for the smallest-width 600dp layout variant. Each
 * setter that affects a view stores its value in a field held by the parent binding, sets a bit in
 * mDirtyFlags and asks for a rebind; executeBindings later turns the dirty bits into view updates.
 * Bit 0x4000 marks a full invalidation and is part of every mask, so invalidateAll re-applies
 * every view. The lock on this guards mDirtyFlags, because setters may change it while a pass
 * reads and clears it.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.util.databinding.SetterBindingAdapters;

public class XItemHomeProductListBindingSw600dpImpl extends XItemHomeProductListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have ids but no binding tags to slots 7 to 10 of the bindings array.
        // Slots 0 to 6 hold the tagged views, so mapBindings fills all 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_product, 7);
        sViewsWithIds.put(R.id.iv_product_overlay, 8);
        sViewsWithIds.put(R.id.barrier_left, 9);
        sViewsWithIds.put(R.id.barrier_header, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // internal fields
    private long mDirtyFlags = -1L;

    public XItemHomeProductListBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 11 views indexed by slot,
        // and the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private XItemHomeProductListBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , null
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , null
            , null
            );
        // Clears the binding tags that mapBindings used to find these views, which frees each
        // view's tag for other uses.
        this.clImageOverlay.setTag(null);
        this.ivProductImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvProductName.setTag(null);
        this.tvProductPrice.setTag(null);
        this.tvProductPriceBeforePromo.setTag(null);
        this.tvProductStock.setTag(null);
        // Attaches this binding to the root view so that later lookups from that view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies every field value,
        // including values that were never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them: 0x4000 alone is enough, because
                // every mask in executeBindings includes it.
                mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls made
        // together share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-invalidate bit, means a pass is still owed; the
            // flags go back to 0 only inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable id goes to its matching setter through an unchecked cast, so a value
        // of the wrong type throws ClassCastException. For the double setters, null throws
        // NullPointerException when the Double is unboxed. An unknown id falls through and returns
        // false, which tells the caller this binding has no such variable.
        if (28 == variableId) {
            setShowPrice((Boolean) variable);
        }
        else if (10 == variableId) {
            setIsBundling((Boolean) variable);
        }
        else if (20 == variableId) {
            setProductId((String) variable);
        }
        else if (18 == variableId) {
            setPrice((String) variable);
        }
        else if (23 == variableId) {
            setSQty((String) variable);
        }
        else if (31 == variableId) {
            setShowStock((Boolean) variable);
        }
        else if (40 == variableId) {
            setUnavailable((Boolean) variable);
        }
        else if (35 == variableId) {
            setStockFromSaved((Double) variable);
        }
        else if (19 == variableId) {
            setPriceBeforePromo((String) variable);
        }
        else if (14 == variableId) {
            setName((String) variable);
        }
        else if (7 == variableId) {
            setImageURL((String) variable);
        }
        else if (21 == variableId) {
            setQty((Double) variable);
        }
        else if (34 == variableId) {
            setStock((String) variable);
        }
        else if (41 == variableId) {
            setViewModel((HomeCartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowPrice(@Nullable Boolean ShowPrice) {
        this.mShowPrice = ShowPrice;
        synchronized(this) {
            // Each setter that affects views ORs in its own bit: showPrice 0x1, isBundling 0x2,
            // price 0x8, showStock 0x20, unavailable 0x40, priceBeforePromo 0x100, name 0x200,
            // imageURL 0x400 and stock 0x1000.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that this variable changed, before the rebind
        // is queued.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setIsBundling(@Nullable Boolean IsBundling) {
        this.mIsBundling = IsBundling;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setProductId(@Nullable String ProductId) {
        this.mProductId = ProductId;
    }
    @Override
    public void setPrice(@Nullable String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setSQty(@Nullable String SQty) {
        this.mSQty = SQty;
    }
    @Override
    public void setShowStock(@Nullable Boolean ShowStock) {
        this.mShowStock = ShowStock;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setUnavailable(@Nullable Boolean Unavailable) {
        this.mUnavailable = Unavailable;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setStockFromSaved(double StockFromSaved) {
        this.mStockFromSaved = StockFromSaved;
    }
    @Override
    public void setPriceBeforePromo(@Nullable String PriceBeforePromo) {
        this.mPriceBeforePromo = PriceBeforePromo;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setImageURL(@Nullable String ImageURL) {
        this.mImageURL = ImageURL;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setQty(double Qty) {
        this.mQty = Qty;
    }
    @Override
    public void setStock(@Nullable String Stock) {
        this.mStock = Stock;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HomeCartViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. A setter that runs
            // during this pass then sets a new bit and triggers another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals, so every view in this pass sees one consistent set of
        // values even if a setter changes a field meanwhile.
        java.lang.Boolean showPrice = mShowPrice;
        java.lang.Boolean isBundling = mIsBundling;
        java.lang.String price = mPrice;
        java.lang.Boolean showStock = mShowStock;
        java.lang.Boolean unavailable = mUnavailable;
        java.lang.String priceBeforePromo = mPriceBeforePromo;
        java.lang.String name = mName;
        java.lang.String imageURL = mImageURL;
        java.lang.String stock = mStock;
        int priceVisibility = 0;
        int bundlePriceVisibility = 0;
        int stockVisibility = 0;
        int imageOverlayVisibility = 0;
        int nameTextColor = 0;
        int priceTextColor = 0;
        int priceBeforePromoTextColor = 0;
        int stockTextColor = 0;

        // safeUnbox turns a null Boolean into false, so a null showPrice hides the price with
        // GONE. For example, dirtyFlags of 0x1 or 0x4000 enters this block, while 0x200 from
        // setName alone skips it.
        if ((dirtyFlags & 0x4001L) != 0) {
                // read ViewDataBinding.safeUnbox(showPrice)
                boolean showPriceValue = androidx.databinding.ViewDataBinding.safeUnbox(showPrice);
            if((dirtyFlags & 0x4001L) != 0) {
                if(showPriceValue) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }

                // read ViewDataBinding.safeUnbox(showPrice) ? View.VISIBLE : View.GONE
                priceVisibility = ((showPriceValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4002L) != 0) {
                // read ViewDataBinding.safeUnbox(isBundling)
                boolean isBundlingValue = androidx.databinding.ViewDataBinding.safeUnbox(isBundling);
            if((dirtyFlags & 0x4002L) != 0) {
                if(isBundlingValue) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

                // read ViewDataBinding.safeUnbox(isBundling) ? View.VISIBLE : View.GONE
                bundlePriceVisibility = ((isBundlingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4020L) != 0) {
                // read ViewDataBinding.safeUnbox(showStock)
                boolean showStockValue = androidx.databinding.ViewDataBinding.safeUnbox(showStock);
            if((dirtyFlags & 0x4020L) != 0) {
                if(showStockValue) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }

                // read ViewDataBinding.safeUnbox(showStock) ? View.VISIBLE : View.GONE
                stockVisibility = ((showStockValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // One unavailable flag drives five views. When it is true, all four texts use the disabled
        // color and the image overlay is VISIBLE. When it is false, name, price and old price use
        // the on-surface color, stock uses the primary color, and the overlay is GONE.
        if ((dirtyFlags & 0x4040L) != 0) {
                // read ViewDataBinding.safeUnbox(unavailable)
                boolean unavailableValue = androidx.databinding.ViewDataBinding.safeUnbox(unavailable);
            if((dirtyFlags & 0x4040L) != 0) {
                if(unavailableValue) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x2000000L;
                }
            }

                // read ViewDataBinding.safeUnbox(unavailable) ? @color/color_btn_text_disabled : @color/design_default_color_on_surface
                priceBeforePromoTextColor = ((unavailableValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductPriceBeforePromo, R.color.color_btn_text_disabled)) : (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductPriceBeforePromo, R.color.design_default_color_on_surface)));
                nameTextColor = ((unavailableValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductName, R.color.color_btn_text_disabled)) : (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductName, R.color.design_default_color_on_surface)));
                // read ViewDataBinding.safeUnbox(unavailable) ? @color/color_btn_text_disabled : @color/design_default_color_primary
                stockTextColor = ((unavailableValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductStock, R.color.color_btn_text_disabled)) : (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductStock, R.color.design_default_color_primary)));
                priceTextColor = ((unavailableValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductPrice, R.color.color_btn_text_disabled)) : (androidx.databinding.ViewDataBinding.getColorFromResource(tvProductPrice, R.color.design_default_color_on_surface)));
                // read ViewDataBinding.safeUnbox(unavailable) ? View.VISIBLE : View.GONE
                imageOverlayVisibility = ((unavailableValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Writes happen only when the unavailable bit or the full-invalidate bit is set, so the
        // default 0 values above are never applied as colors.
        if ((dirtyFlags & 0x4040L) != 0) {
            this.clImageOverlay.setVisibility(imageOverlayVisibility);
            this.tvProductName.setTextColor(nameTextColor);
            this.tvProductPrice.setTextColor(priceTextColor);
            this.tvProductPriceBeforePromo.setTextColor(priceBeforePromoTextColor);
            this.tvProductStock.setTextColor(stockTextColor);
        }
        // The product image depends on both name and image URL. The mask 0x4600 is 0x4000 | 0x400
        // | 0x200, so setName alone (0x200) also reloads the image through setProductImage.
        if ((dirtyFlags & 0x4600L) != 0) {
            SetterBindingAdapters.setProductImage(this.ivProductImage, name, imageURL);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, name);
        }
        if ((dirtyFlags & 0x4008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductPrice, price);
        }
        // Price text and price visibility are separate groups: a new price (0x8) leaves visibility
        // unchanged, and showPrice (0x1) leaves the text unchanged.
        if ((dirtyFlags & 0x4001L) != 0) {
            this.tvProductPrice.setVisibility(priceVisibility);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductPriceBeforePromo, priceBeforePromo);
        }
        // The old price's visibility follows isBundling, not priceBeforePromo, so setting a price
        // before promotion shows nothing unless isBundling is true.
        if ((dirtyFlags & 0x4002L) != 0) {
            this.tvProductPriceBeforePromo.setVisibility(bundlePriceVisibility);
        }
        // 0x5000 is the stock bit 0x1000 plus the full-invalidate bit 0x4000.
        if ((dirtyFlags & 0x5000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductStock, stock);
        }
        if ((dirtyFlags & 0x4020L) != 0) {
            this.tvProductStock.setVisibility(stockVisibility);
        }
    }
}

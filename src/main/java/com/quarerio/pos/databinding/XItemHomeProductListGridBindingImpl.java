/*
 * Binds one product grid cell. Most setters store a value, set a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits and writes only the views whose mask
 * matches. The full-refresh bit 0x200 is in every mask, so after invalidateAll every bound view is
 * written. mDirtyFlags is shared between setters and executeBindings under the instance lock,
 * while the values themselves are read and written without it. An unavailable product shows the
 * image overlay and switches all three texts to the disabled colour.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XItemHomeProductListGridBindingImpl extends XItemHomeProductListGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have an id but no binding expression; mapBindings puts them in slots 6, 7 and 8,
     * after the root at 0 and the five tagged views at 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cv_product, 6);
        sViewsWithIds.put(R.id.iv_product_overlay, 7);
        sViewsWithIds.put(R.id.cl_detail, 8);
    }
    /**
     * Root layout from slot 0, kept only so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the view tree once with mapBindings into a nine-slot array (root, five bound views,
     * three id-only views) and passes it to the private constructor.
     */
    public XItemHomeProductListGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private XItemHomeProductListGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The binding tags on the mapped views are cleared once they have been located, while
        // setRootTag marks the root so the binding can be found from the view.
        this.clImageOverlay.setTag(null);
        this.ivProductImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProductName.setTag(null);
        this.tvProductPrice.setTag(null);
        this.tvProductStock.setTag(null);
        setRootTag(root);
        // Schedules a first full pass so the views receive values even before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value with only the full-refresh
                // bit, which every mask in executeBindings contains.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even one from a variable whose change has not yet
            // reached a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable to its setter by id and returns false for ids this layout does not
        // declare. A value of the wrong type throws ClassCastException, and a null for the qty or
        // stockFromSaved ids throws NullPointerException when it is unboxed to double.
        boolean variableSet = true;
        if (14 == variableId) {
            setName((String) variable);
        }
        else if (7 == variableId) {
            setImageURL((String) variable);
        }
        else if (28 == variableId) {
            setShowPrice((Boolean) variable);
        }
        else if (21 == variableId) {
            setQty((Double) variable);
        }
        else if (18 == variableId) {
            setPrice((String) variable);
        }
        else if (34 == variableId) {
            setStock((String) variable);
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        // Bit 0x1 is in two masks: 0x201 for the name text and 0x203 for the image adapter, which
        // also receives the name.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setImageURL(@Nullable String ImageURL) {
        // Bit 0x2 appears only in the image mask 0x203, so a new URL redraws the image without
        // touching any text.
        this.mImageURL = ImageURL;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setShowPrice(@Nullable Boolean ShowPrice) {
        // Bit 0x4 drives only the price view's visibility, not its text.
        this.mShowPrice = ShowPrice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setQty(double Qty) {
        // Only stores the value: no dirty bit, no notification and no rebind, and executeBindings
        // never reads mQty, so the shown views do not change.
        this.mQty = Qty;
    }
    @Override
    public void setPrice(@Nullable String Price) {
        // Bit 0x10 rewrites the price text, whatever the price's visibility is.
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setStock(@Nullable String Stock) {
        // Bit 0x20 rewrites the stock text; its visibility is handled separately by bit 0x40.
        this.mStock = Stock;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setShowStock(@Nullable Boolean ShowStock) {
        this.mShowStock = ShowStock;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setUnavailable(@Nullable Boolean Unavailable) {
        // Bit 0x80 recomputes the overlay visibility and all three text colours together.
        this.mUnavailable = Unavailable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setStockFromSaved(double StockFromSaved) {
        // Like setQty, this only stores the value; nothing in executeBindings reads
        // mStockFromSaved.
        this.mStockFromSaved = StockFromSaved;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bits in use: 0x1 name, 0x2 image URL, 0x4 showPrice, 0x10 price, 0x20 stock, 0x40 showStock,
     * 0x80 unavailable, 0x200 full refresh.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setter called while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals outside the lock, and every view write below uses these
        // copies.
        java.lang.String Name = mName;
        java.lang.String ImageURL = mImageURL;
        java.lang.Boolean ShowPrice = mShowPrice;
        int showPriceViewVISIBLEViewGONE = 0;
        int showStockViewVISIBLEViewGONE = 0;
        java.lang.String Price = mPrice;
        int unavailableIsSoldOutBelowViewVISIBLEViewGONE = 0;
        java.lang.String Stock = mStock;
        java.lang.Boolean ShowStock = mShowStock;
        int unavailableSetTextViewTvProductNameAndroidColorColor_on_surfaceTvProductNameAndroidColorColor_btn_text_disabled = 0;
        int tvProductStockAndroidColorTvProductStockAndroidColorDesign_default_color_primaryTvProductStockAndroidColorColor_btn_text_disabled = 0;
        int tvProductPriceAndroidColorTvProductPriceAndroidColorDesign_default_color_on_surfaceTvProductPriceAndroidColorColor_btn_text_disabled = 0;
        java.lang.Boolean Unavailable = mUnavailable;

        // These defaults of false match what safeUnbox gives for a null Boolean, so a null flag
        // hides the price or stock and treats the product as available.
        boolean showPrice = false;
        boolean showStock = false;
        boolean unavailable = false;
        // Example: after setShowPrice(false) the bits are 0x4, and 0x4 & 0x204 is nonzero, so the
        // price view gets GONE; a null ShowPrice has the same result.
        if ((dirtyFlags & 0x204L) != 0) {
            showPrice = androidx.databinding.ViewDataBinding.safeUnbox(ShowPrice);
            if((dirtyFlags & 0x204L) != 0) {
                if(showPrice) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read showPrice ? View.VISIBLE : View.GONE
                showPriceViewVISIBLEViewGONE = ((showPrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x240L) != 0) {
            showStock = androidx.databinding.ViewDataBinding.safeUnbox(ShowStock);
            if((dirtyFlags & 0x240L) != 0) {
                if(showStock) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read showStock ? View.VISIBLE : View.GONE
                showStockViewVISIBLEViewGONE = ((showStock) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a change to unavailable, or a full refresh, computes the overlay visibility and the
        // three colours, so all four are always recomputed together.
        if ((dirtyFlags & 0x280L) != 0) {
            unavailable = androidx.databinding.ViewDataBinding.safeUnbox(Unavailable);
            if((dirtyFlags & 0x280L) != 0) {
                if(unavailable) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }


                // read unavailable ? View.VISIBLE : View.GONE
                unavailableIsSoldOutBelowViewVISIBLEViewGONE = ((unavailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // Each colour is resolved through its own view's context. When the product is available,
        // name and price use the on-surface colour while stock uses the primary colour.
        if((dirtyFlags & 0x280L) != 0) {
            if(unavailable) {
                    // read @color/color_btn_text_disabled
                    unavailableSetTextViewTvProductNameAndroidColorColor_on_surfaceTvProductNameAndroidColorColor_btn_text_disabled = androidx.databinding.ViewDataBinding.getColorFromResource(tvProductName, R.color.color_btn_text_disabled);
            }
            else {
                    // read @color/design_default_color_on_surface
                    unavailableSetTextViewTvProductNameAndroidColorColor_on_surfaceTvProductNameAndroidColorColor_btn_text_disabled = androidx.databinding.ViewDataBinding.getColorFromResource(tvProductName, R.color.design_default_color_on_surface);
            }
        }
        if((dirtyFlags & 0x280L) != 0) {
            if(unavailable) {
                    // read @color/color_btn_text_disabled
                    tvProductStockAndroidColorTvProductStockAndroidColorDesign_default_color_primaryTvProductStockAndroidColorColor_btn_text_disabled = androidx.databinding.ViewDataBinding.getColorFromResource(tvProductStock, R.color.color_btn_text_disabled);
            }
            else {
                    // read @color/design_default_color_primary
                    tvProductStockAndroidColorTvProductStockAndroidColorDesign_default_color_primaryTvProductStockAndroidColorColor_btn_text_disabled = androidx.databinding.ViewDataBinding.getColorFromResource(tvProductStock, R.color.design_default_color_primary);
            }
        }
        if((dirtyFlags & 0x280L) != 0) {
            if(unavailable) {
                    // read @color/color_btn_text_disabled
                    tvProductPriceAndroidColorTvProductPriceAndroidColorDesign_default_color_on_surfaceTvProductPriceAndroidColorColor_btn_text_disabled = androidx.databinding.ViewDataBinding.getColorFromResource(tvProductPrice, R.color.color_btn_text_disabled);
            }
            else {
                    // read @color/design_default_color_on_surface
                    tvProductPriceAndroidColorTvProductPriceAndroidColorDesign_default_color_on_surfaceTvProductPriceAndroidColorColor_btn_text_disabled = androidx.databinding.ViewDataBinding.getColorFromResource(tvProductPrice, R.color.design_default_color_on_surface);
            }
        }
        }
        // Writes the overlay visibility and the three colours under the same mask that computed
        // them, so unset colour locals (still 0) are never applied.
        if ((dirtyFlags & 0x280L) != 0) {
            this.clImageOverlay.setVisibility(unavailableIsSoldOutBelowViewVISIBLEViewGONE);
            this.tvProductName.setTextColor(unavailableSetTextViewTvProductNameAndroidColorColor_on_surfaceTvProductNameAndroidColorColor_btn_text_disabled);
            this.tvProductPrice.setTextColor(tvProductPriceAndroidColorTvProductPriceAndroidColorDesign_default_color_on_surfaceTvProductPriceAndroidColorColor_btn_text_disabled);
            this.tvProductStock.setTextColor(tvProductStockAndroidColorTvProductStockAndroidColorDesign_default_color_primaryTvProductStockAndroidColorColor_btn_text_disabled);
        }
        // The project's setProductImage adapter receives both name and URL, so it runs when either
        // bit 0x1 or 0x2 is set, or on a full refresh.
        if ((dirtyFlags & 0x203L) != 0) {
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setProductImage(this.ivProductImage, Name, ImageURL);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the view already shows equal
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, Name);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductPrice, Price);
        }
        // Price text and price visibility are independent, so a hidden price still keeps its
        // latest text.
        if ((dirtyFlags & 0x204L) != 0) {
            this.tvProductPrice.setVisibility(showPriceViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductStock, Stock);
        }
        // Example: setShowStock(true) sets 0x40, and 0x40 & 0x240 is nonzero, so the stock view
        // becomes VISIBLE.
        if ((dirtyFlags & 0x240L) != 0) {
            this.tvProductStock.setVisibility(showStockViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds one product tile in a list to the values pushed into it: name, image, price, promo price,
 * stock, quantity and several visibility switches. Each tracking setter stores its value, sets one
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object's lock and writes only the views whose bits are set. A full refresh goes
 * through invalidateAll, whose bit 0x4000 appears in every test, so every view is rewritten. The
 * numeric quantity drives one shared highlight: above zero it turns four text colours white and
 * shows the quantity container.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.util.databinding.SetterBindingAdapters;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class XItemHomeProductListBindingImpl extends XItemHomeProductListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        // Maps the views that carry only an id to fixed slots 9 to 15 of the 16-slot array that
        // mapBindings fills; slots 0 to 8 are the tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_product, 9);
        sViewsWithIds.put(R.id.iv_product_overlay, 10);
        sViewsWithIds.put(R.id.rlQtyContainer, 11);
        sViewsWithIds.put(R.id.rl_qty_minus, 12);
        sViewsWithIds.put(R.id.vCircle, 13);
        sViewsWithIds.put(R.id.barrier_left, 14);
        sViewsWithIds.put(R.id.barrier_header, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * mboundView3 is kept from slot 3 because its visibility follows the quantity highlight and
     * the parent binding has no field for it; mboundView0 is the root from slot 0.
     */
    @NonNull
    private final ConstraintLayout mboundView3;
    // dirty flags; the highest bit in use (0x4000L) marks a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 16-slot array, which the private constructor
     * then unpacks by slot index.
     */
    public XItemHomeProductListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private XItemHomeProductListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order passed here must match the parent's constructor parameters; the 0 means
        // no observable fields are tracked, which is why onFieldChange has nothing to do.
        super(bindingComponent, root, 0
            , (Barrier) bindings[15]
            , (Barrier) bindings[14]
            , (ConstraintLayout) bindings[2]
            , (CardView) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (CustomTextView) bindings[4]
            , (View) bindings[13]
            );
        // Views found by tag during mapping have their tag reset to null once they are held in
        // fields.
        this.clImageOverlay.setTag(null);
        this.ivProductImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvProductName.setTag(null);
        this.tvProductPrice.setTag(null);
        this.tvProductPriceBeforePromo.setTag(null);
        this.tvProductStock.setTag(null);
        this.tvTotalQty.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view receives its initial state even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces whatever bits are pending, including the
                // initial -1, because the full-rebind bit already makes every block run.
                mDirtyFlags = 0x4000L;
        }
        // requestRebind is called outside the lock, so the lock is held only for the flag write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including the full-rebind bit, counts as work waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the numeric variable id; an unknown id changes nothing and returns false,
        // so the caller can tell that this layout lacks that variable. Values are cast directly,
        // so a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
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
            // setStockFromSaved and setQty take a primitive double, so passing a null Double for
            // ids 35 or 21 fails on unboxing with a NullPointerException.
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
        // Each tracking setter keeps the same order: it stores the field, sets its bit under the
        // lock, then notifies and requests a rebind, so the pass that the request triggers reads
        // the new value.
        this.mShowPrice = ShowPrice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Only stores the value, with no dirty bit, notification or rebind, so setting the product
        // id alone changes no view.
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
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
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
        // Like setProductId, this only stores the value and triggers no rebind.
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
        synchronized(this) {
            // Bit 0x800 feeds the quantity highlight block, so one quantity change recolours four
            // text views and toggles mboundView3.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setStock(@Nullable String Stock) {
        this.mStock = Stock;
        synchronized(this) {
            // Bit 0x1000 is tested only in the mask 0x5000, together with the full-rebind bit,
            // when the stock text is written.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HomeCartViewModel ViewModel) {
        // Stores the view model without marking anything dirty, so no rebind follows from this
        // call.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means that a setter running during
        // this pass sets its bit again and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every computation in this pass sees the same set of
        // values.
        java.lang.Boolean showPrice = mShowPrice;
        java.lang.Boolean isBundling = mIsBundling;
        java.lang.String price = mPrice;
        java.lang.String sQty = mSQty;
        java.lang.Boolean showStock = mShowStock;
        java.lang.Boolean unavailable = mUnavailable;
        java.lang.String priceBeforePromo = mPriceBeforePromo;
        java.lang.String name = mName;
        java.lang.String imageURL = mImageURL;
        double qty = mQty;
        java.lang.String stock = mStock;
        int tvProductNameJavaLangObjectAndroidColorWhiteTvProductNameJavaLangObjectAndroidColorColorOnSurface = 0;
        int tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimary = 0;
        int visibilityPrice = 0;
        boolean tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 = false;
        int visibilityStock = 0;
        int visibilityIsBundling = 0;
        int tvProductPriceBeforePromoAndroidColorWhiteTvProductPriceBeforePromoAndroidColorColorOnSurface = 0;
        int visibilityUnavailable = 0;
        int visibilityQty = 0;
        boolean showPriceBooleanFalse = false;
        boolean isBundlingBooleanFalse = false;
        int tvProductPriceAndroidColorWhiteTvProductPriceAndroidColorColorOnSurface = 0;
        boolean showStockBooleanFalse = false;
        boolean unavailableBooleanFalse = false;

        // Each block tests its own setter bit together with 0x4000, so it runs both when that
        // setter changed its value and on a full rebind.
        if ((dirtyFlags & 0x4001L) != 0) {
            // safeUnbox turns a null Boolean into false: with showPrice null and flags 0x4001,
            // visibilityPrice becomes GONE.
            showPriceBooleanFalse = ViewDataBinding.safeUnbox(showPrice);
            if((dirtyFlags & 0x4001L) != 0) {
                dirtyFlags |= showPriceBooleanFalse ? 0x40000000L : 0x20000000L;
            }
            visibilityPrice = showPriceBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x4002L) != 0) {
            // isBundling controls the visibility of the promo price text, not of the regular
            // price.
            isBundlingBooleanFalse = ViewDataBinding.safeUnbox(isBundling);
            if((dirtyFlags & 0x4002L) != 0) {
                dirtyFlags |= isBundlingBooleanFalse ? 0x100000L : 0x80000L;
            }
            visibilityIsBundling = isBundlingBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x4020L) != 0) {
            // showStock only toggles the stock text's visibility; its text and colour come from
            // stock and qty.
            showStockBooleanFalse = ViewDataBinding.safeUnbox(showStock);
            if((dirtyFlags & 0x4020L) != 0) {
                dirtyFlags |= showStockBooleanFalse ? 0x10000000L : 0x8000000L;
            }
            visibilityStock = showStockBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x4040L) != 0) {
            // When unavailable is true the overlay container on the image is shown; false or null
            // hides it with GONE.
            unavailableBooleanFalse = ViewDataBinding.safeUnbox(unavailable);
            if((dirtyFlags & 0x4040L) != 0) {
                dirtyFlags |= unavailableBooleanFalse ? 0x4000000L : 0x2000000L;
            }
            visibilityUnavailable = unavailableBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x4800L) != 0) {
            // a positive quantity highlights the item
            tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 = qty > 0.0;
            if((dirtyFlags & 0x4800L) != 0) {
                dirtyFlags |= tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? 0x10000L : 0x8000L;
                dirtyFlags |= tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? 0x40000L : 0x20000L;
                dirtyFlags |= tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? 0x400000L : 0x200000L;
                dirtyFlags |= tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? 0x1000000L : 0x800000L;
                dirtyFlags |= tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? 0x100000000L : 0x80000000L;
            }
            // Each colour is resolved through the view it is meant for. For example, qty 2.0 gives
            // white on all four texts and a VISIBLE quantity container. qty 0.0, a negative value
            // or NaN fails the test and gives GONE, with the default on-surface colour, or the
            // default primary colour for the stock text.
            tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimary = tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? getColorFromResource(tvProductStock, R.color.white) : getColorFromResource(tvProductStock, R.color.design_default_color_primary);
            tvProductPriceBeforePromoAndroidColorWhiteTvProductPriceBeforePromoAndroidColorColorOnSurface = tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? getColorFromResource(tvProductPriceBeforePromo, R.color.white) : getColorFromResource(tvProductPriceBeforePromo, R.color.design_default_color_on_surface);
            tvProductNameJavaLangObjectAndroidColorWhiteTvProductNameJavaLangObjectAndroidColorColorOnSurface = tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? getColorFromResource(tvProductName, R.color.white) : getColorFromResource(tvProductName, R.color.design_default_color_on_surface);
            visibilityQty = tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? android.view.View.VISIBLE : android.view.View.GONE;
            tvProductPriceAndroidColorWhiteTvProductPriceAndroidColorColorOnSurface = tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimaryJavaLangObjectQtyDoubleValue0 ? getColorFromResource(tvProductPrice, R.color.white) : getColorFromResource(tvProductPrice, R.color.design_default_color_on_surface);
        }
        // Every value is computed before any view is written; the writes below reuse the same
        // masks, so a view is touched only when one of its inputs changed or on a full rebind.
        if ((dirtyFlags & 0x4040L) != 0) {
            this.clImageOverlay.setVisibility(visibilityUnavailable);
        }
        if ((dirtyFlags & 0x4600L) != 0) {
            // Depends on both name and imageURL (0x200, 0x400, plus 0x4000), so a change to either
            // reruns the adapter with both current values.
            SetterBindingAdapters.setProductImage(this.ivProductImage, name, imageURL);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            this.mboundView3.setVisibility(visibilityQty);
            this.tvProductName.setTextColor(tvProductNameJavaLangObjectAndroidColorWhiteTvProductNameJavaLangObjectAndroidColorColorOnSurface);
            this.tvProductPrice.setTextColor(tvProductPriceAndroidColorWhiteTvProductPriceAndroidColorColorOnSurface);
            this.tvProductPriceBeforePromo.setTextColor(tvProductPriceBeforePromoAndroidColorWhiteTvProductPriceBeforePromoAndroidColorColorOnSurface);
            this.tvProductStock.setTextColor(tvProductStockAndroidColorWhiteTvProductStockAndroidColorColorPrimary);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            TextViewBindingAdapter.setText(this.tvProductName, name);
        }
        // Price text and price visibility use separate bits, so toggling showPrice does not
        // rewrite the text, and a new price does not change visibility.
        if ((dirtyFlags & 0x4008L) != 0) {
            TextViewBindingAdapter.setText(this.tvProductPrice, price);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            this.tvProductPrice.setVisibility(visibilityPrice);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            TextViewBindingAdapter.setText(this.tvProductPriceBeforePromo, priceBeforePromo);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            this.tvProductPriceBeforePromo.setVisibility(visibilityIsBundling);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            // The stock text and its visibility are written in separate blocks, so they can change
            // independently.
            TextViewBindingAdapter.setText(this.tvProductStock, stock);
        }
        if ((dirtyFlags & 0x4020L) != 0) {
            this.tvProductStock.setVisibility(visibilityStock);
        }
        if ((dirtyFlags & 0x4010L) != 0) {
            // The quantity label comes from the sQty string, not from the numeric qty that drives
            // highlighting, so setting qty alone does not change this text.
            TextViewBindingAdapter.setText(this.tvTotalQty, sQty);
        }
    }
}

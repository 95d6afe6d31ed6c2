/*
 * Binds a category tile for the home screen. It holds a root ConstraintLayout, a CardView and a
 * name TextView, and updates them from three variables: a name, a selected flag and a favourite
 * flag. Each setter stores its value, sets one dirty bit and asks for a rebind. executeBindings
 * later takes and clears those bits under a lock, then rewrites only the views whose inputs
 * changed. Selection switches the card and text colours, and the favourite flag shows or hides a
 * star at the start of the name.
 */
package com.quarerio.pos.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarerio.pos.R;

public class XItemHomeCategoryBindingSw600dpImpl extends XItemHomeCategoryBinding {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to resolve; it
     * finds only the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final CardView cardView;

    public XItemHomeCategoryBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into the array: index 0 is the root layout, 1 the card and
        // 2 the name text passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass gets a local field count of 0, so no observable fields are watched.
     */
    private XItemHomeCategoryBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags mapBindings relied on leaves each view free for other use once it has
        // been bound.
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.tvCategoryName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view, even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (14 == variableId) {
            setName((String) variable);
        }
        else if (24 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (11 == variableId) {
            setIsFavourite((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setIsFavourite(@Nullable Boolean IsFavourite) {
        this.mIsFavourite = IsFavourite;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Always false, because no observable fields are registered.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String name = mName;
        Boolean selected = mSelected;
        Boolean isFavourite = mIsFavourite;

        long ifDirty = 0;
        ifDirty = (dirtyFlags) & 0xaL;
        int androidColorOnPrimaryCardviewColorPrimaryTextViewTextColor = 0;
        boolean selectedSafeUnbox = false;
        int selectedViewDataBindingSafeUnboxSelected0ColorPrimaryColorDesignDefaultColorSurface = 0;
        // Runs when selected (0x2) or invalidate (0x8) is set. For example, after
        // setSelected(true) the flags are 0x2, so 0x2 & 0xa is nonzero and the card gets the
        // primary colour with on-primary text. The name is not rewritten, because 0x2 & 0x9 is 0.
        if (ifDirty != 0) {
            // Field selected.safeUnbox()
            selectedSafeUnbox = ViewDataBinding.safeUnbox(selected);
            if ((ifDirty) != 0) {
                if (selectedSafeUnbox) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // Field selected.safeUnbox() ? @color/design_default_color_primary : @color/design_default_color_surface
            selectedViewDataBindingSafeUnboxSelected0ColorPrimaryColorDesignDefaultColorSurface = ((selectedSafeUnbox) ? (getColorFromResource(cardView, R.color.design_default_color_primary)) : (getColorFromResource(cardView, R.color.design_default_color_surface)));
            // Field selected.safeUnbox() ? @color/design_default_color_on_primary : @color/design_default_color_on_surface
            androidColorOnPrimaryCardviewColorPrimaryTextViewTextColor = ((selectedSafeUnbox) ? (getColorFromResource(tvCategoryName, R.color.design_default_color_on_primary)) : (getColorFromResource(tvCategoryName, R.color.design_default_color_on_surface)));
        }
        Drawable tvCategoryNameAndroidDrawableLeftXIcStarOrange24dpTvCategoryNameContextGetDrawableXIcStarOrange24dp = null;
        boolean isFavouriteSafeUnbox = false;
        ifDirty = (dirtyFlags) & 0xcL;
        // If isFavourite is null or false the drawable stays null, and setDrawableStart below
        // removes any star already shown.
        if (ifDirty != 0) {
            // Field isFavourite.safeUnbox()
            isFavouriteSafeUnbox = ViewDataBinding.safeUnbox(isFavourite);
            if ((ifDirty) != 0) {
                if (isFavouriteSafeUnbox) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Field isFavourite.safeUnbox() ? AppCompatResources.getDrawable(tvCategoryName.getContext(), R.drawable.x_ic_star_orange_24dp) : null
            tvCategoryNameAndroidDrawableLeftXIcStarOrange24dpTvCategoryNameContextGetDrawableXIcStarOrange24dp = ((isFavouriteSafeUnbox) ? (AppCompatResources.getDrawable(tvCategoryName.getContext(), R.drawable.x_ic_star_orange_24dp)) : (null));
        }
        // These masks repeat the checks above, so each view is written only with a value computed
        // in this pass.
        if ((dirtyFlags & 0xaL) != 0) {
            this.cardView.setCardBackgroundColor(selectedViewDataBindingSafeUnboxSelected0ColorPrimaryColorDesignDefaultColorSurface);
            this.tvCategoryName.setTextColor(androidColorOnPrimaryCardviewColorPrimaryTextViewTextColor);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvCategoryName, name);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.tvCategoryName, tvCategoryNameAndroidDrawableLeftXIcStarOrange24dpTvCategoryNameContextGetDrawableXIcStarOrange24dp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

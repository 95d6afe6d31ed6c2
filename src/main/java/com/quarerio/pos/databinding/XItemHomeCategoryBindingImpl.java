/*
 * Applies a category item's three values to its views: name sets the label text, selected sets the
 * label colour and the card background, and isFavourite adds or removes a star drawable at the end
 * of the label. Setters store the value, OR a bit into mDirtyFlags under the lock, notify and
 * request a rebind. executeBindings snapshots and clears the flags and resolves colours and the
 * drawable from resources. It then writes to each view only when its bit or the 0x8 full-refresh
 * bit is set. Null Boolean flags are read as false.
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

public class XItemHomeCategoryBindingImpl extends XItemHomeCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id; all three come from binding tags.
        sViewsWithIds = null;
    }

    /**
     * 0x1 name, 0x2 selected, 0x4 isFavourite, 0x8 full refresh; the all-ones start value gives
     * way to 0x8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The card whose background colour is set whenever selected is refreshed.
     */
    @NonNull
    private final CardView mboundView1;

    public XItemHomeCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root ConstraintLayout, 1 the CardView, 2 the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private XItemHomeCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the name view goes to the superclass; root and card are kept here as private
        // fields.
        super(bindingComponent, root, 0, (TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCategoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to just 0x8 so the next pass refreshes text, colours and drawable together.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 14, 24 and 11 match the ids the setters notify with; the casts are to String and
        // Boolean, so null is accepted for every variable.
        boolean variableSet = true;
        if (14 == variableId) {
            setName((String) variable);
        } else if (24 == variableId) {
            setSelected((Boolean) variable);
        } else if (11 == variableId) {
            setIsFavourite((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        // Bit 0x2 drives both the text colour and the card background.
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setIsFavourite(@Nullable Boolean IsFavourite) {
        this.mIsFavourite = IsFavourite;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed together so no setter bit is lost between the read and the
        // reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String name = mName;
        Boolean selected = mSelected;
        Boolean isFavourite = mIsFavourite;

        int mboundView1RColorDesignDefaultColorPrimary = 0;
        int selectedTvCategoryNameRColorOrangeTabTvCategoryNameRColorDesignDefaultColorSurface = 0;
        Drawable isFavouriteTvCategoryNameAndroidDrawableXIcStarOrange24dpTvCategoryNameAndroidDrawableNull = null;

        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox turns a null selected into false, so an unset flag shows the unselected
            // colour.
            boolean selectedUnboxed = safeUnbox(selected);
            if ((dirtyFlags & 0xaL) != 0) {
                if (selectedUnboxed) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // The card colour is the same for both selected states, yet it is reapplied on every
            // selected change.
            mboundView1RColorDesignDefaultColorPrimary = getColorFromResource(mboundView1, R.color.design_default_color_primary);
            // Example: selected true yields orange_tab for the label text, while false or null
            // yields design_default_color_surface.
            if (selectedUnboxed) {
                selectedTvCategoryNameRColorOrangeTabTvCategoryNameRColorDesignDefaultColorSurface = getColorFromResource(tvCategoryName, R.color.orange_tab);
            } else {
                selectedTvCategoryNameRColorOrangeTabTvCategoryNameRColorDesignDefaultColorSurface = getColorFromResource(tvCategoryName, R.color.design_default_color_surface);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            boolean isFavouriteUnboxed = safeUnbox(isFavourite);
            if ((dirtyFlags & 0xcL) != 0) {
                if (isFavouriteUnboxed) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // With isFavourite false the drawable stays null, and passing null to setDrawableEnd
            // clears any star set earlier.
            if (isFavouriteUnboxed) {
                // The star is resolved through the label's own context.
                isFavouriteTvCategoryNameAndroidDrawableXIcStarOrange24dpTvCategoryNameAndroidDrawableNull = AppCompatResources.getDrawable(tvCategoryName.getContext(), R.drawable.x_ic_star_orange_24dp);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView1.setCardBackgroundColor(mboundView1RColorDesignDefaultColorPrimary);
            this.tvCategoryName.setTextColor(selectedTvCategoryNameRColorOrangeTabTvCategoryNameRColorDesignDefaultColorSurface);
        }
        // Mask 0x9 means name changed or full refresh; a selected-only update, flags 0x2, leaves
        // the text alone.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvCategoryName, name);
        }
        // Mask 0xc covers the isFavourite bit and the full-refresh bit.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.tvCategoryName, isFavouriteTvCategoryNameAndroidDrawableXIcStarOrange24dpTvCategoryNameAndroidDrawableNull);
        }
    }
}

/*
 * Implements the state-view binding for a ScrollView root that holds an image, a progress bar, a
 * text view and a button. Each setter stores its value, sets one bit in mDirtyFlags, notifies
 * observers by property id and requests a rebind. executeBindings later snapshots and clears the
 * flags under the lock, then pushes only the values whose bits were set. The four Boolean values
 * are unboxed with null treated as false and mapped to VISIBLE or GONE. Bit 0x100, set by
 * invalidateAll, forces every view update.
 */
package com.quarerio.pos.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XContentStateBindingImpl extends XContentStateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is supplied, so the five slots read in the private constructor come from
        // mapBindings alone: slot 0 is the ScrollView, 1 the image, 2 the progress bar, 3 the text
        // view and 4 the button.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public XContentStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,     mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private XContentStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
               , (com.google.android.material.button.MaterialButton) bindings[4], (android.widget.ImageView) bindings[1], (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]);
        // Each bound view's tag is cleared before setRootTag tags the root with this binding.
        this.btnState.setTag(null);
        this.ivState.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.pbContent.setTag(null);
        this.tvState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-invalidation bit, and every update block in executeBindings
                // tests a mask that includes it, so the next pass pushes all eight values.
                // Replacing rather than OR-ing drops any setter bits from 0x1 to 0x80, since 0x100
                // alone already covers them.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, whether from a setter or from invalidateAll, means a binding pass
            // has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter, using the same id that setter passes to
        // notifyPropertyChanged; for example, 32 goes to setShowText, which notifies 32. An
        // unmatched id sets nothing and returns false. A value of the wrong type makes the cast
        // throw ClassCastException.
        boolean variableSet = true;
        if (32 == variableId) {
            setShowText((Boolean) variable);
        }
        else if (6 == variableId) {
            setImageResource((Drawable) variable);
        }
        else if (16 == variableId) {
            setOnClickButton((View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setShowImage((Boolean) variable);
        }
        else if (25 == variableId) {
            setShowButton((Boolean) variable);
        }
        else if (36 == variableId) {
            setText((String) variable);
        }
        else if (29 == variableId) {
            setShowProgressBar((Boolean) variable);
        }
        else if (37 == variableId) {
            setTextButton((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowText(@Nullable Boolean ShowText) {
        // Every setter follows the same order: store the field, set its bit under the lock so
        // executeBindings sees it, notify by property id, then schedule the rebind. The other
        // setters repeat this with bits 0x2 through 0x80.
        this.mShowText = ShowText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setImageResource(@Nullable Drawable ImageResource) {
        this.mImageResource = ImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOnClickButton(@Nullable View.OnClickListener OnClickButton) {
        this.mOnClickButton = OnClickButton;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setShowImage(@Nullable Boolean ShowImage) {
        this.mShowImage = ShowImage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setShowButton(@Nullable Boolean ShowButton) {
        this.mShowButton = ShowButton;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setShowProgressBar(@Nullable Boolean ShowProgressBar) {
        this.mShowProgressBar = ShowProgressBar;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setTextButton(@Nullable String TextButton) {
        this.mTextButton = TextButton;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a reported field change never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step. A setter that runs after this point
            // sets its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released; a value set later still has its bit
        // raised and is applied on the following pass.
        java.lang.Boolean showText = mShowText;
        android.graphics.drawable.Drawable imageResource = mImageResource;
        android.view.View.OnClickListener onClickButton = mOnClickButton;
        java.lang.Boolean showImage = mShowImage;
        java.lang.Boolean showButton = mShowButton;
        java.lang.String text = mText;
        java.lang.Boolean showProgressBar = mShowProgressBar;
        java.lang.String textButton = mTextButton;

        int androidxDatabindingViewDataBindingSafeUnboxShowTextTvStateAndroidVisibilityVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowButtonBtnStateAndroidVisibilityVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowText = false;
        int androidxDatabindingViewDataBindingSafeUnboxShowProgressBarPbContentAndroidVisibilityVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowImage = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowButton = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowProgressBar = false;
        int androidxDatabindingViewDataBindingSafeUnboxShowImageIvStateAndroidVisibilityVISIBLEViewGONE = 0;

        // Mask 0x101 combines the showText bit 0x1 with the invalidate bit 0x100. Example: after
        // setShowText(null) the flags are 0x1, safeUnbox returns false, and tvState is given
        // View.GONE.
        if ((dirtyFlags & 0x101L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxShowText = androidx.databinding.ViewDataBinding.safeUnbox(showText);
            if ((dirtyFlags & 0x101L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxShowText) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                androidxDatabindingViewDataBindingSafeUnboxShowTextTvStateAndroidVisibilityVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowText) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x108 pairs the showImage bit 0x8 with invalidation; the same unboxing rule
        // applies, so a null showImage hides ivState.
        if ((dirtyFlags & 0x108L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxShowImage = androidx.databinding.ViewDataBinding.safeUnbox(showImage);
            if ((dirtyFlags & 0x108L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxShowImage) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                androidxDatabindingViewDataBindingSafeUnboxShowImageIvStateAndroidVisibilityVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowImage) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x110 covers showButton; the visibility computed here is applied to btnState
        // further down under the same mask.
        if ((dirtyFlags & 0x110L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxShowButton = androidx.databinding.ViewDataBinding.safeUnbox(showButton);
            if ((dirtyFlags & 0x110L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxShowButton) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                androidxDatabindingViewDataBindingSafeUnboxShowButtonBtnStateAndroidVisibilityVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowButton) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x140 covers the showProgressBar bit 0x40 and drives the visibility of pbContent.
        if ((dirtyFlags & 0x140L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxShowProgressBar = androidx.databinding.ViewDataBinding.safeUnbox(showProgressBar);
            if ((dirtyFlags & 0x140L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxShowProgressBar) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                androidxDatabindingViewDataBindingSafeUnboxShowProgressBarPbContentAndroidVisibilityVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowProgressBar) ? (View.VISIBLE) : (View.GONE));
        }
        // From here each view property is written only when its own bit or 0x100 is set. For
        // example, setting textButton (0x80) changes only btnState's text.
        if ((dirtyFlags & 0x180L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnState, textButton);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // A null onClickButton replaces any earlier listener with none.
            this.btnState.setOnClickListener(onClickButton);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.btnState.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowButtonBtnStateAndroidVisibilityVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // The Drawable bit is 0x2, so a changed image does not touch ivState's visibility,
            // which follows bit 0x8.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivState, imageResource);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.ivState.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowImageIvStateAndroidVisibilityVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            this.pbContent.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowProgressBarPbContentAndroidVisibilityVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            // tvState's text and visibility follow separate bits (0x20 and 0x1), so setting only
            // the text leaves a hidden tvState hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, text);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            this.tvState.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowTextTvStateAndroidVisibilityVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showText
        flag 1 (0x2L): imageResource
        flag 2 (0x4L): onClickButton
        flag 3 (0x8L): showImage
        flag 4 (0x10L): showButton
        flag 5 (0x20L): text
        flag 6 (0x40L): showProgressBar
        flag 7 (0x80L): textButton
        flag 8 (0x100L): null
    flag mapping end*/
}

/*
 * Binds the views of a camera-capture absences dialog to an AbsencesViewModel: texts, a text
 * colour, visibility switches, an image path and four click handlers. Setting the view model or a
 * change in any of ten observed LiveData fields sets a bit in mDirtyFlags and asks for a rebind.
 * The later executeBindings pass takes and clears those bits, re-reads only the affected LiveData,
 * re-registers observers in slots 0 to 9, and pushes the values onto the views. The constructor
 * must resolve every view before invalidateAll schedules the first full pass.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * Each setter or observer callback only records what changed and defers view work to
 * executeBindings, so several changes before the next frame collapse into a single pass over the
 * views.
 */
public class XDialogFragmentAbsencesBindingSw600dpImpl extends XDialogFragmentAbsencesBinding {

    /**
     * Null because the layout has no included layouts to bind through.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16 to 26 of the bindings array; slots 0 to 15 are the views that
     * carry binding expressions or are otherwise kept by this class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to a fixed array index, and the super constructor call casts bindings by
        // those same indexes, so an entry changed here must also be changed there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_dialog, 16);
        sViewsWithIds.put(R.id.ll_header, 17);
        sViewsWithIds.put(R.id.ll_sub_title, 18);
        sViewsWithIds.put(R.id.iv_icon_absences, 19);
        sViewsWithIds.put(R.id.v_line, 20);
        sViewsWithIds.put(R.id.cl_content, 21);
        sViewsWithIds.put(R.id.cl_Camera_content, 22);
        sViewsWithIds.put(R.id.cl_camera_frame, 23);
        sViewsWithIds.put(R.id.iv_icon_check, 24);
        sViewsWithIds.put(R.id.llTime, 25);
        sViewsWithIds.put(R.id.cl_footer, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept here rather than in the parent so executeBindings can toggle its visibility together
     * with btnDone whenever showButtonDone changes.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces this value with 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point that resolves the view tree into a 27-slot array, indexes 0 to 26, then
     * hands it to the private constructor.
     */
    public XDialogFragmentAbsencesBindingSw600dpImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                androidx.databinding.ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        27,
                        sIncludes,
                        sViewsWithIds));
    }

    /**
     * Receives the resolved views, casts each slot to its expected widget type, and registers them
     * with the parent; a layout whose view at a slot has another type fails here with a
     * ClassCastException.
     */
    private XDialogFragmentAbsencesBindingSw600dpImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 10 is the number of LiveData observer slots, matching the ten cases that
        // onFieldChange handles.
        super(
                bindingComponent,
                root,
                10,
                (android.widget.ImageButton) bindings[1],
                (com.google.android.material.button.MaterialButton) bindings[15],
                (com.google.android.material.button.MaterialButton) bindings[13],
                (com.google.android.material.button.MaterialButton) bindings[14],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[22],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[23],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[21],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[16],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[26],
                (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10],
                (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11],
                (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4],
                (android.widget.ImageView) bindings[7],
                (android.widget.ImageView) bindings[9],
                (android.widget.ImageView) bindings[19],
                (android.widget.ImageView) bindings[24],
                (android.widget.LinearLayout) bindings[17],
                (android.widget.LinearLayout) bindings[18],
                (android.widget.LinearLayout) bindings[25],
                (android.view.TextureView) bindings[6],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2],
                (android.view.View) bindings[20]);
        // Clears the view tags that were used to locate the bound views, so those tags are not
        // left on the widgets.
        this.btnClose.setTag(null);
        this.btnDone.setTag(null);
        this.btnRetake.setTag(null);
        this.btnSave.setTag(null);
        this.clCamera.setTag(null);
        this.clCameraResult.setTag(null);
        this.ctvAbsencesSuccess.setTag(null);
        this.ctvAbsencesTime.setTag(null);
        this.ctvPosition.setTag(null);
        this.ivCameraPreview.setTag(null);
        this.ivCameraResult.setTag(null);
        // The root and slot 12 are not exposed by the parent, so they are cast and held locally.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.textureView.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        // Marks the root view as owned by this binding so it can later be looked up again from the
        // view.
        setRootTag(root);
        // Schedules the first full pass; without it no view would receive view model values until
        // some field changed.
        invalidateAll();
    }

    /**
     * Bit 0x800 is inside every mask tested in executeBindings, so the next pass refreshes every
     * view and listener.
     */
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which is enough because 0x800 already forces all groups to run.
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Any bit left over means executeBindings has not yet consumed a change, for example just
     * after setViewModel sets 0x400.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 41, the view model, is accepted; any other id returns false and leaves the
     * binding untouched, which lets a caller try several bindings in turn.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.absences.AbsencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before taking the lock, while the flag is set inside it; a concurrent
     * executeBindings may therefore already see the new model before the flag, which only causes
     * one more redundant pass.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.absences.AbsencesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x400 is part of every group mask, so swapping the model re-reads all ten
            // LiveData fields and rebinds the four click handlers.
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that property 41 changed, before asking for the
        // rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * The local field id is the slot number passed to updateLiveDataRegistration, so slot N here
     * must match the slot that executeBindings used for the same LiveData; returning true asks the
     * framework to schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowResultPicture((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAbsencesColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAbsencesTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAbsencesType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelImagePath((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelShowButtonDone((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelCashierName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelSuccessAbsences((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelShowPreviewImage((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, marks bit 0x1; any other id
        // returns false and no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the others: slot 1 sets bit 0x2, which reaches the 0xc02 group that drives
     * four visibilities at once.
     */
    private boolean onChangeViewModelShowResultPicture(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowResultPicture, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbsencesColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelAbsencesColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbsencesTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAbsencesTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbsencesType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAbsencesType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 observes a read-only LiveData obtained through getImagePath, unlike the other nine,
     * which are read as fields.
     */
    private boolean onChangeViewModelImagePath(androidx.lifecycle.LiveData<java.lang.String> ViewModelImagePath, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowButtonDone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowButtonDone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCashierName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCashierName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSuccessAbsences(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSuccessAbsences, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets bit 0x200, the last of the ten per-field bits; bits 0x400 and 0x800 are reserved
     * for the view model and a full invalidation.
     */
    private boolean onChangeViewModelShowPreviewImage(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPreviewImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind request; each group below is guarded by its own field bit plus 0xc00, so
     * a single LiveData change touches only its own views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives while views are
        // being set lands in a fresh mDirtyFlags and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButtonTextGetValue = null;
        int viewModelShowResultPictureViewGONEViewVISIBLE = 0;
        boolean viewModelShowResultPictureViewGONEViewVISIBLE1 = false;
        java.lang.Integer viewModelAbsencesColorGetValue = null;
        java.lang.String viewModelAbsencesTimeGetValue = null;
        java.lang.String viewModelAbsencesTypeGetValue = null;
        java.lang.Boolean viewModelShowResultPictureGetValue = null;
        java.lang.String viewModelCashierNameGetValue = null;
        int viewModelShowPreviewImageViewVISIBLEViewGONE = 0;
        com.quarerio.pos.main.ui.absences.AbsencesViewModel viewModel = mViewModel;
        int viewModelShowResultPictureViewVISIBLEViewGONE = 0;
        OnSafeClickListener viewModelOnClickReTakePictureAndroidxArchImpl1 = null;
        int viewModelShowPreviewImageViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowResultPicture1 = null;
        java.lang.String viewModelSuccessAbsencesGetValue = null;
        int viewModelShowButtonDoneViewVISIBLEViewGONE = 0;
        java.lang.String viewModelImagePathGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelAbsencesColor = null;
        int viewModelShowButtonDone1 = 0;
        java.lang.Boolean viewModelShowPreviewImageGetValue = null;
        java.lang.Boolean viewModelShowButtonDoneViewGONEViewVISIBLE = null;
        boolean viewModelShowButtonDone = false;
        boolean viewModelShowPreviewImage = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelButtonText = null;
        OnSafeClickListener viewModelOnClickCloseAndroidxAreImpl1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAbsencesTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAbsencesType = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowPreviewImage1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCashierName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowButtonDone2 = null;
        int viewModelShowButtonDoneViewGONEViewVISIBLE1 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImagePath = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSuccessAbsences = null;
        OnSafeClickListener viewModelOnClickTakePictureAndroidxArchImpl3 = null;
        OnSafeClickListener viewModelOnClickSavePictureAndroidxAreImpl4 = null;
        int viewModelShowResultPictureViewVISIBLEViewGONE1 = 0;

        // 0xfff covers the ten field bits plus 0x400 and 0x800; with none of them set there is
        // nothing to read, and every later group check also fails.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Example: a buttonText change leaves dirtyFlags at 0x1, and 0x1 & 0xc01 is nonzero,
            // so only this read and the btnDone text update run.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // With no view model the LiveData stays null, so the registration below drops
                    // any observer left on slot 0 from a previous model and the text becomes null.
                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.buttonText;
                    }
                    // Re-registering on every pass moves the observer when the view model, and so
                    // the LiveData instance, has been replaced.
                    updateLiveDataRegistration(0, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.getValue()
                        viewModelButtonTextGetValue = viewModelButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showResultPicture
                        viewModelShowResultPicture1 = viewModel.showResultPicture;
                    }
                    updateLiveDataRegistration(1, viewModelShowResultPicture1);


                    // A null LiveData or a null value leaves the Boolean null, and safeUnbox then
                    // yields false, so the camera layout is shown and the result layout hidden.
                    if (viewModelShowResultPicture1 != null) {
                        // read viewModel.showResultPicture.getValue()
                        viewModelShowResultPictureGetValue = viewModelShowResultPicture1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showResultPicture.getValue())
                    viewModelShowResultPictureViewGONEViewVISIBLE1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowResultPictureGetValue);
                // The mask test repeats the enclosing one and always passes here; the branch bits
                // go only into the local copy, never into mDirtyFlags, so they end with this call.
                if((dirtyFlags & 0xc02L) != 0) {
                    if(viewModelShowResultPictureViewGONEViewVISIBLE1) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showResultPicture.getValue()) ? View.GONE : View.VISIBLE
                    viewModelShowResultPictureViewGONEViewVISIBLE = viewModelShowResultPictureViewGONEViewVISIBLE1 ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showResultPicture.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowResultPictureViewVISIBLEViewGONE = viewModelShowResultPictureViewGONEViewVISIBLE1 ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showResultPicture.getValue()) ? View.INVISIBLE : View.VISIBLE
                    viewModelShowResultPictureViewVISIBLEViewGONE1 = viewModelShowResultPictureViewGONEViewVISIBLE1 ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            }
            // Listener getters are called only when the model is replaced or all bindings are
            // invalidated, not when any LiveData changes; a null model yields null listeners.
            if ((dirtyFlags & 0xc00L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.onClickReTakePicture()
                        viewModelOnClickReTakePictureAndroidxArchImpl1 = viewModel.onClickReTakePicture();
                        // read viewModel.onClickTakePicture()
                        viewModelOnClickTakePictureAndroidxArchImpl3 = viewModel.onClickTakePicture();
                        // read viewModel.onClickClose()
                        viewModelOnClickCloseAndroidxAreImpl1 = viewModel.onClickClose();
                        // read viewModel.onClickSavePicture()
                        viewModelOnClickSavePictureAndroidxAreImpl4 = viewModel.onClickSavePicture();
                    }
            }
            // The Integer colour is unboxed into viewModelShowButtonDone1, with null becoming 0,
            // and that int is later applied as the subtitle text colour.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.absencesColor
                        viewModelAbsencesColor = viewModel.absencesColor;
                    }
                    updateLiveDataRegistration(2, viewModelAbsencesColor);


                    if (viewModelAbsencesColor != null) {
                        // read viewModel.absencesColor.getValue()
                        viewModelAbsencesColorGetValue = viewModelAbsencesColor.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.absencesColor.getValue())
                    viewModelShowButtonDone1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAbsencesColorGetValue);
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.absencesTime
                        viewModelAbsencesTime = viewModel.absencesTime;
                    }
                    updateLiveDataRegistration(3, viewModelAbsencesTime);


                    if (viewModelAbsencesTime != null) {
                        // read viewModel.absencesTime.getValue()
                        viewModelAbsencesTimeGetValue = viewModelAbsencesTime.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.absencesType
                        viewModelAbsencesType = viewModel.absencesType;
                    }
                    updateLiveDataRegistration(4, viewModelAbsencesType);


                    if (viewModelAbsencesType != null) {
                        // read viewModel.absencesType.getValue()
                        viewModelAbsencesTypeGetValue = viewModelAbsencesType.getValue();
                    }
            }
            // The same image path feeds both the preview and the result image views later in the
            // pass.
            if ((dirtyFlags & 0xc20L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.imagePath
                        viewModelImagePath = viewModel.getImagePath();
                    }
                    updateLiveDataRegistration(5, viewModelImagePath);


                    if (viewModelImagePath != null) {
                        // read viewModel.imagePath.getValue()
                        viewModelImagePathGetValue = viewModelImagePath.getValue();
                    }
            }
            // A null showButtonDone value unboxes to false, giving btnDone GONE and slot 12
            // VISIBLE.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showButtonDone
                        viewModelShowButtonDone2 = viewModel.showButtonDone;
                    }
                    updateLiveDataRegistration(6, viewModelShowButtonDone2);


                    if (viewModelShowButtonDone2 != null) {
                        // read viewModel.showButtonDone.getValue()
                        viewModelShowButtonDoneViewGONEViewVISIBLE = viewModelShowButtonDone2.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showButtonDone.getValue())
                    viewModelShowButtonDone = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowButtonDoneViewGONEViewVISIBLE);
                // As above, the branch bits stay in the local flags only and are not read again in
                // this method.
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelShowButtonDone) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showButtonDone.getValue()) ? View.GONE : View.VISIBLE
                    viewModelShowButtonDoneViewGONEViewVISIBLE1 = viewModelShowButtonDone ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showButtonDone.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowButtonDoneViewVISIBLEViewGONE = viewModelShowButtonDone ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cashierName
                        viewModelCashierName = viewModel.cashierName;
                    }
                    updateLiveDataRegistration(7, viewModelCashierName);


                    if (viewModelCashierName != null) {
                        // read viewModel.cashierName.getValue()
                        viewModelCashierNameGetValue = viewModelCashierName.getValue();
                    }
            }
            // 0xd00 is 0x800, 0x400 and 0x100 combined: full invalidation, model swap, or a
            // successAbsences change.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.successAbsences
                        viewModelSuccessAbsences = viewModel.successAbsences;
                    }
                    updateLiveDataRegistration(8, viewModelSuccessAbsences);


                    if (viewModelSuccessAbsences != null) {
                        // read viewModel.successAbsences.getValue()
                        viewModelSuccessAbsencesGetValue = viewModelSuccessAbsences.getValue();
                    }
            }
            // 0xe00 combines 0x800, 0x400 and the slot 9 bit 0x200.
            if ((dirtyFlags & 0xe00L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ShowPreviewImage
                        viewModelShowPreviewImage1 = viewModel.ShowPreviewImage;
                    }
                    updateLiveDataRegistration(9, viewModelShowPreviewImage1);


                    if (viewModelShowPreviewImage1 != null) {
                        // read viewModel.ShowPreviewImage.getValue()
                        viewModelShowPreviewImageGetValue = viewModelShowPreviewImage1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ShowPreviewImage.getValue())
                    viewModelShowPreviewImage = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPreviewImageGetValue);
                // Example: ShowPreviewImage true gives ivCameraPreview VISIBLE and textureView
                // GONE; false or null gives the reverse.
                if((dirtyFlags & 0xe00L) != 0) {
                    if(viewModelShowPreviewImage) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ShowPreviewImage.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowPreviewImageViewVISIBLEViewGONE = viewModelShowPreviewImage ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ShowPreviewImage.getValue()) ? View.GONE : View.VISIBLE
                    viewModelShowPreviewImageViewGONEViewVISIBLE = viewModelShowPreviewImage ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // Listeners are applied before any visibility change in this pass.
        if ((dirtyFlags & 0xc00L) != 0) {

            // btnClose gets a plain listener, while the other three buttons go through the
            // setSingleOnClick adapter.
            this.btnClose.setOnClickListener(viewModelOnClickCloseAndroidxAreImpl1);
            // btnDone is wired to the take-picture handler from the view model, not to a save
            // handler.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnDone, viewModelOnClickTakePictureAndroidxArchImpl3);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnRetake, viewModelOnClickReTakePictureAndroidxArchImpl1);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSave, viewModelOnClickSavePictureAndroidxAreImpl4);
        }
        // All four views here follow the single showResultPicture Boolean, so the camera and
        // result layouts are never both visible after this block.
        if ((dirtyFlags & 0xc02L) != 0) {

            // Example: showResultPicture true sets INVISIBLE, which hides the button but keeps its
            // space in the layout, whereas false sets VISIBLE.
            this.btnClose.setVisibility(viewModelShowResultPictureViewVISIBLEViewGONE1);
            ((android.view.View) this.btnClose.getParent()).setVisibility(viewModelShowResultPictureViewVISIBLEViewGONE1);  // its word with it
            // clCamera and ctvPosition take the opposite of clCameraResult: true hides them with
            // GONE, false shows them.
            this.clCamera.setVisibility(viewModelShowResultPictureViewGONEViewVISIBLE);
            this.clCameraResult.setVisibility(viewModelShowResultPictureViewVISIBLEViewGONE);
            this.ctvPosition.setVisibility(viewModelShowResultPictureViewGONEViewVISIBLE);
        }
        // The buttonText value is pushed as the label of btnDone.
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDone, viewModelButtonTextGetValue);
        }
        // btnDone and slot 12 take opposite visibilities, so exactly one of them is shown for any
        // showButtonDone value.
        if ((dirtyFlags & 0xc40L) != 0) {

            this.btnDone.setVisibility(viewModelShowButtonDoneViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(viewModelShowButtonDoneViewGONEViewVISIBLE1);
        }
        // A null successAbsences value is passed through to the text setter unchanged.
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAbsencesSuccess, viewModelSuccessAbsencesGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAbsencesTime, viewModelAbsencesTimeGetValue);
        }
        // Preview image and texture view swap visibility on the same Boolean, so only one of the
        // two occupies the frame.
        if ((dirtyFlags & 0xe00L) != 0) {

            this.ivCameraPreview.setVisibility(viewModelShowPreviewImageViewVISIBLEViewGONE);
            this.textureView.setVisibility(viewModelShowPreviewImageViewGONEViewVISIBLE);
        }
        // Both image views are refreshed whenever the path changes, regardless of which of them is
        // currently visible.
        if ((dirtyFlags & 0xc20L) != 0) {

            // The third argument is null for both image views.
            com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivCameraPreview, viewModelImagePathGetValue, null);
            com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivCameraResult, viewModelImagePathGetValue, null);
        }
        // Subtitle text and subtitle colour sit in separate groups, so a colour change alone does
        // not rewrite the text.
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, viewModelAbsencesTypeGetValue);
        }
        // The colour reaches the subtitle as an int; a null LiveData value gives 0.
        if ((dirtyFlags & 0xc04L) != 0) {

            this.tvSubTitle.setTextColor(viewModelShowButtonDone1);
        }
        // The title text is taken from cashierName, bound at slot 7 and bit 0x80.
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelCashierNameGetValue);
        }
    }
}

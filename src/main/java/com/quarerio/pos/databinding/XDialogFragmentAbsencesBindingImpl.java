/*
 * Binds the absences dialog's views to an AbsencesViewModel. Ten LiveData values on the view model
 * drive texts, a text color, an image path and the visibility of the camera, preview and result
 * views. Four listener objects from the view model become the button click handlers. Changes are
 * recorded as bits in mDirtyFlags by setViewModel, invalidateAll and the onChange methods reached
 * through onFieldChange: one bit per LiveData (0x1 to 0x200), 0x400 for a new view model and 0x800
 * for a full refresh. executeBindings then takes and clears those bits under the lock, rereads
 * only the values whose bits are set, re-registers each LiveData under its slot number and pushes
 * the results to the views.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.OnSafeClickListener;

/**
 * Holds the root layout and the slot-12 layout as its own fields, and takes every other view from
 * the base class fields filled in by the super constructor.
 */
public class XDialogFragmentAbsencesBindingImpl extends XDialogFragmentAbsencesBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 16 to 26 of the bindings
        // array, after slots 0 to 15 used by bound views; mapBindings puts each view it finds at
        // its slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_dialog, 16);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_header, 17);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_sub_title, 18);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_icon_absences, 19);
        sViewsWithIds.put(com.quarerio.pos.R.id.v_line, 20);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_content, 21);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_Camera_content, 22);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_camera_frame, 23);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_icon_check, 24);
        sViewsWithIds.put(com.quarerio.pos.R.id.llTime, 25);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_footer, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Layout from slot 12. executeBindings gives it the opposite visibility of btnDone, both from
     * showButtonDone, so exactly one of the two is shown after each pass that touches them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;

    public XDialogFragmentAbsencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the bindings array, one past the highest slot (26) used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentAbsencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots, matching the local field ids 0 to 9 used by
        // onFieldChange and updateLiveDataRegistration. Each view is cast from its slot, so a
        // layout whose view type differs from the cast throws ClassCastException here.
        super(bindingComponent, root, 10
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[25]
            , (android.view.TextureView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[20]
            );
        // Clears the tag on each view that holds a binding expression; setRootTag below then
        // attaches this binding to the root view.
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
        // Slot 0 holds the root ConstraintLayout of the dialog.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.textureView.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x800. That bit is in every
        // mask of executeBindings, so the first pass computes and sets every value and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards mDirtyFlags in setViewModel, the onChange methods and
        // executeBindings, so a flag set during a pass is kept for the next one.
        synchronized(this) {
                // Plain assignment drops any other pending bits, which loses nothing because 0x800
                // alone already selects every block in executeBindings.
                mDirtyFlags = 0x800L;
        }
        // Schedules a later executeBindings pass rather than updating the views now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings has taken and cleared the bits, and
        // again after any later change.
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
        // 41 is the variable id of viewModel, the same id setViewModel passes to
        // notifyPropertyChanged. A non-AbsencesViewModel object with this id throws
        // ClassCastException. Any other id returns false, telling the caller that this layout has
        // no such variable.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.absences.AbsencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.absences.AbsencesViewModel ViewModel) {
        // Stored before the flag is set, so the next pass reads the new model. Null is accepted:
        // every LiveData then reads as null, texts become null, booleans false and the color 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every mask (0xc01 through 0xe00), so a new view model rereads all ten
            // LiveData values and fetches the four listeners again.
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that variable 41 has changed, then schedules a rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings: 0
        // buttonText, 1 showResultPicture, 2 absencesColor, 3 absencesTime, 4 absencesType, 5
        // imagePath, 6 showButtonDone, 7 cashierName, 8 successAbsences, 9 ShowPreviewImage. An
        // unknown slot returns false and sets no flag.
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
        // A LiveData observer reports its value changes with fieldId 0. Only then is the bit set
        // and true returned, and the base class then schedules a rebind. Every onChange method
        // below follows this pattern with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches the visibility of btnClose, its parent, clCamera, clCameraResult and
     * ctvPosition.
     */
    private boolean onChangeViewModelShowResultPicture(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowResultPicture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbsencesColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelAbsencesColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbsencesTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAbsencesTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAbsencesType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAbsencesType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Typed as plain LiveData because the view model exposes it through getImagePath(). Bit 0x20
     * updates both image views at once.
     */
    private boolean onChangeViewModelImagePath(androidx.lifecycle.LiveData<java.lang.String> ViewModelImagePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowButtonDone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowButtonDone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCashierName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCashierName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is matched by mask 0xd00, which is 0xc00 plus 0x100.
     */
    private boolean onChangeViewModelSuccessAbsences(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSuccessAbsences, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is matched by mask 0xe00, which is 0xc00 plus 0x200.
     */
    private boolean onChangeViewModelShowPreviewImage(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPreviewImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A LiveData change that
        // arrives while the views are being written sets a fresh bit and leads to another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each of these locals is only written to a view under the same mask that computes it, so
        // the defaults (0, false, null) never reach a view unread.
        int viewModelShowResultPictureViewGONEViewVISIBLE = 0;
        java.lang.String viewModelButtonTextGetValue = null;
        java.lang.String viewModelAbsencesTimeGetValue = null;
        int viewModelShowPreviewImageViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowResultPicture = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelAbsencesColor = null;
        int viewModelAbsencesColorUnbox = 0;
        int viewModelShowButtonDoneViewGONEViewVISIBLE = 0;
        java.lang.String viewModelCashierNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImagePath = null;
        java.lang.String viewModelSuccessAbsencesGetValue = null;
        int viewModelShowResultPictureViewVISIBLEViewGONE = 0;
        java.lang.String viewModelImagePathValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAbsencesTime = null;
        boolean viewModelShowButtonDoneValue = false;
        // The view model is read once, so the whole pass uses one instance even if setViewModel
        // runs meanwhile.
        com.quarerio.pos.main.ui.absences.AbsencesViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCashierName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelButtonText = null;
        int viewModelShowPreviewImageViewVISIBLEViewGONE = 0;
        int viewModelShowButtonDoneViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAbsencesType = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowPreviewImage = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowButtonDone = null;
        boolean viewModelShowPreviewImageValue = false;
        boolean viewModelShowResultPictureValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSuccessAbsences = null;
        java.lang.String viewModelAbsencesTypeGetValue = null;
        int viewModelShowResultPictureViewINVISIBLEViewVISIBLE = 0;
        OnSafeClickListener viewModelOnClickReTakePicture = null;
        OnSafeClickListener viewModelOnClickTakePicture = null;
        OnSafeClickListener viewModelOnClickClose = null;
        OnSafeClickListener viewModelOnClickSavePicture = null;

        // 0xfff covers the twelve change bits; with none set, nothing is read and none of the
        // writes below run.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is 0x800 (full refresh), 0x400 (new view model) and 0x1 (buttonText). Each
            // block below uses this pattern with its own LiveData bit, so a single LiveData change
            // rereads only that value.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.buttonText;
                    }
                    // Registering under slot 0 routes later buttonText changes to onFieldChange
                    // with localFieldId 0. With no view model the LiveData is null, which ends
                    // observation for that slot.
                    updateLiveDataRegistration(0, viewModelButtonText);


                    // With no LiveData or no value, the text stays null and btnDone is given null
                    // text.
                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.getValue()
                        viewModelButtonTextGetValue = viewModelButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showResultPicture
                        viewModelShowResultPicture = viewModel.showResultPicture;
                    }
                    // safeUnbox turns a null LiveData or null value into false, so the camera
                    // state is shown until showResultPicture becomes true.
                    updateLiveDataRegistration(1, viewModelShowResultPicture);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showResultPicture.getValue())
                    viewModelShowResultPictureValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowResultPicture != null ? viewModelShowResultPicture.getValue() : null);
                if((dirtyFlags & 0xc02L) != 0) {
                    if(viewModelShowResultPictureValue) {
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
                    viewModelShowResultPictureViewGONEViewVISIBLE = (viewModelShowResultPictureValue) ? (View.GONE) : (View.VISIBLE);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showResultPicture.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowResultPictureViewVISIBLEViewGONE = (viewModelShowResultPictureValue) ? (View.VISIBLE) : (View.GONE);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showResultPicture.getValue()) ? View.INVISIBLE : View.VISIBLE
                    viewModelShowResultPictureViewINVISIBLEViewVISIBLE = (viewModelShowResultPictureValue) ? (View.INVISIBLE) : (View.VISIBLE);
            }
            // Listeners are fetched only on 0x400 or 0x800, that is, a new view model or a full
            // refresh. LiveData changes keep the handlers already set, and each of the four
            // methods is called once per such pass.
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        viewModelOnClickReTakePicture = viewModel.onClickReTakePicture();
                        viewModelOnClickTakePicture = viewModel.onClickTakePicture();
                        viewModelOnClickClose = viewModel.onClickClose();
                        viewModelOnClickSavePicture = viewModel.onClickSavePicture();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.absencesColor
                        viewModelAbsencesColor = viewModel.absencesColor;
                    }
                    // safeUnbox turns a missing color into 0. Used as an ARGB color, 0 is fully
                    // transparent, so the subtitle text is invisible until absencesColor holds a
                    // value.
                    updateLiveDataRegistration(2, viewModelAbsencesColor);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.absencesColor.getValue())
                    viewModelAbsencesColorUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAbsencesColor != null ? viewModelAbsencesColor.getValue() : null);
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
            if ((dirtyFlags & 0xc20L) != 0) {

                    // Unlike the other nine values, this one is read through a getter instead of a
                    // field.
                    if (viewModel != null) {
                        // read viewModel.imagePath
                        viewModelImagePath = viewModel.getImagePath();
                    }
                    updateLiveDataRegistration(5, viewModelImagePath);


                    if (viewModelImagePath != null) {
                        // read viewModel.imagePath.getValue()
                        viewModelImagePathValue = viewModelImagePath.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showButtonDone
                        viewModelShowButtonDone = viewModel.showButtonDone;
                    }
                    // The computed values are complements. For true, btnDone is VISIBLE and the
                    // slot-12 layout is GONE; for false, it is the other way round.
                    updateLiveDataRegistration(6, viewModelShowButtonDone);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showButtonDone.getValue())
                    viewModelShowButtonDoneValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowButtonDone != null ? viewModelShowButtonDone.getValue() : null);
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelShowButtonDoneValue) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showButtonDone.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowButtonDoneViewVISIBLEViewGONE = (viewModelShowButtonDoneValue) ? (View.VISIBLE) : (View.GONE);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showButtonDone.getValue()) ? View.GONE : View.VISIBLE
                    viewModelShowButtonDoneViewGONEViewVISIBLE = (viewModelShowButtonDoneValue) ? (View.GONE) : (View.VISIBLE);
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
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ShowPreviewImage
                        viewModelShowPreviewImage = viewModel.ShowPreviewImage;
                    }
                    // For true, the preview image is VISIBLE and the TextureView GONE; for false,
                    // the TextureView shows and the image is hidden.
                    updateLiveDataRegistration(9, viewModelShowPreviewImage);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ShowPreviewImage.getValue())
                    viewModelShowPreviewImageValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPreviewImage != null ? viewModelShowPreviewImage.getValue() : null);
                if((dirtyFlags & 0xe00L) != 0) {
                    if(viewModelShowPreviewImageValue) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ShowPreviewImage.getValue()) ? View.GONE : View.VISIBLE
                    viewModelShowPreviewImageViewGONEViewVISIBLE = (viewModelShowPreviewImageValue) ? (View.GONE) : (View.VISIBLE);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ShowPreviewImage.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowPreviewImageViewVISIBLEViewGONE = (viewModelShowPreviewImageValue) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // Listeners are written in their own block with no LiveData bit, so they change only
        // together with the view model. btnClose gets a plain click listener, while the other
        // three buttons go through SetterBindingAdapters.setSingleOnClick.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.btnClose.setOnClickListener(viewModelOnClickClose);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnDone, viewModelOnClickTakePicture);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnRetake, viewModelOnClickReTakePicture);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSave, viewModelOnClickSavePicture);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // For showResultPicture true: btnClose and its parent become INVISIBLE (they keep
            // their space), clCamera and ctvPosition become GONE, and clCameraResult becomes
            // VISIBLE. For false, all of these are reversed, with clCameraResult GONE.
            this.btnClose.setVisibility(viewModelShowResultPictureViewINVISIBLEViewVISIBLE);
            ((android.view.View) this.btnClose.getParent()).setVisibility(viewModelShowResultPictureViewINVISIBLEViewVISIBLE);  // its word with it
            this.clCamera.setVisibility(viewModelShowResultPictureViewGONEViewVISIBLE);
            this.clCameraResult.setVisibility(viewModelShowResultPictureViewVISIBLEViewGONE);
            this.ctvPosition.setVisibility(viewModelShowResultPictureViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The button label comes from buttonText, while its visibility comes from
            // showButtonDone, so each can change without the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDone, viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.btnDone.setVisibility(viewModelShowButtonDoneViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(viewModelShowButtonDoneViewGONEViewVISIBLE);
        }
        // successAbsences fills ctvAbsencesSuccess; a null value sets null text.
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAbsencesSuccess, viewModelSuccessAbsencesGetValue);
        }
        // absencesTime fills ctvAbsencesTime under mask 0xc08.
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAbsencesTime, viewModelAbsencesTimeGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // Preview image and TextureView always get opposite visibility from the same boolean.
            this.ivCameraPreview.setVisibility(viewModelShowPreviewImageViewVISIBLEViewGONE);
            this.textureView.setVisibility(viewModelShowPreviewImageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // The same path goes to both the preview and the result image views, so one imagePath
            // change updates both. The third argument is null in both calls.
            com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivCameraPreview, viewModelImagePathValue, null);
            com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivCameraResult, viewModelImagePathValue, null);
        }
        // absencesType fills the subtitle text. Its color is set in a separate block, so a type
        // change leaves the color unchanged and the reverse is also true.
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, viewModelAbsencesTypeGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Takes the unboxed int from absencesColor, which is 0 when no value is set.
            this.tvSubTitle.setTextColor(viewModelAbsencesColorUnbox);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // cashierName becomes the dialog title; with no view model, the title is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelCashierNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds an AbsencesViewModel's LiveData values and click handlers to the views of an absences
 * dialog layout. The constructor collects the layout's views into a 27-slot array, passes them to
 * the superclass, clears their tags and marks everything dirty. Each observed LiveData has a local
 * field id from 0 to 9, and its change handler ORs one bit (0x1 to 0x200) into mDirtyFlags.
 * setViewModel adds 0x400 and invalidateAll sets 0x800. executeBindings takes and clears the flags
 * under the object lock, re-reads and re-registers only the sources whose bits are set, then
 * writes text, colour, visibility, images and listeners to the matching views.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * Supplies the superclass with its views and implements the view-model setter and the dirty-bit
 * bookkeeping for this layout.
 */
public class XDialogFragmentAbsencesBindingSw720dpImpl extends XDialogFragmentAbsencesBinding  {

    /**
     * Null because mapBindings gets no included layouts to bind for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; the constructor reads slots 16 to 26 from
        // these entries, for example R.id.cl_dialog to bindings[16].
        sViewsWithIds = new SparseIntArray();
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
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout boundLinearLayout;

    /**
     * Bits 0x1 to 0x200 mark one LiveData each, 0x400 a new view model and 0x800 a full refresh;
     * the starting value -1 has every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 27 slots, indices 0 to 26, which the
     * private constructor unpacks.
     */
    public XDialogFragmentAbsencesBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * The count 10 passed to super sizes the local field table for the ten LiveData ids 0 to 9
     * handled in onFieldChange.
     */
    private XDialogFragmentAbsencesBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // mapBindings locates the expression-bound views by their layout tags, so each of those
        // views has its tag reset to null once found.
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
        // The root and the LinearLayout in slot 12 have no superclass field, so this class keeps
        // them privately for executeBindings.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundLinearLayout = (android.widget.LinearLayout) bindings[12];
        this.boundLinearLayout.setTag(null);
        this.textureView.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Runs last so the first binding pass pushes every value to the fully built views.
        invalidateAll();
    }

    /**
     * Assigns 0x800 rather than ORing it, which replaces all earlier bits; since each mask tested
     * in executeBindings (0xc01 through 0xe00) contains 0x800, every block runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit remains set; this binding has no child bindings to
     * consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 41 is handled, and its value is cast to AbsencesViewModel, so a different
     * type throws ClassCastException; any other id returns false so the caller knows it was not
     * applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
     * Bit 0x400 lies inside every group mask, so a new model makes the next pass re-read and
     * re-register all ten LiveData; with a null model every source reads as null, dropping the old
     * registrations and applying default text, visibility and colour.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.absences.AbsencesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that the property with id 41 changed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Called when the LiveData registered under localFieldId changes; the cast for each id matches
     * the type registered under that id in executeBindings, and returning true requests a rebind
     * while an unknown id returns false.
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
    /**
     * Field id 0 is the whole-value change a LiveData reports; bit 0x1 refreshes only the text of
     * btnDone.
     */
    private boolean onChangeViewModelButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the visibility of btnClose, its parent, clCamera, clCameraResult and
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
    /**
     * Bit 0x4 refreshes only the text colour of tvSubTitle.
     */
    private boolean onChangeViewModelAbsencesColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelAbsencesColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the text of ctvAbsencesTime.
     */
    private boolean onChangeViewModelAbsencesTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAbsencesTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the text of tvSubTitle.
     */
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
     * Bit 0x20 reloads the image shown in both ivCameraPreview and ivCameraResult.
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
    /**
     * Bit 0x40 refreshes the visibility of btnDone and of the LinearLayout from slot 12.
     */
    private boolean onChangeViewModelShowButtonDone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowButtonDone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes only the text of tvTitle.
     */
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
     * Bit 0x100 refreshes only the text of ctvAbsencesSuccess.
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
     * Bit 0x200 refreshes the visibility of ivCameraPreview and textureView.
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

    /**
     * Runs in two phases: first it reads every value whose bit is set, then it writes them to
     * views, so each view write uses a value computed in the same pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowResultPicture = null;
        int viewModelShowResultPictureViewVISIBLEViewGONE = 0;
        java.lang.String viewModelButtonTextValue = null;
        com.quarerio.pos.main.ui.absences.AbsencesViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        int viewModelShowResultPictureViewGONEViewVISIBLE = 0;
        int viewModelShowResultPictureViewVISIBLEViewGONE2 = 0;
        int integerViewModelAbsencesColorGetValueInt0 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAbsencesTime = null;
        java.lang.String viewModelAbsencesTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelAbsencesColor = null;
        OnSafeClickListener viewModelOnClickReTakePicture = null;
        OnSafeClickListener viewModelOnClickTakePicture = null;
        OnSafeClickListener viewModelOnClickClose = null;
        OnSafeClickListener viewModelOnClickSavePicture = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAbsencesType = null;
        java.lang.String viewModelAbsencesTypeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowPreviewImage = null;
        java.lang.Boolean viewModelShowPreviewImage1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImagePath = null;
        java.lang.String viewModelImagePathGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowButtonDone = null;
        boolean viewModelShowButtonDoneGetValue = false;
        int viewModelShowButtonDoneViewGONEViewVISIBLE = 0;
        int viewModelShowButtonDoneViewGONEViewVISIBLE1 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCashierName = null;
        java.lang.String viewModelCashierNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSuccessAbsences = null;
        java.lang.String viewModelSuccessAbsencesGetValue = null;
        int viewModelShowPreviewImageViewVISIBLEViewGONE = 0;
        int viewModelShowPreviewImageViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelShowButtonDone1 = null;
        java.lang.Integer viewModelAbsencesColor1 = null;
        java.lang.Boolean viewModelShowResultPicture1 = null;

        // 0xfff covers all bits from 0x1 to 0x800, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is 0x800, 0x400 and 0x1 together, so buttonText is re-read on a full refresh,
            // on a new model, or when buttonText itself changes.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.buttonText;
                    }
                    // Re-registering keeps the observer on the LiveData the current model holds;
                    // passing null drops the registration from an earlier model.
                    updateLiveDataRegistration(0, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.getValue()
                        viewModelButtonTextValue = viewModelButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showResultPicture
                        viewModelShowResultPicture = viewModel.showResultPicture;
                    }
                    updateLiveDataRegistration(1, viewModelShowResultPicture);


                    if (viewModelShowResultPicture != null) {
                        // read viewModel.showResultPicture.getValue()
                        viewModelShowResultPicture1 = viewModelShowResultPicture.getValue();
                    }


                    // safeUnbox turns null into false. For true, clCameraResult is VISIBLE,
                    // clCamera and ctvPosition GONE, and btnClose INVISIBLE, so it keeps its
                    // space; for false or null each of these is reversed, with btnClose VISIBLE.
                    viewModelShowResultPictureViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowResultPicture1) ? android.view.View.VISIBLE : android.view.View.GONE;
                    viewModelShowResultPictureViewVISIBLEViewGONE2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowResultPicture1) ? android.view.View.INVISIBLE : android.view.View.VISIBLE;

                // These extra bits go only into the local copy and record which branch of the
                // condition was taken.
                if((dirtyFlags & 0xc02L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowResultPicture1)) {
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
                    viewModelShowResultPictureViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowResultPicture1) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Click handlers come from method calls, not LiveData, so they are fetched only on a
            // full refresh or a new model; with a null model all four stay null and the buttons
            // get null listeners.
            if ((dirtyFlags & 0xc00L) != 0) {


                if (viewModel != null) {
                    // read viewModel.onClickReTakePicture()
                    viewModelOnClickReTakePicture = viewModel.onClickReTakePicture();
                    // read viewModel.onClickTakePicture()
                    viewModelOnClickTakePicture = viewModel.onClickTakePicture();
                    // read viewModel.onClickClose()
                    viewModelOnClickClose = viewModel.onClickClose();
                    // read viewModel.onClickSavePicture()
                    viewModelOnClickSavePicture = viewModel.onClickSavePicture();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.absencesColor
                        viewModelAbsencesColor = viewModel.absencesColor;
                    }
                    updateLiveDataRegistration(2, viewModelAbsencesColor);


                    if (viewModelAbsencesColor != null) {
                        // read viewModel.absencesColor.getValue()
                        viewModelAbsencesColor1 = viewModelAbsencesColor.getValue();
                    }


                    // A null colour unboxes to 0, a fully transparent ARGB colour, which is then
                    // applied to tvSubTitle.
                    integerViewModelAbsencesColorGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAbsencesColor1);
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

                    // The image path comes from the getImagePath() method, not a field, and is
                    // registered under local id 5 like the others.
                    if (viewModel != null) {
                        // read viewModel.getImagePath()
                        viewModelImagePath = viewModel.getImagePath();
                    }
                    updateLiveDataRegistration(5, viewModelImagePath);


                    if (viewModelImagePath != null) {
                        // read viewModel.getImagePath().getValue()
                        viewModelImagePathGetValue = viewModelImagePath.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showButtonDone
                    viewModelShowButtonDone = viewModel.showButtonDone;
                }
                updateLiveDataRegistration(6, viewModelShowButtonDone);


                if (viewModelShowButtonDone != null) {
                    // read viewModel.showButtonDone.getValue()
                    viewModelShowButtonDone1 = viewModelShowButtonDone.getValue();
                }


                // For true, btnDone becomes VISIBLE and the slot 12 LinearLayout GONE; for false
                // or null, btnDone is GONE and the LinearLayout VISIBLE.
                viewModelShowButtonDoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowButtonDone1);
                if ((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelShowButtonDoneGetValue) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }


                // read viewModel.showButtonDone.getValue() ? View.GONE : View.VISIBLE
                viewModelShowButtonDoneViewGONEViewVISIBLE = viewModelShowButtonDoneGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                // read viewModel.showButtonDone.getValue() ? View.VISIBLE : View.GONE
                viewModelShowButtonDoneViewGONEViewVISIBLE1 = viewModelShowButtonDoneGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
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
            // 0xd00 is 0xc00 plus the successAbsences bit 0x100.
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
            // 0xe00 is 0xc00 plus the ShowPreviewImage bit 0x200.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ShowPreviewImage
                        viewModelShowPreviewImage = viewModel.ShowPreviewImage;
                    }
                    updateLiveDataRegistration(9, viewModelShowPreviewImage);


                    if (viewModelShowPreviewImage != null) {
                        // read viewModel.ShowPreviewImage.getValue()
                        viewModelShowPreviewImage1 = viewModelShowPreviewImage.getValue();
                    }

                if((dirtyFlags & 0xe00L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPreviewImage1)) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // For true, ivCameraPreview is VISIBLE and textureView GONE; for false or
                    // null, the preview image is hidden and the texture view shown.
                    viewModelShowPreviewImageViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPreviewImage1) ? android.view.View.VISIBLE : android.view.View.GONE;
                    viewModelShowPreviewImageViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPreviewImage1) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }

        // Each write block uses the same mask as the read block that fills its values, so a view
        // is never given the default that stands in for an unread source.
        if ((dirtyFlags & 0xc00L) != 0) {

            // btnClose gets a plain listener, while the other three buttons go through
            // SetterBindingAdapters.setSingleOnClick.
            this.btnClose.setOnClickListener(viewModelOnClickClose);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnDone, viewModelOnClickTakePicture);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnRetake, viewModelOnClickReTakePicture);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSave, viewModelOnClickSavePicture);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The parent of btnClose must be a View for this cast, and it gets the same visibility
            // as the button.
            this.btnClose.setVisibility(viewModelShowResultPictureViewVISIBLEViewGONE2);
            ((android.view.View) this.btnClose.getParent()).setVisibility(viewModelShowResultPictureViewVISIBLEViewGONE2);  // its word with it
            this.clCamera.setVisibility(viewModelShowResultPictureViewGONEViewVISIBLE);
            this.clCameraResult.setVisibility(viewModelShowResultPictureViewVISIBLEViewGONE);
            this.ctvPosition.setVisibility(viewModelShowResultPictureViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDone, viewModelButtonTextValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.btnDone.setVisibility(viewModelShowButtonDoneViewGONEViewVISIBLE1);
            this.boundLinearLayout.setVisibility(viewModelShowButtonDoneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAbsencesSuccess, viewModelSuccessAbsencesGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAbsencesTime, viewModelAbsencesTimeGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            this.ivCameraPreview.setVisibility(viewModelShowPreviewImageViewVISIBLEViewGONE);
            this.textureView.setVisibility(viewModelShowPreviewImageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

                // The same path value feeds both image views, so a change to bit 0x20 updates the
                // preview and the result picture together.
                com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivCameraPreview, viewModelImagePathGetValue, null);
                com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivCameraResult, viewModelImagePathGetValue, null);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, viewModelAbsencesTypeGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // The colour is written separately from the text at the step above, so either can
            // change without re-applying the other.
            this.tvSubTitle.setTextColor(integerViewModelAbsencesColorGetValueInt0);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelCashierNameGetValue);
        }
    }
}

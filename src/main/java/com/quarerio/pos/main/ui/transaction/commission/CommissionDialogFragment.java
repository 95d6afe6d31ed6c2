/*
 * Full-screen dialog for picking the commission staff member. setupUI builds the adapter once and
 * lays out the list: a five-column grid with spacing on tablets, or a single column with the
 * dialog stretched to fill its parent on phones. initObserver then fills the adapter from the view
 * model's staff list and closes the dialog on eClose or eSave. The view model is scoped to the
 * activity, so the list and the selection outlive this dialog. onViewCreated runs setupUI before
 * initObserver so the adapter exists when the first list value arrives; otherwise setStaffList
 * returns early.
 */
package com.quarerio.pos.main.ui.transaction.commission;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogFragmentCommissionBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;

import java.util.ArrayList;

import decoration.GridSpacingItemDecoration;

public class CommissionDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentCommissionBinding, CommissionViewModel> {

    private static final String TAG = CommissionDialogFragment.class.getSimpleName();

    /**
     * Created once per fragment instance and reused if the view is recreated.
     */
    private CommissionAdapter commissionAdapter;

    @NonNull
    public static CommissionDialogFragment newInstance() {
        return new CommissionDialogFragment();
    }

    private void initObserver(){
        // Observers use the view's lifecycle, so they are removed when the view is destroyed and
        // do not pile up on a recreated view.
        getViewModel().commissions.observe(getViewLifecycleOwner(), staffList -> {
            if (staffList == null) return;
            setStaffList(staffList);
        });
        // cancel also runs the dialog's cancel callbacks before dismissing, which separates
        // closing without saving from the plain dismiss on save.
        getViewModel().eClose.observe(getViewLifecycleOwner(), unused -> getDialog().cancel());
        getViewModel().eSave.observe(getViewLifecycleOwner(), unused -> getDialog().dismiss());
    }

    private void setStaffList(@NonNull ArrayList<ModelCommissionStaffs> staffList) {
        if (commissionAdapter == null) return;

        // Replaces all current rows with the new list.
        commissionAdapter.clearAndAddItems(staffList);
    }

    private void showWarningDialog(@NonNull String message) {
        Dialogmanager dm = new Dialogmanager();
        dm.showDialog(getBaseActivity(), true, getString(R.string.title_popup_warning), message);
    }

    private void setupUI() {
        getViewDataBinding().setIsTab(isTab());
        setupStaffsList();
    }

    private void setupStaffsList() {
        // The adapter reads selectedItem when it is built, so the preselected row reflects the
        // value at first setup.
        if (commissionAdapter == null) this.commissionAdapter = CommissionAdapter.newAdapter(getViewModel());

        if (isTab()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            getViewDataBinding().rvStaffs.setLayoutManager(gridLayoutManager);
            // Five spans, matching the grid's column count.
            GridSpacingItemDecoration extraPaddingItemDecoration = new GridSpacingItemDecoration(5, getResources().getDimensionPixelSize(R.dimen.x_item_offset), false);
            getViewDataBinding().rvStaffs.addItemDecoration(extraPaddingItemDecoration);
        } else {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) getViewDataBinding().layoutDialogCommission.getLayoutParams();
            // A percent of 1.0 makes the dialog layout take the full constrained height and width
            // on phones.
            constraintLayoutParams.matchConstraintPercentHeight = (float) 1.0;
            constraintLayoutParams.matchConstraintPercentWidth = (float) 1.0;
            getViewDataBinding().layoutDialogCommission.setLayoutParams(constraintLayoutParams);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            getViewDataBinding().rvStaffs.setLayoutManager(linearLayoutManager);
        }

        // Tells RecyclerView that changes to its items do not change its own size.
        getViewDataBinding().rvStaffs.setHasFixedSize(true);
        getViewDataBinding().rvStaffs.setAdapter(commissionAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        initObserver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_fragment_commission;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public CommissionViewModel getViewModel() {
        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its selection.
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(CommissionViewModel.class);
    }
}

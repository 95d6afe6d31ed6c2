/*
 * Full-screen dialog that lists the outlet's sales types for selection. onViewCreated first builds
 * the list, choosing an adapter and a layout manager based on the tablet flag. It then subscribes
 * to the activity-scoped SalesTypeViewModel. List updates refill the adapter, the warning event
 * opens an alert, and the close and save events cancel or dismiss the dialog. Because the view
 * model belongs to the activity, its list and selection outlive the dialog.
 */
package com.quarerio.pos.main.ui.transaction.salestype;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogFragmentSalesTypeBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.manager.Dialogmanager;

import java.util.ArrayList;

import decoration.GridSpacingItemDecoration;

public class SalesTypeDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentSalesTypeBinding, SalesTypeViewModel> {

    private static final String TAG = SalesTypeDialogFragment.class.getSimpleName();

    private SalesTypeAdapter salesTypeAdapter;

    private void initObserver() {
        getViewModel().salesTypes.observe(getViewLifecycleOwner(), salesTypes -> {
            // A null list is ignored; an empty list clears the adapter through clearAndAddItems.
            if (salesTypes == null) {
                return;
            }
            setSalesTypeList(salesTypes);
        });

        getViewModel().showWarningSalesTypeEvent.observe(getViewLifecycleOwner(), descriptionWarning -> getBaseActivity().runOnUiThread(() -> {
            // A null message shows no alert.
            if (descriptionWarning != null) {
                showWarningDialog(descriptionWarning);
            }
        }));

        getViewModel().eClose.observe(getViewLifecycleOwner(), aVoid -> {
            // cancel also triggers the dialog's cancel listener before dismissing, while the save
            // path below only dismisses.
            getDialog().cancel();
        });

        getViewModel().eSave.observe(getViewLifecycleOwner(), aVoid -> {
            getDialog().dismiss();
        });
    }

    private void setSalesTypeList(@NonNull ArrayList<SalesType> salesTypes) {
        // setupUI creates the adapter before initObserver subscribes, so this guard matters only
        // if that order changes.
        if (salesTypeAdapter == null) {
            return;
        }
        salesTypeAdapter.clearAndAddItems(salesTypes);
    }

    private void setupSalesTypeList() {
        // Reused when the view is recreated, so only one adapter exists per fragment instance.
        if (salesTypeAdapter == null) {
            salesTypeAdapter = SalesTypeAdapter.newAdapter(getViewModel());
        }

        if (isTab()) {
            // Tablets use a five-column grid with item spacing taken from the dimension resource.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            getViewDataBinding().rvSalesTypes.setLayoutManager(layoutManager);

            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(5, getResources().getDimensionPixelSize(R.dimen.x_item_offset), false);
            getViewDataBinding().rvSalesTypes.addItemDecoration(itemDecoration);
        } else {
            // On phones the dialog's root layout is stretched to the full width and height of its
            // parent, followed by a single-column list.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getViewDataBinding().layoutDialogSalesType.getLayoutParams();
            layoutParams.matchConstraintPercentHeight = 1f;
            layoutParams.matchConstraintPercentWidth = 1f;
            getViewDataBinding().layoutDialogSalesType.setLayoutParams(layoutParams);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            getViewDataBinding().rvSalesTypes.setLayoutManager(layoutManager);
        }

        // Changes to the items do not resize the RecyclerView itself.
        getViewDataBinding().rvSalesTypes.setHasFixedSize(true);
        getViewDataBinding().rvSalesTypes.setAdapter(salesTypeAdapter);
    }

    private void setupUI() {
        getViewDataBinding().setIsTab(isTab());
        setupSalesTypeList();
    }

    private void showWarningDialog(@NonNull String descriptionWarning) {
        new Dialogmanager().showDialog(getBaseActivity(), true, getString(R.string.title_popup_warning), descriptionWarning);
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
    public SalesTypeViewModel getViewModel() {
        // Each call builds a new provider, but because it is keyed to the activity it returns the
        // same SalesTypeViewModel instance. That instance is created through its Application
        // constructor the first time.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SalesTypeViewModel.class);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @NonNull
    public static SalesTypeDialogFragment newInstance() {
        return new SalesTypeDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_fragment_sales_type;
    }
}

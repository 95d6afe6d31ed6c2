/*
 * Shows a popup confirming that a table should be marked as having no visitors. The close and back
 * controls report a cancel; the save control first calls onClickEmptyVisitor, then reports the
 * cancel. The view model can also close the popup through its onEventDialogClose event. The popup
 * must be created through newInstance so the callback and view model are present.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogEmptyTableBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;

public class NewTablePopupEmptyTableDialog extends BaseDialogFragmentViewModel<XDialogEmptyTableBinding, NewTableViewModel> implements View.OnClickListener {
    private NewTableCallback callback;
    private NewTableViewModel newTableViewModel;
    private static final String TAG = NewTablePopupEmptyTableDialog.class.getSimpleName();

    public NewTablePopupEmptyTableDialog() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupEmptyTableDialog(@NonNull NewTableCallback callback,
                                                @NonNull NewTableViewModel newTableViewModel) {
        this.callback = callback;
        this.newTableViewModel = newTableViewModel;
    }

    /**
     * Dismisses only for the close icon's id, without notifying the callback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A popup the framework recreated has no callback or view model, so it closes.
        if (callback == null) {
            dismiss();
            return;
        }

        getViewDataBinding().ivClose.setOnClickListener(v -> {
            callback.onCancelPopUpFragment("empty_table");
            dismiss();
        });

        getViewDataBinding().llKembali.setOnClickListener(v -> {
            callback.onCancelPopUpFragment("empty_table");
            dismiss();
        });

        // The empty-visitor action is reported before the cancel, and the popup is dismissed last.
        getViewDataBinding().saveEmpty.setOnClickListener(v -> {
            callback.onClickEmptyVisitor();
            callback.onCancelPopUpFragment("empty_table");
            dismiss();
        });

        // The observer is tied to this popup's view lifecycle, so it stops when the view is
        // destroyed. Each event reports the cancel and closes the popup.
        getViewModel().onEventDialogClose.observe(getViewLifecycleOwner(), unused -> {
            callback.onCancelPopUpFragment("empty_table");
            dismiss();
        });
    }

    @Override
    public NewTableViewModel getViewModel() {
        // Returns the view model given at construction; after the framework recreates the popup it
        // is null, which is why onViewCreated returns early.
        return newTableViewModel;
    }

    @NonNull
    public static NewTablePopupEmptyTableDialog newInstance(@NonNull NewTableCallback callback,
                                                            @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupEmptyTableDialog(callback, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_empty_table;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}

/*
 * Shows a non-full-screen popup from the time-up table layout with two close controls. It reads no
 * arguments. onViewCreated dismisses at once when no callback is present. Otherwise setView wires
 * both controls to report "time_up_table" and dismiss.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogTimeUpTableManagementBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;

public class NewTablePopupTimeUpDialog extends BaseDialogFragmentViewModel<XDialogTimeUpTableManagementBinding, NewTableViewModel> {

    /**
     * Public, so other code can assign it after construction. onViewCreated checks it and
     * dismisses when it is still null.
     */
    public NewTableCallback callback;
    private NewTableViewModel newTableViewModel;

    public NewTablePopupTimeUpDialog() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupTimeUpDialog(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel){
        this.callback = callback;
        this.newTableViewModel = newTableViewModel;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A popup the framework recreated has no callback or view model, so it closes.
        if (callback == null) {
            dismiss();
            return;
        }

        // Runs only with a callback present, because both listeners it installs call it.
        setView();
    }

    public void setView(){
        getViewDataBinding().ivClose.setOnClickListener(view -> {
            // Both close controls send the same key, so the callback cannot tell which one was
            // used.
            callback.onCancelPopUpFragment("time_up_table");
            dismiss();
        });

        getViewDataBinding().llCloseDialog.setOnClickListener(view -> {
            callback.onCancelPopUpFragment("time_up_table");
            dismiss();
        });
    }

    @Override
    public NewTableViewModel getViewModel() {
        return newTableViewModel;
    }

    /**
     * Sets no arguments, and the popup reads none.
     */
    public static NewTablePopupTimeUpDialog newInstance(@NonNull NewTableCallback callbackShow, @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupTimeUpDialog(callbackShow, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_time_up_table_management;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public interface STATUS{
        String TABLE = "table";
    }
}

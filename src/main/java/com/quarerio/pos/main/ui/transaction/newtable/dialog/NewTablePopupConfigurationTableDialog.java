/*
 * Shows a popup for editing a table's label and its active state. It fills the text field and
 * radio buttons from the arguments; on save it reads them back, passes the chosen status to the
 * callback, reports the cancel and closes. It has to be created through newInstance so that the
 * callback and view model are set.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogConfigurationTableBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;

public class NewTablePopupConfigurationTableDialog extends BaseDialogFragmentViewModel<XDialogConfigurationTableBinding, NewTableViewModel> implements View.OnClickListener {
    private NewTableCallback callback;
    private NewTableViewModel newTableViewModel;
    private static final String TAG = NewTablePopupConfigurationTableDialog.class.getSimpleName();
    private String name;
    private boolean status;

    public NewTablePopupConfigurationTableDialog() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupConfigurationTableDialog(@NonNull NewTableCallback callback,
                                                 @NonNull NewTableViewModel newTableViewModel) {
        this.callback = callback;
        this.newTableViewModel = newTableViewModel;
    }

    /**
     * Needs the view binding, so it runs from onViewCreated. The two radio buttons always receive
     * opposite values, so exactly one starts checked.
     */
    private void setData() {
        getViewDataBinding().etLabelTable.setText(name);
        getViewDataBinding().radioButtonAktif.setChecked(status);
        getViewDataBinding().radioButtonNonaktif.setChecked(!status);
    }

    private void setListener() {
        getViewDataBinding().ivClose.setOnClickListener(v -> {
            callback.onCancelPopUpFragment("config_table");
            dismiss();
        });

        // Reads the form at click time. If neither radio button is checked, status keeps its
        // earlier value. The save is reported before the cancel, and the popup is dismissed last.
        getViewDataBinding().saveConfiguration.setOnClickListener(v -> {
            name = getViewDataBinding().etLabelTable.getText().toString();
            if (getViewDataBinding().radioButtonAktif.isChecked())
                status = true;
            if (getViewDataBinding().radioButtonNonaktif.isChecked())
                status = false;
            callback.onClickSaveConfiguration(status);
            callback.onCancelPopUpFragment("config_table");
            dismiss();
        });
    }

    /**
     * Handles only the close icon's id, and it dismisses without telling the callback.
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

        // Missing arguments leave name null and status false, so the inactive radio button starts
        // checked.
        if (getArguments() != null) {
            name = getArguments().getString(STATUS_CONFIGURATION_TABLE.NAME);
            status = getArguments().getBoolean(STATUS_CONFIGURATION_TABLE.STATUS);
        }

        // The fields are filled before the listeners are attached.
        setData();
        setListener();
    }

    @Override
    public NewTableViewModel getViewModel() {
        return newTableViewModel;
    }

    @NonNull
    public static NewTablePopupConfigurationTableDialog newInstance(@NonNull NewTableCallback callback,
                                                                      @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupConfigurationTableDialog(callback, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_configuration_table;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Argument keys for the initial label and status.
     */
    public interface STATUS_CONFIGURATION_TABLE {
        String NAME = "name";
        String STATUS = "status";
    }
}

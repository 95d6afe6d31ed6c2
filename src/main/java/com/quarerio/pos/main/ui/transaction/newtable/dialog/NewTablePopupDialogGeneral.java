/*
 * Shows an information popup whose text depends on a code type from the arguments. Code 1 builds a
 * message that names the currently selected table and area from the shared view model; any other
 * code shows a general error text. Both close controls report the same cancel tag and then
 * dismiss.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogGeneralTableManagementBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;
import com.quarerio.pos.newpos.model.ModelAreaV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

public class NewTablePopupDialogGeneral extends BaseDialogFragmentViewModel<XDialogGeneralTableManagementBinding, NewTableViewModel> {
    private NewTableCallback callback;
    private NewTableViewModel newTableViewModel;
    private int codeType;
    private String message;

    public NewTablePopupDialogGeneral() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupDialogGeneral(@NonNull NewTableCallback callback,
                                   @NonNull NewTableViewModel newTableViewModel) {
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

        // Without arguments, codeType stays 0 and the general error text is shown.
        if (getArguments() != null) {
            codeType = getArguments().getInt(TYPE.CODE_TYPE);
        }

        if (codeType != 1) {
            message = getResources().getString(R.string.label_informasi__kesalahan_table_management);
        } else {
            // Reads the current values held by the view model; both the table and the area must be
            // non-null when code 1 is passed, or the getName calls throw.
            ModelTableV2 tableSelected = newTableViewModel.deviceSelected.get();
            ModelAreaV2 areaSelected =  newTableViewModel.areaSelected.get();
            // The format string receives the table name first and the area name second.
            message = String.format(getResources().getString(R.string.label_table_already_used), tableSelected.getName(), areaSelected.getName());
        }

        if (message != null) {
            getViewDataBinding().title.setText(getResources().getString(R.string.label_informasi_table_management));
            getViewDataBinding().tvTotalLabel.setText(message);
        }

        getViewDataBinding().ivClose.setOnClickListener(v -> {
            callback.onCancelPopUpFragment("general_dialog");
            dismiss();
        });

        // Behaves the same as the close icon, so either control produces the same callback.
        getViewDataBinding().llCloseDialog.setOnClickListener(v -> {
            callback.onCancelPopUpFragment("general_dialog");
            dismiss();
        });
    }

    @Override
    public NewTableViewModel getViewModel() {
        return newTableViewModel;
    }

    public static NewTablePopupDialogGeneral newInstance(@NonNull NewTableCallback callback,
                                                       @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupDialogGeneral(callback, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_general_table_management;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Argument key for the message type; 1 selects the table-already-used text.
     */
    public interface TYPE {
        String CODE_TYPE = "code_type";
    }
}

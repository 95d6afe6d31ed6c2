/*
 * Shows a popup saying that an area, or a named table, is inactive. The arguments choose the
 * wording and what the close control does. The popup must be built through newInstance with a
 * callback and view model; if the framework recreates it without them, it closes at once.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogAreaTableManagementBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;

public class NewTablePopupAreaDialog extends BaseDialogFragmentViewModel<XDialogAreaTableManagementBinding, NewTableViewModel> {
    private NewTableCallback callback;
    private NewTableViewModel newTableViewModel;
    private String deviceName;
    private int codeInstruction;

    public NewTablePopupAreaDialog() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupAreaDialog(@NonNull NewTableCallback callback,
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

        // Without arguments, deviceName stays null and codeInstruction stays 0, which selects the
        // area wording and the back-to-home close behaviour.
        if (getArguments() != null) {
            deviceName = getArguments().getString(TYPE.DEVICE_NAME);
            codeInstruction = getArguments().getInt(TYPE.CODE_INSTRUCTION);
        }

        // A null deviceName selects the area texts; otherwise the table texts are used, with the
        // device name inserted into the format string.
        if (deviceName == null ) {
            getViewDataBinding().title.setText(getResources().getString(R.string.label_title_area_nonactive));
            getViewDataBinding().tvTotalLabel.setText(getResources().getString(R.string.label_area_nonactive));
        } else {
            getViewDataBinding().title.setText(getResources().getString(R.string.label_title_table_nonactive));
            String query = String.format(getResources().getString(R.string.label_table_nonactive), deviceName);
            getViewDataBinding().tvTotalLabel.setText(query);
        }

        // The close icon always reports the cancel to the callback, with no navigation.
        getViewDataBinding().ivClose.setOnClickListener(v -> {
            callback.onCancelPopUpFragment("are_table");
            dismiss();
        });

        getViewDataBinding().llCloseDialog.setOnClickListener(v -> {
            // A code of 0, which is also the value when none was passed, fires eventBackToHome on
            // the view model instead of notifying the callback; any other code reports the cancel.
            // The popup is dismissed in both cases.
            if (codeInstruction == 0) {
                getViewModel().eventBackToHome.call();
            } else {
                callback.onCancelPopUpFragment("are_table");
            }
            dismiss();
        });
    }

    @Override
    public NewTableViewModel getViewModel() {
        // Returns the view model passed at construction, which is null after the framework
        // recreates the popup; the early return in onViewCreated stops any use of it in that case.
        return newTableViewModel;
    }

    public static NewTablePopupAreaDialog newInstance(@NonNull NewTableCallback callback,
                                                       @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupAreaDialog(callback, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_area_table_management;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Argument keys the caller must use when filling this popup's Bundle.
     */
    public interface TYPE {
        String DEVICE_NAME = "device_name";
        String CODE_INSTRUCTION = "code_instruction";
    }
}

/*
 * Shows a small, non-full-screen dialog about tables. Its positive button asks the host, through
 * TableCallback, to open table settings and then closes. The close icon and the negative button
 * only dismiss it. The callback lives only in a field, so a dialog rebuilt through the no-argument
 * constructor has none.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogTableInfoBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;

import java.util.Objects;

import lombok.NonNull;

public class TableDialogInfo extends BaseDialogFragmentViewModel<XDialogTableInfoBinding, TableViewModel>
        implements View.OnClickListener {

    private TableCallback callback;

    private static final String TAG = TableDialogInfo.class.getSimpleName();

    public TableDialogInfo() {
        // Used by the framework to recreate the dialog; the callback is not available then.
    }

    public TableDialogInfo(@NonNull TableCallback callback) {
        // Throws NullPointerException with this message when callback is null, so a dialog built
        // this way always holds a callback.
        this.callback = Objects.requireNonNull(callback, "callback is marked non-null but is null");
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_table_info;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewDataBinding().ivClose.setOnClickListener(v -> dismiss());
        getViewDataBinding().llPositive.setOnClickListener(v -> {
            // A callback-less dialog still closes on this tap, so the button never leaves it open.
            if (callback != null) {
                callback.settingTable();
            }
            dismiss();
        });
        getViewDataBinding().llNegative.setOnClickListener(v -> dismiss());
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Dismisses only for a view whose id is ivClose. Any other view is ignored.
        if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    @NonNull
    public static TableDialogInfo newInstance(@NonNull TableCallback callback) {
        // Checks for null before the constructor does, so a null callback fails here with the same
        // message.
        return new TableDialogInfo(Objects.requireNonNull(callback, "callback is marked non-null but is null"));
    }

    @Override
    public TableViewModel getViewModel() {
        // The owner is this dialog, so the TableViewModel instance is separate from the one
        // TableFragment gets with itself as owner.
        return new ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(TableViewModel.class);
    }
}

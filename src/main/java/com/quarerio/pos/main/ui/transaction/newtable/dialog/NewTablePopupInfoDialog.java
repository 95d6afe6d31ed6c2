/*
 * Shows a small, non-full-screen info popup for the new-table screen, with an optional title and
 * two close controls. The callback and view model arrive through the constructor or newInstance.
 * onViewCreated reads the arguments bundle and then calls setView, which writes the title and
 * wires both close controls. Each close control reports "status_table" to the callback before
 * dismissing.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogPopupInfoTabelBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;

public class NewTablePopupInfoDialog extends BaseDialogFragmentViewModel<XDialogPopupInfoTabelBinding, NewTableViewModel>
        implements View.OnClickListener {
    private static final String TAG = NewTablePopupInfoDialog.class.getSimpleName();
    private NewTableViewModel newTableViewModel;
    private NewTableCallback callback;
    /**
     * Filled from the bundle keys "title", "description" and "button". They stay null when there
     * are no arguments or a key is absent.
     */
    public String title , description , button;

    public NewTablePopupInfoDialog() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupInfoDialog(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel){
        this.callback = callback;
        this.newTableViewModel = newTableViewModel;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses without notifying the callback, unlike the listeners installed in setView.
        if (id == R.id.ivClose || id == R.id.llCloseDialog) {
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

        // Arguments are read only after the null-callback check, so a recreated popup returns
        // before touching them.
        if (getArguments() != null){
            title = getArguments().getString("title");
            description = getArguments().getString("description");
            button = getArguments().getString("button");
        }

        // setView needs a non-null callback, because both listeners it installs call into it.
        setView();
    }

    public void setView(){
        if (title != null){
            // A null title leaves whatever text the layout itself declares.
            getViewDataBinding().title.setText(title);
        }

        getViewDataBinding().ivClose.setOnClickListener(view -> {
            // The callback hears "status_table" before dismiss, so it can react while the popup is
            // still attached.
            callback.onCancelPopUpFragment("status_table");
            dismiss();
        });

        getViewDataBinding().llCloseDialog.setOnClickListener(view -> {
            callback.onCancelPopUpFragment("status_table");
            dismiss();
        });
    }

    @Override
    public NewTableViewModel getViewModel() {
        return newTableViewModel;
    }

    @NonNull
    public static NewTablePopupInfoDialog newInstance(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupInfoDialog(callback, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_popup_info_tabel;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}

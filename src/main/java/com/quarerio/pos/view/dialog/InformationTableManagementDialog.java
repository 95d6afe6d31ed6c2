/*
 * A non-full-screen dialog fragment that shows table-activation information. It has a title, a
 * warning or info line, and two buttons that both close it. Two boolean arguments shape the
 * content. isActive chooses between two title strings. isWarning shows exactly one of tvWarning or
 * tvInfo. newInstance attaches no arguments, so the layout's defaults stay unless a caller sets
 * arguments itself.
 */
package com.quarerio.pos.view.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogTableManagementInformationBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentBinding;

public class InformationTableManagementDialog extends BaseDialogFragmentBinding<XDialogTableManagementInformationBinding> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, the title and the visibility of both text views stay as the layout
        // defines them.
        if (getArguments() != null) {
            // Bundle.getBoolean returns false for a missing key. A bundle holding only isActive
            // therefore shows tvInfo and hides tvWarning.
            boolean isWarning = getArguments().getBoolean("isWarning");
            boolean isActive = getArguments().getBoolean("isActive");
            // For example, isActive true shows the already-activated title string, and false shows
            // the plain activation title.
            getViewDataBinding().title.setText(requireContext().getString(isActive ? R.string.label_aktivasi_meja_versi_baru_telah_diaktifkan : R.string.label_aktivasi_meja_versi_baru));
            getViewDataBinding().tvWarning.setVisibility(isWarning ? View.VISIBLE : View.GONE);
            getViewDataBinding().tvInfo.setVisibility(isWarning ? View.GONE : View.VISIBLE);
        }
        getViewDataBinding().llPositive.setOnClickListener(n -> dismiss());
        getViewDataBinding().ivClose.setOnClickListener(close -> dismiss());
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * No Bundle is set here, so onViewCreated skips the argument-driven setup.
     */
    public static InformationTableManagementDialog newInstance() {
        return new InformationTableManagementDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_table_management_information;
    }
}

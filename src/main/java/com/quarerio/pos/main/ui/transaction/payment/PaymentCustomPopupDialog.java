/*
 * Shows a small popup with a title, a description and a button label, then closes it when the
 * close icon or the llBatalkanTransaksi row is tapped. onViewCreated reads the three texts from
 * the "title", "description" and "button" argument keys into public fields. setView then writes
 * each non-null field into its bound view and attaches the listeners that call dismiss. The view
 * model comes from a ViewModelProvider that uses this fragment as its owner.
 */
package com.quarerio.pos.main.ui.transaction.payment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogCustomPopupBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;

public class PaymentCustomPopupDialog extends BaseDialogFragmentViewModel<XDialogCustomPopupBinding, PaymentCustomPopupViewModel> implements View.OnClickListener {
    private static final String TAG = PaymentCustomPopupDialog.class.getSimpleName();
    /**
     * Filled in onViewCreated. When an arguments bundle is present, a missing key sets the field
     * to null, replacing any value assigned earlier. A null field leaves the layout's own text in
     * place.
     */
    public String title;
    public String description;
    public String button;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose ||
                id == R.id.llBatalkanTransaksi) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the popup is tracked again under the simple
        // class name.
        trackScreen(TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            description = getArguments().getString("description");
            button = getArguments().getString("button");
        }
        // Runs after the fields are read and after super.onViewCreated, because it copies those
        // fields into the bound views.
        setView();
    }

    public void setView() {
        if (title != null) {
            getViewDataBinding().title.setText(title);
        }

        if (description != null) {
            getViewDataBinding().ctvBatalkan.setText(description);
        }

        if (button != null) {
            getViewDataBinding().btnText.setText(button);
        }
        getViewDataBinding().ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getViewDataBinding().llBatalkanTransaksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_custom_popup;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public PaymentCustomPopupViewModel getViewModel() {
        // With this fragment as the owner, repeated calls return the same instance for the
        // fragment's lifetime. The factory builds it through its Application constructor.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).
                get(PaymentCustomPopupViewModel.class);
    }

    @NonNull
    public static DialogFragment newInstance() {
        return new PaymentCustomPopupDialog();
    }
}

/*
 * Base for full-screen dialog fragments: it builds a titleless, full-screen dialog with the soft
 * keyboard hidden, keeps a typed callback for subclasses, and posts true to the activity-scoped
 * TransactionViewModel on every dismiss. The view model is fetched in onViewCreated and used in
 * onDismiss, so the dismiss signal depends on the view having been created first. onGlobalLayout
 * can size the window once to the decor view.
 */
package com.quarerio.pos.newpos.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.main.ui.transaction.TransactionViewModel;

public class BaseDialog<T> extends DialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    public T callback;

    private TransactionViewModel transactionViewModel;

    private void initExtraViewModel() {
        // The provider is scoped to the activity, so every fragment of that activity gets this
        // same TransactionViewModel instance.
        transactionViewModel = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(TransactionViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This sets the theme that getTheme() returns, and the returned dialog is built with
        // it.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // postValue delivers the value on the main thread later, so observers run after this
        // method returns.
        transactionViewModel.onBaseDialogDismissed.postValue(true);
    }

    @Override
    public void onGlobalLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = dialog.getWindow().getDecorView().getWidth();
            int height = dialog.getWindow().getDecorView().getHeight();

            dialog.getWindow().setLayout(width, height);

            // Removing the listener makes the resize a one-time step. If getDialog() was null, the
            // listener stays registered and tries again on the next layout pass.
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initExtraViewModel();

    }

    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Unlike a plain commit, this does not throw after the activity has saved its state, but
        // the dialog may then be lost when the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public BaseDialog<T> setCallback(T callback) {
        this.callback = callback;
        return this;
    }
}

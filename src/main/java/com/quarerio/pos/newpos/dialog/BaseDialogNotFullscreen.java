/*
 * Provides a dialog fragment base with a typed callback that posts true to the activity-scoped
 * TransactionViewModel on every dismiss, without the full-screen window setup that BaseDialog
 * does. The view model is fetched in onViewCreated, so onDismiss expects the view to have been
 * created.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.main.ui.transaction.TransactionViewModel;

public class BaseDialogNotFullscreen<T> extends DialogFragment {
    public T callback;

    private TransactionViewModel transactionViewModel;

    private void initExtraViewModel() {
        transactionViewModel = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(TransactionViewModel.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        transactionViewModel.onBaseDialogDismissed.postValue(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initExtraViewModel();

    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // getDialog() stays null until the fragment's lifecycle creates the dialog. On a fresh
        // instance this block is skipped, so the no-title and non-cancelable settings apply only
        // to an instance whose dialog already exists.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCancelable(false);
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // This avoids the exception a plain commit throws once state is saved, at the cost of
        // possibly losing the dialog if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }


    public BaseDialogNotFullscreen<T> setCallback(T callback) {
        this.callback = callback;
        return this;
    }
}

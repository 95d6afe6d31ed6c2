/*
 * Base for dialogs. It picks a full-screen or windowed theme from isFullScreen and keeps the
 * hosting BaseActivity between onAttach and onDetach for toasts, keyboard hiding, analytics and
 * the tablet check. It also manages one lazily created loader dialog. After the view is created,
 * it fetches an activity-scoped TransactionViewModel. On dismissal it posts true to that view
 * model's onBaseDialogDismissed, so observers of the shared instance learn that a dialog closed.
 */
package com.quarerio.pos.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.loader.LoaderDialog;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;

@SuppressWarnings({"WeakerAccess", "EmptyMethod"})
public abstract class BaseDialogFragment extends DialogFragment {
    private static final String TAG = BaseDialogFragment.class.getSimpleName();

    // Null before onAttach, after onDetach, or when the host is not a BaseActivity. The helpers
    // then return without effect, and isTab returns false.
    private BaseActivity mActivity;
    private LoaderDialog loaderDialog;
    private TransactionViewModel transactionViewModel;

    // Scoped to the activity, so this dialog, the activity and other fragments of it share one
    // instance.
    private void initExtraViewModel() {
        transactionViewModel = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())
        ).get(TransactionViewModel.class);
    }

    // Needs a context through requireContext, so it may only run while the fragment is attached.
    private void setupLoaderDialog() {
        if (loaderDialog == null) {
            loaderDialog = LoaderDialog.newInstance(requireContext());
        }
    }

    public void hideKeyboard() {
        if (mActivity == null) {
            return;
        }

        mActivity.hideKeyboard();
    }

    // Creates the loader if needed and dismisses it only when it is showing, so calling this twice
    // is harmless.
    public void hideLoaderDialog() {
        setupLoaderDialog();
        if (loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
    }

    public boolean isTab() {
        if (mActivity == null) {
            return false;
        }

        return mActivity.isTab();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog builds the dialog with it.
        if (isFullScreen()) {
            setStyle(STYLE_NO_TITLE, R.style.Theme_Quarerio_Light_Dialog_Fullscreen);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.Theme_Quarerio_Light_Dialog_NotFullscreen);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (isFullScreen()) {
            //noinspection ConstantConditions
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // postValue hands the value to the main thread. Several posts made before delivery reach
        // observers as one update.
        transactionViewModel.onBaseDialogDismissed.postValue(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initExtraViewModel();
    }

    // Reuses the single loader dialog. A null or empty message falls back to the x_getting_data
    // string, and the retry button is hidden on each call.
    public void showLoaderDialog(@Nullable String message) {
        setupLoaderDialog();
        if (!loaderDialog.isShowing()) {
            loaderDialog.show();
        }
        loaderDialog.showLoading(true);
        loaderDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.x_getting_data) : message);
        loaderDialog.hideBtnRetry();
    }

    public abstract boolean isFullScreen();

    public void showToastLong(@NonNull String message) {
        if (mActivity == null) {
            return;
        }

        mActivity.showToastLong(message);
    }

    public void showToastShort(@NonNull String message) {
        if (mActivity == null) {
            return;
        }

        mActivity.showToastShort(message);
    }

    public void trackScreen(@NonNull String name) {
        if (mActivity == null) {
            return;
        }

        mActivity.trackScreen(name);
    }

    @Nullable
    public BaseActivity getBaseActivity() {
        return mActivity;
    }
}

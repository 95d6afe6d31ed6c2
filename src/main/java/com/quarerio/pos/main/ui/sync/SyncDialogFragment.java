/*
 * Shows a full-screen dialog that cannot be cancelled, displays sync progress from SyncViewModel,
 * and tells a Listener when the sync finishes. newInstance stores two flags and the listener.
 * onSaveInstanceState and onCreate carry the flags across recreation, and onCreate looks up the
 * listener again from the host. onViewCreated passes the force-download flag to the view model and
 * then observes doneSync. On that event the dialog closes itself unless manual dismiss was
 * requested, and then calls the listener.
 */
package com.quarerio.pos.main.ui.sync;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogFragmentSyncBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;

public class SyncDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentSyncBinding, SyncViewModel> {

    private static final String TAG = SyncDialogFragment.class.getSimpleName();
    /**
     * Bundle keys under which the two flags survive recreation; they are written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_MANUAL_DISMISS = "manual_dismiss";
    private static final String KEY_FORCE_DOWNLOAD = "force_download";

    /**
     * When true, the dialog stays open after doneSync fires, so the listener or host must dismiss
     * it.
     */
    private boolean mManualDismiss;
    /**
     * Handed to the view model each time the view is created. True schedules a data reset and
     * sync; false shows the sync button instead.
     */
    private boolean mForceDownload;

    /**
     * Kept out of the bundle, so after recreation it is only restored by the host lookup in
     * onCreate.
     */
    private Listener mListener;

    public interface Listener{
        void onDone();
    }

    @NonNull
    public static SyncDialogFragment newInstance(boolean manualDismiss, boolean forceDownload, @Nullable Listener listener) {
        SyncDialogFragment dialog = new SyncDialogFragment();
        // Back presses and outside touches cannot close the dialog, so it only closes through the
        // doneSync observer or the host.
        dialog.setCancelable(false);
        dialog.setManualDismiss(manualDismiss);
        dialog.setForceDownload(forceDownload);
        dialog.setListener(listener);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the default, so a missing key keeps whatever the setter
            // stored.
            mManualDismiss = savedInstanceState.getBoolean(KEY_MANUAL_DISMISS, mManualDismiss);
            mForceDownload = savedInstanceState.getBoolean(KEY_FORCE_DOWNLOAD, mForceDownload);
        }
        // A recreated dialog has no listener; fall back to a host that implements Listener.
        if (mListener == null) {
            // The parent fragment is checked before the activity, so a nested host wins when both
            // implement Listener.
            if (getParentFragment() instanceof Listener) {
                mListener = (Listener) getParentFragment();
            } else if (getActivity() instanceof Listener) {
                mListener = (Listener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_MANUAL_DISMISS, mManualDismiss);
        outState.putBoolean(KEY_FORCE_DOWNLOAD, mForceDownload);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated dialog with the flag true schedules another
        // reset-and-sync.
        getViewModel().setForceDownload(mForceDownload);
        initObserver();
    }

    @Override
    public SyncViewModel getViewModel() {
        // Returns null before the fragment is attached. Both callers here run from onViewCreated,
        // when an activity is present.
        if (getActivity() == null) return null;

        // The provider is scoped to this fragment, so repeated calls return the same SyncViewModel
        // while the fragment lives, including across configuration changes.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication()))
                .get(SyncViewModel.class);
    }

    private void initObserver() {
        // Observed with the fragment as owner, so the observer lasts until the fragment is
        // destroyed, not just its view.
        getViewModel().doneSync.observe(this, unused -> {
            if (!mManualDismiss) {
                // Dismissal happens before the listener runs, so the listener sees the dialog
                // already closing when manual dismiss is off.
                dismiss();
            }

            if (mListener != null) {
                mListener.onDone();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_fragment_sync;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    public void setForceDownload(boolean forceDownload) {
        this.mForceDownload = forceDownload;
    }

    public void setListener(@Nullable Listener listener) {
        this.mListener = listener;
    }

    public void setManualDismiss(boolean manualDismiss) {
        this.mManualDismiss = manualDismiss;
    }
}

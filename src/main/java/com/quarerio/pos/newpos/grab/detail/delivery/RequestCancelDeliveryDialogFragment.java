/*
 * Asks the user to confirm a request to cancel shipping, using fixed title and message resources,
 * and calls the listener's onSubmit only on yes. The listener lives only in a field set by the
 * one-argument constructor. An instance the framework recreates with the empty constructor
 * therefore has none and dismisses itself in onCreate.
 */
package com.quarerio.pos.newpos.grab.detail.delivery;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quarerio.pos.R;

public class RequestCancelDeliveryDialogFragment extends DialogFragment {
    public interface Listener {
        void onSubmit();
    }

    @SuppressWarnings("unused")
    private static final String TAG = RequestCancelDeliveryDialogFragment.class.getSimpleName();

    private RequestCancelDeliveryDialogFragment.Listener listener;

    public RequestCancelDeliveryDialogFragment() {
        // Used by the framework to recreate the dialog; the listener is not available then.
    }

    public RequestCancelDeliveryDialogFragment(@NonNull RequestCancelDeliveryDialogFragment.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the framework recreated has no listener, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // getString needs the fragment to be attached to a context, as requireContext above
        // already demands.
        builder.setTitle(getString(R.string.request_cancel_shipping));
        builder.setMessage(getString(R.string.request_cancel_shipping_message));
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            this.listener.onSubmit();
            dialog.dismiss();
        });
        // Cancel closes the dialog without touching the listener.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        return builder.create();
    }
}

/*
 * Shows a confirmation dialog with a title and message supplied by the caller, and calls the
 * listener's onSubmit only when yes is pressed. The listener and both texts exist only in fields
 * set by the three-argument constructor. A copy the framework rebuilds through the empty
 * constructor therefore finds no listener and dismisses itself in onCreate.
 */
package com.quarerio.pos.newpos.grab.detail.delivery;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quarerio.pos.R;

public class PostConfirmDialogFragment extends DialogFragment {
    public interface Listener {
        void onSubmit();
    }

    @SuppressWarnings("unused")
    private static final String TAG = PostConfirmDialogFragment.class.getSimpleName();

    /**
     * Null only when the empty constructor was used.
     */
    private PostConfirmDialogFragment.Listener listener;

    /**
     * Title and message are kept only in fields, not in the fragment's arguments, so a recreated
     * instance has both as null.
     */
    private String title;
    private String message;

    public PostConfirmDialogFragment() {
        // Used by the framework to recreate the dialog; the listener is not available then.
    }

    public PostConfirmDialogFragment(@NonNull PostConfirmDialogFragment.Listener listener,
                                     String title, String message) {
        this.listener = listener;
        this.title = title;
        this.message = message;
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
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            this.listener.onSubmit();
            dialog.dismiss();
        });
        // Cancel just closes the dialog, and the listener is not called.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        return builder.create();
    }
}
